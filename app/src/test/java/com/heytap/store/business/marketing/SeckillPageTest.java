package com.heytap.store.business.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.List;

/** The flash-sale page, opened by its store link: today's rounds, the one on now with its goods at seckill prices. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SeckillPageTest extends ServedTest {

    @Test
    public void showsTheRoundOnNowWithItsGoods() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openLink(main, "examplestore://www.examplestore.example/app/store/superdeal");
        StartedApp.await(() -> StartedApp.texts(page).contains("马上抢")); // the goods follow the rounds
        List<String> shown = StartedApp.texts(page);
        System.out.println("[seckill page] " + shown);
        // the stand-in's rounds start every 4 hours; the tab of the one on now reads 抢购中
        String onNow = String.format("%02d:00", Calendar.getInstance().get(Calendar.HOUR_OF_DAY) / 4 * 4);
        assertTrue(shown.toString(), shown.get(shown.indexOf(onNow) + 1).equals("抢购中"));
        // only the round on now sells (马上抢): its goods show the seckill price below the struck-through one
        int buy = shown.indexOf("马上抢");
        assertTrue(shown.toString(), buy > 2 && shown.get(buy - 3).equals("秒杀价")
                && Double.parseDouble(shown.get(buy - 2)) < Double.parseDouble(shown.get(buy - 1)));
    }
}
