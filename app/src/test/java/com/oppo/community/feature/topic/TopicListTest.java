package com.oppo.community.feature.topic;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ImageButton;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.TopicService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The topic list, opened as the community opens it (the topic service): the server's topic categories as tabs and,
 * on the first (hot) tab, its topics.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class TopicListTest extends ServedTest {

    @Test
    public void showsTheCategoriesAndTheirTopics() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(TopicService.class).launchTopicHome(main);
        Activity list = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(list).contains("#我的旅行照#")); // the topics follow the categories
        List<String> shown = StartedApp.texts(list);
        System.out.println("[topic list] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影"));
        assertTrue(shown.toString(), shown.contains("#我的旅行照#"));
        // the tool bar's back takes room and leaves the list
        View back = StartedApp.collect(list.findViewById(R.id.toolbar), ImageButton.class, true).get(0);
        assertTrue("the back takes room", StartedApp.takesRoom(back));
        back.performClick();
        assertTrue("the back leaves the list", list.isFinishing());
    }
}
