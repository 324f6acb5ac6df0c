/*
 * Opens the payment route for an unpaid order's serial, presses back on the cashier, and expects a
 * new retain dialog to be showing with a leave choice. The cashier activity must still be open
 * afterwards.
 */
package com.heytap.store.payment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Back on the cashier of an unpaid order asks first: the retain dialog shows, and the cashier stays open. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CashierBackTest extends ServedTest {

    @Test
    public void backAsksBeforeLeavingTheUnpaidOrder() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("serial", "O2412150005");
        Activity cashier = StartedApp.openRoute(main, "/payment/pay", extras);
        // The dialog shown before back is kept so that a dialog left over from startup is not
        // mistaken for the retain dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        cashier.onBackPressed();
        StartedApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog", dialog != before && dialog.isShowing());
        // The dialog's own window is searched, since its texts are not in the cashier's view tree.
        List<String> shown = StartedApp.texts(dialog.getWindow().getDecorView());
        System.out.println("[cashier back] " + shown);
        // Either of the two leave labels is accepted.
        assertTrue(shown.toString(), shown.contains("暂时离开") || shown.contains("确认离开"));
        // The back press must be held by the dialog rather than closing the cashier.
        assertFalse(cashier.isFinishing());
    }
}
