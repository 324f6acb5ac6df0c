/*
 * Builds product page parts in a Robolectric activity, binds them once, gives them new data and
 * checks what they show afterwards. The service-row case puts a ProductServiceViewHolder into a
 * ProductDetailAdapter shown by a RecyclerView, drains the main looper so the row is laid out and
 * bound, then calls updateServiceTags and drains again. The insurance-tag case sets two services
 * in turn on one InsuranceServiceTagView, draws it onto a bitmap canvas and reads back the texts
 * that Robolectric's ShadowCanvas recorded.
 */
package com.heytap.store.product.productdetail.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.databinding.PfProductProductDetailItemProductServiceBinding;
import com.heytap.store.product.productdetail.adapter.ProductDetailAdapter;
import com.heytap.store.product.productdetail.adapter.holder.ProductServiceViewHolder;
import com.heytap.store.product.productdetail.data.ServicesSkuBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Product page parts shown again with new data: each shows only what the new data holds. The service row drops its
 * colour thumbnails once a service is chosen; an insurance tag given a service without a discount draws no struck
 * original price.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailRebindTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own activity, set up through
     * its lifecycle so views can be attached to it.
     */
    private final Activity page = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void serviceRowDropsTheColourThumbnailsOnceAServiceIsChosen() {
        ProductServiceViewHolder service = new ProductServiceViewHolder();
        // Two colour image links, so the first binding shows two thumbnails.
        service.getServiceBean().setAttributesColorParams(Arrays.asList("https://img.example/black.png",
                "https://img.example/white.png"));
        ProductDetailAdapter adapter = new ProductDetailAdapter();
        adapter.replaceData(Collections.singletonList(service));
        RecyclerView list = new RecyclerView(page);
        list.setItemAnimator(null); // as the product page's list: a changed row is bound again in place
        list.setLayoutManager(new LinearLayoutManager(page));
        list.setAdapter(adapter);
        page.setContentView(list);
        // Runs the posted layout and bind work; without it the list has no child row to inspect.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, thumbnails(list).getChildCount());

        // Choosing a service makes the row bind again with the tag, after which no thumbnails
        // should remain.
        adapter.updateServiceTags(Collections.singletonList("碎屏保"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, thumbnails(list).getChildCount());
    }

    private static ViewGroup thumbnails(RecyclerView list) {
        // The list holds only one row, so its data binding is looked up from the first child view.
        PfProductProductDetailItemProductServiceBinding row = DataBindingUtil.getBinding(list.getChildAt(0));
        return row.labelLayout;
    }

    @Test
    public void insuranceTagForAServiceWithoutDiscountDrawsNoOriginalPrice() {
        InsuranceServiceTagView tag = new InsuranceServiceTagView(page, null);
        // The first service is discounted from 199 to 149 and the second is not (99 and 99), so
        // the drawing shows whether anything of the first binding survives.
        tag.setData(new ServicesSkuBean("碎屏保", "碎屏保 1年", 199.0, 149.0, "E1", "", "", "", "", 1L, "screen", ""));
        tag.setData(new ServicesSkuBean("延保", "延保 1年", 99.0, 99.0, "E2", "", "", "", "", 2L, "warranty", ""));
        tag.measure(0, 0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        tag.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) texts.add(drawn.getDrawnTextEvent(i).text);
        // The drawn texts are the second service's name, its price and an empty third text where a
        // struck original price would otherwise be drawn.
        assertEquals(Arrays.asList("延保 1年", "￥99", ""), texts);
    }
}
