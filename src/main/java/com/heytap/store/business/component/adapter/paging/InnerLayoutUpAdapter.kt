/*
 * Shows one page of upward-icon navigation items whose style, cell size and item cap are set by
 * the caller. replaceData stores the style type and items. onCreateViewHolder reads that type to
 * pick one of two layouts, so the type must be set before holders are created. Each cell is sized
 * from itemSize when it is created and again when it is bound, and getItemCount caps the visible
 * count by maxItemCount. Clicks are turned into a cross-page index for clickListener and reported
 * to Sensors analytics, and one device model and brand get a smaller title.
 */
package com.heytap.store.business.component.adapter.paging

import android.graphics.Point
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.entity.OStorePagingNavigationData
import com.heytap.store.business.component.view.OStorePagingNavigation
import com.heytap.store.business.component.widget.PagingLoadImageView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 向上icon样式的适配器
 */
class InnerLayoutUpAdapter(private val recyclerView: RecyclerView) : RecyclerView.Adapter<PagingNavigationItemHolder>() {

    private val dataList = arrayListOf<OStoreItemDetail>()
    /**
     * Read only in onCreateViewHolder. TYPE_PIC_UP picks the plain up-icon layout, and any other
     * value picks the no-white-background layout.
     */
    private var navigationType: OStorePagingNavigation = OStorePagingNavigation.TYPE_PIC_UP_NOT_WHITE_BACK

    var headerInfo: OStoreHeaderInfo? = null
    /**
     * Cell width (x) and height (y) in pixels. When null, cells are laid out 0 × 0.
     */
    var itemSize: Point? = null
    /**
     * Upper bound on the items shown. With the default 0, the list shows nothing.
     */
    var maxItemCount: Int = 0
    var navigationData: OStorePagingNavigationData? = null
    var forceDarkAllowed: Boolean = false
    var clickListener: ((position: Int, globalPos: Int) -> Unit)? = null
    var title : String =""
    var subtitle:String =""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingNavigationItemHolder {
        val binding = if (navigationType == OStorePagingNavigation.TYPE_PIC_UP) {
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.pf_heytap_business_widget_layout_item_up_icon, parent, false)
        } else {
            DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white, parent, false)
        }
        // Lets item content draw outside the RecyclerView's bounds.
        parent.clipChildren = false
        binding.root.layoutParams.width = itemSize?.x ?: 0
        binding.root.layoutParams.height = itemSize?.y ?: 0
        binding.root.setOnClickListener {
            onItemClick(it)
        }
        return PagingNavigationItemHolder(binding.root)
    }

    fun replaceData(data: Collection<OStoreItemDetail>, type: OStorePagingNavigation) {
        navigationType = type
        // Skips the copy when the caller passes this very list, since clearing it would empty the
        // argument too.
        if (dataList !== data) {
            dataList.clear()
            dataList.addAll(data)
        }
        notifyDataSetChanged()
    }

    @SensorsDataInstrumented
    private fun onItemClick(v: View) {
        val holder = recyclerView.getChildViewHolder(v)
        (holder as? PagingNavigationItemHolder)?.let {
            // col × row × currPage + local position, e.g. 4 × 2 × 2 + 1 = 17. It is -1 without
            // navigationData.
            val globalPos = navigationData?.let { data ->
                data.col * data.row * data.currPage + holder.adapterPosition
            } ?: -1
            it.dismissBubble()
            clickListener?.invoke(it.adapterPosition, globalPos)
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        // Keeps bound holders from being returned to the recycled pool.
        holder.setIsRecyclable(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .isForceDarkAllowed = forceDarkAllowed
        }
        holder.setHeaderInfo(headerInfo)
        holder.bindData(dataList[position])
        // Reapplied on every bind, so a changed itemSize also reaches holders created earlier.
        holder.itemView.layoutParams.width = itemSize?.x ?: 0
        holder.itemView.layoutParams.height = itemSize?.y ?: 0
        // Device-specific tweak, applied only when DeviceInfoUtil reports this exact model and
        // brand.
        if (DeviceInfoUtil.getPhoneModel()=="PDPM00"&&DeviceInfoUtil.getStoreBrand()=="OPPO"){
            val titleView=holder.itemView.findViewById<TextView>(R.id.store_navigation_item_title)
            // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the title becomes 10dp, with 2dp side
            // margins below.
            titleView.setTextSize(1, 10f)
            (titleView.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(DisplayUtil.dip2px(2f), 0, DisplayUtil.dip2px(2f), 0)
        }
    }

    override fun getItemCount(): Int {
        // The smaller of maxItemCount and the list size, e.g. a cap of 8 with 10 items shows 8,
        // and a cap of 8 with 5 items shows 5.
        return maxItemCount.coerceAtMost(dataList.size)
    }
}
