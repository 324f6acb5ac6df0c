/*
 * Shows a phone-accessories module: an optional title, an optional top banner image, an optional
 * "more" link and a two-column product grid. The grid is built once in the constructor and can
 * share a RecycledViewPool passed in by the caller. Each bind sets the title, wires click handlers
 * that open deep links and send "storeapp_ad_clk" events, then gives the adapter the module name,
 * tab id and product list. A copy of the last product list is also kept in cachedInfosList, and
 * the title colour follows theme callbacks.
 */
package com.oppo.store.home.old.adapter.viewholder;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.oppo.store.ContextGetter;
import com.oppo.store.adater.BaseRViewHolder;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.home.R;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.old.adapter.StoreNewPartsAdapter;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.FrescoUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.exposure.StoreExposureUtils;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeListenerDefaults;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机配件
 */
public class NewPhonePartsViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
  private static final String TAG = "NewPhonePartsViewHolder";
  private RecyclerView goodsRecycler;
  private StoreNewPartsAdapter adapter;
  private CrashCatchGridLayoutManager layoutManager;
  private List<ProductInfosBean> productList;
  private List<ProductInfosBean> cachedInfosList = new ArrayList<>();
  private String sourceId = "";
  private String sourceName = "";
  private SimpleDraweeView topImage;
  private ViewGroup titleLayout;
  private TextView titleView;
  private LinearLayout moreLayout;
  private TextView moreTitleView;

  /**
   * recycledViewPool may be null; then the grid keeps its own pool. sourceId and type are passed
   * to the adapter and used in tracking module names.
   */
  public NewPhonePartsViewHolder(View itemView, RecyclerView.RecycledViewPool recycledViewPool,
                                 String sourceId, String type) {
    super(itemView);
    titleLayout = itemView.findViewById(R.id.id_title_layout);
    titleView = itemView.findViewById(R.id.id_left_title);
    topImage = itemView.findViewById(R.id.id_goods_top_img);
    goodsRecycler = itemView.findViewById(R.id.id_goods_grid_view);
    moreLayout = itemView.findViewById(R.id.id_more_product);
    moreTitleView = itemView.findViewById(R.id.tv_more_title);
    this.sourceId = sourceId;
    this.sourceName = type;
    initGrid(itemView.getContext(), recycledViewPool);
  }

  /**
   * Runs its body only while adapter is null, so each holder builds its grid once. The layout
   * manager overrides only delegate to the default prefetch logic.
   */
  private void initGrid(Context context, RecyclerView.RecycledViewPool recycledViewPool) {
    if (adapter == null) {
      adapter = new StoreNewPartsAdapter(context, sourceId, sourceName);
      adapter.setColumnCount(2);
      layoutManager = new CrashCatchGridLayoutManager(context, 2) {
        @Override
        public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state, LayoutPrefetchRegistry layoutPrefetchRegistry) {
          super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
        }

        @Override
        public void collectInitialPrefetchPositions(int adapterItemCount, LayoutPrefetchRegistry layoutPrefetchRegistry) {
          super.collectInitialPrefetchPositions(adapterItemCount, layoutPrefetchRegistry);
        }
      };
      // The grid keeps up to 20 off-screen item views cached and uses high-quality drawing caches,
      // together with prefetching 20 items at first layout.
      goodsRecycler.setHasFixedSize(true);
      goodsRecycler.setItemViewCacheSize(20);
      goodsRecycler.setDrawingCacheEnabled(true);
      goodsRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
      layoutManager.setItemPrefetchEnabled(true);
      layoutManager.setInitialPrefetchItemCount(20);
      layoutManager.setAutoMeasureEnabled(true);
      goodsRecycler.setLayoutManager(layoutManager);

      // With a shared pool, children are recycled into it when the grid detaches, so other grids
      // using the same pool can reuse those views.
      if (recycledViewPool != null) {
        goodsRecycler.setRecycledViewPool(recycledViewPool);
        layoutManager.setRecycleChildrenOnDetach(true);
      }

      // Two-column spacing decoration with a gap of 6.
      goodsRecycler.addItemDecoration(new GridItemDecoration(2, 6, false));
      goodsRecycler.setAdapter(adapter);
    }
  }

  /**
   * Title and its container are shown together only when showName is 1 and the name is non-empty;
   * otherwise both are hidden, so no empty title row takes up space.
   */
  private void bindTitle(@NonNull ProductDetailsBean matrix) {
    if (matrix.getShowName() == 1 && !TextUtils.isEmpty(matrix.getName())) {
      titleView.setVisibility(View.VISIBLE);
      titleLayout.setVisibility(View.VISIBLE);
      titleView.setText(matrix.getName());
    } else {
      titleView.setVisibility(View.GONE);
      titleLayout.setVisibility(View.GONE);
    }
  }

  @Override
  public void bindData(TypeWithValue<ProductDetailsBean> data) {
    super.bindData(data);
    bind(data.getValue(), context, 0);
  }

  /**
   * Returns before touching any view when NullObjectUtil treats the item as null. context is cast
   * to Activity when a banner or "more" click opens its deep link, and mMarquee is not read.
   */
  public void bind(ProductDetailsBean matrix, Context context, int mMarquee) {
    if (NullObjectUtil.isNull(matrix)) {
      return;
    }
    bindTitle(matrix);
    // 顶部图片
    if (!TextUtils.isEmpty(matrix.getUrl())) {
      FrescoUtil.loadImage(matrix.getUrl(), topImage);
      topImage.setVisibility(View.VISIBLE);
      topImage.setContentDescription(matrix.getName());
      topImage.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new DeepLinkInterpreter(matrix.getLink()).open((Activity) context, null);
          SensorsBean sensorsBean = new SensorsBean();
          sensorsBean.setValue("module", StoreExposureUtils.buildModuleName(v.getContext(), sourceId, matrix.getName()));
          sensorsBean.setValue("adId", String.valueOf(matrix.getId()));
          sensorsBean.setValue("adName", matrix.getName());
          sensorsBean.setValue("adPosition", "-1");
          StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
        }
      });
    } else {
      topImage.setVisibility(View.GONE);
    }

    // The "more" entry needs both a link and a label; if either is empty it stays hidden. Its
    // click tracks the localized "look more" string as both the ad name and the ad id.
    if (TextUtils.isEmpty(matrix.getMoreLink()) || TextUtils.isEmpty(matrix.getMoreText())) {
      moreLayout.setVisibility(View.GONE);
    } else {
      moreTitleView.setText(matrix.getMoreText());
      moreLayout.setVisibility(View.VISIBLE);
      moreLayout.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          new DeepLinkInterpreter(matrix.getMoreLink()).open((Activity) context, null);
          SensorsBean sensorsBean = new SensorsBean();
          sensorsBean.setValue("module", StoreExposureUtils.buildModuleName(v.getContext(), sourceId, matrix.getName()));
          sensorsBean.setValue("adName", ContextGetter.getContext().getString(R.string.store_look_more));
          sensorsBean.setValue("adId", ContextGetter.getContext().getString(R.string.store_look_more));
          StatisticsUtil.trackEvent("storeapp_ad_clk", sensorsBean);
        }
      });
    }

    if (adapter != null) {
      if (layoutManager != null) {
        // Prefetches as many items at first layout as this module has products, replacing the
        // default of 20 set in initGrid.
        layoutManager.setInitialPrefetchItemCount(matrix.getInfos().size());
      }
      adapter.setModuleTitle(matrix.getName());
      adapter.setTabId(String.valueOf(matrix.getId()));

      // Replaces the cached copy with the current products, so it holds only the last bound list
      // and not an accumulation of all binds.
      if (cachedInfosList.size() > 0) {
        cachedInfosList.clear();
      }
      cachedInfosList.addAll(matrix.getInfos());
      adapter.setList(matrix.getInfos());

    }
  }


  @Override
  public void onThemeChanged(String theme) {
    int color;
    if (TextUtils.isEmpty(theme)) {
      color = ThemeUtils.getTitleColor(getCurrentTheme());
    } else {
      color = ThemeUtils.getTitleColor(theme);
    }
    if (titleView != null) {
      titleView.setTextColor(color);
    }
  }

  @Override
  public void onModeChanged(String mode) {

  }

  @Override
  public String getCurrentTheme() {
    return ThemeListenerDefaults.getCurrentTheme(this);
  }

}
