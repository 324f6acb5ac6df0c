/*
 * Feeds a horizontal strip of home-page items as either image tiles or 100dp product cards, chosen
 * once by the adapter-wide type rather than per item. setData trims the list to whole rows of
 * rowCount and, for product strips, lets DataUtil.markByRow decide which items reserve a discount
 * area before redrawing everything. Binding stores each item's position in its view tag and
 * reports exposure. A single shared click listener reads that tag back, sends a statistics record,
 * follows the item's deep link (through a login check when isLogin is set) and tracks a
 * storeapp_ad_clk event.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.adater.BaseRViewHolder
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.util.reportExposure
import com.oppo.store.util.DataUtil
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.bean.StatisticsBean
import com.oppo.store.widget.viewholder.ProductCardViewHolder

class MultiScrollAdapter(
        var context: Context,
        var type: Int = MultiScrollAdapter.TYPE_PRODUCT,
        var tabName: String = "",
        var omsId: String = "",
        var sectionId: String = ""
) : RecyclerView.Adapter<BaseRViewHolder<HomeItemDetail>>() {

    /**
     * Items on screen, replaced wholesale by setData and looked up by the position stored in each
     * item view's tag.
     */
    private val datas = ArrayList<HomeItemDetail>()
    /**
     * Items per row; setData trims to a multiple of it, so it must not be 0, or the modulo throws
     * ArithmeticException.
     */
    var rowCount = 1

    var moduleName = ""
    var moduleCode = ""

    private fun preSetData() {
        // An item needs the discount layout when it has a goodsForm with a non-empty activityList;
        // the second lambda takes an item and the flag from DataUtil.markByRow and stores the flag
        // in needDiscountLayout.
        DataUtil.markByRow(rowCount, datas, {
            !(it?.goodsForm == null || it.goodsForm!!.activityList.isNullOrEmpty())
        }, { detail, isNeed ->
            detail?.goodsForm?.needDiscountLayout = isNeed
        })
    }

    override fun getItemCount(): Int =
            datas.size

    override fun onBindViewHolder(holder: BaseRViewHolder<HomeItemDetail>, position: Int) {
        // Skips positions outside datas; the tag written below is what the shared click listener
        // reads to find the item.
        if (NullObjectUtil.hasItemAt(datas, position)) {
            holder.itemView.tag = position

            holder.bindData(datas[position])

            reportExposure(datas[position], holder.itemView, position, tabName, moduleName, moduleCode)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseRViewHolder<HomeItemDetail> {
        // viewType is ignored: the adapter-wide type picks the layout, so every item in one
        // adapter uses the same holder kind.
        val holder = if (type == TYPE_IMAGE) {
            val inflate = LayoutInflater.from(parent.context).inflate(R.layout.home_multi_scroll_image_item, parent, false)
            ImageViewHolder(inflate)
        } else {
            val productCard = LayoutInflater.from(parent.context).inflate(R.layout.home_scroll_products_layout, parent, false)
            val layoutParams = productCard.layoutParams
            // Product cards get a fixed 100dp width and fill the strip's height.
            layoutParams.width = DisplayUtil.dpToPx(100f)
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            productCard.layoutParams = layoutParams
            ProductCardViewHolder(productCard, 3)
        }
        // One listener instance serves every holder and tells items apart only by the tag set in
        // onBindViewHolder.
        holder.itemView.setOnClickListener(clickListener)
        return holder
    }

    fun setData(list: List<HomeItemDetail>) {
        // Drops the incomplete last row: with rowCount 3 and 8 items, 8 % 3 = 2, so only the first
        // 6 are kept.
        val data = if (list.size % rowCount != 0) {
            val num = list.size % rowCount
            list.subList(0, list.size - num)
        } else {
            list
        }
        datas.clear()
        datas.addAll(data)
        if (type == TYPE_PRODUCT) {
            //预设折扣布局
            preSetData()
        }
        notifyDataSetChanged()
    }

    private val clickListener: View.OnClickListener = View.OnClickListener {
        // A view without an Int tag maps to datas.size, which the check below treats as out of
        // range and ignores.
        val position: Int = if (it.tag is Int) {
            it.tag as Int
        } else {
            datas.size
        }
        if (position >= datas.size) {
            return@OnClickListener
        }
        val bean = datas[position]
        //统计
        StatisticsBean("301108", "802").setFlag("0")
                .setModuleCode(moduleCode).setPosition("$position")
                .setItemId("${bean.id}").report()

        //跳转
        val interpreter = DeepLinkInterpreter(bean.link, if (bean.isLogin) {
            LoginInterceptor()
        } else {
            null
        })
        // context must be an Activity; any other Context makes this cast throw.
        interpreter.navigate(context as Activity, null)

        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", StoreExposureUtils.getModule(it.context, tabName, moduleName))
        sensorsBean.setValue("module_code", moduleCode)
        sensorsBean.setValue("weight", "-1")
        sensorsBean.setValue("toolid", "0000")
        sensorsBean.setValue("adId", "${bean.goodsForm?.skuId}")
        sensorsBean.setValue("adName", bean.title)
        sensorsBean.setValue("adPosition", "$position")
        sensorsBean.setValue("addetail", StoreExposureUtils.getAdDetail(bean))
        sensorsBean.setValue("attach2", bean.link)
        // Recommendation fields are added only when a section id was supplied; a skuId of -1 marks
        // the item as others rather than goods.
        if (sectionId.isNotEmpty()) {
            sensorsBean.setValue("item_id", bean.goodsForm?.skuId.toString())
            sensorsBean.setValue("item_type", if (bean.goodsForm?.skuId == -1) "others" else "goods")
            sensorsBean.setValue("is_recommendation", false)
        }
        StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean)
    }

    companion object {
        const val TAG = "MultiScrollAdapter"
        const val TYPE_IMAGE = 0
        const val TYPE_PRODUCT = 1
    }
}
