/*
 * Both methods use the same permission and code, so a result with code 123 from requestPermission
 * belongs to this storage check.
 */
package storage;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Has/asks the storage permission for saving songs (request code 123).
 */
public class PermissionChecker {
    public static final int REQUEST_CODE = 123;
    public static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean hasPermission(Activity activity) {
        return ContextCompat.checkSelfPermission(activity, PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        // The result arrives later in the activity's onRequestPermissionsResult, not as a return
        // value.
        ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, REQUEST_CODE);
    }
}
