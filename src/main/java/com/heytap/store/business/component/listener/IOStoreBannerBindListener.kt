package com.heytap.store.business.component.listener

import android.view.View
import com.heytap.store.business.component.adapter.viewholder.OStoreBannerInnerViewHolder

/**
 * @Description banner轮播图绑定监听器
 */
interface IOStoreBannerBindListener  {

    /**
     * 轮播图绑定监听
     */
    fun onBannerBind(holder: OStoreBannerInnerViewHolder, position: Int, realPos: Int)

    /**
     *轮播图选中监听
     */
    fun onBannerSelected(realPos: Int)

    /**
     * 轮播图视图绑定监听
     */
    fun onBannerViewAttached(view: View)
}
