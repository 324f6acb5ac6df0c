/*
 * Runs JsPrompt_analyzeDeepLink with a JsPromptData that holds a JavaCallJs on port 7 and a
 * handler that records the payload of every message 0. While the activity is live, the link
 * reaches the handler unchanged. After the activity finishes, the same call adds nothing to the
 * handler's list and answers the page with code 1 on port 7. Both calls share one handler and one
 * web view, so the second call's size check counts against the first call's single entry.
 */
package com.oppo.store.webview.jsbridge.jscalljava.onJsPrompt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;
import com.oppo.community.core.service.web.utils.WeakActivityHandler;
import com.oppo.store.webview.jsbridge.javacalljs.JavaCallJs;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class JsPrompt_analyzeDeepLinkTest {

    /**
     * Keeps the obj of every what=0 message in arrival order and ignores all others, so the list
     * size counts the links handed over.
     */
    static class RecordingHandler extends WeakActivityHandler<Activity> {
        final List<Object> links = new ArrayList<>();

        RecordingHandler(Activity activity) {
            super(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) links.add(msg.obj);
        }
    }

    @Test
    public void pageLinkIsHandedToTheBrowserScreenOrRefused() throws Exception {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = controller.get();
        WebView webView = new WebView(activity);
        RecordingHandler handler = new RecordingHandler(activity);
        // The 7 given to JavaCallJs.create comes back as the first argument of
        // RainbowBridge.onComplete in the refusal.
        JsPromptData data = new JsPromptData(JavaCallJs.create(webView, "7"), handler);
        JSONObject args = new JSONObject().put("link", "oppostore://www.mall.example/app/store/index");

        new JsPrompt_analyzeDeepLink().execute(webView, args, "cb", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handler.links.size());
        assertEquals("oppostore://www.mall.example/app/store/index", handler.links.get(0));

        // Finishing the activity is the only change between the two calls.
        activity.finish();
        new JsPrompt_analyzeDeepLink().execute(webView, args, "cb", data);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, handler.links.size());
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:RainbowBridge.onComplete(7,"));
        assertTrue(js, js.contains("\"code\":1"));
    }
}
