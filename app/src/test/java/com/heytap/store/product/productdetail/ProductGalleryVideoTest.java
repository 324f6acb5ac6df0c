package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.videoplayer.R;
import com.heytap.store.product.productdetail.adapter.ProductGalleryAdapter;
import com.heytap.store.product.productdetail.adapter.holder.GalleryVideoItemViewHolder;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A product whose gallery has a video after its picture: the page opens and the gallery's second item is the
 * video, showing its cover and play button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductGalleryVideoTest extends ServedTest {

    @Test
    public void galleryShowsTheProductsVideo() throws Exception {
        RecyclerView.ViewHolder video = videoItem(StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10021"));
        assertTrue(String.valueOf(video), video instanceof GalleryVideoItemViewHolder);
        assertTrue(video.itemView.findViewById(R.id.iv_gallery_item).isShown());
        assertTrue(video.itemView.findViewById(R.id.btn_play_video).isShown());
    }

    /** The second item of the gallery on product [page] (Find X7's: its video), scrolled into view. */
    static RecyclerView.ViewHolder videoItem(Activity page) throws Exception {
        RecyclerView gallery = null;
        for (RecyclerView found : StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, true)) {
            if (found.getAdapter() instanceof ProductGalleryAdapter) gallery = found;
        }
        gallery.scrollToPosition(1);
        StartedApp.settle();
        return gallery.findViewHolderForAdapterPosition(1);
    }
}
