package com.heytap.store.business.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StandInServer;

/** A ranking detail page, opened by its route for a rank id: the ranking's title and its goods, best first. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RankingDetailPageTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void detailShowsTheGoodsOfItsRanking() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("rankId", "2");
        Activity page = StartedApp.openRoute(main, "/marketing/ranking_detail_page", extras);
        List<String> shown = StartedApp.texts(page);
        System.out.println("[ranking detail] " + shown);
        assertTrue(shown.toString(), shown.contains("Find 系列热销榜"));
        assertTrue(shown.toString(), shown.indexOf("Find X7") >= 0
                && shown.indexOf("Find X7") < shown.indexOf("Find X7 Ultra"));
    }
}
