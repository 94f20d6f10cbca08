/*
 * Checks that PermissionHelper.handleResult calls onPermissionGranted with the request code only
 * when every result is granted, and otherwise calls onPermissionDenied, including for an empty
 * result array. The callback appends to log so the order of calls is asserted as one string.
 */
package permission;

import static org.junit.Assert.assertEquals;

import android.content.pm.PackageManager;

import org.junit.Test;

public class PermissionHelperTest {
    final StringBuilder log = new StringBuilder();
    final PermissionCallback callback = new PermissionCallback() {
        @Override
        public void onPermissionGranted(int requestCode) {
            log.append("granted ").append(requestCode).append(';');
        }

        @Override
        public void onPermissionDenied() {
            log.append("denied;");
        }
    };

    @Test
    public void resultReachesGrantedOnlyWhenAllGranted() {
        String[] p = {"a", "b"};
        int ok = PackageManager.PERMISSION_GRANTED, no = PackageManager.PERMISSION_DENIED;
        PermissionHelper.handleResult(123, p, new int[]{ok, ok}, callback);
        PermissionHelper.handleResult(123, p, new int[]{ok, no}, callback);
        // An empty result array, as Android delivers when a request is cancelled, counts as
        // denied.
        PermissionHelper.handleResult(123, p, new int[0], callback);
        assertEquals("granted 123;denied;denied;", log.toString());
    }
}
