/*
 * Counts the server's ranking-detail requests before and after the network drops and comes back
 * while a ranking detail page is open. The drop clears Robolectric's active network info and
 * broadcasts CONNECTIVITY_ACTION, and the return restores the saved info with a second broadcast.
 * settle runs after each broadcast so each one is handled before the next change.
 */
package com.heytap.store.business.marketing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A ranking detail page whose network drops and comes back asks the server for its ranking again and shows it
 * (the page reloads when the network is available again, as on every later availability change).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RankingDetailReconnectTest extends ServedTest {

    /**
     * Every served request whose text contains this path is counted as one detail request.
     */
    private static final String DETAIL = "/goods/v1/ranking/rankDetailInfo";
    @Test
    public void thePageLoadsItsRankingAgainWhenTheNetworkComesBack() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("rankId", "2");
        Activity page = StartedApp.openRoute(main, "/marketing/ranking_detail_page", extras);
        assertTrue(StartedApp.texts(page).contains("Find 系列热销榜"));
        // The baseline is taken after the page's first load, so only requests made after it count.
        long asked = server.served().stream().filter(s -> s.contains(DETAIL)).count();

        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current info is kept so that the very same object can be put back as the active
        // network.
        NetworkInfo wifi = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartedApp.settle();
        shadowOf(network).setActiveNetworkInfo(wifi);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartedApp.settle();

        // Exactly one more detail request across both broadcasts, no more and no fewer.
        assertEquals(asked + 1, server.served().stream().filter(s -> s.contains(DETAIL)).count());
        // The ranking's goods are on screen again after the reload.
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7"));
    }
}
