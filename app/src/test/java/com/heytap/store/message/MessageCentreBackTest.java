/*
 * Opens the message centre by its route from the consented start, then clicks the back icon from
 * the activity's data binding. After queued work settles, the activity is expected to be
 * finishing.
 */
package com.heytap.store.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;

import com.heytap.store.message.databinding.PfMessageActivityLayoutBinding;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The message centre's back arrow closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageCentreBackTest extends ServedTest {

    @Test
    public void theBackArrowClosesTheMessageCentre() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity messages = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        // findBinding walks up from the container to the view bound to
        // PfMessageActivityLayoutBinding, giving access to backIcon.
        PfMessageActivityLayoutBinding page = DataBindingUtil.findBinding(messages.findViewById(R.id.fl_msg_fragment_container));

        page.backIcon.performClick();
        // Settling runs the click's queued work before the finishing state is read.
        StartedApp.settle();
        assertTrue(messages.isFinishing());
    }
}
