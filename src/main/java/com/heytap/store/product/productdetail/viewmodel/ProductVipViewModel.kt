/*
 * Holds member promotion data for a view and derives the list of rights to show. Callers set
 * memberPromotion and memberPromotionDetail.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.data.newdata.MemberPromotion
import com.heytap.store.product.productdetail.data.newdata.MemberPromotionDetail
import com.heytap.store.product.productdetail.data.newdata.PromotionDetail

class ProductVipViewModel : BaseViewModel() {

    //商品信息
    val memberPromotion = MutableLiveData<MemberPromotion>()

    //会员详情信息
    val memberPromotionDetail = MutableLiveData<MemberPromotionDetail>()

    //展示的权益列表
    val contentData = MediatorLiveData<List<PromotionDetail>>().apply {
        // Copies the rights of each new detail into contentData, but only while contentData has an
        // active observer, because MediatorLiveData subscribes to its sources only then.
        addSource(memberPromotionDetail) {
            value = it.rights
        }
    }
}
