package com.oppo.community.feature.msgnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.oppo.community.feature.msgnotify.data.db.MsgNotifyDatabase;
import com.oppo.community.feature.msgnotify.data.db.dao.MsgPraiseDao;
import com.oppo.community.feature.msgnotify.data.db.entity.MsgPraiseEntity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The praise tab's first online page replaces the cached praises: one cached earlier that the server no longer lists
 * is dropped, and the cache holds the server's praises.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractiveMessagesRefreshTest extends ServedTest {

    @Test
    public void firstOnlineLoadDropsCachedPraisesTheServerNoLongerLists() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        MsgPraiseDao praises = MsgNotifyDatabase.Companion.getInstance().msgPraiseDao();
        MsgPraiseEntity stale = new MsgPraiseEntity(); // a praise cached earlier that the server no longer lists
        stale.setId(1L);
        stale.setNickName("已取消的赞");
        stale.setTitle("赞了你的帖子");
        stale.setSendTime("1600000000000");
        praises.insert(stale);
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        StartedApp.openStarted(centre);
        StartedApp.await(() -> praises.getById(1L) == null && praises.getAll().size() == 3);
        List<MsgPraiseEntity> cached = praises.getAll();
        assertNull(cached.toString(), praises.getById(1L));
        assertEquals(cached.toString(), 3, cached.stream().filter(e -> "赞了你的帖子".equals(e.getTitle())).count());
    }
}
