package com.tuya.smart.camera.utils.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class PermissionChecker {

    /**
     * @return true when the permission is granted; otherwise asks the Activity for it with the request
     * code, shows the tip and returns false
     */
    public static boolean requestPermission(Context context, String permission, int requestCode, int tipResId) {
        // Context.checkSelfPermission exists only from API 23.
        if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // A non-Activity context cannot ask for the permission. In that case only the tip shows.
        // For an Activity, the answer later arrives in its onRequestPermissionsResult with this
        // requestCode.
        if (context instanceof Activity) {
            ((Activity) context).requestPermissions(new String[]{permission}, requestCode);
        }
        // The tip shows even right after the request is made, and false is returned before the
        // user has answered.
        Toast.makeText(context, tipResId, Toast.LENGTH_LONG).show();
        return false;
    }
}
