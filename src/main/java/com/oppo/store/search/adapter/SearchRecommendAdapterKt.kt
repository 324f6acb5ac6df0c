/*
 * Shows recommended products through a BaseQuickAdapter, choosing each row's holder from the
 * item's configProductType. Type 601 builds a SearchStaggerViewHolder and 602 a
 * SearchImageViewHolder, while every other type gets an EmptyViewHolder that convert leaves
 * unbound. The adapter registers itself as its own item click listener, which sends a click event
 * and then opens the item's link.
 */
package com.oppo.store.search.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.deeplink.DeepLinkInterpreter
import com.oppo.store.deeplink.interceptor.LoginInterceptor
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.search.R
import com.oppo.store.search.adapter.viewholder.SearchImageViewHolder
import com.oppo.store.search.adapter.viewholder.SearchStaggerViewHolder
import com.oppo.store.util.statistics.StatisticsUtil
import com.oppo.store.util.statistics.bean.SensorsBean

class SearchRecommendAdapterKt :
    BaseQuickAdapter<SearchResultBean.InfosBean, BaseViewHolder>(R.layout.search_card_for_empty),
    BaseQuickAdapter.OnItemClickListener {
    private var typeface: Typeface = Typeface.createFromAsset(
        ContextGetter.getContext().assets,
        "fonts/Oppo_Sans_Medium.ttf"
    )

    /**
     * Registering here means each instance handles its own item clicks without further setup by
     * the caller.
     */
    init {
        setOnItemClickListener(this)
    }

    /**
     * A null item or a null configProductType yields -1, which onCreateDefViewHolder maps to an
     * EmptyViewHolder.
     */
    override fun getDefItemViewType(position: Int): Int {
        val bean = data[position]
        return bean?.configProductType ?: -1
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder: BaseViewHolder
        when (viewType) {
            601 -> {
                val factory: SearchStaggerViewHolder.Factory = SearchStaggerViewHolder.Factory
                holder = factory.create(parent)
            }
            602 -> {
                val imgFactory: SearchImageViewHolder.Factory = SearchImageViewHolder.Factory
                holder = imgFactory.create(parent)
            }
            else -> {
                // A bare View with no layout stands in for unsupported types, so those rows take
                // no content.
                holder = EmptyViewHolder(View(parent.context))
            }
        }

        return holder
    }

    /**
     * Image rows get only their cover image from item.url, while stagger rows bind the whole item
     * and are skipped for a null item.
     */
    override fun convert(helper: BaseViewHolder?, item: SearchResultBean.InfosBean?) {

        if (helper is SearchImageViewHolder) {
            val imageView = helper.coverView
            FrescoEngine.load(item?.url).into(imageView)
        } else if (helper is SearchStaggerViewHolder && item != null) {
            helper.bindData(item)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val bean = adapter.data[position] as SearchResultBean.InfosBean

        val sensorsBean = SensorsBean()
        sensorsBean.setValue(
            "module",
            ContextGetter.getContext().getString(R.string.statistics_search_empty_of_module)
        )
        // adId is skuID as text, with no fallback to the link's skuId parameter as in the recently
        // viewed list.
        sensorsBean.setValue("adId", bean.skuID.toString())
        sensorsBean.setValue("adName", bean.title)
        sensorsBean.setValue("adPosition", position.toString())
        StatisticsUtil
            .trackEvent("storeapp_ad_clk", sensorsBean)

        val isLogin = bean.isLogin
        // isLogin is a Boolean here, and true adds a LoginInterceptor; mContext is cast to
        // Activity, so the adapter must run inside an Activity.
        DeepLinkInterpreter(bean.link, if (isLogin) LoginInterceptor() else null).open(
            (mContext as Activity),null
        )
    }

    internal inner class EmptyViewHolder(view: View) :
        BaseViewHolder(view)
}
