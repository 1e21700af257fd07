/*
 * Exercises SplashAdShowActivity with local splash SDK classes. Their loadAd posts onAdLoaded to
 * the main looper, and their show adds one view to the container. The tests cover the full-screen
 * rotated ad view, the countdown that ends the screen, each SDK callback that should leave, back
 * and home being swallowed, and the ad view being removed on destroy. Time moves only when the
 * main looper is idled, so each step after setup is driven by idle or idleFor.
 */
package com.lorvoza.chinesefood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAdExtraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashAdShowActivityTest {

    /**
     * setup runs create through resume and visible, so a load begun during creation is already
     * posted when this returns.
     */
    private static ActivityController<SplashAdShowActivity> create() {
        return Robolectric.buildActivity(SplashAdShowActivity.class).setup();
    }

    /** Runs what is due now on the main thread: the stand-in SDK reports its load from there. */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fullScreenRotatedContainerShowsLoadedAdWithCountdown() {
        SplashAdShowActivity activity = create().get();
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        View adView = activity.findViewById(R.id.splash_ad_view);
        // Width and height are swapped from the real display metrics. For a 1080 by 1920 portrait
        // display the view is 1920 wide and 1080 high, so turned by -90 degrees it covers the
        // screen exactly.
        assertEquals(metrics.heightPixels, adView.getLayoutParams().width);
        assertEquals(metrics.widthPixels, adView.getLayoutParams().height);
        assertEquals(-90f, adView.getRotation(), 0f);
        // Turned about its own centre, so it stays over the screen.
        assertEquals(metrics.heightPixels / 2, adView.getPivotX(), 0f);
        assertEquals(metrics.widthPixels / 2, adView.getPivotY(), 0f);

        idle();
        // The load report waits on the main looper, so the ad is shown and its one view added only
        // after idling.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.splash_ad_container)).getChildCount());
        TextView skip = activity.findViewById(R.id.splash_ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        String first = skip.getText().toString();
        // Both 4 and 5 are accepted as the first number, so it does not matter whether a tick has
        // run when idle returns.
        assertTrue(first, first.matches("[45] \\| 跳过"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the number is one lower. For "5 | 跳过", '5' - '1' gives 4, so "4 | 跳过"
        // is expected.
        assertEquals((first.charAt(0) - '1') + " | 跳过", skip.getText().toString());
        assertFalse(activity.isFinishing());

        // Four more seconds run the count from at most 4 past its end, and the screen then
        // finishes on its own.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void tapOnSkipLeavesAtOnce() {
        SplashAdShowActivity activity = create().get();
        idle();
        activity.findViewById(R.id.splash_ad_skip).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void noAdTimeoutAndDismissEachLeave() {
        SplashAdShowActivity noAd = create().get();
        // Each way out is called directly on a fresh activity. No idle is needed for no-ad or
        // timeout, as nothing has to be loaded first.
        noAd.onNoAdError(new AdError("4001", "no fill"));
        assertTrue(noAd.isFinishing());

        SplashAdShowActivity timeout = create().get();
        timeout.onAdLoadTimeout();
        assertTrue(timeout.isFinishing());

        SplashAdShowActivity dismissed = create().get();
        idle();
        // Dismiss is sent after idle, so it follows a shown ad.
        dismissed.onAdDismiss(new ATAdInfo(), new ATSplashAdExtraInfo());
        assertTrue(dismissed.isFinishing());
    }

    @Test
    public void backAndHomeAreConsumed() {
        SplashAdShowActivity activity = create().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Both the down and the up of back are dispatched, and the activity must still be open
        // after the whole key press.
        assertFalse(activity.isFinishing());
        // Home is checked by calling onKeyDown directly, which must return true for it.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
    }

    @Test
    public void destroyReleasesTheAd() {
        ActivityController<SplashAdShowActivity> controller = create();
        idle();
        ViewGroup container = controller.get().findViewById(R.id.splash_ad_container);
        assertEquals(1, container.getChildCount());
        // Tearing down to destroy must release the ad, whose onDestory takes its view out of the
        // container.
        controller.pause().stop().destroy();
        assertEquals(0, container.getChildCount());
    }
}
