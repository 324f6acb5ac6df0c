/*
 * Shows a product module as an optional title above a horizontally scrolling list of images. The
 * constructor finds both views and tags the list under NoInterceptViewPager.TAG_KEY. It also adds
 * an ExposureScrollListener and stores the page name and module tag. It then calls initAdapter,
 * which builds the horizontal CrashCatchLinearLayoutManager, a StoreScrollCardDecoration and a
 * StoreImageAdapter once per holder. bind passes the bean to bindData, which shows or hides the
 * title, gives the adapter the infos, name and id, and refreshes every row. As an
 * OnThemeChangedListener, the holder recolours the title when the theme changes.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.home.R;
import com.oppo.store.home.adapter.decoration.StoreScrollCardDecoration;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreImageAdapter;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.home.widget.NoInterceptViewPager;
import com.oppo.store.util.statistics.exposure.ExposureScrollListener;
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeListenerHelper;

import java.util.ArrayList;
import java.util.List;

public class ImageViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>>
        implements OnThemeChangedListener {

    private RecyclerView recyclerView;

    private StoreImageAdapter adapter;

    private List<ProductInfosBean> infos = new ArrayList<>();

    /**
     * Holds a copy of the infos from the latest bindData call and is cleared and refilled on each
     * call.
     */
    private List<ProductInfosBean> cachedInfos = new ArrayList<>();

    private TextView titleView;

    /**
     * Both are passed into StoreImageAdapter when initAdapter runs.
     */
    private String exposurePageId = "";
    private String exposureSourceId = "";

    public ImageViewHolder(View itemView, String pageName, String moduleTag) {
        super(itemView);
        titleView = itemView.findViewById(R.id.tv_image_title);
        recyclerView = itemView.findViewById(R.id.rv_image_list_view);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        recyclerView.setTag(NoInterceptViewPager.TAG_KEY, "do_not_intercept");
        recyclerView.addOnScrollListener(new ExposureScrollListener(0));
        exposurePageId = pageName;
        exposureSourceId = moduleTag;
        // Must come after the two assignments above. Called earlier, the adapter would get the
        // empty default strings.
        initAdapter(itemView.getContext());
    }

    private void initAdapter(Context context) {
        // The null check means the layout manager, decoration and adapter are set up only once per
        // holder.
        if (adapter == null) {
            adapter = new StoreImageAdapter(context, exposurePageId, exposureSourceId);
            CrashCatchLinearLayoutManager manager = new CrashCatchLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                    false);
            manager.setItemPrefetchEnabled(true);
            manager.setAutoMeasureEnabled(true);
            //提高预取数量，提高流畅性
            manager.setInitialPrefetchItemCount(20);
            recyclerView.setLayoutManager(manager);
            // Built with 6 and true, which selects the (float, boolean) constructor of the
            // imported home.adapter.decoration class.
            recyclerView.addItemDecoration(new StoreScrollCardDecoration(6, true));
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void bind(TypeWithValue<ProductDetailsBean> productDetailsBeanTypeWithValue) {
        super.bind(productDetailsBeanTypeWithValue);
        ProductDetailsBean bean = productDetailsBeanTypeWithValue.getValue();
        // pos is always 0 here, and bindData does not read it.
        bindData(bean, 0);
    }

    public void bindData(ProductDetailsBean bean, int pos) {
        //控制图文标题展示隐藏
        if (bean.getShowName().intValue() == 1) {
            if (TextUtils.isEmpty(bean.getName())) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(bean.getName());
                titleView.setVisibility(View.VISIBLE);
            }
        }else{
            //都不展示
            titleView.setVisibility(View.GONE);
        }

        if (adapter != null) {
            if (cachedInfos.size() > 0) {
                cachedInfos.clear();
            }
            // bean.getInfos() must be non-null, since addAll reads it.
            cachedInfos.addAll(bean.getInfos());

            adapter.setProductName(bean.getName());
            adapter.setProductId(String.valueOf(bean.getId()));
            // The adapter receives the bean's own list, not cachedInfos. notifyDataSetChanged then
            // redraws every item.
            adapter.setList(bean.getInfos());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onThemeChanged(String themeName) {
        // An empty theme name falls back to the name that getThemeName resolves for this holder
        // through ThemeListenerHelper.
        int color = TextUtils.isEmpty(themeName) ? ThemeUtils.getTextColor(getThemeName()) : ThemeUtils.getTextColor(themeName);
        if (titleView != null) {
            titleView.setTextColor(color);
        }
    }

    @Override
    public String getThemeName() {
        return ThemeListenerHelper.getThemeName(this);
    }

    @Override
    public void onThemeLoaded(String oldTheme) {

    }
}
