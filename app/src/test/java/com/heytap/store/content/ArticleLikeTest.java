package com.heytap.store.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The signed-in user likes an article on its page: the page counts one more like and shows it liked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ArticleLikeTest extends ServedTest {

    @Test
    public void likeOnAnArticlesPageCountsItUp() throws Exception {
        Activity main = StartedApp.startSignedIn();
        Bundle article = new Bundle();
        article.putString("docId", "81002");
        Activity page = StartedApp.openRoute(main, "/content/textArticles", article);
        StartedApp.await(() -> StartedApp.texts(page).contains("140")); // its likes
        TextView likes = page.findViewById(StartedApp.id(page, "tv_content_likes"));
        likes.performClick();
        StartedApp.await(() -> server.served().contains("POST /comment/thumbup"));
        Thread.sleep(500); // the answer: a failed like is taken back
        StartedApp.settle();
        assertEquals("141", likes.getText().toString());
        assertTrue(likes.isSelected());
    }
}
