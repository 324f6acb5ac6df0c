/*
 * Opens the recommendation switch by its route and drives its row through cancel, confirm and
 * turning on again. After each step it checks both the toggle and GlobalParams.personalized.
 * Turning off goes through an AlertDialog; turning on does not. settle runs after every click,
 * before the checks.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import androidx.appcompat.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CompoundButton;

import com.heytap.store.base.core.http.GlobalParams;
import com.heytap.store.business.personal.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The personalised-recommendation switch, opened by its route from the started app: turning it off asks first and
 * takes effect only when confirmed; turning it on takes effect at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RecommendSwitchTest extends ServedTest {

    @Test
    public void turningOffTakesEffectOnlyWhenConfirmedTurningOnAtOnce() throws Exception {
        // Starts the app with consent given, so the route can open.
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openRoute(main, "/owncomponent/RecommendSwitchActivity", null);
        System.out.println("[recommend switch] " + StartedApp.texts(page));
        // Clicks go to the whole row, while the state is read from its switch.
        View item = page.findViewById(R.id.recommend_switch_item);
        CompoundButton toggle = page.findViewById(R.id.recommend_switch_item_switch);
        // Starts checked; while it is on, personalized is expected to be 1.
        assertTrue("on by default", toggle.isChecked());

        item.performClick();
        StartedApp.settle();
        // The latest dialog shown is the question the click raised.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull("turning off asks first", ask);
        // The negative button cancels the turn-off.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartedApp.settle();
        assertTrue("cancelled: still on", toggle.isChecked());
        // Cancelling leaves personalized at 1.
        assertEquals(1, GlobalParams.personalized);

        item.performClick();
        StartedApp.settle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartedApp.settle();
        assertFalse("confirmed: off", toggle.isChecked());
        // Confirming sets personalized to 0.
        assertEquals(0, GlobalParams.personalized);

        item.performClick();
        StartedApp.settle();
        // A single click turns it back on with no dialog, and personalized returns to 1.
        assertTrue("turning on needs no confirmation", toggle.isChecked());
        assertEquals(1, GlobalParams.personalized);
    }
}
