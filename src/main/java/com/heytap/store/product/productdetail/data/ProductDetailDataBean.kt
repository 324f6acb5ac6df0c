/*
 * Gathers what the product detail screen reads for one product into one constructor-built value.
 * Text and URL fields default to empty strings, and optional sections such as sharing, flash sale,
 * times and extended info default to null. The order button, order params, gallery and both price
 * bar objects must be supplied. Every property except orderParamsData is var, so later code can
 * reassign fields in place.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.widget.price.PriceBarModel
import com.heytap.store.product_support.data.OrderParamsData

/**
 * As a data class, its equals, hashCode and copy cover all these properties; showCart starts true,
 * and priceBarAbSwitch, though nullable, starts false.
 */
data class ProductDetailDataBean(
    var integralJHomePageUrl: String = "",
    //客服页面
    var servicePageUrl: String = "",
    var name: String = "",
    var nameExtra: String = "",
    var firstImgUrl: String = "",
    var price: String = "",
    var originalPrice: String = "",
    var marketPrice: String = "",
    //卡券列表
    var cardListPage: String = "",
    var orderButton: OrderButtonDataBean,
    val orderParamsData: OrderParamsData,
    var galleryData: GalleryEntity,
    var goodsDetailForm: GoodsDetailForm? = null,
    //分享文案
    var shareData: ShareEntity? = null,
    //分享文案，推荐商品返利用
    var shareDataRecommend: ProductDetailRecommendReBateBean? = null,
    var noticeMessage: String? = null,
    //秒杀活动内容
    var secKillData: SecKillActivityEntity? = null,
    var startTime: Long? = null,
    var nowTime: Long? = null,

    //拼团专用类型
    var groupBuyType: Int? = null,
    //是否显示购物车
    var showCart: Boolean = true,

    var productDetailListBean: ProductDetailListBean = ProductDetailListBean(),
    //商品选择弹窗信息
    var selectProductDialogBean: SelectProductDialogBean = SelectProductDialogBean(),
    var priceBarEntity: PriceBarEntity,
    var priceBarModel: PriceBarModel,
    var extendInfo: ProductExtendInfoEntity? = null,
    var priceBarAbSwitch: Boolean?=false,
    // 黑卡vip标签图标
    var blackVipIcon:String?=null
)
