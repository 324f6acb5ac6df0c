/*
 * Places the employee-purchase entry view on the main screen with a module whose extra bean
 * carries a link. It clicks the entry's root layout and checks that the started intent holds the
 * link's path.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.business.personal.own.data.entity.ExtraBean;
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean;
import com.heytap.store.business.personal.own.widget.OwnItemEmPurchaseViewNew;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping the me tab's employee-purchase entry opens its link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabEmPurchaseTest extends ServedTest {

    @Test
    public void tappingTheEmployeePurchaseEntryOpensItsLink() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        OwnItemEmPurchaseViewNew entry = new OwnItemEmPurchaseViewNew(main);
        main.addContentView(entry, new android.view.ViewGroup.LayoutParams(-1, -2));
        HomeDataBean module = new HomeDataBean();
        // The fifth argument of the extra bean holds the link; the two titles are set but not
        // checked here.
        module.setExtensionObj(new ExtraBean("1", "内购专区", "员工专享", null,
                "https://www.shop.example/app/empurchase", null, null));
        entry.setData(module);
        // Intents started during app start-up are cleared, so the one read after the click comes
        // from it.
        StartedApp.clearStarted(main);

        // The binding's root layout is the tapped target; a click on a child view is not tested.
        entry.getBinding().rootLayout.performClick();
        Intent opened = StartedApp.started(main);
        // A null intent fails the check, and its text is the failure message.
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("app/empurchase"));
    }
}
