/*
 * Mutable holder for the data about one goods item: detail form, prices, name and slogan, sell
 * parameters, addition goods, promotion and marketing data, VIP service, timing, and
 * arrival-notice info. Fields are nullable and start null, except copyProductLink and
 * jfActivityProcessing, which start non-null.
 */
package com.oppo.store.product.mvp.model.bean

import com.heytap.store.product.common.data.pb.AdditionGoodsInfo
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.HeytapInfo
import com.heytap.store.product.common.data.pb.MarketingActivityForm
import com.oppo.store.protobuf.productdetail.PriceTagForm
import com.heytap.store.product.common.data.pb.PromotionsForm
import com.heytap.store.product.common.data.pb.SellParamForm
import com.heytap.store.product.common.data.pb.VipServiceForm

class GoodsParamBean {

    /*****商品其他附加属性 */
    var additionGoodsInfo: MutableList<AdditionGoodsInfo>? = null
    /***** 复制连接 */
    var copyProductLink: String? = ""
    /*****商品详情 */
    var goodsDetailForm: GoodsDetailForm? = null
    /*****时间价格标签 */
    var priceTagForm: PriceTagForm? = null
    /***** 商品价格 */
    var price: Double? = null
    /*****商品名称 */
    var name: String? = null
    /***** 商品slogan */
    var slogan: String? = null
    /***** 商品到手价 */
    var originalPrice: Double? = null
    /***** 市场价 */
    var marketPrice: String? = null
    /***** 商品参数 */
    var sellParameters: MutableList<SellParamForm>? = null
    /***** 获得打折金额 */
    var maxReducedPrice: Double? = null
        set(value) {
            // Assigning null stores 0.0, so once the field has been set its getter returns a
            // number; it is null only before the first assignment.
            field = value ?: 0.0
        }
    /***** 促销活动 */
    var promotionsForm: PromotionsForm? = null
    /***** 策略相关的 */
    var marketingActivityForm: MarketingActivityForm? = null
    /***** 开始时间 */
    var startTime: Long? = null
    var nowTime: Long? = null
    var vipSerForm: VipServiceForm? = null
    /*****积分活动是否处理完成 */
    var jfActivityProcessing: Boolean = false
    /***** 到货通知 */
    var heytapInfo: HeytapInfo? = null
}
