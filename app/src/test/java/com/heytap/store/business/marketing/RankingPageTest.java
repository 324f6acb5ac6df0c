/*
 * Opens the ranking list page through its route with empty extras and checks that a ranking title
 * and one of its goods are shown. It then taps the head's ranking_item_more view and checks that
 * the opened detail shows that same ranking with its goods.
 */
package com.heytap.store.business.marketing;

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

/** The ranking list page, opened by its route: the rankings with their top goods; its head opens the centred ranking. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RankingPageTest extends ServedTest {

    @Test
    public void listShowsTheRankingsWithTheirTopGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // No rankId is passed here, unlike the ranking detail route.
        Activity page = StartedApp.openRoute(main, "/marketing/ranking_page", new Bundle());
        List<String> shown = StartedApp.texts(page);
        System.out.println("[ranking list] " + shown);
        assertTrue(shown.toString(), shown.contains("手机热销榜"));
        assertTrue(shown.toString(), shown.contains("Reno11"));

        // tapAndOpen finds the view by its id name and returns the page the tap opened.
        Activity detail = StartedApp.tapAndOpen(page, "ranking_item_more"); // the head's "more": the centred ranking
        List<String> ranked = StartedApp.texts(detail);
        System.out.println("[ranking list -> detail] " + ranked);
        // Both texts must be in the detail, which ties the centred ranking to 手机热销榜 in the served
        // data.
        assertTrue(ranked.toString(), ranked.contains("手机热销榜") && ranked.contains("Reno11"));
    }
}
