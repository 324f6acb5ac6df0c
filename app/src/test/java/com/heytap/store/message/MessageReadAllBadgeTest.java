/*
 * Opens the me tab and finds the message badge inside message_count_view, expecting it to be
 * visible. It then opens the message centre and clicks its title bar's right icon. The same badge
 * view, held from the me tab, must turn GONE.
 */
package com.heytap.store.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading all in the message centre clears the me tab's message badge. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageReadAllBadgeTest extends ServedTest {

    @Test
    public void readAllClearsTheMeTabBadge() throws Exception {
        Activity main = StartedApp.openMeTab();
        // The lookup is limited to the message_count_view container, so the tips view checked is
        // the one belonging to it.
        View badge = main.findViewById(com.heytap.store.business.personal.R.id.message_count_view)
                .findViewById(com.heytap.store.base.core.R.id.iv_message_view_tips);
        assertEquals(View.VISIBLE, badge.getVisibility());

        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        // The right title-bar icon acts as read all.
        centre.findViewById(R.id.iv_title_bar_right_icon).performClick();
        StartedApp.settle();
        // The badge is read while the message centre is still on top, so the me tab must update
        // without being returned to.
        assertEquals(View.GONE, badge.getVisibility());
    }
}
