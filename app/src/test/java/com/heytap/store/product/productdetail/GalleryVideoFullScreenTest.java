package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.platform.videoplayer.R;
import com.heytap.store.product.common.ProductVideoPlayActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The full-screen button of a product's gallery video opens the full-screen player, which stays open with the video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class GalleryVideoFullScreenTest extends ServedTest {

    @Test
    public void fullScreenButtonOpensThePlayer() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10021");
        ProductGalleryVideoTest.videoItem(page).itemView.findViewById(R.id.video_full_screen).performClick();
        Activity full = StartedApp.openStarted(page);
        assertTrue(String.valueOf(full), full instanceof ProductVideoPlayActivity);
        assertFalse("the full-screen player closed at once", full.isFinishing());

        // Its back button takes room with its picture, and a tap on it leaves the player.
        android.view.View back = full.findViewById(R.id.btn_back);
        assertTrue(StartedApp.takesRoom(back) && back.getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        back.performClick();
        assertTrue("back left the player open", full.isFinishing());
    }
}
