package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Saving a post (收藏) from its page's bottom bar: the tap asks for sign-in (the sign-in stand-in signs in the test
 * user) and saves it; the bar shows the new count, selected, and the post opened again shows it saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostFavoriteTest extends ServedTest {

    @Test
    public void collectTapSignsInThenSavesThePost() throws Exception {
        StartedApp.online(); // the sign-in check looks at the network first
        Activity main = StartedApp.startAndConsent();
        TextView collect = openPost(main);
        assertEquals("收藏", collect.getText().toString());
        assertFalse("nobody is signed in at start", UserCenterSDK.getInstance().isLoggedIn());
        collect.performClick();
        StartedApp.await(() -> "1".contentEquals(collect.getText())); // the server's answer flips the bar
        assertTrue("the tap signed in", UserCenterSDK.getInstance().isLoggedIn());
        assertEquals("1", collect.getText().toString());
        assertTrue(collect.isSelected());

        TextView again = openPost(main); // its page reads the saved state from the server
        assertEquals("1", again.getText().toString());
        assertTrue(again.isSelected());
    }

    /** Opens post 5001 as the feeds do and returns its bottom bar's 收藏 once the post is shown. */
    private static TextView openPost(Activity main) throws Exception {
        Activity post = StartedApp.openPost(main, "5001");
        StartedApp.await(() -> StartedApp.texts(post).contains("Find X7 Ultra 夜景样张")); // the bar follows the detail
        return post.findViewById(R.id.txv_collect);
    }
}
