/*
 * Hands a data message to the push receive service and finds its notification by title among those
 * the shadow notification manager holds. It then fires the notification's content intent. The
 * fired intent is read from the started record and resolved to an activity of this package. That
 * activity is built by hand with the intent, and the page it starts in turn is awaited until it
 * shows the product.
 */
package com.oppo.store.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.service.OppoAppSptMsgReceiveService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** A message pushed to the app is shown as a notification; tapping it opens the message's link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PushNotificationTest extends ServedTest {

    @Test
    public void pushedMessageShowsItsNotificationThatOpensItsLink() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Application app = RuntimeEnvironment.getApplication();
        OppoAppSptMsgReceiveService service = Robolectric.buildService(OppoAppSptMsgReceiveService.class).create().get();
        // The message's title, content and link. The link is what the notification's tap should
        // open.
        service.processMessage(service, new DataMessage(4098, "新品上市", "Find X7 Ultra 现已开售",
                "https://www.shop.example/cn/app/product/index?skuId=1001"));

        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        Notification notification = shown.stream()
                .filter(n -> "新品上市".equals(String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE))))
                .findFirst().orElseThrow(() -> new AssertionError("no notification: " + shown));
        assertEquals("Find X7 Ultra 现已开售", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));

        // Clears earlier started intents, so the intent read after send() is the one the tap
        // produced.
        StartedApp.clearStarted(main);
        notification.contentIntent.send();
        Intent tapped = StartedApp.started(main);
        // The fired intent is resolved against the package manager, and the activity that handles
        // it is named explicitly so it can be built below.
        tapped.setClassName(app, app.getPackageManager().resolveActivity(tapped, 0).activityInfo.name);
        Activity opener = Robolectric.buildActivity(
                Class.forName(tapped.getComponent().getClassName()).asSubclass(Activity.class), tapped).setup().get();
        Activity page = StartedApp.openStarted(opener);
        // await polls, because the product text arrives only after the page has started.
        StartedApp.await(() -> StartedApp.texts(page).contains("Find X7 Ultra"));
        System.out.println("[" + opener.getClass().getSimpleName() + " -> " + page.getClass().getSimpleName() + "] "
                + StartedApp.texts(page));
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7 Ultra"));
    }
}
