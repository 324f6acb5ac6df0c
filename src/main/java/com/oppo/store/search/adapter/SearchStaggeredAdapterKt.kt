/*
 * Shows search results through a BaseQuickAdapter laid out by a StaggeredGridLayoutManager,
 * choosing each holder from the item's configProductType. onCreateDefViewHolder builds the holder
 * and then gives it StaggeredGridLayoutManager.LayoutParams, so linear and title rows span every
 * column while stagger and image cards take one column. convert binds the item through
 * SearchViewHolder.bindData and then registers an exposure event that carries the searchId. The
 * adapter handles its own clicks: it checks the position and link, sends a click event, saves the
 * searchId and then opens the link.
 */
package com.oppo.store.search.adapter

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.search.R
import com.oppo.store.search.adapter.viewholder.SearchImageViewHolder
import com.oppo.store.search.adapter.viewholder.SearchLinearViewHolder
import com.oppo.store.search.adapter.viewholder.SearchRecommendTitleViewHolder
import com.oppo.store.search.adapter.viewholder.SearchStaggerViewHolder
import com.oppo.store.search.adapter.viewholder.SearchViewHolder
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.exposure.StoreAppAdExposureJson
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean
import com.oppo.store.util.statistics.exposure.Exposure
import com.oppo.store.util.statistics.exposure.ExposureUtil

class SearchStaggeredAdapterKt :
    BaseQuickAdapter<SearchResultBean.InfosBean, BaseViewHolder>(R.layout.search_card_for_empty),
    BaseQuickAdapter.OnItemClickListener {
    init {
        setOnItemClickListener(this)
    }

    /**
     * Only holders that are a SearchViewHolder get data; any other holder keeps its inflated
     * content.
     */
    private fun bindItem(holder: BaseViewHolder, infoBean: SearchResultBean.InfosBean) {

        if (holder is SearchViewHolder) {
            holder.bindData(infoBean)
        }
    }

    /**
     * Builds the storeapp_ad_exp record for one row and binds it to that row's view.
     */
    private fun reportExposure(helper: BaseViewHolder, infoBean: SearchResultBean.InfosBean) {
        //exposure
        val storeAppAdExposureJson = StoreAppAdExposureJson()
        storeAppAdExposureJson.module = "搜索-结果商品"
        storeAppAdExposureJson.adPosition = helper.layoutPosition.toString()
        val skuID = infoBean.skuID
        // A null skuID or title becomes an empty string here, whereas the click event passes the
        // null values through.
        val skuIdS = skuID?.toString() ?: ""
        storeAppAdExposureJson.adId = skuIdS
        val title = infoBean.title
        storeAppAdExposureJson.adName = title ?: ""
        storeAppAdExposureJson.addetail = ""
        storeAppAdExposureJson.attach = ""
        storeAppAdExposureJson.searchId = infoBean.searchId
        ExposureUtil.bindExposure(
            helper.itemView,
            Exposure("storeapp_ad_exp", storeAppAdExposureJson.storeAppAdExposureJson)
        )
    }

    private fun applyLayoutParams(holder: BaseViewHolder) {
        // In the platform's LayoutParams, -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each row
        // fills its column width and wraps its height.
        val layoutParams = StaggeredGridLayoutManager.LayoutParams(-1, -2)
        // A holder of none of the four checked types keeps the layout params it was inflated with.
        if (holder is SearchLinearViewHolder) {
            // 这里使用StaggeredGridLayoutManager 根据不同的viewType做布局处理
            layoutParams.isFullSpan = true
            holder.itemView.layoutParams = layoutParams
        } else if (holder is SearchRecommendTitleViewHolder) {
            layoutParams.isFullSpan = true
            // Title rows get a fixed height of 50dp converted to pixels, instead of wrapping their
            // content.
            layoutParams.height = DisplayUtil.dpToPx(50f)
            holder.itemView.layoutParams = layoutParams
        } else if (holder is SearchStaggerViewHolder) {
            layoutParams.isFullSpan = false
            holder.itemView.layoutParams = layoutParams
        } else if (holder is SearchImageViewHolder) {
            layoutParams.isFullSpan = false
            holder.itemView.layoutParams = layoutParams
        }
    }

    override fun convert(helper: BaseViewHolder, infoBean: SearchResultBean.InfosBean) {
        // 设置布局item内容
        bindItem(helper, infoBean)
        //上报曝光
        reportExposure(helper, infoBean)
    }

    /**
     * A null item or a null configProductType falls back to 503, which builds a linear row.
     */
    override fun getDefItemViewType(position: Int): Int {
        val bean = data[position]
        return bean?.configProductType ?: 503
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        // 601 and 504 both build a SearchStaggerViewHolder, and 503 and every unlisted type build
        // a SearchLinearViewHolder, so no type is left without a holder.
        when (viewType) {
            601 -> {
                val factory: SearchStaggerViewHolder.Factory = SearchStaggerViewHolder.Factory
                holder = factory.create(parent)
            }
            602 -> {
                val imgFactory: SearchImageViewHolder.Factory = SearchImageViewHolder.Factory
                holder = imgFactory.create(parent)
            }
            503 -> {
                val factory =  SearchLinearViewHolder.Factory
                holder = factory.create(parent)
            }

            504 -> {
                val factory = SearchStaggerViewHolder.Factory
                holder = factory.create(parent)
            }
            505 -> {
                val factory = SearchRecommendTitleViewHolder.Factory
                holder = factory.create(parent)
            }
           else -> {
                val factory : SearchLinearViewHolder.Factory = SearchLinearViewHolder.Factory
                holder = factory.create(parent)
            }
        }

        //设置item布局参数
        applyLayoutParams(holder)

        return holder
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Drops clicks whose position no longer fits the data, for example a tap that arrives
        // after the list has shrunk.
        if (position < 0 || position >= adapter.data.size) {
            return
        }

        val infoBean =  adapter.data[position] as SearchResultBean.InfosBean
        val url = infoBean.link
        // An empty link returns before any tracking, so no click event is sent for it.
        if ("" == url) {
            return
        }

        //点击统计
        val bean = SensorsBean()
        bean.setValue(
            "module",
            ContextGetter.getContext().getString(R.string.statistics_search_results_of_product)
        )
        val contentID = infoBean.skuID?.toString()
        bean.setValue("adId", contentID)
        bean.setValue("adName", infoBean.title)
        bean.setValue("adPosition", position.toString())
        // The searchId goes into the click event and is then handed to SensorsBean.saveSearchId
        // before the link is opened.
        bean.setValue("search_id", infoBean.searchId)
        StatisticsUtil
            .trackEvent("storeapp_ad_clk", bean)
        SensorsBean.saveSearchId(infoBean.searchId)

        // isLogin true opens the link through a LoginInterceptor; mContext is cast to Activity, so
        // the adapter must run inside an Activity.
        DeepLinkInterpreter(url,  if (infoBean.isLogin) LoginInterceptor() else null).open(
            (mContext as Activity),null
        )
    }
}
