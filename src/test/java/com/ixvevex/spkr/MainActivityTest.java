/*
 * Robolectric tests that launch MainActivity with some permissions already granted and check which
 * permission request, if any, it makes at startup.
 */
package com.ixvevex.spkr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.ixvevex.spkr.helpers.PermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Permissions are granted before the activity is built because onCreate checks them; returns
     * the activity's last permission request, or null when it made none.
     */
    private PermissionsRequest launch(String... granted) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(granted);
        return shadowOf(Robolectric.buildActivity(MainActivity.class).setup().get()).getLastRequestedPermission();
    }

    @Test
    public void launchAsksForTheMissingPermissions() {
        PermissionsRequest request = launch(Manifest.permission.READ_CONTACTS, Manifest.permission.RECEIVE_SMS);
        assertEquals(PermissionUtil.REQUEST_CODE, request.requestCode);
        // With contacts and SMS already granted, only the call log and phone state remain, in this
        // order.
        assertArrayEquals(new String[]{Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_PHONE_STATE},
                request.requestedPermissions);
    }

    @Test
    public void launchWithAllPermissionsAsksForNothing() {
        // All four granted means onCreate never calls requestPermissions.
        assertNull(launch(Manifest.permission.READ_CALL_LOG, Manifest.permission.RECEIVE_SMS,
                Manifest.permission.READ_CONTACTS, Manifest.permission.READ_PHONE_STATE));
    }
}
