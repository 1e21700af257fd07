/*
 * Checks PermissionUtils under Robolectric. Request code 1 asks for its group only while it is not
 * granted. Code 2 asks for storage only on the first call. The two Granted checks are true only
 * when every listed permission is granted. The app's own custom permission is both declared and
 * requested in the merged manifest.
 */
package com.lorvoza.chinesefood;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PermissionUtilsTest {
    private static final String WRITE = android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
    private static final String READ = android.Manifest.permission.READ_EXTERNAL_STORAGE;

    /**
     * A fresh activity per call keeps each activity's last recorded permission request apart.
     */
    private static Activity activity() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void grantedGroupIsNotAskedFor() {
        // Code 1 is the phone-state group that AppActivity asks for. With it granted beforehand,
        // no request may be recorded.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
        Activity activity = activity();
        PermissionUtils.checkPermission(activity, 1);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void storageGroupIsAskedForOnceOnly() {
        Activity first = activity();
        PermissionUtils.checkPermission(first, 2);
        // Code 2 asks for write and read storage in one request, in that order.
        assertArrayEquals(new String[]{WRITE, READ}, shadowOf(first).getLastRequestedPermission().requestedPermissions);

        Activity second = activity();
        // Neither permission was granted, yet the second activity records no request, so the first
        // ask is remembered beyond its activity.
        PermissionUtils.checkPermission(second, 2);
        assertNull(shadowOf(second).getLastRequestedPermission());
    }

    @Test
    public void checksAreTrueOnlyWhenEveryPermissionIsGranted() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(WRITE);
        // With only write granted, both checks are false, because one missing permission is
        // enough.
        assertFalse(PermissionUtils.checkPermissionSavePhotoGranted(app));
        assertFalse(PermissionUtils.checkPermissionAllGranted(app, new String[]{WRITE, READ}));

        shadowOf(app).grantPermissions(READ);
        assertTrue(PermissionUtils.checkPermissionSavePhotoGranted(app));
        assertTrue(PermissionUtils.checkPermissionAllGranted(app, new String[]{WRITE, READ}));
    }

    @Test
    public void customPermissionIsDeclaredAndUsed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        // TT_PANGOLIN comes from the Manifest class of the app package, not android.Manifest. It
        // must appear among the requested permissions and also be defined by the app.
        assertTrue(Arrays.asList(info.requestedPermissions).contains(Manifest.permission.TT_PANGOLIN));
        assertTrue(Arrays.stream(info.permissions).map(p -> p.name).anyMatch(Manifest.permission.TT_PANGOLIN::equals));
    }
}
