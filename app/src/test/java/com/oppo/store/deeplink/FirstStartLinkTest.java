package com.oppo.store.deeplink;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.Button;

import com.heytap.store.product.productdetail.ProductDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A link from outside (tapped: VIEW, through the manifest's filters; or a route link) opens the app's first start: the
 * consent is asked first, then the main screen opens the link; on later starts the link opens at once.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FirstStartLinkTest extends ServedTest {

    @Test
    public void linkBeforeConsentOpensAfterItAndLaterLinksOpenAtOnce() throws Exception {
        Activity start = StartedApp.openStarted(tapped("https://www.shop.example/cn/app/product/index?skuId=1001"));
        StartedApp.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, true).get(0).performClick();
        assertShowsTheProduct(start, StartedApp.openStarted(start)); // the launch screen, as on a first start

        // later starts (consent given): a route link, and a tapped link of the app's own scheme carrying the web link
        Intent route = new Intent("com.oppo.store.action.ROUTE")
                .putExtra("url", "https://www.shop.example/cn/app/product/index?skuId=1001");
        Activity opener = Robolectric.buildActivity(DeepLinkInterpreterActivity.class, route).setup().get();
        assertShowsTheProduct(opener, StartedApp.openStarted(opener));
        opener = tapped("oppostore://www.store.example?url=https://www.shop.example/cn/app/product/index?skuId=1001");
        assertShowsTheProduct(opener, StartedApp.openStarted(opener));
    }

    private static void assertShowsTheProduct(Activity from, Activity page) throws InterruptedException {
        StartedApp.await(() -> StartedApp.texts(page).contains("Find X7 Ultra")); // the product's answer
        System.out.println("[" + from.getClass().getSimpleName() + " -> " + page.getClass().getSimpleName() + "] "
                + StartedApp.texts(page));
        assertTrue(page.getClass().getName(), page instanceof ProductDetailActivity);
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7 Ultra"));
    }

    /** The screen that Android starts for a link tapped outside the app: the one whose VIEW filter takes it. */
    private static Activity tapped(String url) throws Exception {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo found = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(link, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("no screen takes " + url, found);
        return Robolectric.buildActivity(Class.forName(found.activityInfo.name).asSubclass(Activity.class),
                link.setClassName(found.activityInfo.packageName, found.activityInfo.name)).setup().get();
    }
}
