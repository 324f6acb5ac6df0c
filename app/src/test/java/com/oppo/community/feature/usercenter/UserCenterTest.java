package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Another user's page in the community, opened by its route: the server's profile of that user. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UserCenterTest extends ServedTest {

    @Test
    public void showsTheOtherUsersProfile() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("user_id", "20001");
        Activity page = StartedApp.openRoute(main, "/user/center/host", extras);
        List<String> shown = StartedApp.texts(page);
        System.out.println("[user] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影达人"));
        // a tap on the praise count shows the praise dialog: its title, its two counts' labels and icons
        page.findViewById(StartedApp.id(page, "other_praise_layout")).performClick();
        StartedApp.settle();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartedApp.texts(dialog).toString(), StartedApp.texts(dialog).containsAll(List.of("获赞", "发布帖子", "获得点赞"))
                && StartedApp.takesRoom(dialog.findViewById(R.id.post_icon)) && StartedApp.takesRoom(dialog.findViewById(R.id.praise_icon)));
    }
}
