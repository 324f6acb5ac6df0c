/*
 * Builds a version 1 db_msg database by hand with one cached praise, then starts the app, which
 * opens that file with its current schema, and reads the interactive messages offline to show that
 * the praise survived. The hand-made file has to exist and be closed before the app starts,
 * because the app's own opening of the file is what upgrades it.
 */
package com.oppo.community.feature.msgnotify;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.List;

/**
 * An app upgraded from the first message cache (db_msg version 1, before isVideo) keeps its cached praises: opened
 * offline, the interactive messages show the praise stored by the old version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractiveMessagesUpgradeTest extends ServedTest {

    /**
     * All three tables share this layout, which lacks the isVideo column, so the file differs from
     * the app's current schema.
     */
    private static final String V1_COLUMNS = "(avatar TEXT, nickName TEXT, id INTEGER, status INTEGER, type INTEGER, "
            + "title TEXT, subTitle TEXT, content TEXT, sendTime TEXT, image TEXT, link TEXT, typeId INTEGER, "
            + "subtype INTEGER, sender INTEGER, timeStr TEXT, source INTEGER, sendUid INTEGER, tid INTEGER, "
            + "PRIMARY KEY(id))";

    @Test
    public void showsThePraiseCachedByTheOldVersionAfterUpgrade() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The databases folder may not exist before any database is opened, and
        // openOrCreateDatabase does not create missing folders.
        app.getDatabasePath("db_msg").getParentFile().mkdirs();
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("db_msg"), null);
        for (String table : new String[]{"TablePraise", "TableComment", "TableAtMe"}) {
            old.execSQL("CREATE TABLE " + table + " " + V1_COLUMNS);
        }
        old.execSQL("INSERT INTO TablePraise VALUES ('', '老版本用户', 7001, 0, 1, '赞了你的帖子', '', '旧帖子', "
                + "'2023-01-01 10:00:00', '', 'oppostore://www.oppo.com/community/post?tid=1', 0, 2, 1, '2023-01-01', "
                + "0, 1, 1)");
        // Marked as version 1 so the app treats the file as the first cache version and not as a
        // new, empty database.
        old.setVersion(1);
        old.close();

        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Cutting the network after start makes the page read from the cache, so only the
        // hand-inserted row can supply 老版本用户.
        shadowOf(network).setNetworkCapabilities(network.getActiveNetwork(), ShadowNetworkCapabilities.newInstance());
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        List<String> shown = StartedApp.texts(StartedApp.openStarted(centre));
        assertTrue(shown.toString(), shown.contains("老版本用户") && shown.contains("赞了你的帖子"));
    }
}
