/*
 * Opens the store service switch by its route, turns the service off through its confirmation
 * dialog, and checks the switch and what the server recorded.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CompoundButton;

import com.heytap.store.business.personal.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store service switch (商城服务): turning the service off, once confirmed, records the recall and shows it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class StoreServiceSwitchTest extends ServedTest {

    @Test
    public void turningTheServiceOffIsRecordedAndShown() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openRoute(main, "/owncomponent/StoreServiceSwitchActivity", null);
        CompoundButton service = page.findViewById(R.id.store_service_switch_item_switch);
        // The switch starts on; on failure the message lists what the server served.
        assertTrue(server.served().toString(), service.isChecked());

        // The row must take room on screen before it is clicked.
        assertTrue(StartedApp.takesRoom(page.findViewById(R.id.store_service_switch_item)));
        page.findViewById(R.id.store_service_switch_item).performClick();
        // Confirms in the dialog that the click raised.
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认关闭", false);
        assertFalse(service.isChecked());
        // After confirming, the server holds no agreed privacy version under 501.
        assertNull(server.agreedPrivacyVersion("501"));
    }
}
