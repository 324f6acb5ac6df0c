/*
 * Opens user 20001's page by route after consent and reads its texts to find the tab titles. It
 * then taps one title by its text and reads which page the ViewPager turned to.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import androidx.viewpager.widget.ViewPager;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** Another user's page shows its tabs' titles (动态, 收藏, 赞过), and a tap on one turns the pager to it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UserPageTabsTest extends ServedTest {

    @Test
    public void itsTabsShowTheirTitlesAndOpenOnATap() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("user_id", "20001");
        Activity page = StartedApp.openRoute(main, "/user/center/host", extras);
        List<String> shown = StartedApp.texts(page);
        // containsAll checks only that the three titles are shown, not their order.
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("动态", "收藏", "赞过")));
        // Finds the view showing 收藏 in the window's tree and taps it.
        StartedApp.tap(page.getWindow().getDecorView(), "收藏", true);
        // Page index 1, the second, is the one the test expects 收藏 to open.
        assertEquals(1, ((ViewPager) page.findViewById(R.id.user_viewpager)).getCurrentItem());
    }
}
