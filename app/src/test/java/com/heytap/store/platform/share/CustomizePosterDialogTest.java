package com.heytap.store.platform.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.platform.share.bean.CustomizePoster;
import com.heytap.store.platform.share.bean.ShareBean;
import com.heytap.store.platform.share_domestic.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * The product page's rebate poster, made as its share delegate makes it (showCustomizePoster: shown, then its
 * posters set): its cards show the user's name that the server holds, and tapping 微信好友 hands the shown poster
 * card's picture to the share and closes the dialog; its labels and 取消 take room below the poster.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CustomizePosterDialogTest extends ServedTest {

    @Test
    public void weChatButtonSharesThePosterCard() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        ShareBean[] shared = new ShareBean[1];
        CustomizePosterDialog dialog = new CustomizePosterDialog(page);
        dialog.setOnShareClick((platform, bean) -> {
            if (platform == 91) shared[0] = bean;
            return false;
        });
        dialog.show();
        CustomizePoster poster = new CustomizePoster();
        poster.setSubtitle("分享者");
        dialog.setPosters(Collections.singletonList(poster));
        StartedApp.settle();
        assertTrue(StartedApp.texts(dialog.getWindow().getDecorView()).contains("测试用户"));
        assertTrue(StartedApp.takesRoom(StartedApp.findText(dialog.getWindow().getDecorView(), "朋友圈", true))
                && StartedApp.takesRoom(dialog.findViewById(R.id.tv_cancel)));
        dialog.findViewById(R.id.share_weixin_view).performClick();
        assertNotNull(shared[0]);
        assertEquals(dialog.findViewById(R.id.customize_test).getWidth(), shared[0].getImgBitmap().getWidth());
        assertFalse(dialog.isShowing());
    }
}
