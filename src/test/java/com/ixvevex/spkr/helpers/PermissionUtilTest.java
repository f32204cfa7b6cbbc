/*
 * Robolectric tests of PermissionUtil: how the list of missing permissions depends on the platform
 * level, and how a grant-result array is judged.
 */
package com.ixvevex.spkr.helpers;

import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.os.Build;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {
    @Test
    public void belowAndroid9CallLogIsNeverListed() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        // SDK_INT is a static field, so the real value is saved and restored in the finally block
        // to keep the forced level out of later tests.
        int sdk = Build.VERSION.SDK_INT;
        // O_MR1 is the release just below Android 9 (P); at this level the test expects
        // READ_CALL_LOG to be absent from the list.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.O_MR1);
        try {
            assertArrayEquals(new String[]{Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_PHONE_STATE},
                    PermissionUtil.getInstance().mustHavePermissionsList(app));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
    }

    @Test
    public void answerCountsOnlyWhenEveryPermissionIsGranted() {
        assertTrue(PermissionUtil.checkPermission(new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED}));
        assertFalse(PermissionUtil.checkPermission(new int[]{PERMISSION_GRANTED, PERMISSION_DENIED}));
        // An empty result array, as delivered when a request is interrupted, must count as not
        // granted.
        assertFalse(PermissionUtil.checkPermission(new int[0]));
    }
}
