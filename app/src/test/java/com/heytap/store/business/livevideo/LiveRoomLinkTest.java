package com.heytap.store.business.livevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * A live card's link opens the live room, which shows its anchor account from the server; signing in from its
 * comment entry asks the IM sign for the signed-in user; a comment sent shows the room's own refusal; its shop bag
 * lists the room's goods with their prices and its search opens its search box; its share opens the share panel; a
 * second live's link while the room is up goes to the same room; a like floats a heart; its full-screen button opens
 * the landscape room. The IM SDK's native library isn't in the JVM: only its native bridge runs instrumented (its
 * methods do nothing), so the SDK finds its library unloaded and answers with its own errors (6017).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, instrumentedPackages = "com.tencent.imsdk.manager.NativeManager")
public class LiveRoomLinkTest extends ServedTest {

    @Test
    public void liveLinkOpensTheRoom() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity room = StartedApp.openLink(main, "shopapp://www.store.example/app/store/live?stream_id=LS801");
        List<String> shown = StartedApp.texts(room);
        System.out.println("[live room link] " + shown);
        assertTrue(room.getClass().getName(), room instanceof TCAudienceActivity);
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.endsWith(" 官方直播间"))); // live LS801's anchor account
        assertTrue(shown.toString(), shown.contains("3")); // the shop bag's count
        // the bag, the like and its tap area, the share
        for (String icon : new String[] {"iv_lv_shop_bag", "iv_lr_like", "iv_lr_live_bg", "iv_lr_share"})
            assertTrue(icon, StartedApp.takesRoom(room.findViewById(StartedApp.id(room, icon))));
        room.findViewById(StartedApp.id(room, "iv_lr_share")).performClick(); // the share panel (no WeChat code: the poster's)
        StartedApp.settle();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(StartedApp.texts(share.getWindow().getDecorView()).toString(), share.isShowing()
                && StartedApp.texts(share.getWindow().getDecorView()).contains("微信好友"));
        share.dismiss();

        StartedApp.tap(room.getWindow().getDecorView(), "登录后参与互动", true); // signs in
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("POST /java/msg/third/im/usersig") && r.endsWith("userId=10001")));

        StartedApp.tap(room.getWindow().getDecorView(), "登录后参与互动", true); // the comment entry, signed in: its input
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(StartedApp.takesRoom(input.findViewById(StartedApp.id(room, "ll_inputdlg_view")))); // its bar holds the box
        ((EditText) input.findViewById(StartedApp.id(room, "et_input_message"))).setText("主播好");
        input.findViewById(StartedApp.id(room, "confirm_send_btn")).performClick();
        StartedApp.settle(); // the SDK refuses it, the room signs in to the IM again and sends it once more
        assertEquals("暂不支持发送评论", ShadowToast.getTextOfLatestToast());

        room.findViewById(StartedApp.id(room, "iv_lv_shop_bag")).performClick();
        StartedApp.settle();
        Dialog bag = ShadowDialog.getLatestDialog();
        List<String> goods = StartedApp.texts(bag.getWindow().getDecorView());
        System.out.println("[shop bag] " + goods);
        assertTrue(goods.toString(), goods.contains("Find X7 Ultra") && goods.contains("¥5999 ¥6499")
                && goods.contains("Find X7") && goods.contains("Find X7 保护壳")); // its three goods, each row laid out
        assertTrue(goods.toString(), !goods.contains("上拉加载更多")); // its one page is the last
        for (String entry : new String[] {"search_entry", "shop_cart_entry", "customer_entry"}) // its entries and 去看看
            assertTrue(entry, StartedApp.takesRoom(bag.findViewById(StartedApp.id(room, entry))));
        assertTrue(StartedApp.takesRoom(StartedApp.findText(bag.getWindow().getDecorView(), "去看看", true)));
        bag.findViewById(StartedApp.id(room, "search_entry")).performClick(); // its search box, with its button
        StartedApp.settle();
        assertTrue(StartedApp.takesRoom(StartedApp.findText(bag.getWindow().getDecorView(), "搜索", true)));
        bag.dismiss();

        new com.oppo.store.deeplink.DeepLinkInterpreter("shopapp://www.store.example/app/store/live?stream_id=LS802")
                .navigate(room, null);
        Intent second = StartedApp.started(room);
        ActivityInfo declared = room.getPackageManager().getActivityInfo(second.getComponent(), 0);
        assertEquals("one room, which takes the next live", ActivityInfo.LAUNCH_SINGLE_TASK, declared.launchMode);
        new Instrumentation().callActivityOnNewIntent(room, second); // as Android hands it over
        StartedApp.settle();
        // the room takes the live (the IM SDK's logout, whose native core isn't here, answers before it reloads)
        assertEquals("LS802", room.getIntent().getStringExtra("stream_id"));

        room.findViewById(StartedApp.id(room, "iv_lr_live_bg")).performClick(); // the like button: a heart floats, "like" goes to the IM
        View hearts = room.findViewById(StartedApp.id(room, "dv_like_animate_view"));
        StartedApp.await(() -> drawn(hearts).contains("pf_livevideo_lr_praise"));
        assertTrue(drawn(hearts), drawn(hearts).contains("pf_livevideo_lr_praise"));

        StartedApp.clearStarted(room); // the full-screen button opens the landscape room, every view with its room
        room.findViewById(StartedApp.id(room, "full_screen_btn")).performClick();
        Activity lan = StartedApp.openStarted(room);
        assertTrue(lan.getClass().getName(), lan instanceof TCAudienceLanActivity);
        assertEquals("[]", StartedApp.crowded(lan.getWindow().getDecorView()).toString());
    }

    /** What [view] draws. */
    private static String drawn(View view) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        return Shadows.shadowOf(canvas).getDescription();
    }
}
