/*
 * Drives a MultiRecommendView used as the row's itemView; when itemView is any other view, every
 * call here does nothing. The lifecycle-style methods forward to that view: reloadRecommend calls
 * onHide, onStop calls onRefresh, and setFolded and onScrolled both call onShow without using
 * their arguments. bindProducts turns the first detail's infos into recommend tabs and passes them
 * to setData with fixed report data.
 */
package com.heytap.store.business.personal.own.adapter

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.product.common.data.pb.Products
import com.heytap.store.product_support.data.MultiRecommendEntity
import com.heytap.store.product_support.data.RecommendReportData
import com.heytap.store.product_support.data.RecommendTabEntity
import com.heytap.store.product_support.widget.MultiRecommendView
import com.heytap.store.business.personal.R

class NestedCategoryViewHolder(itemView: View) : BaseViewHolder(itemView) {

    /**
     * A safe cast, so a non-matching itemView yields null and every caller skips its call.
     */
    private fun getMultiRecommendView(): MultiRecommendView? {
        return itemView as? MultiRecommendView
    }

    fun reloadRecommend() {
        getMultiRecommendView()?.onHide()
    }

    /**
     * 获取当前的子 ChildRecyclerView
     */
    fun getCurrentChildRecyclerView(): ChildRecyclerView? {
        return getMultiRecommendView()?.getCurrentChildRv()
    }

    fun onStop() {
        getMultiRecommendView()?.onRefresh()
    }

    fun setFolded(fold: Boolean) {
        getMultiRecommendView()?.onShow()
    }

    /**
     * 外层 ChildRecyclerView 滚动的时候调用
     */
    fun onScrolled(dx: Int, dy: Int) {
        getMultiRecommendView()?.onShow()
    }

    /**
     * 绑定推荐商品的 tab 数据
     */
    fun bindProducts(data: Products) {
        val tabList: MutableList<RecommendTabEntity> = mutableListOf()
        // Only the first detail is read; null or empty details leave tabList empty, and setData
        // still runs with no tabs.
        data.details?.getOrNull(0)?.infos?.forEach {
            // A missing title, secondTitle or link becomes an empty string; the other tab fields
            // are the same for every tab.
            tabList.add(
                RecommendTabEntity(
                    productTabTitle = it.title?:"",
                    dateTime = it.secondTitle?:"",
                    productTabCode = it.link?:"",
                    productTabName = "mine",
                    localMadeProduct = false,
                    recommendComponentID = "wode",
                    layerName = "我的频道"
                )
            )
        }
        getMultiRecommendView()?.setData(
            MultiRecommendEntity(
                R.id.pf_personal_recommend_view_pager_1,
                tabList,
                0,
                RecommendReportData(
                    blockName = "我的-为你推荐",
                    source = "mine_personalized",
                    needExposure = true,
                ),
                "230001"
            )
        )
    }

    /**
     * 绑定业务模块
     */
    fun bindModule(moduleName: String, sectionId: String) {

    }
}
