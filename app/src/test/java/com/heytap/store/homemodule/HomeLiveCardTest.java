/*
 * Puts a two-column grid RecyclerView straight onto the main screen, with a one-and-a-half card
 * adapter and no floor holder. It feeds the adapter one card of type 2 whose special info has
 * status 1. That info holds one special detail with one business detail, whose URL is an anchor
 * picture on the test server. After settling, the list must show the card's title and the live
 * card's profile image must be on screen.
 */
package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.home.R;
import com.heytap.store.homemodule.adapter.OneHalfCardAdapter;
import com.heytap.store.homemodule.data.BusinessDetail;
import com.heytap.store.homemodule.data.CardSpecialDetail;
import com.heytap.store.homemodule.data.CardSpecialInfo;
import com.heytap.store.homemodule.data.HomeItemDetail;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The home's live card (a one-and-a-half block's card of type 2) shows the live's title and its anchor's picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeLiveCardTest extends ServedTest {

    @Test
    public void showsTheLivesTitleAndPicture() throws Exception {
        Activity main = StartedApp.startAndConsent();
        RecyclerView list = new RecyclerView(main);
        // Two spans give the grid the columns that the adapter's cards are laid out in.
        list.setLayoutManager(new GridLayoutManager(main, 2));
        main.addContentView(list, new FrameLayout.LayoutParams(-1, -1));
        OneHalfCardAdapter adapter = new OneHalfCardAdapter("推荐", false, "210001", false);
        list.setAdapter(adapter);
        // The anchor's picture is the URL of the only business detail, inside the only special
        // detail.
        BusinessDetail anchor = new BusinessDetail();
        anchor.setUrl(server.baseUrl() + "/static/live/anchor.png");
        CardSpecialDetail special = new CardSpecialDetail();
        special.setBusinessDetails(List.of(anchor));
        CardSpecialInfo info = new CardSpecialInfo();
        info.setStatus(1);
        info.setCardSpecialDetails(List.of(special));
        HomeItemDetail card = new HomeItemDetail();
        card.setCardType(2);
        card.setTitle("Find X7 Ultra 影像直播");
        card.setCardSpecialInfo(info);
        // The card list is copied into an ArrayList because List.of returns an unmodifiable list.
        adapter.updateItems(new ArrayList<>(List.of(card)), 2, false);
        // Settling lets the grid lay out the new item before its texts and views are queried.
        StartedApp.settle();
        assertTrue(StartedApp.texts(list).toString(), StartedApp.texts(list).contains("Find X7 Ultra 影像直播"));
        // isShown is true only when the view and every ancestor are visible and attached, so a
        // hidden profile area fails here.
        assertTrue(list.findViewById(R.id.live_card_profile_img).isShown());
    }
}
