package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * The storage permission for saving songs (request code 123) and the one result dispatch.
 */
public class PermissionHelper {
    public static final int REQUEST_CODE = 123;
    public static final String PERMISSION = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    public static boolean hasPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, PERMISSION) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity) {
        ActivityCompat.requestPermissions(activity, new String[]{PERMISSION}, REQUEST_CODE);
    }

    /** Asks from the fragment, so its own onRequestPermissionsResult gets the answer. */
    public static void requestPermission(Fragment fragment) {
        fragment.requestPermissions(new String[]{PERMISSION}, REQUEST_CODE);
    }

    /** All asked permissions granted → onPermissionGranted(requestCode); otherwise onPermissionDenied(). */
    public static void handleResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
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

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        handleResult(requestCode, permissions, grantResults, callback);
    }

    public static void dispatchResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallback callback) {
        handleResult(requestCode, permissions, grantResults, callback);
    }
}
