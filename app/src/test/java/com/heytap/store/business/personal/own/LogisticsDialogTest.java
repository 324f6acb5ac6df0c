/*
 * Opens the me tab, signs in and waits for the turning order cards to show the shipped order. It
 * taps that card, checks the latest dialog's type and texts, then clicks its root layout and
 * checks that the dialog closed.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.heytap.store.business.personal.own.dialog.LogisticsDetailDialog;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The me tab's recent shipped order: its card shows its newest track step and opens the logistics dialog with the
 * track; a tap outside the dialog's card closes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class LogisticsDialogTest extends ServedTest {

    @Test
    public void aShippedOrdersCardOpensTheLogisticsDialog() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);
        // Waits at most eight steps of 3 s, 24 s of simulated time, for the shipped status; the
        // loop stops as soon as it appears.
        for (int i = 0; i < 8 && !StartedApp.texts(main).contains("商品已发货"); i++) StartedApp.passes(3000); // the cards turn
        List<String> card = StartedApp.texts(main);
        System.out.println("[recent orders] " + card);
        assertTrue(card.toString(), card.contains("商品已发货") && card.contains("快件已揽收"));

        StartedApp.tap(main.getWindow().getDecorView(), "商品已发货", true);
        // The most recent dialog is taken as the one the tap opened; the next assertion confirms
        // its type.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = StartedApp.texts(dialog.getWindow().getDecorView());
        System.out.println("[logistics] " + shown);
        assertTrue(String.valueOf(dialog), dialog instanceof LogisticsDetailDialog && dialog.isShowing());
        // The carrier and waybill line and a track step must both appear in the dialog.
        assertTrue(shown.toString(), shown.contains("SF: SF2412100003") && shown.contains("仓库已接单，等待发货"));

        ((LogisticsDetailDialog) dialog).getMRootLayout().performClick();
        // Settling lets the dismissal from the root layout click finish before the dialog is
        // checked.
        StartedApp.settle();
        assertFalse(dialog.isShowing());
    }
}
