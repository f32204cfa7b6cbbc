/*
 * On creation, asks the user for whichever required permissions PermissionUtil reports missing,
 * then logs whether all of them were granted once the answer arrives.
 */
package com.ixvevex.spkr;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ixvevex.spkr.helpers.PermissionUtil;

public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When nothing is missing, no request is made, so no system dialog appears.
        if (!PermissionUtil.getInstance().hasMustHavePermissions(this)) {
            requestPermissions(PermissionUtil.getInstance().mustHavePermissionsList(this), PermissionUtil.REQUEST_CODE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results under any other request code are ignored.
        if (requestCode == PermissionUtil.REQUEST_CODE) {
            Log.d(MainActivity.class.getSimpleName(), "Must have permissions granted: " + PermissionUtil.checkPermission(grantResults));
        }
    }
}
