/*
 * Checks Android runtime permissions for a fixed set of permissions and reads the results of
 * permission requests. The two static checkPermission overloads turn grant codes into booleans.
 * mustHavePermissionsList passes each required permission through
 * ContextCompat.checkSelfPermission and collects the ones not granted. hasMustHavePermissions
 * reduces that list to a yes or no. One stateless shared instance comes from a nested holder
 * class.
 */
package com.ixvevex.spkr.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.util.ArrayList;

public class PermissionUtil {
    public static final int REQUEST_CODE = 100;

    private PermissionUtil() {
    }

    /**
     * Holder is initialized on the first call only, and class initialization runs once, so every
     * call returns the same object.
     */
    public static PermissionUtil getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * True only when the array is non-empty and every entry equals PERMISSION_GRANTED. For
     * example, {GRANTED, DENIED} stops at the second entry and returns false.
     */
    public static boolean checkPermission(final int[] grantResults) {
        boolean result = false;
        //An empty grantResults counts as not granted
        if (grantResults.length >= 1) {
            result = true;
            for (int res : grantResults) {
                //Check if we have any PERMISSION_DENIED
                if (res != PackageManager.PERMISSION_GRANTED) {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    public static boolean checkPermission(final int grantResult) {
        //might be -1 if not given
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The order of the checks sets the order of the result: READ_CALL_LOG (API 28 and up only),
     * RECEIVE_SMS, READ_CONTACTS, READ_PHONE_STATE. For example, on API 27 with only contacts
     * denied, the result is {READ_CONTACTS}. When everything is granted, the result is an empty
     * array.
     */
    public String[] mustHavePermissionsList(Context context) {
        ArrayList<String> lst = new ArrayList<>();
        //READ_CALL_LOG is only required on Android 9 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            final boolean hasReadCallLogPermission = checkPermission(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG));
            if (!hasReadCallLogPermission) {
                Log.d(PermissionUtil.class.getSimpleName(), "Doesn't have " + Manifest.permission.READ_CALL_LOG + ". Add to list for re-request");
                lst.add(Manifest.permission.READ_CALL_LOG);
            }
        }
        final boolean hasReceiveSMSPermission = checkPermission(ContextCompat.checkSelfPermission(context, Manifest.permission.RECEIVE_SMS));
        if (!hasReceiveSMSPermission) {
            Log.d(PermissionUtil.class.getSimpleName(), "Doesn't have " + Manifest.permission.RECEIVE_SMS + ". Add to list for re-request");
            lst.add(Manifest.permission.RECEIVE_SMS);
        }
        final boolean hasReadContactPermission = checkPermission(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS));
        if (!hasReadContactPermission) {
            Log.d(PermissionUtil.class.getSimpleName(), "Doesn't have " + Manifest.permission.READ_CONTACTS + ". Add to list for re-request");
            lst.add(Manifest.permission.READ_CONTACTS);
        }
        final boolean hasPhoneStatePermission = checkPermission(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE));
        if (!hasPhoneStatePermission) {
            Log.d(PermissionUtil.class.getSimpleName(), "Doesn't have " + Manifest.permission.READ_PHONE_STATE + ". Add to list for re-request");
            lst.add(Manifest.permission.READ_PHONE_STATE);
        }
        return lst.toArray(new String[lst.size()]);
    }

    /**
     * Re-queries every permission on each call instead of caching the answer.
     */
    public boolean hasMustHavePermissions(Context context) {
        Log.d(PermissionUtil.class.getSimpleName(), "Checking must have permissions");
        return mustHavePermissionsList(context).length == 0;
    }

    /**
     * Nested class whose static field is built the first time getInstance reads it.
     */
    private static class Holder {
        static final PermissionUtil INSTANCE = new PermissionUtil();
    }
}
