/*
 * Shows a horizontal list of home-page goods cards in a RecyclerView, choosing one of three card
 * layouts from the column count and the simple-style flag. setDataList replaces the backing list
 * and rebinds every row. Each bind stores the row position in the item view's tag, and the single
 * shared click listener reads that tag back to find the item, send click statistics and open its
 * deep link. Before a product card is bound, the whole list is scanned again to set layout flags
 * on each goods form, and every bound item is reported as an exposure.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.util.Predicate
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.viewholder.SingleProductCardViewHolder
import com.oppo.store.home.util.reportExposure
import com.oppo.store.util.DataUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.store.widget.viewholder.ProductCardViewHolder
import io.reactivex.functions.BiConsumer

/**
 * The context must be an Activity, because the click listener casts it to Activity to navigate.
 */
class HorMultiGoodsAdapter(
    var context: Context,
    var spanCount: Int = 3,
    var tabName: String = "",
    var omsId: String = "",
    var sectionId: String = "",
    var isSimpleStyle: Boolean = true
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {
    private val items = ArrayList<HomeItemDetail>()
    var sourcePage = ""
    var moduleCode = ""
    /**
     * A missing or non-Int tag falls back to items.size, so the bounds check below ignores the
     * click.
     */
    private val itemClickListener = View.OnClickListener {
        var position = it.tag as? Int ?: items.size
        if (position >= items.size) return@OnClickListener
        val itemDetail = items[position]
        itemDetail?.let { item ->
            StatisticsBean("301108", "802").setType("0")
                .setModuleCode(moduleCode).setPosition(position.toString()).setContentId(item.id.toString()).report()
            DeepLinkInterpreter(item.link, if (item.isLogin) LoginInterceptor() else null).navigation(context as Activity, null)
            val bean = SensorsBean()
            bean.setValue(
                "module", StoreExposureUtils.getModuleName(
                    it.context,
                    tabName,
                    sourcePage
                )
            )
            bean.setValue("module_code", moduleCode)
            bean.setValue("weight", "-1")
            bean.setValue("toolid", "0000")
            // The skuId is turned into text by the template, so a null goodsForm is sent as the
            // text "null".
            bean.setValue("adId", "${item.goodsForm?.skuId}")
            bean.setValue("adName", item.title)
            bean.setValue("adPosition", position.toString())
            bean.setValue("addetail", StoreExposureUtils.getAdDetail(item))
            bean.setValue("attach2", item.link)
            // The recommendation fields are added only when a section id is set. A skuId of -1
            // marks the item as "others" instead of "goods".
            if (sectionId.isNotEmpty()) {
                bean.setValue("item_id", "${item.goodsForm?.skuId}")
                bean.setValue("item_type", if (item.goodsForm?.skuId == -1) "others" else "goods")
                bean.setValue("is_recommendation", false)
            }
            StatisticsUtil.trackEvent("storeapp_ad_clk", bean)
        }
    }

    override fun getItemCount(): Int =
        items.size

    /**
     * The type depends only on spanCount and isSimpleStyle, never on position, so every row shares
     * one type. One column gives 1, two columns give 20 (simple) or 21 (standard), and any other
     * count gives 3.
     */
    override fun getItemViewType(position: Int): Int {
        return when (spanCount) {
            1 -> 1
            2 -> if(isSimpleStyle) 20 else 21
            else -> 3
        }
    }

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        if (NullObjectUtil.hasNoItemAt(items, position)) return
        // This stores the position that itemClickListener reads back when the view is clicked.
        holder.itemView.tag = position
        if (holder is ProductCardViewHolder) {
            // Each of the three passes gives DataUtil.markRowItems spanCount, the full item list,
            // a test on the goods form and a setter for one layout flag. All three run again on
            // every product-card bind. The extend-layout test can only pass when there are two
            // columns.
            DataUtil.markRowItems<HomeItemDetail>(spanCount, items, Predicate {
                it?.goodsForm?.activityList.isNullOrEmpty().not()
            }, BiConsumer { it, isOfNeedDiscountLayout ->
                it.goodsForm?.needDiscountLayout = isOfNeedDiscountLayout
            })
            DataUtil.markRowItems<HomeItemDetail>(spanCount, items, Predicate {
                it?.goodsForm?.heytapInfo.isNullOrEmpty().not()
            }, BiConsumer { it, isOfNeedHeyTapLayout ->
                it.goodsForm?.needHeyTapLayout = isOfNeedHeyTapLayout
            })
            DataUtil.markRowItems<HomeItemDetail>(spanCount, items, Predicate {
                (spanCount == 2 && it?.goodsForm?.extendList.isNullOrEmpty().not())
            }, BiConsumer { it, isOfNeedExtendLayout ->
                it.goodsForm?.needExtendLayout = isOfNeedExtendLayout
            })
        }
        val itemDetail = items[position]
        itemDetail?.let {
            holder.bindData(it)
            reportExposure(itemDetail, holder.itemView, position, tabName, sourcePage, moduleCode)
        }
    }

    /**
     * In types 20 and 21, the last argument is 1 only for simple two-column cards. Type 21 implies
     * isSimpleStyle is false, so it always gets 2. Type 3 and any unknown type take the else
     * branch.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeItemDetail> {
        val holder = when (viewType) {
            1 -> SingleProductCardViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.home_hor_product_layout, parent, false))
            //2列商城极简样式
            20 -> ProductCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.home_hor_simple_products_item, parent, false), spanCount, isSimpleStyle, if (isSimpleStyle && spanCount == 2) 1 else 2)
            //2列标准样式
            21 -> ProductCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.home_hor_standard_products_item, parent, false), spanCount, isSimpleStyle, if (isSimpleStyle && spanCount == 2) 1 else 2)
            else -> ProductCardViewHolder(
                    LayoutInflater.from(parent.context).inflate(R.layout.home_hor_simple_products_item, parent, false), spanCount)
        }
        // One listener serves every holder, and the view tag tells it which item was clicked.
        holder.itemView.setOnClickListener(itemClickListener)
        return holder
    }

    /**
     * The list is copied into items, so later changes to the caller's list do not reach the
     * adapter until this is called again.
     */
    fun setDataList(list: List<HomeItemDetail>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    companion object {
        const val TAG = "HorMultiGoodsAdapter"
    }
}
