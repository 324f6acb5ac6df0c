package com.oppo.community.feature.post;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A post's page ends with posts to read next: those of its circle or topic first, then the most praised others. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostRecommendTest extends ServedTest {

    @Test
    public void endsWithThePostsOfItsCircleFirst() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5001");
        RecyclerView page = post.findViewById(R.id.detail_rlv);
        StartedApp.await(() -> { // the block follows the post's detail and comments: scroll to the page's end
            page.scrollToPosition(page.getAdapter().getItemCount() - 1);
            return StartedApp.texts(post).contains("长焦微距怎么拍");
        });
        StartedApp.settle();
        List<String> shown = StartedApp.texts(post);
        System.out.println("[recommended] " + shown);
        // the first two: 5004 and 5008 share 摄影圈 with 5001; by praise alone 5003 (88) would come before 5008 (40)
        assertTrue(shown.toString(), shown.contains("长焦微距怎么拍") && shown.contains("Find X7 Ultra 夜景延时视频"));
        assertFalse(shown.toString(), shown.contains("带着 Reno11 去旅行"));
    }
}
