package com.heytap.store.business.comment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.databinding.DataBindingUtil;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.heytap.store.business.comment.databinding.PfCommentDetailFragmentBinding;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A product's review list, sorted by the newest and narrowed to the current sku: each tap asks the server for the
 * reviews again with that sort (desc=1) or that sku.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ReviewListSortTest extends ServedTest {

    @Test
    public void sortAndSkuFiltersReachTheServer() throws Exception {
        Activity main = StartedApp.startAndConsent();
        ReviewForm.post(5, "拍照很清晰");
        Activity list = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/commentDetail?spuId=1012&skuId=10121");
        MaterialCheckBox current = StartedApp.collect(list.getWindow().getDecorView(), MaterialCheckBox.class, false).get(0);
        PfCommentDetailFragmentBinding page = DataBindingUtil.findBinding(current);

        page.sortHotText.performClick(); // newest first
        current.performClick(); // only the current sku
        StartedApp.settle();
        String asked = server.served().toString();
        assertTrue(asked, asked.matches(".*GET /comment/getComments\\?[^,\\]]*desc=1.*"));
        assertTrue(asked, asked.matches(".*GET /comment/getComments\\?[^,\\]]*goodsSkuId=10121.*"));
    }
}
