package com.heytap.store.business.marketing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.ativitylifecycle.ActivityCollectionManager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** The flash-sale page, recreated (as after a configuration change), shows its rule item (规则) again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SeckillRecreateTest extends ServedTest {

    @Test
    public void theRuleStaysWhenThePageIsRecreated() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openLink(main, "examplestore://www.examplestore.example/app/store/superdeal");
        StartedApp.await(() -> StartedApp.texts(page).contains("规则"));
        // the recreated page has only the rule its view model kept, before its menu is built (no new answer comes)
        RxJavaPlugins.setIoSchedulerHandler(s -> new TestScheduler());
        try {
            page.recreate();
            StartedApp.passes(1000);
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null);
        }
        Activity again = ActivityCollectionManager.getInstance().getTopActivity();
        assertTrue(again + " " + StartedApp.texts(again), again != page && StartedApp.texts(again).contains("规则"));
    }
}
