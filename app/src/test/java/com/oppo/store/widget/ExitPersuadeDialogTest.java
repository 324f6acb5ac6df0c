/*
 * Calls showExitPersuadeDialog directly with a picture served by the test server and an empty
 * second argument. It then takes the latest dialog Robolectric saw, clicks the first child of that
 * dialog's content frame, and checks that the dialog is no longer showing.
 */
package com.oppo.store.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The stay-or-exit dialog that a back press on the main screen may show: it opens, and a tap around its picture closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ExitPersuadeDialogTest extends ServedTest {

    @Test
    public void theExitDialogShowsAndATapAroundItClosesIt() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new AnnounceDialogManagement().showExitPersuadeDialog(main, server.baseUrl() + "/static/stay.png", "");
        // The dialog is looked up only after settling, so a dialog shown through the main looper
        // is found.
        StartedApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());

        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // The check comes after settling, so a dismissal posted to the main thread is counted.
        StartedApp.settle();
        assertFalse(dialog.isShowing());
    }
}
