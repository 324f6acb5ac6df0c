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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The flash-sale page's rule: once the rounds come, its toolbar shows 规则; a tap opens the rule text, shown in its panel above 我知道了, which closes it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SeckillRuleTest extends ServedTest {

    @Test
    public void theRuleOpensFromTheToolbar() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // As on a device, the rounds come after the page is first drawn (the action bar's first menu build, queued then,
        // clears the toolbar's menu): under Robolectric the page's whole start runs before any answer is handled.
        TestScheduler io = new TestScheduler();
        RxJavaPlugins.setIoSchedulerHandler(s -> io);
        Activity page;
        try {
            page = StartedApp.openLink(main, "examplestore://www.examplestore.example/app/store/superdeal");
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        io.triggerActions();
        // the toolbar shows the rule item itself (not in an overflow list with the other menus' items)
        StartedApp.await(() -> StartedApp.texts(page).contains("规则")); // the rule item comes with the page's rule text
        StartedApp.tap(page.getWindow().getDecorView(), "规则", true);
        List<String> rule = StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        System.out.println("[seckill rule] " + rule);
        assertTrue(rule.toString(), rule.contains("活动规则") && rule.contains("每场限量，售完即止；每个账号每场限购 1 件。"));
        android.view.View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(StartedApp.takesRoom(StartedApp.findText(panel, "每场限量，售完即止；每个账号每场限购 1 件。", true)));
        StartedApp.tap(panel, "我知道了", true);
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());
    }
}
