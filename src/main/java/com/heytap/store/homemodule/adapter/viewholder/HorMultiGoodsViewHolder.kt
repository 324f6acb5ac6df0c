/*
 * Binds one home module to a row holding a header, a clickable top picture and a nested
 * RecyclerView of goods. The constructor wires the nested list to the layout manager, optional
 * decoration and adapter it is given, so subclass creators decide those. The companion supplies
 * auto-measuring linear and grid managers with prefetching. bindData shows or hides the header and
 * top picture from headerInfo, then passes the module title, id and non-null details to the shared
 * adapter.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HorMultiGoodsAdapter
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

private const val TAG = "HorMultiGoodsVIewHolder"
/**
 * Height in pixels given to the top image when its layout params height is zero or negative, such
 * as wrap_content (-2) or match_parent (-1).
 */
private const val DEFAULT_SIZE = 300

/**
 * Goods row of the home feed: the module header, an optional top picture and a nested list of
 * goods whose adapter, layout manager and decoration the subclass's creator chooses (grid on
 * phones, horizontal row on pads).
 */
open class HorMultiGoodsViewHolder @JvmOverloads constructor(
    itemView: View,
    val horMultiGoodsAdapter: HorMultiGoodsAdapter,
    layoutManager: RecyclerView.LayoutManager,
    decoration: RecyclerView.ItemDecoration?,
    val viewType: Int,
    val spanCount: Int,
    val tabName: String = "",
    val isPad: Boolean = false,
    val omsId: String = ""
) : BaseRViewHolder<HomeDataBean>(itemView) {

    companion object {
        /**
         * Forces auto-measure so the nested list can size to its content. The prefetch count of 20
         * is later replaced in bindData by the number of details.
         */
        fun createLinearLayoutManager(context: Context): LinearLayoutManager {
            return object : LinearLayoutManager(context) {
                override fun isAutoMeasureEnabled(): Boolean = true
            }.apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 20
            }
        }

        /**
         * GridLayoutManager extends LinearLayoutManager, so the cast in bindData also resizes this
         * manager's prefetch count.
         */
        fun createGridLayoutManager(context: Context, spanCount: Int): GridLayoutManager {
            return object : GridLayoutManager(context, spanCount) {
                override fun isAutoMeasureEnabled(): Boolean = true
            }.apply {
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 20
            }
        }
    }

    /**
     * The three views are looked up by id and may be null, and every use is null-safe, so layouts
     * without them still bind.
     */
    private val headerLayout: HomeProductHeaderLayout? = itemView.findViewById(R.id.id_title_layout)

    private val topImage: ImageView? = itemView.findViewById(R.id.id_goods_top_img)

    private val goodsList: RecyclerView? = itemView.findViewById(R.id.id_goods_grid_view)

    init {
        goodsList?.let {
            // Fixed size plus a 20-item view cache keeps goods rows from re-measuring and
            // rebinding while the row scrolls.
            it.setHasFixedSize(true)
            it.setItemViewCacheSize(20)
            it.layoutManager = layoutManager
            decoration?.let { d -> it.addItemDecoration(d) }
            it.adapter = horMultiGoodsAdapter
        }
        // The link is read at click time from the currently bound data. Nothing happens if it is
        // null or empty, or if the context is not an Activity.
        topImage?.setOnClickListener {
            val link = data?.headerInfo?.picLink
            val activity = context as? Activity
            if (!link.isNullOrEmpty() && activity != null) {
                activity.navigateWithCallback(link) {}
            }
        }
    }

    override fun bindData(data: HomeDataBean?) {
        super.bindData(data)
        bindHeader(data)
        // Null data or null details gives an empty list, which clears the adapter. For example, 5
        // details set the prefetch count to 5.
        val dataList = data?.details ?: ArrayList()
        (goodsList?.layoutManager as? LinearLayoutManager)?.initialPrefetchItemCount = dataList.size
        horMultiGoodsAdapter.pageName = data?.title ?: ""
        horMultiGoodsAdapter.cardCode = data?.id?.toString() ?: ""
        // Null entries in details are dropped before reaching the adapter.
        horMultiGoodsAdapter.setItems(dataList.filterNotNull())
    }

    private fun bindHeader(bean: HomeDataBean?) {
        val headerInfo = bean?.headerInfo
        // The header and top picture are shown only when both bean and headerInfo are non-null.
        // Otherwise both are hidden.
        if (bean != null && headerInfo != null) {
            headerLayout?.visibility = View.VISIBLE
            headerLayout?.bind(bean, tabName)
            bindTopImage(headerInfo)
        } else {
            headerLayout?.visibility = View.GONE
            topImage?.visibility = View.GONE
        }
    }

    private fun bindTopImage(headerInfo: HomeItemHeaderInfo) {
        val image = topImage ?: return
        // The picture shows only when isShowPic is set and pic is not blank. For example, a pic of
        // "  " hides the image.
        if (headerInfo.isShowPic && headerInfo.pic.isNotBlank()) {
            image.visibility = View.VISIBLE
            if ((image.layoutParams?.height ?: 0) <= 0) {
                image.layoutParams?.height = DEFAULT_SIZE
            }
            // Load errors are caught and logged, so a bad picture cannot break binding of the
            // goods list.
            try {
                ImageLoader.loadImage(headerInfo.pic, image)
            } catch (e: Exception) {
                LogUtils.e(TAG, "load top image failed: $e")
            }
        } else {
            image.visibility = View.GONE
        }
    }
}
