/*
 * Feeds a horizontal RecyclerView with HomeItemDetail entries, showing image cells or product
 * cards depending on iType. setData trims the incoming list to a whole multiple of rowCount and
 * tags the RecyclerView under NoInterceptViewPager's key when there are more than three groups.
 * For products it then recomputes the discount and member-price layout flags before refreshing.
 * onBindViewHolder stores each position in the item view's tag; the one shared click listener
 * reads that tag back to navigate and send click statistics, and exposure is reported on every
 * bind.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.ProductCardViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.reportExposureDetail
import com.heytap.store.homemodule.statistics.reportProductClick
import com.heytap.store.homemodule.utils.DataUtil
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.homemodule.view.NoInterceptViewPager

class MultiScrollAdapter(
    var context: Context,
    var iType: Int = TYPE_PRODUCT,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = "",
    var isPad: Boolean = false,
    val isBlackCardArea: Boolean
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {

    companion object {
        const val TAG = "MultiScrollAdapter"

        const val TYPE_IMAGE = 0

        const val TYPE_PRODUCT = 1

        /** Whether the item has activity labels (a null or empty list counts as none). */
        @JvmStatic
        fun shouldShowActivities(detail: HomeItemDetail?): Boolean =
            !(detail?.goodsForm?.activityList.isNullOrEmpty())

        /** Whether the item has a member discount to show. */
        @JvmStatic
        fun shouldShowVip(detail: HomeItemDetail?): Boolean = detail?.goodsForm?.vipDiscounts != null
    }

    private val datas = ArrayList<HomeItemDetail>()

    /**
     * Group size used by setData and bindDiscountAndVip; it must be non-zero, because setData
     * computes list.size % rowCount.
     */
    var rowCount = 1

    var pageId = ""
    var cardCode = ""
    /**
     * Passed unchanged into the click and exposure reports.
     */
    var weight = -999999

    // the item position is kept in the view tag by onBindViewHolder
    private val onClickListener = View.OnClickListener { v ->
        val index = v.tag as? Int ?: datas.size
        if (index >= datas.size) {
            return@OnClickListener
        }
        val item = datas[index]
        // The cast requires context to be an Activity. Only items with isLogin get a
        // LoginInterceptor. The trailing lambda handed to navigate sends both the marketing
        // statistic and the product click report.
        navigate(
            context as Activity,
            item.link,
            if (item.isLogin) LoginInterceptor() else null
        ) {
            //新营销统计点位
            StatisticsBean("301108", "802")
                .setPageCode("0")
                .setCardCode(cardCode)
                .setItemPos("$index")
                .setItemId(item.id.toString())
                .statistics()
            v.context.reportProductClick(item, tabName, pageId, cardCode, omsId, weight)
        }
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        // A position outside datas binds nothing and reports no exposure.
        if (NullObjectUtil.isIndexInOfBounds(datas, position)) {
            // Read back by onClickListener to find the clicked item.
            holder.itemView.tag = position
            holder.bindData(datas[position])
            datas[position].reportExposureDetail(
                holder.itemView,
                position,
                tabName,
                pageId,
                cardCode,
                omsId = omsId,
                weight = weight
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseRViewHolder<HomeItemDetail> {
        // viewType is ignored, so every holder follows iType.
        val holder = if (iType == TYPE_IMAGE) {
            ImageViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_multi_scroll_image_item, parent, false)
            )
        } else {
            val itemView =
                LayoutInflater.from(parent.context).inflate(
                    if (isPad) {
                        R.layout.pf_home_hor_standard_products_item
                    } else {
                        R.layout.pf_home_scroll_products_layout
                    }, parent, false
                )
            // Width is fixed rather than taken from the layout: the pad dimension on pads,
            // otherwise 102dp; height fills the parent.
            itemView.layoutParams.run {
                width = if (isPad) {
                    context.resources.getDimensionPixelSize(R.dimen.pf_home_product_item_pad_width)
                } else DisplayUtil.dip2px(102f)
                height = ViewGroup.LayoutParams.MATCH_PARENT
                // Reassigning the params makes the view apply the changed size.
                itemView.layoutParams = this
            }
            // Passes 2 on pads and 3 otherwise.
            ProductCardViewHolder(
                itemView, if (isPad) {
                    2
                } else {
                    3
                }, isPad = isPad
            )
        }

        if (isBlackCardArea) {
            holder.itemView.setBackgroundColor(
                ContextCompat.getColor(
                    holder.itemView.context,
                    com.heytap.store.base.core.R.color.oui_color_container_card
                )
            )
        }

        // One listener serves every holder; it can tell items apart only through the position tag.
        holder.itemView.setOnClickListener(onClickListener)
        return holder
    }

    fun setData(list: List<HomeItemDetail>, recyclerView: RecyclerView) {
        // Example with rowCount 3: 7 items leave 7 % 3 = 1 extra, so 6 are kept and visibleRow is
        // 2 (tag null); 13 items keep 12, visibleRow 4, tag "do_not_intercept".
        val listItemTemp = if (list.size % rowCount != 0) {
            list.subList(0, list.size - list.size % rowCount)
        } else {
            list
        }
        val visibleRow = listItemTemp.size / rowCount
        // Setting null clears a marker left by an earlier larger list.
        recyclerView.setTag(
            NoInterceptViewPager.getTagKey(),
            if (visibleRow > 3) {
                "do_not_intercept"
            } else null
        )
        datas.clear()
        // Copies the elements, so later changes to the caller's list do not reach datas.
        datas.addAll(listItemTemp)

        if (iType == TYPE_PRODUCT) {
            bindDiscountAndVip()
        }

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    /**
     * Writes needDiscountLayout and needShowVipLayout onto each item's goodsForm through DataUtil,
     * grouped by rowCount; the setters use safe calls, so items without a goodsForm are left
     * untouched.
     */
    private fun bindDiscountAndVip() {
        DataUtil.setLayoutFlagsByStep(
            rowCount,
            datas,
            { hasActivities(it) },
        ) { item, isNeed ->
            item?.goodsForm?.needDiscountLayout = isNeed
        }

        DataUtil.setLayoutFlagsByColumn(
            rowCount,
            datas,
            { hasVipDiscounts(it) },
        ) { item, isNeed ->
            item?.goodsForm?.needShowVipLayout = isNeed
        }
    }

    /**
     * Same test as shouldShowVip.
     */
    private fun hasVipDiscounts(detail: HomeItemDetail?): Boolean {
        val hasDiscount = detail?.goodsForm?.vipDiscounts != null
        return hasDiscount
    }

    private fun hasActivities(detail: HomeItemDetail?): Boolean {
        return !(detail?.goodsForm?.activityList.isNullOrEmpty())
    }
}
