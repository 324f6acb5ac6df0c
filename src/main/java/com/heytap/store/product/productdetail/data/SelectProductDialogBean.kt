/*
 * Gathers the state of the product selection dialog into one mutable object with a no-argument
 * constructor. Its fields are plain vars with no logic, so whoever fills it keeps them consistent.
 */
package com.heytap.store.product.productdetail.data

import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.data.newdata.AttributesItems
import com.heytap.store.product.productdetail.data.newdata.Suits
import com.heytap.store.product_support.data.LaserPersonal

class SelectProductDialogBean {

    var isVisible : Boolean = false
    /**
     * Stays null until a SKU is assigned.
     */
    var skuId : Long? = null
    var headline : String = ""
    var subheadline : String = ""
    var footnote : String = ""
    var baseViewEntity : BaseViewEntity? = null
    var attributes: List<AttributesItems> = ArrayList()
    /**
     * Unlike attributes and skus, which start as empty lists, this and the other nullable fields
     * below start as null, so readers must check for null.
     */
    var suits : MutableList<Suits>? = null
    var skus : List<SkuBean> = ArrayList()
    var skuSelect : SkuSelectBean? = null
    var orderButton : OrderButtonDataBean? = null
    var additionGoods: List<AdditionGoodsInfo>? = null
    var promotionTips: DialogPromotionTips? = null
    /**
     * Starts as an empty list, but the nullable type still lets a caller set it to null.
     */
    var insuranceServices: List<InsuranceServiceBean>? = ArrayList()
    var laserPersonal: LaserPersonal? = null
}
