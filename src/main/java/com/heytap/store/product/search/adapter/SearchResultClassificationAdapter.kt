/*
 * Shows a single-selection list of classification items, with the choice held both in each item's
 * selected flag and in selectedInfo as position, id and title. selectAt, for selection from code,
 * and onClassificationClick, for taps, each clear the old choice, mark the new one, notify that
 * row, invoke selectionListener and smooth-scroll when the layout manager is a
 * CenterLayoutManager. convert draws the title, icon and itemScale-based styling, and
 * onBindViewHolder attaches the tap listener and shows the divider only on the first row and the
 * background only on the last.
 */
package com.heytap.store.product.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imageloader.ResizeOptions
import com.heytap.store.product.R
import com.heytap.store.product.category.widget.recyclerview.CenterLayoutManager
import com.heytap.store.product.databinding.PfProductSearchResultClassificationItemBinding
import com.heytap.store.product.search.adapter.viewholder.SearchResultClassificationHolder
import com.heytap.store.product.search.const_.FilterConst
import com.heytap.store.product.search.data.SearchResultClassificationData
import com.heytap.store.product.search.utils.applyBackRadius
import com.heytap.store.product.search.utils.applyItemStroke
import com.heytap.store.product.search.utils.applyIconLayout
import com.heytap.store.product.search.utils.applyTextMargin
import com.heytap.store.product.search.utils.applyTextSelected
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class SearchResultClassificationAdapter :
    BaseQuickAdapter<SearchResultClassificationData, SearchResultClassificationHolder>(R.layout.pf_product_search_result_classification_item) {
    /**
     * Called with no arguments after a selection change, so it must read selectedInfo for the new
     * choice.
     */
    var selectionListener: (() -> Unit)? = null
    var selectedKey: String = FilterConst.CATEGORY_CODE.value
    /**
     * Scale passed to the layout helpers in convert; rows pick up a new value only when they are
     * bound again.
     */
    var itemScale: Float = 1f

    /**
     *  选中状态（position, id, title）
     */
    var selectedInfo = Triple(-1, "", "")


    override fun setOnItemChildClickListener(listener: OnItemChildClickListener?) {
        super.setOnItemChildClickListener(listener)
    }


    override fun onCreateDefViewHolder(parent: ViewGroup?, viewType: Int): SearchResultClassificationHolder {

        // The view is inflated through data binding without attaching it to the parent; convert
        // later reaches the views through helper.binding.
        val view = DataBindingUtil.inflate<PfProductSearchResultClassificationItemBinding>(
            LayoutInflater.from(parent?.context),
            R.layout.pf_product_search_result_classification_item,
            parent,
            false
        )
        return SearchResultClassificationHolder(view.root)
    }


    /**
     * 选择某个 item
     */
    fun selectAt(position: Int) {
        // An out-of-range position returns before anything changes.
        if (position < 0 || position >= data.size) {
            return
        }
        // An earlier selection is cleared first. An out-of-range
        // position returns before the listener is called.
        clearSelection()
        getItem(position)?.selected = true
        notifyItemChanged(position)
        // The id comes from getItem and the title from data, and either falls back to an empty
        // string when null.
        selectedInfo = Triple(position, getItem(position)?.id ?: "", data[position].title ?: "")
        selectionListener?.invoke()

        recyclerView?.let {
            val layoutManager = it.layoutManager
            if (layoutManager is CenterLayoutManager) {
                // The speed is set to 0.01f only for this scroll and then set to 0.0f; click
                // scrolls in onClassificationClick leave it as it is.
                layoutManager.setScrollSpeed(0.01f)
                layoutManager.smoothScrollToPosition(it, RecyclerView.State(), position)
                layoutManager.setScrollSpeed(0.0f)
            }
        }
    }

    /**
     * 清除选择数据
     */
    fun clearSelection() {
        // With a stored position of -1 or one past the end of the current data, nothing is cleared
        // and selectedInfo keeps its value.
        if (selectedInfo.first in 0 until data.size) {
            getItem(selectedInfo.first)?.selected = false
            notifyItemChanged(selectedInfo.first)
            selectedInfo = Triple(-1, "", "")
        }
    }

    override fun convert(helper: SearchResultClassificationHolder, item: SearchResultClassificationData) {
        helper.binding?.let {
            it.titleText.text = item.title ?: ""
            // Width and height both use the icon width dimension, so the request is square.
            val reSize = ResizeOptions(
                it.iconView.context.resources.getDimension(R.dimen.pf_product_search_classification_item_icon_width).toInt(),
                it.iconView.context.resources.getDimension(R.dimen.pf_product_search_classification_item_icon_width).toInt()
            )
            // A null icon URL is passed as an empty string.
            ImageLoader.load(item.icon ?: "")
                .resize(reSize)
                .loadWithListener(it.iconView)

            applyIconLayout(it.iconView, it.bottomDividerView, itemScale)
            applyTextMargin(it.titleText, itemScale)

            applyBackRadius(it.frameContainer, itemScale)
            // The item's selected flag controls both the text state and the stroke.
            applyTextSelected(it.titleText, item.selected)
            applyItemStroke(it.frameContainer, item.selected)

        }
    }

    /**
     * 分类点击事件
     */
    @SensorsDataInstrumented
    private fun onClassificationClick(position: Int, v: View) {
        val index = selectedInfo.first
        // Tapping the row that is already selected changes nothing, and only the tracking call
        // runs.
        if (index != position) {
            clearSelection()

            // For an out-of-range position the old choice is still cleared, and the listener and
            // scroll still run with nothing selected, unlike in selectAt.
            if (position in 0 until data.size) {
                getItem(position)?.selected = true
                notifyItemChanged(position)
                selectedInfo = Triple(position, data[position].id ?: "", data[position].title ?: "")
            }

            selectionListener?.invoke()
            // 移动
            recyclerView?.let {
                val layoutManager = it.layoutManager
                if (layoutManager is CenterLayoutManager) {
                    layoutManager.smoothScrollToPosition(it, RecyclerView.State(), position)
                }
            }
        }
        // Every tap is reported, including repeat taps on the selected row.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }



    override fun onBindViewHolder(holder: SearchResultClassificationHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding?.let { binding ->
            binding.rootLayout.setOnClickListener { v: View ->
                onClassificationClick(position, v);
            }

            //最上面的解决方案
            if (position == 0) {
                // Only position 0 shows the divider.
                binding.dividerView.visibility = View.VISIBLE
            } else {
                binding.dividerView.visibility = View.GONE
            }
            //最下面的解决方案
            if (position in 0 until data.size && position == data.size - 1) {
                // Only the last position shows the background, so a one-item list shows both the
                // divider and the background.
                binding.viewBackground.visibility = View.VISIBLE
            } else {
                binding.viewBackground.visibility = View.GONE
            }
        }
    }
}
