/*
 * Opens the own page, taps its setting button and checks that the screen opened is
 * UserManageMigrateActivity, then reads the values shown next to 获赞管理 and 聊天管理. It opens 聊天管理's
 * choices, picks 我关注的人, hands the choices screen's result to the settings screen and checks that
 * the row then shows the pick.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.oppo.community.feature.usercenter.ui.manage.UserManageMigrateActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The own page's setting button opens the interaction settings (权限管理): each row shows the scope the server holds;
 * a row opens its choices, and the one picked is sent to the server and shown on the row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractionSettingsTest extends ServedTest {

    @Test
    public void picksWhoMayChat() throws Exception {
        Activity own = StartedApp.openOwnPage();
        Activity settings = StartedApp.tapAndOpen(own, "setting");
        assertTrue(settings instanceof UserManageMigrateActivity);
        List<String> shown = StartedApp.texts(settings);
        System.out.println("[settings] " + shown);
        // A row's value is the text right after its label in the texts list; anything laid out
        // between them would break indexOf plus one.
        assertEquals(shown.toString(), "所有人可见", shown.get(shown.indexOf("获赞管理") + 1));
        assertEquals(shown.toString(), "所有人", shown.get(shown.indexOf("聊天管理") + 1));

        StartedApp.tap(settings.getWindow().getDecorView(), "聊天管理", true);
        Activity choices = StartedApp.openStarted(settings);
        System.out.println("[choices] " + StartedApp.texts(choices));
        StartedApp.tap(choices.getWindow().getDecorView(), "我关注的人", true);
        // Picking a choice closes the choices screen with its result set.
        assertTrue(choices.isFinishing());
        // The result is not handed back here on its own, so the settings screen receives it
        // through its shadow; settle then lets the save and the row update run.
        shadowOf(settings).receiveResult(choices.getIntent(), shadowOf(choices).getResultCode(),
                shadowOf(choices).getResultIntent());
        StartedApp.settle();
        shown = StartedApp.texts(settings);
        System.out.println("[settings after] " + shown);
        assertEquals(shown.toString(), "我关注的人", shown.get(shown.indexOf("聊天管理") + 1));
    }
}
