/*
 * Runs PrivacyActivity2 through its first-launch agreement dialog and both of its answers.
 * Acceptance is kept as PrivacyAccepted in the PlayerPrefs preferences. Once it is true, a launch
 * opens AppActivity and finishes without a dialog. Refusing finishes the activity, stores nothing
 * and starts no other screen, so the next launch asks again.
 */
package com.lorvoza.chinesefood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivity2Test {

    /**
     * The asserts read the acceptance flag from this file.
     */
    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
    }

    private static PrivacyActivity2 launch() {
        return Robolectric.buildActivity(PrivacyActivity2.class).setup().get();
    }

    /**
     * Idling the main looper runs whatever the click posted before the asserts look.
     */
    private static void tap(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void firstLaunchShowsAgreementDialog() {
        PrivacyActivity2 activity = launch();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("用户协议和隐私政策", shadowOf(dialog).getTitle());
        // Not cancelable, so back or a tap outside cannot close it without an answer.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("拒绝", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText());
        assertEquals("同意", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
        // The text is a WebView, so the two links are looked for in the HTML it was handed.
        String html = shadowOf((WebView) shadowOf(dialog).getView()).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("<a href=\"http://app.example/game/user.html\">《用户协议》</a>"));
        assertTrue(html.contains("<a href=\"http://app.example/game/privacy.html\">《隐私政策》</a>"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void acceptStoresFlagAndEntersGameThenLaterLaunchesSkipDialog() {
        PrivacyActivity2 activity = launch();
        tap(DialogInterface.BUTTON_POSITIVE);

        assertTrue(prefs().getBoolean("PrivacyAccepted", false));
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        PrivacyActivity2 later = launch();
        // The only dialog shown so far is the one from the first launch, so the later launch
        // showed none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(AppActivity.class.getName(), shadowOf(later).getNextStartedActivity().getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    @Test
    public void declineStoresNothingAndAsksAgainNextLaunch() {
        PrivacyActivity2 activity = launch();
        tap(DialogInterface.BUTTON_NEGATIVE);

        assertTrue(activity.isFinishing());
        assertFalse(prefs().contains("PrivacyAccepted"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        launch();
        // One dialog per launch, since declining leaves no flag that could skip it.
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }
}
