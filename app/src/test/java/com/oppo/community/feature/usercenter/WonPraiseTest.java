/*
 * Opens the signed-in user's own page, taps its praise entry by view name and checks that the
 * opened screen is WonPraiseActivity. It then counts and checks the texts that screen shows.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.feature.usercenter.ui.own.WonPraiseActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The own page's praise entry (its count is the praises the user's posts won) lists who praised which post. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WonPraiseTest extends ServedTest {

    @Test
    public void listsThePraisesTheOwnPostsWon() throws Exception {
        Activity own = StartedApp.openOwnPage();
        Activity praises = StartedApp.tapAndOpen(own, "praise_layout");
        assertTrue(praises instanceof WonPraiseActivity);
        List<String> shown = StartedApp.texts(praises);
        System.out.println("[won praise] " + shown);
        // Exactly three shown texts equal the post title, one per praise that this post won in the
        // server's data.
        assertEquals(3, shown.stream().filter("第一次发帖"::equals).count());
        // The praisers' names must both appear alongside the post rows.
        assertTrue(shown.toString(), shown.contains("数码评测") && shown.contains("摄影达人"));
    }
}
