// Stand-in for the maker's base library: tells whether a permission is granted.
package com.tuyasmart.stencil.utils;

import android.app.Activity;
import android.content.pm.PackageManager;

public class CheckPermissionUtils {
    private final Activity mActivity;

    public CheckPermissionUtils(Activity activity) {
        mActivity = activity;
    }

    public boolean a(String permission) {
        return mActivity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
