package com.heytap.store.business.marketingpopup.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.heytap.store.business.marketingpopup.impl.constant.MarketingPopupConstant;
import com.heytap.store.business.marketingpopup.impl.view.container.MarketingPopupDialogFragment2;
import com.heytap.store.business.marketingpopup.impl.view.container.MarketingPopupViewDialog;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The server's pop-up rule for the home tab: after its stay time the main screen loads the rule's H5 page in a hidden
 * pop-up; once the page reports its data ready (the app opens the rule in it) and then asks for the scene check, as
 * the page's script does through its bridge, the pop-up shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class HomePopupTest extends ServedTest {

    @Test
    public void theHomesRulePopsUpOnceItsPageIsReady() throws Exception {
        int rule = server.holdPopupRule("/app/store/index", "tab1", "0", 3, "day", 1);
        FragmentActivity main = (FragmentActivity) StartedApp.startAndConsent();
        StartedApp.passes(4000); // the rule's stay time on the home tab
        MarketingPopupDialogFragment2 popup = (MarketingPopupDialogFragment2) main.getSupportFragmentManager()
                .findFragmentByTag(MarketingPopupConstant.Companion.getTag());
        assertNotNull("the home's rule preloads its page in a pop-up", popup);
        WebView page = popup.getWebView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("pluginMarketing"));
        HeyTapCommonJSInterface bridge = (HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge");

        bridge.callNativeMethod("marketingDataReady", "{\"ready\":1}", null);
        StartedApp.settle();
        String opened = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(opened, opened.contains("'openMarketingPopup'") && opened.contains("\"ruleId\":" + rule));
        assertTrue("hidden until the page asks", !popup.getDialog().isShowing());
        bridge.callNativeMethod("marketingDataReady", new JSONObject().put("ready", 2).put("scenePath", "/app/store/index")
                .put("sceneValue", new JSONObject().put("tab1", "0")).toString(), null);
        StartedApp.settle();
        assertTrue("the pop-up shows", popup.getDialog().isShowing());

        // the view dialog holds its page in its own window
        MarketingPopupViewDialog viewDialog = new MarketingPopupViewDialog(main, 0, server.baseUrl() + "/popup.html");
        StartedApp.settle();
        ViewGroup frame = viewDialog.findViewById(R.id.fl_marketing_popup_container);
        assertEquals("the view dialog holds its page", 1, frame.getChildCount());
    }
}
