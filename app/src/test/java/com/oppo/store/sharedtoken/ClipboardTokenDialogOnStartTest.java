package com.oppo.store.sharedtoken;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.oppo.store.FrontServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.protobuf.Meta;
import com.oppo.store.protobuf.ShareCodeInfo;
import com.oppo.store.protobuf.TokenRule;
import com.oppo.store.sharedtoken.widget.TokenDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A share token ("口令") copied before the app starts: the main screen checks the clipboard, loads the token rule and
 * what the token points at, and shows the token dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ClipboardTokenDialogOnStartTest extends FrontServedTest {


    @BeforeClass
    public static void startServer() throws Exception {
        // The front answers the share-code rule and info, which the stand-in does not serve.
        startBehind(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getRequestUrl().encodedPath();
                if (path.equals("/configs/v1/share-code/rule")) {
                    // The rule's pattern is a # followed by eight letters or digits and another #,
                    // so it matches the clipboard text "#Ab12Cd34#" that the test sets.
                    return pb(TokenRule.ADAPTER.encode(new TokenRule(new Meta(null, 200, ""), "#[A-Za-z0-9]{8}#")));
                }
                if (path.equals("/configs/v1/share-code/info")
                        && "#Ab12Cd34#".equals(request.getRequestUrl().queryParameter("token"))) {
                    // The fifth string, "好友分享了一件好物", is the text the test later looks for inside
                    // the dialog.
                    return pb(ShareCodeInfo.ADAPTER.encode(new ShareCodeInfo(new Meta(null, 200, ""), "", "", "",
                            "好友分享了一件好物", "去看看", "https://www.store.example/goods/1")));
                }
                // Every other path goes to the shared server's dispatcher, including share-code
                // requests that carry a different token.
                return server.dispatch(request);
            }
        });
    }

    private static MockResponse pb(byte[] body) {
        // Sends the encoded protobuf bytes as the body, unchanged, with the protobuf content type.
        return new MockResponse().setHeader("Content-Type", "application/x-protobuf").setBody(new Buffer().write(body));
    }

    @Test
    public void copiedTokenShowsTheTokenDialogOnStart() throws Exception {
        ((ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newPlainText("text", "#Ab12Cd34#"));
        // The clipboard is filled before this call because the check reads it after the start.
        StartedApp.startAndConsent();
        // Polls at most 10 times at 500 ms each, which is 5 s of app time, and stops early once
        // the latest dialog is a TokenDialog.
        for (int i = 0; i < 10 && !(ShadowDialog.getLatestDialog() instanceof TokenDialog); i++) {
            StartedApp.passes(500); // the check reads the clipboard 500 ms after the start, then waits for the rule
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The loop can end while another dialog is still the latest one, so the message names that
        // dialog.
        assertTrue("no token dialog; latest dialog: " + dialog, dialog instanceof TokenDialog);
        assertTrue(dialog.isShowing());
        assertNotNull(StartedApp.findText(dialog.getWindow().getDecorView(), "好友分享了一件好物", true));
    }
}
