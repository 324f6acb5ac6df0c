/*
 * Holds what a price bar shows: two prices, a prefix and suffix, tip texts, a start and end time,
 * and credit-price fields. getSkuPriceIsTwoLines reads the tip fields to tell whether a second
 * line of tips exists.
 */
package com.heytap.store.product.productdetail.data

import androidx.annotation.Keep

/**
 * 说明 ：均价展示区域CombProductDetailPriceBarEntity
 */
@Keep
data class PriceBarEntity(
    val themeUrl: String? = null,//标识背景颜色主题,
    val leftPrice: String = "",//左价格,
    val isLargePrice: Boolean = false,//字体设置是否更大,
    val rightPrice: String = "",//右价格,
    val isBubblePrice: Boolean = false,//是否气泡价需要特殊处理,
    val activityLogo: String? = null,//气泡价logo,
    val actionLink: String? = null,//行为Link,
    val prefix: String? = null,//前缀,
    val extendTips: String? = null,//延长提示文案,
    val extendTipsForSku: String? = null,//配备SKU的sku属性的延长文案,
    val suffix: String? = null,//后缀,
    val currencyTag: String? = null,//当使用的是日元外币标识,
    val startTime: Long? = null,//开始时间,
    val endTime: Long? =null,//结束时间,
    var nowTime: Long? = null,//当前时间,
    val isIntegral:Boolean = false,//是否滤镜价,
    val creditsPriceType:Int? = null,//计分价类型 （1:正常;2:部分计分价;3:全部计分价;）
    val credits:String? = null,//计分价
    val originalCredits:String? = null,//原计分价
    val disCount:String?  = null ,//会员折扣 0.95 (显示95折)
    val creditsDesc:String? = null,//计分价文案 ≥ 3000m 积分
    var isFlashStart: Boolean = false,
    var integralPrice :IntegralPriceEntity? = null,
) {
    /**
     * Read from the clock when each instance is built; declared in the body, it stays out of
     * equals, hashCode and toString, and copy() takes a fresh reading.
     */
    var localNowTime = System.currentTimeMillis()

    fun getSkuPriceIsTwoLines():Boolean{
        return if(isIntegral){
            // With disCount "0.95" and creditsDesc null the tip is "0.95", so the result is true;
            // when both are present they are joined by a full-width bar.
            val tipsTemp = if (disCount.isNullOrEmpty()) {
                creditsDesc
            } else {
                if (creditsDesc.isNullOrEmpty()) {
                    disCount
                } else {
                    "$disCount\uff5c$creditsDesc"
                }
            }
            return !tipsTemp.isNullOrEmpty()
        }else{
            // extendTipsForSku wins over extendTips; the result is false only when both are null
            // or empty.
            val tipsTemp = if (extendTipsForSku.isNullOrEmpty()) {
                extendTips
            } else {
                extendTipsForSku
            }
            return !tipsTemp.isNullOrEmpty()
        }
    }
}
