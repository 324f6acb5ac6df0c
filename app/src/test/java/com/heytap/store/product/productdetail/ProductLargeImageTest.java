/*
 * Opens a product page and taps the first picture in its gallery, then checks that the large-image
 * viewer shows. It sends Back and checks that the viewer hides while the page stays open, so Back
 * went to the viewer and not to the page.
 */
package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product page's gallery: a tap on a picture opens the large-image viewer over the page, and Back closes the
 * viewer while the page stays open.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductLargeImageTest extends ServedTest {

    @Test
    public void tapOnAGalleryPictureOpensTheLargeImageViewerAndBackClosesIt() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        RecyclerView gallery = page.findViewById(R.id.pf_product_product_detail_gallery_view);
        // getChildAt(0) is the first gallery item that has been laid out, which is the picture on
        // screen when the page opens.
        gallery.getChildAt(0).performClick();
        StartedApp.settle();
        // The viewer is looked up only after the tap, and the null check makes a missing viewer
        // fail with the message instead of a NullPointerException.
        View viewer = page.findViewById(R.id.pf_product_product_detail_view_large_img);
        assertTrue("no large-image viewer", viewer != null && viewer.isShown());
        // Only a key-down event is sent; the viewer is then checked through the reference kept
        // above.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        StartedApp.settle();
        assertFalse(viewer.isShown());
        assertFalse(page.isFinishing());
    }
}
