package com.oppo.community.feature.circle;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.EditText;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.PostService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A suggestion posted from a circle's suggestion tab (its editor, as the circle's post menu opens it) shows at the top
 * of that tab once sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the third suggestion on the screen
public class CircleSuggestPostTest extends ServedTest {

    @Test
    public void aSuggestionPostedFromTheCircleShowsAtTheTopOfItsTab() throws Exception {
        Activity main = StartedApp.startSignedIn(); // online, the test user signed in
        Bundle extras = new Bundle();
        extras.putString("circle_id", "602");
        Activity circle = StartedApp.openRoute(main, "/circle/detail", extras);
        StartedApp.await(() -> StartedApp.texts(circle).contains("建议"));
        StartedApp.tap(circle.getWindow().getDecorView(), "建议", true);
        // the circle's 发建议 (its post menu's first item; the menu shows it where posting is open) opens the editor
        HTAliasRouter.getInstance().getService(PostService.class)
                .launchPostSuggestEditActivity(circle, 0L, "", 602L, "数码圈");
        Activity editor = StartedApp.openStarted(circle);
        ((EditText) editor.findViewById(StartedApp.id(editor, "et_title"))).setText("圈子里加一个夜景专区");
        ((EditText) editor.findViewById(StartedApp.id(editor, "et_content"))).setText("晚上拍的照片想放在一起看。");
        editor.findViewById(StartedApp.id(editor, "toolbar_post")).performClick();
        StartedApp.passes(1500); // a text-only post shows a second of progress before it is done

        assertTrue("the editor closes", editor.isFinishing());
        List<String> shown = StartedApp.texts(circle);
        System.out.println("[posted] " + shown);
        assertTrue(shown.toString(), shown.indexOf("圈子里加一个夜景专区") >= 0
                && shown.indexOf("圈子里加一个夜景专区") < shown.indexOf("社区能不能加草稿箱"));
    }
}
