/*
 * Binds a home module as a header plus a horizontally scrolling grid, whose span count is the
 * number of rows. createHolder picks goods or image items from the view type and inflates the
 * layout. The constructor wires a CrashCatchGridLayoutManager and a MultiScrollAdapter whose item
 * type is fixed for the holder's life. Each bindData first sets the header and optional top image,
 * then the span count, adapter rowCount and identifiers, and hands the non-null details to the
 * adapter. The top image's click reads the bean bound at click time, so it follows rebinding.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.widget.recycler.CrashCatchGridLayoutManager
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.adapter.MultiScrollAdapter
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.HomeItemHeaderInfo
import com.heytap.store.homemodule.utils.inflate
import com.heytap.store.homemodule.utils.navigateWithCallback
import com.heytap.store.homemodule.widget.HomeProductHeaderLayout
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * Log tag for top image load failures.
 */
private const val TAG = "MultiScrollViewHolder"
private const val DEFAULT_DURATION = 300

/**
 * 横向多行: a horizontally scrolling grid of images (823) or goods (815), as many rows as the
 * module's style asks for.
 */
class MultiScrollViewHolder(
    itemView: View,
    var type: Int, //1 商品 其他 图文
    var tabName: String = "",//频道名
    var omsId: String = "",//资源位id
    isPad: Boolean = false,
    isBlackCardArea: Boolean = false
) : BaseRViewHolder<HomeDataBean>(itemView) {

    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // 815 is the goods row, 823 the image row.
            val type = if (viewType == 815) MultiScrollAdapter.TYPE_PRODUCT else MultiScrollAdapter.TYPE_IMAGE
            return MultiScrollViewHolder(
                inflate(R.layout.home_multi_scroll_layout, parent),
                type,
                homeEnvironment.getTabName(),
                homeEnvironment.getOmsId(),
                homeEnvironment.isPad(),
                homeEnvironment.isBlackCardArea()
            )
        }
    }

    private val headerLayout: HomeProductHeaderLayout? = itemView.findViewById(R.id.id_title_layout)

    private val topImage: ImageView? = itemView.findViewById(R.id.id_goods_top_img)

    private val recyclerView: RecyclerView? = itemView.findViewById(R.id.id_goods_grid_view)

    /**
     * With a horizontal orientation, spanCount is the number of rows; it starts at 1 and bindData
     * replaces it.
     */
    private val layoutManager = CrashCatchGridLayoutManager(itemView.context, 1, GridLayoutManager.HORIZONTAL, false).apply {
        isItemPrefetchEnabled = true
    }

    private val adapter = MultiScrollAdapter(
        itemView.context, type, tabName, omsId, isPad = isPad, isBlackCardArea = isBlackCardArea
    )

    init {
        recyclerView?.layoutManager = layoutManager
        recyclerView?.adapter = adapter
        // Navigation happens only with a non-empty link and an Activity context, and its result
        // callback does nothing.
        topImage?.setOnClickListener {
            val link = data?.headerInfo?.picLink
            val activity = context as? Activity
            if (!link.isNullOrEmpty() && activity != null) {
                activity.navigateWithCallback(link) {}
            }
        }
    }

    /**
     * Rows the style asks for, or 1 when the style info or its field is absent.
     */
    private fun getLineCount(bean: HomeDataBean): Int {
        return bean.styleInfo?.fieldShowLine ?: 1
    }

    override fun bindData(bean: HomeDataBean?) {
        super.bindData(bean)
        bindHeader(bean)
        // A null bean skips binding, and the list keeps its previous content.
        bean ?: return
        // Row count is capped by the item count; an empty list or zero lines falls back to one
        // row, since GridLayoutManager rejects a span count below 1.
        val rowCount = kotlin.math.min(getLineCount(bean), bean.details?.size ?: 1)
        // Example: fieldShowLine 3 with 2 details gives 2 rows, and null details give the smaller
        // of the line count and 1.
        val spanCount = if (rowCount > 0) rowCount else 1
        layoutManager.spanCount = spanCount
        // Title and id identify the card to the adapter; a null title becomes empty.
        adapter.pageId = bean.title ?: ""
        adapter.cardCode = bean.id.toString()
        adapter.rowCount = spanCount
        // Null entries are dropped before the hand-off, and nothing is set when the grid view is
        // absent.
        recyclerView?.let { adapter.setData(bean.details?.filterNotNull() ?: emptyList(), it) }
    }

    /**
     * The header shows only when the bean has header info; otherwise the header and the top image
     * are both hidden.
     */
    private fun bindHeader(bean: HomeDataBean?) {
        val headerInfo = bean?.headerInfo
        if (bean != null && headerInfo != null) {
            headerLayout?.visibility = View.VISIBLE
            headerLayout?.bind(bean, tabName)
            bindTopImage(headerInfo)
        } else {
            headerLayout?.visibility = View.GONE
            topImage?.visibility = View.GONE
        }
    }

    /**
     * The image shows only when isShowPic is set and pic is not blank; a load failure is logged
     * and leaves the view visible.
     */
    private fun bindTopImage(info: HomeItemHeaderInfo) {
        val image = topImage ?: return
        if (info.isShowPic && info.pic.isNotBlank()) {
            image.visibility = View.VISIBLE
            try {
                ImageLoader.loadImage(info.pic, image)
            } catch (e: Exception) {
                LogUtils.e(TAG, "load top image failed: $e")
            }
        } else {
            image.visibility = View.GONE
        }
    }
}
