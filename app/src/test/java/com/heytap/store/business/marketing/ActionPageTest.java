/*
 * Opens the marketing action page through its route and checks that the texts on screen include a
 * goods name the server holds for the given code. The app is started and consent given first, and
 * the route is then opened from that main activity with a code and a title in the extras.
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

/** A marketing activity page, opened by its route for a product code: the server's goods of that code. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ActionPageTest extends ServedTest {

    @Test
    public void showsTheGoodsOfItsCode() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        // The code audio decides which server goods the page asks for; Enco X2 is expected among
        // them.
        extras.putString("code", "audio");
        extras.putString("title", "耳机音箱专场");
        Activity page = StartedApp.openRoute(main, "/marketing/action_page", extras);
        List<String> shown = StartedApp.texts(page);
        System.out.println("[action page] " + shown);
        // Only presence is checked, not the position of the goods in the list.
        assertTrue(shown.toString(), shown.contains("Enco X2"));
    }
}
