/*
 * Opens settings from the me tab, taps 意见反馈 and checks that the feedback SDK's activity starts. It
 * also checks that the activity loads its web page from the server's base URL with homeNull=true.
 * Activity checking is turned on only after settings is open, so it applies only to the feedback
 * launch.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.customer.feedback.sdk.activity.FeedbackActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The settings screen's 意见反馈 (no feedback link configured) opens the feedback SDK's screen on its home page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FeedbackTest extends ServedTest {

    @Test
    public void feedbackEntryOpensTheFeedbackHomePage() throws Exception {
        Activity main = StartedApp.openMeTab();
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a phone: only declared screens start
        StartedApp.tap(settings.getWindow().getDecorView(), "意见反馈", true);
        // With checkActivities on, starting an activity that is not declared in the manifest
        // throws at the tap instead of reaching this line.
        Activity feedback = StartedApp.openStarted(settings);
        assertTrue(feedback.getClass().getName(), feedback instanceof FeedbackActivity);
        // The first WebView in the feedback window is the page.
        WebView page = StartedApp.collect(feedback.getWindow().getDecorView(), WebView.class, true).get(0);
        String url = shadowOf(page).getLastLoadedUrl();
        // startsWith lets the URL carry further parameters after homeNull=true.
        assertTrue(url, url.startsWith(server.baseUrl() + "/feedback?homeNull=true"));
    }
}
