package com.oppo.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The member tab (会员, the third tab once the tab A/B test gave B): tapped, it shows the member page in the main screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MemberTabTest extends ServedTest {

    @Test
    public void showsTheMemberPage() throws Exception {
        Activity main = StartedApp.openMemberTab();
        assertFalse(String.valueOf(ShadowToast.getTextOfLatestToast()), main.isFinishing());
        WebView page = StartedApp.collect(main.findViewById(com.oppo.store.main.R.id.pf_web_container_layout),
                WebView.class, false).get(0);
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/member-fusion/equity"));
        View share = main.findViewById(com.oppo.store.webview.R.id.browser_toolbar_share);
        assertTrue("the page's share takes room", StartedApp.takesRoom(share));
        StartedApp.passes(1000); // the button drops taps closer than its guard interval to the clock's start
        share.performClick();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("share"));
    }
}
