/*
 * Starts the app signed in and opens user 20001's page by route. It follows that user with the
 * follow button and waits for the fans count to go up. It taps the same button again, which now
 * opens a dialog, and picks its first item to unfollow. The count is read from the same TextView
 * throughout, so each check sees the page's live value.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Another user's page counts its fans: following the user adds the test user to them, unfollowing takes it off. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UserPageFansCountTest extends ServedTest {

    @Test
    public void followThenUnfollowKeepsTheCount() throws Exception {
        Activity main = StartedApp.startSignedIn();
        android.os.Bundle extras = new android.os.Bundle();
        extras.putString("user_id", "20001"); // 摄影达人: two fans, not followed by the test user
        Activity page = StartedApp.openRoute(main, "/user/center/host", extras);
        // The view id is looked up by its resource name at run time.
        TextView fans = page.findViewById(page.getResources().getIdentifier("other_fans_count", "id", page.getPackageName()));
        assertEquals("2", fans.getText().toString());

        page.findViewById(page.getResources().getIdentifier("tv_follow_button", "id", page.getPackageName())).performClick();
        // The follow answer arrives asynchronously, so this polls until the text reads 3 before
        // asserting it.
        StartedApp.await(() -> "3".contentEquals(fans.getText()));
        assertEquals("3", fans.getText().toString());

        // A second tap on a followed user opens a dialog instead of unfollowing at once.
        page.findViewById(page.getResources().getIdentifier("tv_follow_button", "id", page.getPackageName())).performClick();
        StartedApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Takes the first ListView found in the dialog's view tree; its item 0 is the unfollow
        // choice.
        ListView items = StartedApp.collect(dialog.getWindow().getDecorView(), ListView.class, true).get(0);
        items.performItemClick(items.getChildAt(0), 0, 0); // 取消关注
        // Waits until the cancel request has reached the server, then settles so its answer can
        // update the count before the check.
        StartedApp.await(() -> server.served().stream().anyMatch(r -> r.contains("/follow/v2/index/cancel.pb")));
        StartedApp.settle();
        assertEquals("2", fans.getText().toString());
    }
}
