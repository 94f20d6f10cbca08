/*
 * Checks PlaybackTask, a Runnable whose target and kind select one job. The jobs are clearing a
 * ScheduledState flag, registering a request manager as a listener, bounding a FloatingView inside
 * its parent, running a wrapped Runnable at background priority, draining a reference queue, or
 * reporting network state and notifying listeners.
 */
package app.playback;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Process;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.bumptech.glide.h_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;

import net.NetworkReporter;
import resource.ResourceReference;
import resource.ResourceReferences;
import sync.StateNotifier;
import widget.FloatingView;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTaskTest {
    final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void clearsFlagAndJoinsLifecycle() {
        ScheduledState state = new ScheduledState();
        state.scheduled = true;
        new PlaybackTask(state, 0).run();
        assertFalse(state.scheduled);
        h_2 requestManager = new h_2();
        new PlaybackTask(requestManager, 1).run();
        // Kind 1 adds the request manager to its own p.listeners.
        assertEquals(1, requestManager.p.listeners.size());
        assertSame(requestManager, requestManager.p.listeners.get(0));
        try {
            // The same object under kind 0 fails its cast, so the kind must match the target's
            // type.
            new PlaybackTask(requestManager, 0).run();
            fail();
        } catch (ClassCastException expected) {
        }
    }

    @Test
    public void floatingViewBoundsInsideParent() {
        FloatingView view = new FloatingView(context);
        view.margin = 20;
        new PlaybackTask(view, 3).run();
        // Without a parent there is nothing to bound against, so maxX stays 0.
        assertEquals(0, view.maxX);
        FrameLayout parent = new FrameLayout(context);
        parent.addView(view);
        parent.layout(0, 0, 1000, 600);
        view.layout(0, 0, 200, 100);
        new PlaybackTask(view, 3).run();
        // Each bound is the parent size minus the view size minus the margin: 1000 − 200 − 20 =
        // 780 and 600 − 100 − 20 = 480.
        assertEquals(780, view.maxX);
        assertEquals(480, view.maxY);
    }

    @Test
    public void backgroundPriorityThenWrappedRun() {
        int[] seen = new int[1];
        new PlaybackTask((Runnable) () -> seen[0] = Process.getThreadPriority(Process.myTid()), 7).run();
        // 10 is Android's THREAD_PRIORITY_BACKGROUND, read from inside the wrapped Runnable, so
        // the priority is already set when it runs.
        assertEquals(10, seen[0]);
    }

    @Test
    public void drainsEnqueuedReferencesOnDaemonThread() throws Exception {
        ResourceReferences refs = new ResourceReferences();
        Object a = new Object(), b = new Object();
        ResourceReference ra = new ResourceReference(a, refs), rb = new ResourceReference(b, refs);
        // The drain keeps running after the queue is empty, until it is interrupted, so it gets
        // its own daemon thread.
        Thread t = new Thread(new PlaybackTask(refs, 8));
        t.setDaemon(true);
        t.start();
        ra.enqueue();
        rb.enqueue();
        // Polls up to 100 times at 20 ms each for the worker to remove both references from
        // refs.active.
        for (int i = 0; i < 100 && !refs.active.isEmpty(); i++) Thread.sleep(20);
        assertTrue(refs.active.isEmpty());
        assertNull(ra.get());
        assertTrue(t.isAlive());
        t.interrupt();
        t.join(2000);
        assertFalse(t.isAlive());   // an interrupt ends the drain
    }

    @Test
    public void reportsNetworkThenNotifies() {
        AtomicInteger notified = new AtomicInteger();
        StateNotifier.getInstance(context).listeners.add(notified::incrementAndGet);
        new PlaybackTask(context, 9).run();
        assertTrue(NetworkReporter.available);
        // With no active network, the next report sets available to false.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        new PlaybackTask(context, 9).run();
        assertFalse(NetworkReporter.available);
        // Setting the flag back to true shows that the no-argument task recomputes it while the
        // shadow still reports no network; each of the three runs notifies once, giving 3.
        NetworkReporter.available = true;
        new PlaybackTask().run();
        assertFalse(NetworkReporter.available);
        assertEquals(3, notified.get());
    }
}
