/*
 * Sends three prompt URLs to JsCallJava.handleJsPrompt while a bridge is registered under
 * JsPrompt_probe in the JsBridgeManager singleton. A prompt method of probe reaches that key, so
 * the lookup prefixes the method with JsPrompt_. The test checks that both a JSON body and a
 * key=value query become the JSONObject the bridge receives. It also checks that an unknown method
 * is answered on the prompt's own port.
 */
package com.oppo.store.webview.jsbridge.jscalljava2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import com.heytap.store.platform.jsbridge.launch.JsBridgeManager;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A page's prompt rainbow://Host:port/method?params reaches the bridge named by method, or is answered "not found". */
@RunWith(RobolectricTestRunner.class)
public class JsCallJavaTest {

    @Test
    public void paramsReachTheNamedBridgeAndAnUnknownMethodIsAnsweredOnItsPort() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(activity);
        WeakActivityHandler<Activity> handler = new WeakActivityHandler<>(activity);
        List<JSONObject> got = new ArrayList<>();
        JsBridgeManager.Companion.getInstance().getBridges().put("JsPrompt_probe",
                (view, data, method, extend) -> got.add(data));

        // The JSON body holds a link with its own # and ?, and the link arrives whole. The params
        // are therefore everything after the first ?, not split again.
        JsCallJava.newInstance().handleJsPrompt(webView, handler,
                "rainbow://HeyTapBusiness:3/probe?{\"link\":\"https://m.store.example/#/a?b=1\"}");
        // Without a brace, the body is read as a query, so id=5&name=x gives two string fields.
        JsCallJava.newInstance().handleJsPrompt(webView, handler, "rainbow://HeyTapBusiness:4/probe?id=5&name=x");
        // Both bridge calls are counted before any looper idle, so the bridge is reached during
        // handleJsPrompt itself.
        assertEquals(2, got.size());
        assertEquals("https://m.store.example/#/a?b=1", got.get(0).optString("link"));
        assertEquals("5", got.get(1).optString("id"));
        assertEquals("x", got.get(1).optString("name"));

        JsCallJava.newInstance().handleJsPrompt(webView, handler, "rainbow://HeyTapBusiness:7/noSuchMethod?{}");
        shadowOf(Looper.getMainLooper()).idle();
        // The port 7 from the host part is returned as onComplete's first argument, with code 1
        // and the not-found message.
        assertEquals("javascript:RainbowBridge.onComplete(7,{\"status\":{\"code\":1,\"msg\":\"method not found\"}});",
                shadowOf(webView).getLastEvaluatedJavascript());
    }
}
