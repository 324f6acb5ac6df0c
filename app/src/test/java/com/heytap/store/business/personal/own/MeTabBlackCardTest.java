/*
 * Places a black card view whose data carries a link on the main screen, clicks its card layout
 * and checks that the started intent holds the link's path.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.business.personal.own.data.entity.BlackVipInfo;
import com.heytap.store.business.personal.own.widget.BlackCardView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/** Tapping the me tab's black card opens the card's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabBlackCardTest extends ServedTest {

    @Test
    public void tappingTheBlackCardOpensItsLink() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        BlackCardView card = new BlackCardView(main);
        main.addContentView(card, new android.view.ViewGroup.LayoutParams(-1, -2));
        // The sixth argument carries the link; the list is empty and most other arguments are
        // null.
        card.setData(new BlackVipInfo(1, new ArrayList<>(), null, null, null,
                "https://www.shop.example/app/blackcard", null, null));
        // Clearing earlier starts leaves only the click's intent to be read.
        StartedApp.clearStarted(main);

        card.getBinding().cardLayout.performClick();
        Intent opened = StartedApp.started(main);
        // toUri(0) writes the intent's data into its string, so a contains check finds the link's
        // path.
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("app/blackcard"));
    }
}
