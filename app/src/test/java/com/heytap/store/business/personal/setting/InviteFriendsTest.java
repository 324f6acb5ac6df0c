/*
 * Opens invite friends from the settings screen, then shares by SMS and checks the intent the
 * share starts. Robolectric's package manager knows no SMS app by default, so one is registered
 * for smsto: before the 短信 tap.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StandInServer;

/** The settings screen's invite row opens invite friends, which loads the server's invite (code 201): sharing by SMS sends its title and link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InviteFriendsTest extends ServedTest {

    @Test
    public void inviteFriendsSmsCarriesTheServersInviteLink() throws Exception {
        Activity main = StartedApp.openMeTab();
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        StartedApp.tap(settings.getWindow().getDecorView(), "邀请好友", true);
        Activity invite = StartedApp.openStarted(settings);
        // Printed so that a failing run shows the screen's texts.
        System.out.println("[invite] " + StartedApp.texts(invite));
        assertTrue(invite.getClass().getName(), invite instanceof InviteFriendsActivity);

        ResolveInfo sms = new ResolveInfo(); // the phone's SMS app (the share sends only when one is there)
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "sms";
        sms.activityInfo.name = "sms.Compose";
        // Registered for an ACTION_VIEW intent on smsto:, so a lookup for that intent finds the
        // sms.Compose activity.
        shadowOf(invite.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("smsto:")), sms);
        StartedApp.tap(invite.getWindow().getDecorView(), "短信", true);
        // The next activity the invite screen asked to start, which is the SMS intent.
        Intent sent = shadowOf(invite).getNextStartedActivity();
        // The body is the share title 邀请好友 followed directly by the invite link, whose uid is the
        // test user's.
        assertEquals("邀请好友https://www.shop.example/app/invite?uid=" + StandInServer.TEST_UID, sent.getStringExtra("sms_body"));
    }
}
