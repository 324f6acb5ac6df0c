package com.oppo.community.feature.circle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A circle's suggestion tab: the server's suggestions, newest first, with their votes; voting for one (sign-in asked
 * and given by the sign-in stand-in) shows its result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the third suggestion on the screen
public class CircleSuggestTest extends ServedTest {

    @Test
    public void theSuggestionTabShowsTheHeldSuggestionsAndTakesAVote() throws Exception {
        StartedApp.online(); // the sign-in check looks at the network first
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("circle_id", "602");
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        StartedApp.await(() -> StartedApp.texts(circle).contains("建议")); // the tabs follow the circle's head
        StartedApp.tap(circle.getWindow().getDecorView(), "建议", true);
        List<String> shown = StartedApp.texts(circle);
        System.out.println("[suggest] " + shown);
        assertTrue(shown.toString(), shown.indexOf("社区能不能加草稿箱") >= 0
                && shown.indexOf("社区能不能加草稿箱") < shown.indexOf("相册加一个按地点浏览"));
        assertTrue(shown.toString(), shown.contains("2人已参与"));

        StartedApp.tap(circle.getWindow().getDecorView(), "想要 0", true); // the newest, which nobody voted on yet
        shown = StartedApp.texts(circle);
        System.out.println("[voted] " + shown);
        assertTrue(shown.toString(), shown.contains("1人 100") && !shown.contains("0人已参与"));
        assertTrue(shown.toString(), java.util.Collections.frequency(shown, "想要 0") == 1); // its vote buttons hide
    }
}
