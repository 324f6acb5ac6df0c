package com.heytap.store.business.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

/** A product's review list, opened by its link: it lists the review a buyer wrote, with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReviewListTest {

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
    public void listsTheWrittenReview() throws Exception {
        Activity main = StartedApp.startAndConsent();
        ReviewForm.post(5, "拍照清晰，很轻薄");

        Activity list = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/commentDetail?spuId=1012&skuId=10121");
        List<String> shown = StartedApp.texts(list);
        System.out.println("[reviews] " + shown);
        assertTrue(shown.toString(), shown.contains("拍照清晰，很轻薄"));
    }
}
