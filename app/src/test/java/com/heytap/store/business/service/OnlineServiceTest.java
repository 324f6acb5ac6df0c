/*
 * Starts the app, switches to the 服务 tab and taps 在线客服. It then checks that the dialog raised is
 * showing and lists the hotline channel with its number.
 */
package com.heytap.store.business.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The service tab's 在线客服 entry opens the online-service dialog: the channels the server configures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OnlineServiceTest extends ServedTest {

    @Test
    public void onlineServiceEntryListsTheChannels() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The tab is found by its label text.
        StartedApp.tap(main.getWindow().getDecorView(), "服务", false);
        StartedApp.tap(main.getWindow().getDecorView(), "在线客服", false);
        // The dialog is the latest one shown after the tap.
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> shown = StartedApp.texts(dialog.getWindow().getDecorView());
        System.out.println("[online service] " + shown);
        // The channel name and number both come from the served configuration.
        assertTrue(shown.toString(), dialog.isShowing() && shown.contains("服务热线") && shown.contains("4001000000"));
    }
}
