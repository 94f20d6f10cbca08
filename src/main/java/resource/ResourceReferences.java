/*
 * The active set keeps each reference object reachable, since a collected reference would never
 * reach the queue; the set is synchronized for access across threads.
 */
package resource;

import java.lang.ref.ReferenceQueue;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Weak references to resources in use; references whose resource was collected arrive on queue
 * and are dropped by cleanup.
 */
public class ResourceReferences {
    public final ReferenceQueue<Object> queue = new ReferenceQueue<>();
    public final Set<ResourceReference> active = Collections.synchronizedSet(new HashSet<>());

    /**
     * Both steps are needed: removal lets the reference go, and clear drops the resource from it.
     */
    public void cleanup(ResourceReference reference) {
        active.remove(reference);
        reference.clear();
    }
}
