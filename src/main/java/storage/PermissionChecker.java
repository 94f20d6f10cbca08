package storage;

import android.app.Activity;

import permission.PermissionHelper;

/**
 * Has/asks the storage permission for an Activity (request code 123).
 */
public class PermissionChecker {
    public static final int REQUEST_CODE = PermissionHelper.REQUEST_CODE;

    public static boolean hasPermission(Activity activity) {
        return PermissionHelper.hasPermission(activity);
    }

    public static void requestPermission(Activity activity) {
        PermissionHelper.requestPermission(activity);
    }
}
