/*
 * Shows a block of products as a two-column grid under an optional title, and recolours the title
 * when the theme changes. The grid, its layout manager, its decoration and its
 * StoreMultiBlocksAdapter are created once in the constructor. Each bind only hands the adapter a
 * new list plus the block id and tab id, then refreshes the whole adapter. The sourceId, type and
 * compactLayout values from the constructor are passed to the adapter and fix the grid spacing for
 * the holder's lifetime.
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
import com.oppo.store.home.old.adapter.StoreMultiBlocksAdapter;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.widget.GridItemDecoration;
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager;
import com.oppo.widget.theme.OnThemeChangedListener;
import com.oppo.widget.theme.ThemeListenerDefaults;

import java.util.ArrayList;
import java.util.List;

public class MultiBlocksViewHolder extends BaseRViewHolder<TypeWithValue<ProductDetailsBean>> implements OnThemeChangedListener {
  private RecyclerView blockList;
  private StoreMultiBlocksAdapter adapter;
  private List<ProductInfosBean> infosList = new ArrayList<>();
  private List<ProductInfosBean> cachedInfosList = new ArrayList<>();
  private String sourceId = "";
  private String sourceName = "";
  private TextView titleView;
  private boolean compactLayout;

  public MultiBlocksViewHolder(View itemView, String sourceId, String type, boolean compactLayout) {
    super(itemView);
    titleView = itemView.findViewById(R.id.tv_multi_title);
    blockList = itemView.findViewById(R.id.rv_multi_block_list_view);
    this.sourceId = sourceId;
    this.sourceName = type;
    this.compactLayout = compactLayout;
    initAdapter(itemView.getContext());
  }

  /**
   * The null check builds the grid only once for each holder. Prefetch of up to 20 items lets the
   * grid prepare children before they scroll into view.
   */
  private void initAdapter(Context context) {
    if (adapter == null) {
      adapter = new StoreMultiBlocksAdapter(sourceId, sourceName, compactLayout);
      CrashCatchGridLayoutManager gridLayoutManager;
      gridLayoutManager = new CrashCatchGridLayoutManager(context, 2);
      gridLayoutManager.setItemPrefetchEnabled(true);  //开启预加载
      gridLayoutManager.setAutoMeasureEnabled(true);
      gridLayoutManager.setInitialPrefetchItemCount(20);
      blockList.setLayoutManager(gridLayoutManager);


      // Grid decoration with vertical spacing of 5, or 0 in compact layout.
      float verticalOffset = 5;
      if (compactLayout) {
        verticalOffset = 0;
      }
      blockList.addItemDecoration(new GridItemDecoration(2, verticalOffset, DeviceInfoUtil.isLargeScreen(), false));
      blockList.setAdapter(adapter);
    }
  }


  @Override
  public void bindData(TypeWithValue<ProductDetailsBean> data) {
    super.bindData(data);
    bind(data.getValue(), 0);
  }

  /**
   * position is not read. When the item is null or has no products, nothing is updated, so the
   * views keep whatever the previous bind set. The block id comes from the item id and the tab id
   * from the item name.
   */
  public void bind(ProductDetailsBean item, int position) {
    if (item != null && item.getInfos() != null && item.getInfos().size() > 0) {
      if (adapter != null) {
        adapter.setList(item.getInfos());
        adapter.setBlockId(String.valueOf(item.getId()));
        adapter.setTabId(item.getName());
        // notifyDataSetChanged redraws every cell, because setList alone is not shown to notify
        // the grid.
        adapter.notifyDataSetChanged();


      }

      if (titleView != null) {
        //showName为1且标题非空时展示，否则隐藏
        if (item.getShowName() == 1 && !TextUtils.isEmpty(item.getName())) {
          if (titleView.getVisibility() == View.GONE) {
            titleView.setVisibility(View.VISIBLE);
          }
          titleView.setText(item.getName());
        } else {
          titleView.setVisibility(View.GONE);
        }
      }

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
