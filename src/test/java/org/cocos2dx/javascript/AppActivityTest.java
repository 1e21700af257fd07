/*
 * Launches AppActivity against a loopback GameConfigServer that knows this app's adStatusKey, so
 * AdMgr's answer decides whether the splash screen is started. Each test gets a fresh server,
 * points MyConfig.gameConfigUrl at it before the activity is built, and stops it afterwards. The
 * cases are ads on, ads off for this version and channel, and the phone-state request made on the
 * first launch only.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.lorvoza.chinesefood.AdMgr;
import com.lorvoza.chinesefood.SplashAdShowActivity;

import gameconfig.GameConfigServer;

import org.cocos2dx.javascript.service.MyConfig;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    private GameConfigServer service;

    @Before
    public void startService() throws Exception {
        // The app's own key gives status 0, so only adSign decides the outcome.
        service = new GameConfigServer(MyConfig.adStatusKey);
        MyConfig.gameConfigUrl = service.url();
    }

    @After
    public void stopService() {
        service.stop();
    }

    private static ShadowActivity launch() {
        return shadowOf(Robolectric.buildActivity(AppActivity.class).setup().get());
    }

    /** The permission request is a started activity too, so every started intent is looked at. */
    private static boolean startsSplash(ShadowActivity activity) {
        // getNextStartedActivity removes each intent it returns, so the loop drains the queue and
        // ends on null. Intents without a component are passed over.
        for (Intent intent; (intent = activity.getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null && SplashAdShowActivity.class.getName().equals(intent.getComponent().getClassName())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void opensSplashWhenServiceSwitchesAdsOn() {
        // Starts false so a splash can come only from the server's answer.
        AdMgr.hasAd = false;
        assertTrue(startsSplash(launch()));
    }

    @Test
    public void opensNothingWhenAdsAreOffForThisVersionAndChannel() {
        // With the right key and adSign 1 for this version and channel, no splash opens even with
        // hasAd forced true beforehand. AdMgr keeps the adSign it received.
        service.switchAdsOff(MyConfig.appVersion, MyConfig.channel);
        AdMgr.hasAd = true;
        assertFalse(startsSplash(launch()));
        assertEquals(1, AdMgr.adSign);
    }

    @Test
    public void asksForPhoneStateOnFirstLaunchOnly() {
        ShadowActivity.PermissionsRequest request = launch().getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, request.requestedPermissions);
        assertEquals(1, request.requestCode);

        // A second launch asks for nothing, although the permission was never granted.
        assertNull(launch().getLastRequestedPermission());
    }
}
