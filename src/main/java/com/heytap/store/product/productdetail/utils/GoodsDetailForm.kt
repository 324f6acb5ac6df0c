/*
 * Derives view data from a product detail form: the member promotion for the current member level,
 * the gifts of active gift promotions, the colour gallery with its indicator, and whether the
 * selected SKU is available. Each function reads only the object it extends and builds its own
 * result lists.
 */
package com.heytap.store.product.productdetail.utils

import com.heytap.store.platform.imagepicker.gallerypager.BaseViewEntity
import com.heytap.store.platform.imagepicker.gallerypager.ColorListEntity
import com.heytap.store.platform.imagepicker.gallerypager.ColorListType
import com.heytap.store.platform.imagepicker.gallerypager.IndicatorEntity
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.data.newdata.MemberPromotion
import com.heytap.store.product.productdetail.data.newdata.MemberPromotionDetail

/**
 * 会员推广信息界面扩展方法
 */
fun MemberPromotion.getCurrentMemberPromotionDetail(): MemberPromotionDetail? {
    val currentLevel = this.curMemberLevel
    if (this.promotionDetails == null) return null
    return this.promotionDetails?.find {
        it.memberLevel == currentLevel
    }
}

/**
 * Returns 0 when there are no details at all, but -1 when details exist and none matches the
 * current level, so 0 does not guarantee a match.
 */
fun MemberPromotion.getCurrentMemberLevelIndex(): Int {
    val currentLevel = this.curMemberLevel
    if (this.promotionDetails == null) return 0
    this.promotionDetails?.forEachIndexed { index, memberPromotionDetail ->
        if (memberPromotionDetail.memberLevel == currentLevel) {
            return index
        }
    }
    return -1
}

fun GoodsDetailForm.getGiftGoodsList(): List<AdditionGoodsInfo> {
    val giftList = mutableListOf<AdditionGoodsInfo>()
    // Only promotions typed "gifts" are scanned. Within them, only time gifts whose stateCode is 1
    // add their gifts. A missing promotions block yields an empty list.
    val giftPromotion = this.promotions?.detail?.filter { it.type == "gifts" }
    giftPromotion?.let {
        it.forEach { info ->
            if (info.timeGifts == null) return@forEach
            val tempList = info.timeGifts!!.filter { item ->
                item.stateCode == 1
            }
            if (tempList.isNullOrEmpty()) return@forEach
            tempList.forEach { product ->
                if (product.gifts != null) {
                    giftList.addAll(product.gifts!!)
                }
            }

        }
    }
    return giftList
}

/**
 *  封装颜色界面信息
 */
fun GoodsDetailForm.buildColorViewEntity(): BaseViewEntity? {
    // Returns null unless enlargePic is exactly true and colour params exist.
    if (enlargePic != true) return null
    if (this.attributesColorParams == null) return null
    val viewEntity = BaseViewEntity()
    viewEntity.position = 0
    var imageList = mutableListOf<String>()
    var colorList = mutableListOf<ColorListEntity>()
    var textList = mutableListOf<String>()
    //获取第一个选中的属性index
    val index = this.attributes?.configs?.indexOfFirst {
        it.checked == 1
    }
    val item = this.attributes?.skuItems?.find { it.skuId == this.goodsSkuId.toString() }

    //获取当前的颜色类型
    val currentColor = when (index) {
        0 -> {
            item?.key1 ?: ""
        }
        1 -> {
            item?.key2 ?: ""
        }
        2 -> {
            item?.key3 ?: ""
        }
        3 -> {
            item?.key4 ?: ""
        }
        4 -> {
            item?.key5 ?: ""
        }
        else -> {
            ""
        }
    }
    // Every matching colour overwrites position, so the last match wins. With no match, position
    // stays 0.
    this.attributesColorParams?.forEachIndexed { index, colorParams ->
        if (colorParams.color == currentColor) {
            viewEntity.position = index
        }
        imageList.add(colorParams.colorUrl ?: "")
        textList.add(colorParams.color ?: "")
        val colorListEntity = ColorListEntity()
        // A colour sample picture takes priority over a plain colour value, and the entity type
        // records which one was used.
        colorListEntity.color = (if (colorParams.colorSample.isNullOrEmpty()) {
            colorParams.colorValue ?: ""
        } else colorParams.colorSample ?: "")

        val entityType = if (colorParams.colorSample.isNullOrEmpty()) {
            ColorListType.ColorString
        } else ColorListType.ColorPic
        colorListEntity.type = entityType
        colorList.add(colorListEntity)
    }
    viewEntity.imageList = imageList

    var hasEmptyColor = false
    for (i in colorList.indices) {
        if (colorList[i].color == "") {
            hasEmptyColor = true
            break
        }
    }

    val indicatorEntity = IndicatorEntity()
        //判断是否显示指示器
    if (!hasEmptyColor) {
        indicatorEntity.colorList = colorList
    }
    indicatorEntity.textList = textList
    viewEntity.indicatorEntity = indicatorEntity
    return viewEntity
}

/**
 * SKU是否可选
 */
fun GoodsDetailForm.isSkuAvailable(): Boolean {
    // A SKU missing from the list counts as available, and so does a null stock. Only stock ==
    // false marks it unavailable.
    val item = this.attributes?.skuItems?.find { it.skuId == this.goodsSkuId.toString() } ?: return true
    return item.stock != false
}
