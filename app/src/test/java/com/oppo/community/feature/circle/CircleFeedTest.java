/*
 * The test opens circle 601 by its route, passing the id in a Bundle extra, then waits for the
 * feed to load. It compares positions in the screen's flattened text list, treating a smaller
 * index as higher on the page. It also checks that a title the server keeps outside this circle is
 * missing.
 */
package com.oppo.community.feature.circle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A circle's page lists the circle's posts under its head, newest first, and no other circle's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CircleFeedTest extends ServedTest {

    @Test
    public void listsTheCirclesPosts() throws Exception {
        // Consent is enough here; unlike CircleDetailTest, the feed is read without signing in.
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("circle_id", "601");
        // The circle id goes in as a string extra under circle_id, the key the route reads.
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        // Waiting for the title expected lower down ensures the whole first page has arrived.
        StartedApp.await(() -> StartedApp.texts(circle).contains("Find X7 Ultra 夜景样张")); // the feed follows the head
        List<String> shown = StartedApp.texts(circle);
        System.out.println("[circle feed] " + shown);
        assertTrue(shown.toString(), shown.contains("长焦微距怎么拍") && shown.contains("Find X7 Ultra 夜景样张"));
        // Newest first means the newer post's title sits earlier in the list.
        assertTrue(shown.toString(), shown.indexOf("长焦微距怎么拍") < shown.indexOf("Find X7 Ultra 夜景样张"));
        // Its absence shows the feed lists circle 601's posts and not every post on the server.
        assertTrue(shown.toString(), !shown.contains("Enco X2 一周使用感受"));
    }
}
