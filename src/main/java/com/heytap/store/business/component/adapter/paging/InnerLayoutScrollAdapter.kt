/*
 * Supplies navigation cells laid out with the icon above the title, where the item count decides
 * how cells are sized. replaceData copies the items and records whether the list reaches
 * firstMaxColum entries. onCreateViewHolder reads that flag when a view is created: the root
 * either wraps its content or fills the parent. It also gives each container an equal column share
 * of the RecyclerView's measured width and a fixed height. Binding and clicking both use each
 * item's localRealData and localNetPosition rather than page arithmetic. Items without
 * localRealData report an overall index of -1 and do not respond to clicks.
 */
package com.heytap.store.business.component.adapter.paging

import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.viewholder.PagingNavigationItemHolder
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding
import com.heytap.store.business.component.entity.OStoreHeaderInfo
import com.heytap.store.business.component.entity.OStoreItemDetail
import com.heytap.store.business.component.utils.buildPositionMap
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.business.component.widget.PagingLoadImageView

/**
 * InnerLayoutScrollAdapter
 *
 * Description:
 *  每页内容为上下布局，上icon下标题
 */
class InnerLayoutScrollAdapter(
    private val firstMaxColum: Int,
    private val recyclerView: RecyclerView,
    private val maxLine: Int
) : RecyclerView.Adapter<PagingNavigationItemHolder>() {
    private val dataList = ArrayList<OStoreItemDetail>()
    var headerInfo: OStoreHeaderInfo? = null
    var highlightFirst: Boolean = false
    /**
     * Set in replaceData and read only in onCreateViewHolder, so it affects only views created
     * after the list changes.
     */
    private var fullWidthItems = false
    var forceDarkAllowed: Boolean = false

    var onItemClick: ((position: Int, correctPosition: Int) -> Unit)? = null
    var onItemBound: ((itemView: View, position: Int, positionMap: Any) -> Unit)? = null
    var color: String = ""
    var textColor: String = ""

    override fun getItemCount(): Int =
        dataList.size

    override fun onBindViewHolder(holder: PagingNavigationItemHolder, position: Int) {
        // Get element from your dataset at this position and replace the
        // contents of the view with that element
        holder.setIsRecyclable(false)
        holder.setNeedReportLoadTime(highlightFirst && position == 0)

        // View.setForceDarkAllowed exists only from API 29, hence the version guard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            holder.itemView.findViewById<PagingLoadImageView>(R.id.store_navigation_item_image)
                .apply {
                    setForceDarkAllowed(forceDarkAllowed)
                }
        }

        holder.setHeaderInfo(headerInfo)

        // Only items with localRealData pass their localNetPosition as the overall index; all
        // others pass -1.
        val absoluteIndex =
            if (dataList[position].localRealData) dataList[position].localNetPosition else -1
        onItemBound?.invoke(holder.itemView, position, buildPositionMap(position, absoluteIndex))
        holder.bindData(dataList[position])
        // On one specific phone model and brand, the title is shrunk to 10dp with 2dp side
        // margins; on every other device the layout's own values stay.
        if( DeviceInfoUtil.getPhoneModel().equals("PDPM00") && DeviceInfoUtil.getStoreBrand().equals("OPPO")){
            val tv= holder.itemView.findViewById<TextView>(R.id.store_navigation_item_title)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,10f)
            val layoutParams = tv.getLayoutParams()
            // Margins are changed only when the title's layout params are ConstraintLayout ones;
            // any other type is left untouched.
            if (layoutParams is ConstraintLayout.LayoutParams) {
                // 将LayoutParams对象转换为ConstraintLayout.LayoutParams
                val constraintLayoutParams = layoutParams
                constraintLayoutParams.setMargins(DisplayUtil.dip2px(2f), 0 , DisplayUtil.dip2px(2f), 0)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PagingNavigationItemHolder {
        // Create a new view.
        val binding: PfHeytapBusinessWidgetLayoutItemUpIconNoWhiteBinding =
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.pf_heytap_business_widget_layout_item_up_icon_no_white,
                parent, false
            )
        // Lets the parent's children draw beyond their own bounds.
        parent.clipChildren = false
        // Set the view size.
        val horizontalSpacing: Float = if (!parent.context.isNotSmallScreen()) {
            DisplayUtil.dip2px(10f).toFloat()
        } else {
            parent.context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_list_content_padding)
        }
        // Each container gets an equal share of the RecyclerView's measured width; for example
        // 1080 px over 5 columns gives 216 px. firstMaxColum must be nonzero, and a RecyclerView
        // that has not yet been measured gives 0.
        val maxItemWidth =
            recyclerView.measuredWidth / firstMaxColum

        // With at least firstMaxColum items the root wraps its content; with fewer it fills the
        // parent's width.
        if (fullWidthItems) {
            binding.root.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            binding.root.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        val maxItemHeight =
            parent.context.resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_navigation_item_height_up_icon)
        binding.container.layoutParams.width = maxItemWidth
        binding.container.layoutParams.height = maxItemHeight
        binding.root.setOnClickListener {
            val viewHolder = recyclerView.getChildViewHolder(it)
            if (viewHolder is PagingNavigationItemHolder) {
                // Ignores clicks on holders without a valid adapter position and on items lacking
                // localRealData; otherwise the callback gets the local position and
                // localNetPosition.
                if (viewHolder.adapterPosition != RecyclerView.NO_POSITION && dataList[viewHolder.adapterPosition].localRealData) {
                    val localNetPosition = dataList[viewHolder.adapterPosition].localNetPosition
                    viewHolder.dismissBubble()
                    onItemClick?.invoke(
                        viewHolder.adapterPosition,
                        localNetPosition
                    )
                }
            }
        }
        return PagingNavigationItemHolder(binding.root)
    }

    fun replaceData(data: List<OStoreItemDetail>) {
        // Skipping the copy for the adapter's own list avoids clearing the list it is about to
        // read from.
        if (data !== dataList) {
            dataList.clear()
            dataList.addAll(data)
            // Recomputed only when the list is actually replaced; for example firstMaxColum 5
            // gives true for 6 items and false for 4.
            fullWidthItems = dataList.size >= firstMaxColum
        }
        notifyDataSetChanged()
    }
}
