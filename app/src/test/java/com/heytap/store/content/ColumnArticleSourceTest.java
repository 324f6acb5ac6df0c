/*
 * Tests that an article opened from a column's list carries the column as its page source and
 * opens with its own text. The test opens column 101, scrolls so the third row is laid out, and
 * taps that row's title. It reads the intent the tap started and checks its page_source extra. It
 * then builds that activity from the intent, because Robolectric records started activities
 * instead of launching them, and checks the title and body shown.
 */
package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** An article tapped in a column's list opens with its text, the column as its source (the page reports it). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ColumnArticleSourceTest extends ServedTest {

    @Test
    public void articleOpensWithTheColumnAsSource() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle column = new Bundle();
        column.putString("columnId", "101");
        Activity page = StartedApp.openRoute(main, "/content/column", column);
        StartedApp.await(() -> StartedApp.texts(page).contains("一分钟学会扫码传文件")); // the rows follow the column
        // Position 2 is the third row. Scrolling brings it into layout so that its title can be
        // found and tapped.
        StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, false).get(0).scrollToPosition(2);
        // Clearing the record of started intents makes started() return the intent from this tap
        // rather than an earlier one.
        StartedApp.clearStarted(page);
        StartedApp.tap(page.getWindow().getDecorView(), "长截图的两种方法", true); // an image-text article
        Intent article = StartedApp.started(page);
        // If the check fails, the message prints all the extras, so a wrong or missing key shows
        // in the failure.
        assertEquals(String.valueOf(article.getExtras()), "column", article.getStringExtra("page_source"));
        Activity opened = Robolectric.buildActivity(
                Class.forName(article.getComponent().getClassName()).asSubclass(Activity.class), article).setup().get();
        StartedApp.settle();
        List<String> shown = StartedApp.texts(opened);
        System.out.println("[column article] " + shown);
        // The body is checked by substring because this phrase sits inside a longer paragraph.
        assertTrue(shown.toString(), shown.contains("长截图的两种方法") && shown.stream().anyMatch(t -> t.contains("三指下滑截屏")));
    }
}
