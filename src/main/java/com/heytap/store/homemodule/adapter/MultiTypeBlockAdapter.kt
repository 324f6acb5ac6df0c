/*
 * Supplies block cards for a RecyclerView whose only view type is the rvType given at
 * construction: 836 builds a MultiBlockCardView at a fixed height with itemSpacing applied, and
 * any other value inflates the in-box two-card layout. setDataList copies in a new list. Binding
 * hands each item and the one shared click listener to its holder, then reports exposure. A click
 * finds its item through the position in the view's pf_home_item_pos_key tag, navigates and sends
 * an ad click event. moduleName, pageCode, weight and omsId feed both reports, so they should be
 * set before binding.
 */
package com.heytap.store.homemodule.adapter

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.viewholder.MultiTypeTwoCardViewHolder
import com.heytap.store.homemodule.adapter.viewholder.TwoCardInBoxViewHolder
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.reportExposure
import com.heytap.store.homemodule.utils.navigate
import com.heytap.store.homemodule.widget.MultiBlockCardView
import com.heytap.store.platform.tools.ContextGetterUtils

class MultiTypeBlockAdapter(
    val tabName: String, private val rvType: Int,
    private val omsId: String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var moduleName: String = ""
    var weight = -999999
    var pageCode = ""
    private val dataList = mutableListOf<HomeItemDetail>()

    /**
     * Lazy, so the dimension is read once, on the first 836 holder, through the context from
     * ContextGetterUtils.
     */
    private val itemHeight = lazy {
        ContextGetterUtils.getContext().resources
            .getDimension(com.heytap.store.home.R.dimen.pf_home_multi_type_block_height).toInt()
    }

    /**
     * Handed to each MultiTypeBlockCardView holder when it is created.
     */
    var itemSpacing = -1L

    private var onClickListener = View.OnClickListener { view ->
        val index = view.getTag(R.id.pf_home_item_pos_key) as Int
        if (!NullObjectUtil.isIndexInOfBounds(
                dataList, index
            )
        ) return@OnClickListener
        val item = dataList[index]
        // Navigation and the click report happen only for an Activity context and a non-empty
        // link; otherwise the click does nothing.
        if (view.context is Activity && item.link.isNotEmpty()) {
            navigate(
                view.context as Activity, item.link,
                if (item.isLogin) LoginInterceptor() else null
            ) {
                // The ad click is reported from the callback passed to navigate.
                reportAdClick(item, view.context, index)
            }
        }
    }

    companion object {
        const val TYPE_ONE = 1
        const val TYPE_TWO = 2
    }

    private fun reportAdClick(infoBean: HomeItemDetail, context: Context, position: Int) {

        val sensorsBean = SensorsBean()

        /**
         *  曝光模块
         */
        sensorsBean.setValue(
            "module",
            StoreExposureUtils.getModuleName(context, tabName, moduleName)
        )
        sensorsBean.setValue("adPosition", position.toString())
        // Only types 814 and 836 add adId and adName; an item without a skuId reports adId "0".
        with(rvType) {
            when (this) {
                814, 836 -> {
                    val skuId = infoBean.goodsForm?.skuId?.toString() ?: "0"
                    sensorsBean.setValue("adId", skuId)
                    sensorsBean.setValue("adName", infoBean.title)
                }
                else -> {
                    //nothing
                }
            }
        }

        sensorsBean.setValue("attach", infoBean.title)
        sensorsBean.setValue("attach2", infoBean.link)
        sensorsBean.setValue("module_code", pageCode)
        sensorsBean.setValue("code", omsId)
        sensorsBean.setValue("weight", weight)
        // transparent is added only when non-empty.
        if (infoBean.transparent.isNotEmpty()) {
            sensorsBean.setValue("transparent", infoBean.transparent)
        }
        StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean)

    }

    fun setModuleName(moduleName: String) {
        this.moduleName = moduleName
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        // Every position shares one type, so onCreateViewHolder receives rvType.
        return rvType
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (!NullObjectUtil.isIndexInOfBounds(dataList, position)) return
        val data = dataList[position]
        if (holder is MultiTypeTwoCardViewHolder) {
            holder.bindData(data)
            holder.setOnclickListener(onClickListener)
        } else if (holder is TwoCardInBoxViewHolder) {
            holder.bindData(data)
            holder.setOnclickListener(onClickListener)
        }
        /**
         * 曝光
         */
        data.reportExposure(holder.itemView, position, tabName, moduleName, pageCode, omsId)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (viewType) {
            836 -> {
                val layoutParams = RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, getItemHeight()
                )
                val itemView = MultiBlockCardView(context = parent.context)
                itemView.layoutParams = layoutParams
                MultiTypeTwoCardViewHolder(itemView).apply {
                    // itemSpacing is read at creation, so a later change affects only holders
                    // created afterwards.
                    setItemSpacing(this@MultiTypeBlockAdapter.itemSpacing)
                }
            }
            else -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.pf_home_item_card_grid_in_box_layout, parent, false
                    )
                TwoCardInBoxViewHolder(itemView)
            }
        }
    }

    private fun getItemHeight(): Int {
        return itemHeight.value
    }

    /**
     * A null or empty list clears the adapter and still notifies.
     */
    fun setDataList(dataList: List<HomeItemDetail>?) {
        this.dataList.clear()
        if (!dataList.isNullOrEmpty()) {
            this.dataList.addAll(dataList)
        }
        notifyDataSetChanged()
    }

}
