/*
 * Asks JsBridge_supportedBridge about names checked against two sources. One is the methods of an
 * object added to a HeyTapJSInterfaceManager, which reaches the bridge as the extend argument
 * inside JsBridgeData. The other is the key set of the JsBridgeManager singleton's bridge map. The
 * probe entry is put into that shared map at the start and removed at the end, since the map lives
 * beyond a single test.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapJSInterfaceManager;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page asks whether a bridge exists: an injected interface method or a registered bridge says yes, else no. */
@RunWith(RobolectricTestRunner.class)
public class JsBridge_supportedBridgeTest {

    /**
     * Gives the manager one public method, share, for the bridge to find by name.
     */
    public static class Injected {
        public void share(JSONObject data, String callback) {
        }
    }

    /**
     * Passes extend as the fourth argument. With null there, only the registered map can answer
     * yes.
     */
    private String ask(WebView webView, String bridge, Object extend) throws Exception {
        new JsBridge_supportedBridge().execute(webView, new JSONObject().put("bridge", bridge), "cb", extend);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void injectedOrRegisteredBridgeIsSupportedAndAnyOtherIsNot() throws Exception {
        WebView webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());
        HeyTapJSInterfaceManager manager = new HeyTapJSInterfaceManager();
        manager.addInterface(new Injected());
        JsBridgeData extend = new JsBridgeData(manager);
        // The lambda's body is empty, because only the presence of the key is asked about.
        JsBridgeManager.Companion.getInstance().getBridges().put("probeBridge", (v, d, m, e) -> { });

        assertEquals("javascript:cb({\"data\":{\"bridge\":\"share\",\"status\":true},\"status\":{\"code\":0,\"msg\":\"\"}});",
                ask(webView, "share", extend));
        assertEquals("javascript:cb({\"data\":{\"bridge\":\"probeBridge\",\"status\":true},\"status\":{\"code\":0,\"msg\":\"\"}});",
                ask(webView, "probeBridge", extend));
        // Without extend, share is not found, because it exists only as an injected method and not
        // as a registered bridge.
        assertEquals("javascript:cb({\"data\":{\"bridge\":\"share\",\"status\":false},\"status\":{\"code\":0,\"msg\":\"\"}});",
                ask(webView, "share", null));
        // An empty name is echoed back as empty and reported as unsupported, even with extend
        // present.
        assertEquals("javascript:cb({\"data\":{\"bridge\":\"\",\"status\":false},\"status\":{\"code\":0,\"msg\":\"\"}});",
                ask(webView, "", extend));
        JsBridgeManager.Companion.getInstance().getBridges().remove("probeBridge");
    }
}
