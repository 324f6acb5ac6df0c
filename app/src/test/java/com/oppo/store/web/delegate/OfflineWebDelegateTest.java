/*
 * Registers one offline package, act, in WebConfigCenter, writes its files into the folder
 * WebDownloadManager gives for it, and asks OfflineWebDelegate to intercept requests. The package
 * state lives in shared singletons. The same package is first marked as a failed download, then as
 * a successful one, with a fresh delegate after each mark. The test ends by closing the package in
 * WebOfflinePackLock under the delegate's hash code and running the main looper's pending tasks.
 */
package com.oppo.store.web.delegate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import org.robolectric.RuntimeEnvironment;
import com.oppo.store.bean.PkgInfo;
import com.oppo.store.bean.PkgInfoResult;
import com.oppo.store.model.WebConfigCenter;
import com.oppo.store.web.delegate.offline.WebDownloadManager;
import com.oppo.store.web.delegate.offline.WebOfflineDataCenter;
import com.oppo.store.web.delegate.offline.WebOfflinePackLock;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A web page whose path an offline package enables is served from the package's files. */
@RunWith(RobolectricTestRunner.class)
public class OfflineWebDelegateTest {

    /**
     * Builds a plain GET request for the URL: not for the main frame, with no redirect, gesture or
     * headers. This is all the delegate sees of the request.
     */
    private static WebResourceRequest get(String url) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
        };
    }

    /**
     * Creates the parent folders first, so names with slashes, such as img/act/logo.svg, land in
     * subfolders.
     */
    private static void put(File dir, String name, String body) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), body.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Makes a single read of at most 64 bytes, which is enough for the bodies this test writes: 12
     * bytes for the page and 6 for the svg.
     */
    private static String body(WebResourceResponse r) throws Exception {
        byte[] b = new byte[64];
        int n = r.getData().read(b);
        return new String(b, 0, n, StandardCharsets.UTF_8);
    }

    @Test
    public void pageAndPrefixedResourcesComeFromTheCurrentPackageOnly() throws Exception {
        // Package act, version 2, has no url and carries the list /act/ in its fourth argument;
        // the svg request's path later begins with that same /act/. The enable map ties the page
        // path /cn/app/act to act.
        PkgInfo act = new PkgInfo("act", "2", null, Collections.singletonList("/act/"), null);
        WebConfigCenter.INSTANCE.setPkgInfoData(new PkgInfoResult.Data(
                Collections.singletonList(act), Collections.singletonMap("/cn/app/act", "act")));
        // init reads the config that was just set, so it has to come after setPkgInfoData.
        WebOfflineDataCenter.INSTANCE.init();
        File dir = WebDownloadManager.INSTANCE.getOfflineWebPackFile("act");
        put(dir, "manifest.json", "{}");
        put(dir, "index.html", "offline page");
        put(dir, "img/act/logo.svg", "<svg/>");
        WebView view = new WebView(RuntimeEnvironment.getApplication());
        // The query ?from=home is extra; it is the path /cn/app/act that matches the enable map.
        String page = "https://m.store.example/cn/app/act?from=home";

        // Marking a failed download first shows that the delegate's refusal depends on the
        // package's recorded state, even though its files are already on disk.
        WebConfigCenter.INSTANCE.markDownloadFailure(act);
        // A new delegate is made for each state, and setReceiveUri gives it the page URL before
        // any interception.
        OfflineWebDelegate stale = new OfflineWebDelegate();
        stale.setReceiveUri(Uri.parse(page));
        assertNull("a package not marked available goes to the network",
                stale.shouldInterceptRequest(view, get(page)));

        WebConfigCenter.INSTANCE.markDownloadSuccess(act);
        OfflineWebDelegate web = new OfflineWebDelegate();
        web.setReceiveUri(Uri.parse(page));
        WebResourceResponse html = web.shouldInterceptRequest(view, get(page));
        assertNotNull(html);
        assertEquals("offline page", body(html));
        // The header name must be exactly timing-allow-origin, with value *. Under a name ending
        // in a colon, this lookup would return null.
        assertEquals("the timing header is named without a stray colon",
                "*", html.getResponseHeaders().get("timing-allow-origin"));
        // The svg's URL is on another host, and its path /act/img/act/logo.svg begins with /act/.
        // Taking that prefix away leaves img/act/logo.svg, the file written into the package
        // folder, which is served with the svg MIME type.
        WebResourceResponse svg = web.shouldInterceptRequest(view, get("https://cdn.example/act/img/act/logo.svg"));
        assertNotNull("a resource whose path repeats the package prefix is served from the package", svg);
        assertEquals("image/svg+xml", svg.getMimeType());
        assertEquals("<svg/>", body(svg));
        // Releases the package for this delegate's hash code. The main looper is then idled so
        // that tasks posted during the test run before it ends.
        WebOfflinePackLock.INSTANCE.closeOfflineWeb(web.getHashCode(), "act");
        shadowOf(Looper.getMainLooper()).idle();
    }
}
