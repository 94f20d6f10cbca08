/*
 * Checks AppClassLoader: names in its static classesByName map are answered from the map without
 * asking the parent, and other names go to the parent. It also checks that raw class bytes are
 * defined into this loader under the shared protectionDomain, and only once per name.
 */
package app.loader;

import static org.junit.Assert.*;

import org.junit.Test;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppClassLoaderTest {
    /**
     * Parent loader that logs every name it is asked for, so the test can tell delegated lookups
     * from those answered locally.
     */
    static class Recording extends ClassLoader {
        final List<String> asked = new ArrayList<>();
        Recording(ClassLoader parent) { super(parent); }
        @Override protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
            asked.add(name);
            return super.loadClass(name, resolve);
        }
    }

    @Test
    public void answersRegisteredClassesAndDelegatesTheRest() throws Exception {
        Thread thread = Thread.currentThread();
        ClassLoader old = thread.getContextClassLoader();
        Recording parent = new Recording(getClass().getClassLoader());
        // The context class loader is swapped only around construction, and the later delegation
        // check shows the loader takes Recording as its parent; the finally restores the usual
        // loader for later code.
        thread.setContextClassLoader(parent);
        AppClassLoader loader;
        try {
            loader = new AppClassLoader();
        } finally {
            thread.setContextClassLoader(old);
        }
        // Drops any lookups made during construction, so only the loads below are counted.
        parent.asked.clear();
        // Pins the number of registered classes, so adding or removing an entry means changing
        // this value.
        assertEquals(56, AppClassLoader.classesByName.size());
        for (Object e : AppClassLoader.classesByName.entrySet()) {
            Map.Entry entry = (Map.Entry) e;
            assertSame(entry.getValue(), loader.loadClass((String) entry.getKey(), true));
        }
        assertTrue(parent.asked.isEmpty());
        assertSame(StringBuilder.class, loader.loadClass("java.lang.StringBuilder"));
        assertTrue(parent.asked.contains("java.lang.StringBuilder"));
    }

    @Test
    public void definesFromBytesOnce() throws Exception {
        byte[] bytes;
        try (InputStream in = getClass().getResourceAsStream("/core/AnchorType.class")) {
            bytes = in.readAllBytes();
        }
        AppClassLoader loader = new AppClassLoader();
        Class defined = loader.defineClassFromBytes("core.AnchorType", bytes, bytes.length);
        // The bytes come from the compiled class on the test classpath, so the result is a second,
        // distinct class with the same name, owned by this loader.
        assertNotSame(core.AnchorType.class, defined);
        assertSame(loader, defined.getClassLoader());
        assertSame(AppClassLoader.protectionDomain, defined.getProtectionDomain());
        try {
            // The JVM rejects a second definition of the same name in one loader with a
            // LinkageError.
            loader.defineClassFromBytes("core.AnchorType", bytes, bytes.length);
            fail();
        } catch (LinkageError expected) {
        }
        try {
            loader.defineClassFromBytes("core.Bad", new byte[]{1, 2, 3}, 3);
            fail();
        } catch (ClassFormatError expected) {
        }
    }
}
