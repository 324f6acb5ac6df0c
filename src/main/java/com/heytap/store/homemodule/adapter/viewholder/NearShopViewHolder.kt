/*
 * Shows a nearby-store module: the holder inflates a layout and hands the bound HomeDataBean,
 * converted to an OStoreNearStoreInfo, to an OStoreNearStoreView. It passes a click lambda and a
 * bind listener along with the data. The view calls the listener on component binds, and each call
 * sends an exposure event. It calls the lambda with an id, location data and a detail flag. Ids 1
 * and 8 open a link with location query parameters appended and send a click event, and other ids
 * do nothing.
 */
package com.heytap.store.homemodule.adapter.viewholder

import android.app.Activity
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.store.base.core.util.deeplink.interceptor.LoginInterceptor
import com.heytap.store.base.core.util.setMarginInList
import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.business.component.entity.LocationParamsInfo
import com.heytap.store.business.component.entity.OStoreNearStoreInfo
import com.heytap.store.business.component.listener.IOStoreCompentBindListener
import com.heytap.store.business.component.view.OStoreNearStoreView
import com.heytap.store.home.R
import com.heytap.store.homemodule.adapter.HolderCreator
import com.heytap.store.homemodule.adapter.HomeEnvironment
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.statistics.StoreExposureUtils
import com.heytap.store.homemodule.statistics.trackSensorsEvent
import com.heytap.store.homemodule.utils.jumpWithLogin
import com.heytap.store.homemodule.utils.toHeaderInfo

/**
 * 附近门店
 */
class NearShopViewHolder(
    itemView: View,
    private val tabName: String,
    private val omsId: String
) : BaseRViewHolder<HomeDataBean>(itemView) {
    companion object : HolderCreator {
        override fun createHolder(
            homeEnvironment: HomeEnvironment,
            parent: ViewGroup,
            viewType: Int
        ): BaseRViewHolder<HomeDataBean> {
            // Inflates pf_home_near_shop_layout without attaching it to parent.
            return NearShopViewHolder(
                itemView =  LayoutInflater.from(parent.context)
                    .inflate(R.layout.pf_home_near_shop_layout, parent, false), homeEnvironment.tabName, homeEnvironment.omsId
            )
        }
    }

    override fun bindData(item: HomeDataBean?) {
        super.bindData(item)
        itemView.setMarginInList()
        val data = OStoreNearStoreInfo()
        data.headerInfo = item.toHeaderInfo()
        // Only the first detail's pic is used. A null or empty details list leaves picUrl unset.
        item?.details?.let {
            if (it.isNotEmpty()) {
                data.picUrl = it[0].pic
            }
        }
        (itemView as? OStoreNearStoreView)?.bindData(data, clickAction, object : IOStoreCompentBindListener {
            // Each call sends storeapp_ad_exp for this module without reading the callback's
            // arguments. Exceptions from building the module or tracking are caught and dropped,
            // so none escapes the callback.
            override fun onComponentBind(
                itemView: View,
                fromType: Int,
                compentType: Int,
                componentPosition: Long,
                data: Any?
            ) {
                // 目前只上报组件使用和曝光统计,不区分类型
                try {
                    val module = StoreExposureUtils.buildModule(context, tabName, item?.title)
                    trackSensorsEvent(
                        "storeapp_ad_exp",
                        module,
                        omsId,
                        item?.modelCode.toString(),
                        item?.id.toString(),
                        item?.title?:""
                    )
                } catch (e: Exception) {
                }
            }
        })
    }

    /**
     * 追加经纬度参数
     */
    private fun appendLocation(
        url: String,
        locationParamsInfo: LocationParamsInfo?
    ): String {
        // A null location returns the url unchanged. Otherwise shopId is added only when
        // non-empty, while lng, lat, province and city are always added after any existing query.
        // For example, page?x=1 with shopId 5 becomes
        // page?x=1&shopId=5&lng=…&lat=…&province=…&city=…, with values encoded by Uri.Builder.
        if (locationParamsInfo == null) return url
        val uriBuilder = Uri.parse(url).buildUpon()
        if(locationParamsInfo.shopId.isNotEmpty()){
            uriBuilder.appendQueryParameter("shopId", locationParamsInfo.shopId)
        }
        uriBuilder.appendQueryParameter("lng", locationParamsInfo.lng)
        uriBuilder.appendQueryParameter("lat", locationParamsInfo.lat)
        uriBuilder.appendQueryParameter("province", locationParamsInfo.province)
        uriBuilder.appendQueryParameter("city", locationParamsInfo.city)
        return uriBuilder.build().toString()
    }

    /**
     * 点击事件
     */
    private val clickAction: (Int, LocationParamsInfo?, Boolean) -> Unit =
        { id: Int, locationParamsInfo: LocationParamsInfo?, isDetail: Boolean ->
            val item = data as? HomeDataBean
            val module = StoreExposureUtils.buildModule(context, tabName, item?.title)
            when (id) {
                // header "more" click
                1 -> {
                    // item is the holder's data cast to HomeDataBean. If it is null or of another
                    // type, id 1 does nothing.
                    val buttonText = item?.headerInfo?.moreText
                    val isLogin = item?.headerInfo?.moreIsLogin?:false
                    var url = ""
                    // Without a moreLink nothing happens. The Activity casts here and in id 8
                    // require the holder's context to be an Activity.
                    item?.headerInfo?.moreLink?.let {
                        url = appendLocation(it, locationParamsInfo)
                        // A LoginInterceptor is passed only when moreIsLogin is true.
                        jumpWithLogin(
                            context as Activity,
                            url,
                            if(isLogin) LoginInterceptor() else null
                        )
                        val list = mutableListOf<Pair<String,String>>()
                        // url is empty only when moreLink is empty and no location was given. In
                        // that case to_url is left out.
                        if(url.isNotEmpty()){
                            list.add( Pair("to_url",url))
                        }
                        trackSensorsEvent(
                            "storeapp_ad_clk",
                            module,
                            omsId,
                            item.modelCode.toString(),
                            item.id.toString(),
                            item.title?:"",
                            "查看更多点击",
                            list
                        )
                    }
                }

                // store card click
                8 -> {
                    var url = ""
                    // isDetail picks the target: the first detail's link, or else the header
                    // moreLink. An empty link means no jump, and neither jump passes a login
                    // interceptor.
                    if (isDetail) {
                        item?.details?.let {
                            if (it.isNotEmpty() && it[0].link.isNotEmpty()) {
                                url = appendLocation(it[0].link, locationParamsInfo)
                            }
                        }
                        if (url.isNotEmpty()) {
                            jumpWithLogin(
                                context as Activity,
                                url
                            )
                        }
                    } else {
                        item?.headerInfo?.moreLink?.let {
                            if (it.isNotEmpty()) {
                                url = appendLocation(it, locationParamsInfo)
                                jumpWithLogin(
                                    context as Activity,
                                    url
                                )
                            }
                        }
                    }

                    // Unlike id 1, the click event is sent even when no jump happened, just
                    // without to_url.
                    val list = mutableListOf<Pair<String,String>>()
                    if(url.isNotEmpty()){
                        list.add( Pair("to_url",url))
                    }
                    trackSensorsEvent(
                        "storeapp_ad_clk",
                        module,
                        omsId,
                        item?.modelCode.toString(),
                        item?.id.toString(),
                        item?.title?:"",
                        "门店卡片点击",
                        list
                    )
                }
            }

        }

    /**
     * Uses as?, so it does nothing if the root view is not an OStoreNearStoreView.
     */
    fun release(){
        (itemView as? OStoreNearStoreView)?.release()
    }

}
