package com.oppo.community.feature.home;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;

import androidx.appcompat.widget.Toolbar;

import com.oppo.community.feature.post.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Once the community home has loaded the signed-in user, the user's own post offers delete, not report, in its menu. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class OwnPostMenuTest extends ServedTest {

    @Test
    public void ownPostOffersDelete() throws Exception {
        Activity main = StartedApp.startSignedIn();
        StartedApp.openRoute(main, "/discovery/main", null);
        Activity post = StartedApp.openPost(main, "5007"); // the test user's 第一次发帖
        Menu menu = ((Toolbar) post.findViewById(R.id.toolbar)).getMenu();
        assertTrue(menu.findItem(R.id.delete).isVisible());
        assertFalse(menu.findItem(R.id.report).isVisible());
    }
}
