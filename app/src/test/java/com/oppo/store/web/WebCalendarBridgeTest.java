/*
 * Drives a store page's calendar and download calls through prompts with callback id 7. It checks
 * what the page hears back or what the app writes, shows or toasts. Calendar permission is granted
 * partway through, so the first reminder query runs without it and the write after it.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.provider.CalendarContract;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A store page's calendar reminders and download: without the calendar permission getCalendarRemind tells the page
 * no reminder is set; with it, CalendarRemind writes the page's event; showCalendarRemindAlert shows the reminder
 * dialog; download saves the page's picture.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the saved picture is decoded into the gallery
public class WebCalendarBridgeTest extends ServedTest {

    @Test
    public void thePageSetsItsRemindersAndSavesItsPicture() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/events.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        // No calendar permission is held yet, so the page is told no reminder is set.
        prompt(page, "getCalendarRemind?{\"title\":\"新品发布会\"}");
        String js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.contains("calendarRemind") && js.contains("\"remind\":false"));

        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.WRITE_CALENDAR, Manifest.permission.READ_CALENDAR);
        // A cursor with a single calendar row, id 1, is served for the Calendars URI, so there is
        // a calendar to write the event into.
        RoboCursor account = new RoboCursor(); // the phone's calendar
        account.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        account.setResults(new Object[][]{{1}});
        shadowOf(web.getContentResolver()).setCursor(CalendarContract.Calendars.CONTENT_URI, account);
        prompt(page, "CalendarRemind?{\"title\":\"新品发布会\",\"description\":\"8点开抢\"}");
        // Looks for any insert under the Events URI whose title is the page's title.
        BooleanSupplier written = () -> shadowOf(web.getContentResolver()).getInsertStatements().stream().anyMatch(s ->
                s.getUri().toString().startsWith(CalendarContract.Events.CONTENT_URI.toString())
                        && "新品发布会".equals(s.getContentValues().getAsString(CalendarContract.Events.TITLE)));
        StartedApp.await(written);
        // The check is repeated with every recorded insert as the message.
        assertTrue(String.valueOf(shadowOf(web.getContentResolver()).getInsertStatements()), written.getAsBoolean());

        prompt(page, "showCalendarRemindAlert?{}");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(alert), alert != null && alert.isShowing());
        // The alert is dismissed before the download step.
        alert.dismiss();

        prompt(page, "download?{\"url\":\"" + server.baseUrl() + "/static/poster/1.png\"}");
        StartedApp.await(() -> "图片已保存至相册".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("图片已保存至相册", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Uses callback id 7 and returns nothing; callers read the evaluated JavaScript themselves.
     */
    private static void prompt(WebView page, String call) throws InterruptedException {
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:7/" + call, "",
                new JsPromptResult(r -> { }));
        StartedApp.settle();
    }
}
