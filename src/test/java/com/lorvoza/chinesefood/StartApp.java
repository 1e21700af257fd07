package com.lorvoza.chinesefood;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the launcher activity in Robolectric and prints what the first screen shows. Its name
 * keeps it out of the plain test run; README says how to start it.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        Robolectric.buildActivity(PrivacyActivity2.class).setup();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("Dialog: " + shadowOf(dialog).getTitle());
        System.out.println("Buttons: " + dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText()
                + " / " + dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
    }
}
