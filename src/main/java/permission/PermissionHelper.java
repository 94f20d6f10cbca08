/*
 * Folds every grant result into one flag, so a single denied entry makes the whole request count
 * as denied.
 */
package permission;

import android.content.pm.PackageManager;

/**
 * The one permission-result dispatch, under each name its callers use.
 */
public class PermissionHelper {
    /** All asked permissions granted → onPermissionGranted(requestCode); otherwise onPermissionDenied(). */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        // A null or empty array, which Android delivers when the request is interrupted, counts as
        // denied.
        boolean granted = grantResults != null && grantResults.length > 0;
        if (granted) {
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
        }
        if (granted) {
            callback.onPermissionGranted(requestCode);
        } else {
            callback.onPermissionDenied();
        }
    }
}
