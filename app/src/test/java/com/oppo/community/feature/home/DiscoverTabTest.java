package com.oppo.community.feature.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.heytap.store.base.widget.recyclerview.ChildRecyclerView;
import com.heytap.store.business.component.widget.imageCard.ImageCardView;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The discover tab (the main screen's 3rd tab, hosted by MainTabContentHelper through MainThirdDynamicTabHelper)
 * shows the community home: its topic lantern and the recommend feed's posts; a post of the feed and a card of the
 * 专题 page take room on the screen and open what they show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the feed below the modules on the screen
public class DiscoverTabTest extends ServedTest {

    @Test
    public void showsTheCommunityHome() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "发现", false);
        List<String> feedAndLantern = List.of("Find X7 Ultra 夜景样张", "#夜景大赛"); // two answers: wait for both
        StartedApp.await(() -> StartedApp.texts(main).containsAll(feedAndLantern));
        List<String> shown = StartedApp.texts(main);
        System.out.println("[discover] " + shown);
        assertTrue(shown.toString(), shown.containsAll(feedAndLantern));

        // the feed's post takes room and opens the post
        View feed = StartedApp.collect(main.getWindow().getDecorView(), ChildRecyclerView.class, true).get(0);
        assertTrue("the post takes room", StartedApp.takesRoom(StartedApp.findText(feed, "Find X7 Ultra 夜景样张", true)));
        StartedApp.passes(500); // a card takes one tap each 500 ms
        StartedApp.tap(feed, "Find X7 Ultra 夜景样张", true);
        Activity post = StartedApp.openStarted(main);
        assertTrue(StartedApp.texts(post).toString(), StartedApp.texts(post).contains("Find X7 Ultra 夜景样张"));

        // a 专题 card (an 8314 module, each entry a circle) takes room and opens its circle
        StartedApp.tap(main.getWindow().getDecorView(), "专题", true);
        StartedApp.passes(1000);
        drawFrame(main.getWindow().getDecorView()); // the pager scrolls to the page as the screen is drawn
        List<ImageCardView> cards = StartedApp.collect(main.getWindow().getDecorView(), ImageCardView.class, true);
        assertFalse("the 专题 page shows its cards", cards.isEmpty());
        assertTrue("the card takes room", StartedApp.takesRoom(StartedApp.findText(cards.get(0), "摄影圈", true)));
        StartedApp.tap(cards.get(0), "摄影圈", true);
        Activity circle = StartedApp.openStarted(main);
        assertTrue(StartedApp.texts(circle).toString(), StartedApp.texts(circle).contains("1.2万成员"));

        // 关注 drops the 圈子 page beside 推荐: its view goes, and the screen stays
        StartedApp.tap(main.getWindow().getDecorView(), "关注", true);
        shown = StartedApp.texts(main);
        System.out.println("[discover 关注] " + shown);
        assertTrue(shown.toString(), !main.isFinishing() && shown.contains("关注"));
    }

    /** Draws [screen] once, as the device does for each frame. */
    private static void drawFrame(View screen) {
        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
    }
}
