/*
 * Shows a product module as an optional title above a two-column grid of its infos. The holder
 * builds the grid and one VerticalMultiBlockAdapter up front, passing it the tab name and type,
 * and bindDetails then pushes the module name, anchor id, omsId and data list into that adapter.
 * The selected id is stored on the holder and reaches the adapter only on the next bindDetails, so
 * setSelectedId must be called before binding to take effect. Theme color changes recolor only the
 * title.
 */
package com.oppo.store.home.old.adapter.viewholder

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.home.R
import com.oppo.store.home.model.typewithvalue.TypeWithValue
import com.oppo.store.home.old.adapter.VerticalMultiBlockAdapter
import com.oppo.store.home.util.ThemeUtils
import com.oppo.widget.GridItemDecoration
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.oppo.widget.theme.OnThemeChangedListener

// 纵向多块滑动模式
class VerticalMultiBlockViewHolder(itemView: View, private var tabName: String, private var omsId: String, type: Int) :
    BaseRViewHolder<TypeWithValue<ProductDetailsBean>>(itemView), OnThemeChangedListener {
  private val titleView: TextView = itemView.findViewById(R.id.title_tv)
  private val list: RecyclerView = itemView.findViewById(R.id.vertical_multi_block_list_rv)
  private val adapter: VerticalMultiBlockAdapter
  /**
   * Stays -1 until setSelectedId is called; it is handed to the adapter as its anchor on each
   * bindDetails.
   */
  private var selectedId = -1L;

  init {
    val gridLayoutManager = CrashCatchGridLayoutManager(itemView.context, 2)
    adapter = VerticalMultiBlockAdapter(tabName, type)
    list.addItemDecoration(GridItemDecoration(2, 8f, false, false))
    // Keeps up to 20 off-screen item views cached, and nested scrolling is turned off for this
    // inner grid.
    list.setItemViewCacheSize(20)
    list.layoutManager = gridLayoutManager
    list.isNestedScrollingEnabled = false
    list.adapter = adapter
  }

  override fun bindData(data: TypeWithValue<ProductDetailsBean>) {
    super.bindData(data)
    bindDetails(data.value)
  }

  fun getSelectedId(): Long {
    return selectedId
  }

  fun bindDetails(productDetailsBean: ProductDetailsBean) {
    val showName = productDetailsBean.showName
    // The title shows only when showName is 1 and name is non-empty; a null showName, a value of 2
    // or an empty name hides it.
    if (showName != null && showName == TYPE_ONE && !TextUtils.isEmpty(productDetailsBean.name)) {
      titleView.text = productDetailsBean.name
      titleView.visibility = View.VISIBLE
    } else {
      titleView.visibility = View.GONE
    }
    adapter.moduleName = productDetailsBean.name
    adapter.setAnchorId(selectedId)
    adapter.omsId = omsId
    // The list is set last, so moduleName, the anchor and omsId are already on the adapter when it
    // receives the new data.
    adapter.setDataList(productDetailsBean.infos)
  }

  fun setSelectedId(selectedId: Long) {
    this.selectedId = selectedId
  }

  override fun onThemeColorChanged(s: String?) {
    // A null or empty color falls back to getDefaultThemeColor, which here just returns the base
    // class value.
    titleView.setTextColor(if (TextUtils.isEmpty(s)) ThemeUtils.parseColor(getDefaultThemeColor()) else ThemeUtils.parseColor(s))
  }

  override fun getDefaultThemeColor(): String {
    return super.getDefaultThemeColor()
  }

  override fun onBackgroundThemeChanged(s: String?) {}

  companion object {
    private const val TYPE_ONE = 1
    private const val TYPE_TWO = 2
  }

}
