/*
 * Binds a home-page section of new products: an optional heading over a vertical nested list. The
 * constructor keeps the page name, page type and compact flag, then sets up the list's layout
 * manager and adapter once. Each bind passes the section bean to bindProductDetails, which shows
 * the heading when asked, drops infos without an image, and either hands the bean to the adapter
 * or hides the whole item when none remain. Theme color callbacks recolor the heading.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreNewProductAdapter;
import com.oppo.store.home.util.ShopDecoration;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.NullObjectUtil;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeListenerHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 首页新品
 */

public class NewProductViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
    private StoreNewProductAdapter adapter;
    private List<ProductInfosBean> infoList = new ArrayList();
    /**
     * Holds a copy of the latest filtered infos; it is cleared and refilled on each bind that has
     * at least one info with an image.
     */
    private List<ProductInfosBean> filteredList = new ArrayList<>();
    private TextView tipsView;
    private RecyclerView contentView;
    private boolean compact;
    private String pageName = "";
    private String pageType = "";

    public NewProductViewHolder(View itemView, String pageName, String pageType, boolean compact) {
        super(itemView);
        tipsView = (TextView) itemView.findViewById(R.id.tv_new_product_tips);
        contentView = (RecyclerView) itemView.findViewById(R.id.id_new_product_content_view);
        contentView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.pageName = pageName;
        this.pageType = pageType;
        this.compact = compact;
        initLayoutManager(itemView.getContext());
    }

    /**
     * Does nothing once the adapter exists, so a repeat call cannot stack another decoration or
     * replace the adapter.
     */
    public void initLayoutManager(Context context) {
        if (adapter == null) {
            CrashCatchLinearLayoutManager layoutManager = new CrashCatchLinearLayoutManager(context);
            layoutManager.setItemPrefetchEnabled(true);
            layoutManager.setAutoMeasureEnabled(true);
            // When this list is nested in the outer RecyclerView, up to 20 of its items are
            // prefetched along with it.
            layoutManager.setInitialPrefetchItemCount(20);
            contentView.setLayoutManager(layoutManager);

            // The compact variant gets no ShopDecoration spacing; the same flag is also passed to
            // the adapter.
            if (!compact) {
                contentView.addItemDecoration(new ShopDecoration(10, true));
            }

            this.adapter = new StoreNewProductAdapter(pageName, pageType, compact);
            contentView.setAdapter(adapter);
        }
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> data) {
        super.bindData(data);
        bindProductDetails(data.getValue(), 0);
    }

    /**
     * 过滤掉没有图片的ProductInfosBean
     */
    public List<ProductInfosBean> filterInfos(ProductDetailsBean bean) {
        // Keeps infos with a non-empty image URL in their original order; for example URLs "a",
        // "", null, "b" give a list of two.
        List<ProductInfosBean> list = bean.getInfos();
        List<ProductInfosBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (!TextUtils.isEmpty(list.get(i).getUrl())) {
                result.add(list.get(i));
            }
        }
        return result;
    }

    /**
     * 绑定数据
     */
    public void bindProductDetails(ProductDetailsBean bean, int position) {
        if (!NullObjectUtil.isNull(bean)) {
            // getShowName returns an Integer, so a null value throws NullPointerException on
            // unboxing; only 1 shows the heading.
            if (bean.getShowName().intValue() == 1) {
                tipsView.setText(bean.getName());
                tipsView.setVisibility(View.VISIBLE);
            } else {
                tipsView.setVisibility(View.GONE);
            }

            // 过滤掉没有图片的数据。
            List<ProductInfosBean> result = filterInfos(bean);
            if (result.size() > 0) {
                adapter.setProductName(bean.getName());
                adapter.setProductId(String.valueOf(bean.getId()));

                if (filteredList.size() > 0) {
                    filteredList.clear();
                }

                filteredList.addAll(result);

                // The adapter is given the whole bean, then told to redraw all of its items.
                adapter.updateProductData(bean);

                adapter.notifyDataSetChanged();
                // Recycled holders keep the visibility of their last bind, so an item hidden for
                // an empty list is shown again here.
                if (itemView.getVisibility() == View.GONE) {
                    itemView.setVisibility(View.VISIBLE);
                }

            } else {
                // When no info has an image the whole item is hidden, heading included.
                itemView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onOriginColorChanged(String originColor) {

    }

    @Override
    public void onFinalColorChanged(String finalColor) {
        // An empty finalColor falls back to the theme default from getDefaultColor.
        int color = TextUtils.isEmpty(finalColor) ? ThemeUtils.parseColor(getDefaultColor()) : ThemeUtils.parseColor(finalColor);
        if (tipsView != null) {
            tipsView.setTextColor(color);
        }
    }

    @Override
    public String getDefaultColor() {
        return ThemeListenerHelper.getDefaultColor(this);
    }
}
