/*
 * Reaches the order kind's list through MessageSecondTest.openOrderMessages, clicks its title bar
 * back view, and expects that list activity to be finishing after settling.
 */
package com.heytap.store.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The back arrow of a message kind's list closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageSecondBackTest extends ServedTest {

    @Test
    public void theBackArrowClosesTheKindsList() throws Exception {
        // The shared helper reaches the list the same way MessageSecondTest does.
        Activity messages = MessageSecondTest.openOrderMessages();

        messages.findViewById(R.id.iv_title_bar_back).performClick();
        StartedApp.settle();
        assertTrue(messages.isFinishing());
    }
}
