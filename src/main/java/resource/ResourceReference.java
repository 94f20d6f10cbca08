/*
 * Construction both ties the reference to the owner's queue and adds it to the owner's active set.
 */
package resource;

import java.lang.ref.WeakReference;

/**
 * A resource in use, registered with its owner's queue.
 */
public class ResourceReference extends WeakReference<Object> {
    public ResourceReference(Object resource, ResourceReferences owner) {
        super(resource, owner.queue);
        owner.active.add(this);
    }
}
