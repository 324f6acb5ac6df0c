/*
 * Opens a deep link to the follow page with uid 20003 from an app started signed in and checks
 * that the page lists that user's follow, 摄影达人. The uid in the link, not the signed-in user, picks
 * whose follows are shown.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A link to another user's follow page lists that user's follows, not the test user's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FollowsLinkTest extends ServedTest {

    @Test
    public void linkListsTheLinkedUsersFollows() throws Exception {
        Activity follows = StartedApp.openLink(StartedApp.startSignedIn(),
                "shopapp://www.shop.example/app/community/user/center/my/follower?uid=20003"); // follows 摄影达人
        // The assertion after the wait repeats the check so a failure prints every text the page
        // showed.
        StartedApp.await(() -> StartedApp.texts(follows).contains("摄影达人"));
        assertTrue(StartedApp.texts(follows).toString(), StartedApp.texts(follows).contains("摄影达人"));
    }
}
