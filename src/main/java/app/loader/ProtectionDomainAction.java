/*
 * Privileged action that returns the protection domain of its own class whatever kind it is given.
 */
package app.loader;

import java.security.PrivilegedAction;

/**
 * Kind 0: the protection domain of the app's own classes.
 */
public final class ProtectionDomainAction implements PrivilegedAction {
    public final int kind;

    public ProtectionDomainAction(int kind) {
        this.kind = kind;
    }

    /**
     * The kind is not read, so every instance returns the same domain.
     */
    @Override
    public Object run() {
        return ProtectionDomainAction.class.getProtectionDomain();
    }
}
