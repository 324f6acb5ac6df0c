package com.oppo.store;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
    }
}
