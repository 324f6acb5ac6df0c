package com.heytap.store.business.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.business.marketing.activity.ActionActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The ForYourPhone link: its command opens the activity page as JIMU://action/action_page with jump source 2 (an
 * Int), and the page shows its ForYourPhone head (the collapsing title bar) rather than a plain event page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ForYourPhoneLinkTest extends ServedTest {

    @Test
    public void linkOpensTheForYourPhonePage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.store.example/app/store/foryourphone").operate(main, null);
        Activity page = StartedApp.openStarted(main);
        assertTrue(page.getClass().getName(), page instanceof ActionActivity);
        assertEquals(View.VISIBLE, page.findViewById(R.id.collapsing_toolbar_layout).getVisibility());
    }
}
