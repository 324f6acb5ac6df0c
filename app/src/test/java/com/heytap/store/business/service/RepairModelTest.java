/*
 * Opens the repair model screen through a mallapp link and taps its enter button, expecting a
 * toast saying that the repair space is not supported.
 */
package com.heytap.store.business.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The repair space screen, opened by its link: a phone without the repair space says so when asked to enter it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RepairModelTest extends ServedTest {

    @Test
    public void enteringSaysTheRepairSpaceIsNotSupported() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // openLink resolves the mallapp link to the screen that opens.
        Activity repair = StartedApp.openLink(main, "mallapp://www.mall.example/app/store/repairModel");
        assertTrue(StartedApp.texts(repair).toString(), StartedApp.texts(repair).contains("维修模式"));

        // The button is found by its text and clicked directly.
        StartedApp.findText(repair.getWindow().getDecorView(), "进入维修模式", false).performClick();
        StartedApp.settle();
        // The toast text is the only sign checked that entering was refused.
        assertEquals("不支持维修空间", ShadowToast.getTextOfLatestToast());
    }
}
