package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.business.marketing.activity.ActionSeckillActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab's flash-sale card: the round on now with its goods at seckill prices; a tap opens the flash-sale page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomeSeckillCardTest extends ServedTest {

    @Test
    public void cardShowsTheRoundsGoodsAndOpensTheFlashSale() throws Exception {
        Activity main = StartedApp.startAndConsent();
        List<String> home = StartedApp.texts(main);
        System.out.println("[home] " + home);
        assertTrue(home.toString(), home.contains("限时秒杀"));
        StartedApp.tap(main.getWindow().getDecorView(), "限时秒杀", true);
        Activity page = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(page).contains("马上抢")); // the goods follow the rounds
        assertEquals(ActionSeckillActivity.class, page.getClass());
        // the card's first goods is the page's first goods of the round on now (马上抢), at its seckill price
        List<String> shown = StartedApp.texts(page);
        String price = shown.get(shown.indexOf("马上抢") - 2);
        int card = home.indexOf("限时秒杀") + 1;
        while (!home.get(card).startsWith("¥")) card++;
        assertEquals(home.toString(), Double.parseDouble(price), Double.parseDouble(home.get(card).substring(1)), 0);
    }
}
