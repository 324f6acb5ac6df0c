/*
 * Runs JsBridge_showToast on a bare web view for four argument sets and reads the latest toast
 * text after each. The helper checks that every call answers cb with code 0 and empty data, so the
 * toast text is the only thing that varies between cases.
 */
package com.oppo.store.webview.jsbridge.jscalljava.newJsBridge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;
import com.oppo.store.ContextGetter;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A page's toast: type 1 joins title and message, any other type shows only a non-empty message; all are answered 0. */
@RunWith(RobolectricTestRunner.class)
public class JsBridge_showToastTest {

    /**
     * Resetting the toast shadow first means a call that shows no toast returns null rather than
     * the previous case's text.
     */
    private String toast(WebView webView, JSONObject args) {
        ShadowToast.reset();
        new JsBridge_showToast().execute(webView, args, "cb", null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:cb({\"data\":{},\"status\":{\"code\":0,\"msg\":\"\"}});",
                shadowOf(webView).getLastEvaluatedJavascript());
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void typeDecidesWhatTheToastSays() throws Exception {
        // Initialises ContextGetter only when it is not already initialised, so tests sharing one
        // process do not initialise it twice.
        if (!ContextGetter.isInitialized()) ContextGetter.init(RuntimeEnvironment.getApplication());
        WebView webView = new WebView(Robolectric.buildActivity(Activity.class).setup().get());

        assertEquals("Saved\nSee orders", toast(webView, new JSONObject().put("type", 1).put("title", "Saved").put("message", "See orders")));
        // Type 1 with no message yields only the title, with no trailing newline.
        assertEquals("Saved", toast(webView, new JSONObject().put("type", 1).put("title", "Saved")));
        // With no type at all, the title is dropped and only the message shows.
        assertEquals("See orders", toast(webView, new JSONObject().put("title", "Saved").put("message", "See orders")));
        // Type 2 with no message shows no toast, so the text is null.
        assertEquals(null, toast(webView, new JSONObject().put("type", 2).put("title", "Saved")));
    }
}
