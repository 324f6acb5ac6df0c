/*
 * Shows a recommendation module as an optional title above a horizontally scrolling product list,
 * bound from one ProductDetailsBean. The first bind builds the list's layout manager, card
 * decoration and StoreChildRecommendAdapter. Later binds reuse them and only push the module's
 * name, id and items into the adapter before a full refresh. Theme colour callbacks recolour the
 * title, and an empty theme falls back to the default theme.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreChildRecommendAdapter;
import com.oppo.store.home.old.adapter.decoration.StoreRecommendCardDecoration;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.NoInterceptViewPager;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeDefaults;

public class RecommendViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
    private RecyclerView listView;
    private TextView titleView;
    private StoreChildRecommendAdapter adapter;
    private String pageName = "";
    private String pageId = "";

    /**
     * pageName and pageId are stored for the adapter, which is not created here but on the first
     * bind.
     */
    public RecommendViewHolder(View view, String pageName, String pageId) {
        super(view);
        titleView = view.findViewById(R.id.tv_recommend_title);
        listView = view.findViewById(R.id.rv_recommend_list_view);
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Tags the horizontal list under NoInterceptViewPager's intercept key, the same tag the
        // flash-sale list sets.
        listView.setTag(NoInterceptViewPager.INTERCEPT_TAG_KEY, "do_not_intercept");
        ExposureScrollListener exposureScrollListener = new ExposureScrollListener(0);
        listView.addOnScrollListener(exposureScrollListener);
        this.pageName = pageName;
        this.pageId = pageId;
    }

    @Override
    public void bindData(TypeWithValue<ProductDetailsBean> data) {
        super.bindData(data);
        bindRecommend(itemContext, data.getValue(), 0);
    }

    /**
     * Setup runs only while adapter is null, so the layout manager, decoration and adapter are
     * added once per holder; running addItemDecoration on every bind would stack one more
     * decoration each time.
     */
    public void bindRecommend(Context context, ProductDetailsBean info, int pageIndex) {
        if (null == adapter) {
            CrashCatchLinearLayoutManager manager = new CrashCatchLinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            manager.setItemPrefetchEnabled(true);
            manager.setAutoMeasureEnabled(true);
            // The prefetch count comes only from the first bound module: 8 items prefetch 8, and a
            // null list falls back to 20. Later binds never change it.
            manager.setInitialPrefetchItemCount(info.getInfos() != null ? info.getInfos().size() : 20);
            listView.setLayoutManager(manager);
            StoreRecommendCardDecoration snapHelper = new StoreRecommendCardDecoration(6.0f, true, true, 12f, true, 12f);
            listView.addItemDecoration(snapHelper);
            adapter = new StoreChildRecommendAdapter(context, pageName, pageId);
            listView.setAdapter(adapter);
        }
        // Only a showName of exactly 1 shows the title; any other value hides it with GONE so it
        // takes no space.
        if (info.getShowName() == 1) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(info.getName());
        } else {
            titleView.setVisibility(View.GONE);
        }
        // Each bind replaces the adapter's module name, its page id (the module's numeric id as
        // text) and its items, then redraws all rows.
        if (adapter != null) {
            adapter.setModuleName(info.getName());
            adapter.setPageId(String.valueOf(info.getId()));
            adapter.setInfos(info.getInfos());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getDefaultTheme() {
        return ThemeDefaults.defaultTheme(this);
    }

    @Override
    public void onThemeStyleChanged(String theme) {

    }

    @Override
    public void onThemeColorChanged(String theme) {
        // An empty or null theme uses the default theme's colour, so clearing a theme restores the
        // default title colour.
        int titleColor = TextUtils.isEmpty(theme) ? ThemeUtils.parseThemeColor(getDefaultTheme()) : ThemeUtils.parseThemeColor(theme);
        if (null != titleView) {
            titleView.setTextColor(titleColor);
        }
    }
}
