/*
 * Tests a like on the first row of column 101's list. The test starts signed in, because the like
 * belongs to the signed-in user. It taps the row's praise area and then waits for the count to go
 * from 85 to 86 and for the icon to show as selected.
 */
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

/** The signed-in user likes an article in a column's list: its row counts one more like and shows it liked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ColumnLikeTest extends ServedTest {

    @Test
    public void likeInAColumnCountsTheRowUp() throws Exception {
        Activity main = StartedApp.startSignedIn();
        Bundle column = new Bundle();
        column.putString("columnId", "101");
        Activity page = StartedApp.openRoute(main, "/content/column", column);
        // Waiting for the first row's title makes sure the rows are bound before the praise views
        // are looked up.
        StartedApp.await(() -> StartedApp.texts(page).contains("一分钟学会扫码传文件")); // the first row: 85 likes
        // findViewById returns the first match in the view tree, which is the first row's praise
        // area.
        page.findViewById(StartedApp.id(page, "praise_container")).performClick();
        // The count can update after the tap, so the test waits until the text reads 86, one more
        // than the 85 it started with.
        StartedApp.await(() -> "86".contentEquals(((TextView) page.findViewById(StartedApp.id(page, "praise_num"))).getText()));
        assertEquals("86", ((TextView) page.findViewById(StartedApp.id(page, "praise_num"))).getText().toString());
        assertTrue(page.findViewById(StartedApp.id(page, "praise_icon")).isSelected());
    }
}
