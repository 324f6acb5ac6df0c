/*
 * Tests two content screens opened by their routes, both from the main activity. Column 101's page
 * must show the column name and list its articles in a fixed order, read from the list adapter's
 * data. Article 81002's page loads its text into a web view as HTML. The test checks that HTML
 * through the shadow's last loadDataWithBaseURL call, because Robolectric does not render web
 * content into views.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.heytap.store.content.bean.Articles;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The content screens, opened by their routes: a column lists its articles; an article opens with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ContentPagesTest extends ServedTest {

    @Test
    public void columnListsItsArticlesAndAnArticleOpensWithItsText() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle column = new Bundle();
        column.putString("columnId", "101");
        Activity columnPage = StartedApp.openRoute(main, "/content/column", column);
        // The column's name can show before the rows arrive, so the test waits for the first
        // article's title.
        StartedApp.await(() -> StartedApp.texts(columnPage).contains("一分钟学会扫码传文件")); // the articles follow the column
        List<String> shown = StartedApp.texts(columnPage);
        System.out.println("[column page] " + shown);
        assertTrue(shown.toString(), shown.contains("玩机技巧") && shown.contains("一分钟学会扫码传文件"));
        RecyclerView list = StartedApp.collect(columnPage.getWindow().getDecorView(), RecyclerView.class, false).get(0);
        List<String> listed = new ArrayList<>();
        // Reading the adapter's data, not the views on screen, counts rows that are not laid out
        // and keeps their order.
        for (Object item : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            listed.add(((Articles) item).title.title);
        }
        assertEquals(List.of("一分钟学会扫码传文件", "长截图的两种方法", "三步设置夜景模式"), listed);

        Bundle article = new Bundle();
        article.putString("docId", "81002");
        // The article is opened from main, not from the column page, so this part does not depend
        // on any tap in the list.
        Activity articlePage = StartedApp.openRoute(main, "/content/textArticles", article);
        WebView web = StartedApp.collect(articlePage.getWindow().getDecorView(), WebView.class, false).get(0);
        // The title and body must both be in the HTML passed to the web view. Nothing is read back
        // from what the web view displays.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("长截图的两种方法") && html.contains("三指下滑截屏"));
    }
}
