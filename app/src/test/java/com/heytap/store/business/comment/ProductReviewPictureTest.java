package com.heytap.store.business.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.comment.data.entity.ViewEntity;
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/**
 * A review picture on the product page: the page's review section shows the posted review's picture, and a tap on it
 * opens the comment picture viewer (through the comment service) on that picture, with the review's text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductReviewPictureTest extends ServedTest {

    private static final String TEXT = "屏幕很细腻";

    @Test
    public void aReviewPictureOnTheProductPageOpensTheViewer() throws Exception {
        Activity main = StartedApp.startAndConsent();
        File picture = File.createTempFile("screen", ".jpg");
        Files.write(picture.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 7, (byte) 0xFF, (byte) 0xD9});
        ReviewForm.post(5, TEXT, picture.getPath());

        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=10121");
        RecyclerView list = null;
        for (RecyclerView found : StartedApp.collect(page.getWindow().getDecorView(), RecyclerView.class, true)) {
            if (found.getAdapter() instanceof ProductDetailAdapter) list = found;
        }
        int id = page.getResources().getIdentifier("product_comment_img1", "id", page.getPackageName());
        for (int i = 0; i < list.getAdapter().getItemCount() && !isShown(list.findViewById(id)); i++) {
            list.scrollToPosition(i); // scrolls each row into view, down to the review section
            StartedApp.settle();
        }
        assertTrue("no review picture on the page", isShown(list.findViewById(id)));
        StartedApp.passes(600); // a device's clock is long past the pictures' fast-click guard (500 ms from 0)
        View shot = list.findViewById(id); // its room in its row (the list stays below the open gallery on this small screen)
        assertTrue("the review picture has no room", shot.getWidth() > 0 && shot.getHeight() > 0);
        Activity viewer = StartedApp.tapAndOpen(page, "product_comment_img1");
        List<String> shown = ((ViewEntity) viewer.getIntent().getSerializableExtra("imageGalleryData")).getImageList();
        System.out.println("[viewer] " + viewer.getClass().getSimpleName() + " " + shown + " " + StartedApp.texts(viewer));
        assertEquals("CommentImageGalleryActivity", viewer.getClass().getSimpleName());
        assertEquals(1, shown.size());
        assertTrue(StartedApp.texts(viewer).toString(), StartedApp.texts(viewer).contains(TEXT));
    }

    private static boolean isShown(View view) {
        return view != null && view.isShown();
    }
}
