/*
 * Only the granted path gets the request code; denial carries no arguments.
 */
package permission;

/**
 * Told the outcome of a permission request.
 */
public interface PermissionCallback {
    void onPermissionGranted(int requestCode);

    void onPermissionDenied();
}
