/*
 * Tests that a picture opened from an article's web view shows in the page's gallery pager. The
 * test opens article 81002 by its route and checks that the gallery starts hidden. It then finds
 * the object the web view registered under the name imagelistener and calls openImage on it with a
 * served picture url, just as the article's script would. Once the posted UI work has settled, the
 * gallery must be visible.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.heytap.store.content.widget.ContentWebView;
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A picture tapped in an article (the article's script calls window.imagelistener.openImage) shows large over it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ArticlePictureTest extends ServedTest {

    @Test
    public void tappedPictureShowsLarge() throws Exception {
        Bundle article = new Bundle();
        article.putString("docId", "81002");
        Activity page = StartedApp.openRoute(StartedApp.startAndConsent(), "/content/textArticles", article);
        View root = page.getWindow().getDecorView();
        GalleryViewPager gallery = StartedApp.collect(root, GalleryViewPager.class, false).get(0);
        // The gallery sits in the layout from the start but stays GONE until a picture is opened.
        assertEquals(View.GONE, gallery.getVisibility());
        // The Robolectric shadow keeps the objects added with addJavascriptInterface, which lets
        // the test reach the page's bridge object without running any script.
        WebView web = StartedApp.collect(root, WebView.class, false).get(0);
        ((ContentWebView.JavaScriptInterfaceObject) shadowOf(web).getJavascriptInterface("imagelistener"))
                .openImage(server.baseUrl() + "/static/article/81002.png");
        // The gallery appears through posted work, so its visibility is read only after the queued
        // tasks have run.
        StartedApp.settle();
        assertEquals(View.VISIBLE, gallery.getVisibility());
    }
}
