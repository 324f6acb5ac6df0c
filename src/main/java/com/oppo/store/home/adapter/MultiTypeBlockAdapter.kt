/*
 * Shows home-page block items where every row uses the one view type given as rvType. Type 836
 * gets a code-built MultiBlockCardView of fixed height, and other types get an inflated
 * grid-in-box card. setDataList copies incoming items and redraws; binding hands each item to its
 * holder together with a shared click listener and reports exposure. On click, the listener finds
 * the item through a position tag on the view, opens its deep link when it can and records a
 * storeapp_ad_clk event. lastId and moduleName should be set before holders are created or items
 * bound, because they are read at those moments.
 */
package com.oppo.store.home.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.oppo.store.ContextGetter
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.home.adapter.viewholder.MultiTypeTwoCardViewHolder
import com.oppo.store.home.adapter.viewholder.TwoCardInBoxViewHolder
import com.oppo.store.home.util.reportExposure
import com.oppo.store.home.widget.MultiBlockCardView
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.exposure.StoreExposureUtils
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class MultiTypeBlockAdapter(
        val tabName: String,
        private val rvType: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var moduleName = ""
    var moduleCode = ""

    private var dataList: MutableList<HomeItemDetail> = mutableListOf()
    /**
     * Resolved from the application context on first use, which is when the first 836 holder is
     * created; every card of that type gets this fixed height.
     */
    private val itemHeight: Int by lazy {
        ContextGetter.getContext().resources.getDimension(R.dimen.home_multi_type_block_height).toInt()
    }

    /**
     * Read only when a holder is created, so it must be set before the RecyclerView creates its
     * 836 holders to reach them.
     */
    var lastId: Long = -1

    private val clickListener = View.OnClickListener {
        // The cast throws unless the clicked view carries an Int under key_tag_position; a stale
        // position is then dropped by hasItemAt.
        val position = it.getTag(R.id.key_tag_position) as Int
        if (!NullObjectUtil.hasItemAt(dataList, position)) {
            return@OnClickListener
        }
        val item = dataList[position]

        // Navigation is skipped for a non-Activity context or an empty link, but the click is
        // still reported below.
        if (it.context is Activity && item.link.isNotEmpty()) {
            DeepLinkInterpreter(item.link, if (item.isLogin) {
                LoginInterceptor()
            } else {
                null
            }).navigate(it.context as Activity, null)
        }
        reportClick(item, it.context, position)
    }

    private fun reportClick(item: HomeItemDetail, context: Context, position: Int) {
        val sensorsBean = SensorsBean()
        sensorsBean.setValue("module", StoreExposureUtils.getModule(context, tabName, moduleName))
        sensorsBean.setValue("adPosition", "$position")
        // Only 814 and 836 items add ad id and name; a missing goodsForm or skuId reports "0".
        if (rvType == 814 || rvType == 836) {
            sensorsBean.setValue("adId", item.goodsForm?.skuId?.toString() ?: "0")
            sensorsBean.setValue("adName", item.title)
        }
        sensorsBean.setValue("attach", item.title)
        sensorsBean.setValue("attach2", item.link)
        sensorsBean.setValue("module_code", moduleCode)

        StatisticsUtil.trackSensorsEvent("storeapp_ad_clk", sensorsBean)
    }

    override fun getItemCount(): Int = dataList.size

    override fun getItemViewType(position: Int): Int {
        // Every position returns the type passed to the constructor, so one adapter shows a single
        // card kind.
        return rvType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.hasItemAt(dataList, position)) {
            return
        }
        val item = dataList[position]
        // Holders of any other type are neither bound nor made clickable, yet exposure is still
        // reported for them.
        when (holder) {
            is MultiTypeTwoCardViewHolder -> {
                holder.bindData(item)
                holder.setOnclickListener(clickListener)
            }
            is TwoCardInBoxViewHolder -> {
                holder.bindData(item)
                holder.setOnclickListener(clickListener)
            }
        }
        reportExposure(item, holder.itemView, position, tabName, moduleName, moduleCode)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // 836 builds the card view in code at MATCH_PARENT width and itemHeight; every other
            // type, 814 included, inflates the grid-in-box layout.
            836 -> {
                val layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight)
                val view = MultiBlockCardView(parent.context).apply {
                    this.layoutParams = layoutParams
                }
                MultiTypeTwoCardViewHolder(view).apply {
                    setLastId(this@MultiTypeBlockAdapter.lastId)
                }
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.home_grid_in_box_card_item, parent, false)
                TwoCardInBoxViewHolder(view)
            }
        }
    }

    /**
     * The only way to set moduleName, which feeds both exposure and click reporting.
     */
    fun updateModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    /**
     * Null or empty input leaves the adapter empty; otherwise the items are copied into the
     * adapter's own list.
     */
    fun setDataList(dataList: List<HomeItemDetail>?) {
        this.dataList.clear()
        if (!dataList.isNullOrEmpty()) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
    }
}
