/*
 * Holds the texts and the two optional bars (activityBar, windowBar) of a product detail price
 * bar, and derives layout sizes and split price strings from them. The size getters read icon
 * dimensions through ImageSizeUtil and convert dp values with SizeUtils, recomputing on every read
 * from the current field values. noActivityBar drives both the container height and the top
 * margin, switching between a compact and a taller layout. The dialog and price-splitting methods
 * branch on isIntegral and on separators inside leftPrice.
 */
package com.heytap.store.product.productdetail.widget.price

import androidx.annotation.Keep
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.productdetail.utils.ImageSizeUtil
import kotlin.math.min

@Keep
data class PriceBarModel(
    var isIntegral: Boolean = false,
    var creditsPriceType: Int = 1,//积分商品类型
    var currencyTag: String? = "",//货币标签
    var leftPrice: String? = "",//左侧文字
    var leftPrefix: String? = "",//左侧前缀文字，leftPrice前面小字部分
    var rightPrice: String? = "",//右侧价格
    var rightPrefix: String? = "",//右侧前缀，rightPrice前面小字部分
    var rightDes: String? = "",//右侧描述文字
    var extendTipsForSku: String? = null,//规格的扩展提示文字
    var rightStrikeThroughPrice: Boolean = false,//右侧价格是否划线
    var rightTopDes: String? = "",//右侧上方描述文字
    var activityBar: ActivityBar? = null,
    var windowBar: ActivityBar? = null,
    var isPinGou: Boolean = false,//是否为拼购
) {
    val activityBarMarginLeft: Int
        get() {
            if (windowBar == null) {
                return 0
            }
            // With no windowBar the offset is 0; otherwise the activity bar is pushed past the
            // window icon plus 24dp.
            return windowBarIconWidth + SizeUtils.dp2px(24)
        }

    //  icon图片宽度=icon大图宽度/icon大图高度*icon小图高度，不超过最大宽度
    val activityBarIconWidth: Int
        get() {
            var iconWidth = SizeUtils.dp2px(120)

            val iconUrl: String? = activityBar?.icon
            val size = ImageSizeUtil.getImageSize(iconUrl)
            // A zero width or height keeps the 120dp default, which avoids dividing by zero.
            // Example: a 300x100 icon scaled to 36dp high gives 300*36dp/100 = 108dp, which is
            // under the 120dp cap.
            if (size != null && size[0] != 0 && size[1] != 0) {
                val width = size[0]
                val hight = size[1]
                iconWidth = min(
                    width * SizeUtils.dp2px(36) / hight,
                    SizeUtils.dp2px(120)
                )
            }

            return iconWidth
        }

    val containerHeight: Int
        get() {
            if (noActivityBar) {
                return SizeUtils.dp2px(50);
            }
            return SizeUtils.dp2px(86);
        }

    val priceBarMarginTop: Int
        get() {
            if (noActivityBar) {
                return 0;
            }
            return SizeUtils.dp2px(36);
        }

    val windowBarIconWidth: Int
        get() {
            var iconWidth = SizeUtils.dp2px(66)

            val iconUrl: String? = windowBar?.icon
            val size = ImageSizeUtil.getImageSize(iconUrl)
            // Same height-based scaling as the activity icon, but capped at 66dp.
            if (size != null && size[0] != 0 && size[1] != 0) {
                val width = size[0]
                val hight = size[1]
                iconWidth = min(
                    width * SizeUtils.dp2px(36) / hight,
                    SizeUtils.dp2px(66)
                )
            }

            return iconWidth
        }

    val activityBarIsGone: Boolean
        get() {
            return activityBar == null
        }

    val windowBarIsGone: Boolean
        get() {
            return windowBar == null
        }
    val noActivityBar: Boolean
        get() {
            return activityBarIsGone && windowBarIsGone
        }

    /**
     * 购买弹窗文字：主标题
     */
    fun getDialogTopTips(): String? {
        // For non-integral products the SKU tip wins over rightDes, and the result is null when
        // both are empty. Integral products get an empty string.
        if (!isIntegral) {
            if (!extendTipsForSku.isNullOrEmpty()) {
                return extendTipsForSku
            } else if (!rightDes.isNullOrEmpty()) {
                return rightDes
            }
            return null
        }
        return ""
    }

    /**
     * 购买弹窗文字：底部文案
     */
    fun getDialogBottomTips(): String? {
        // For integral products both texts are joined with " | " only when both are present;
        // otherwise rightTopDes is returned when rightDes is empty, even if rightTopDes is itself
        // empty.
        if (isIntegral) {
            if (rightDes.isNullOrEmpty()) {
                return this.rightTopDes
            } else if (rightTopDes.isNullOrEmpty()) {
                return this.rightDes
            } else {
                return "${this.rightTopDes} | ${this.rightDes}"
            }
        }
        return ""
    }

    /**
     * 左侧价格的大字部分：小数点或“万”之前的部分
     */
    fun getLeftBigPrice(): String {
        val price = this.leftPrice
        // The dot is checked before "万", so "1.5万" splits on the dot into the big part "1" and the
        // small part ".5万".
        if (price != null && price.contains(".")) {
            with(price) {
                return this.split(".")[0]
            }

        } else if (price != null && price.contains("万")) {
            with(price) {
                return this.split("万")[0]
            }

        }
        return price ?: ""
    }

    /**
     * 左侧价格的小字部分：小数部分或“万”
     */
    fun getLeftSmallPrice(): String {
        val price = this.leftPrice
        if (price != null && price.contains(".")) {
            with(price) {
                // Only the piece between the first and second dot is kept, so "1.2.3" gives ".2".
                return ".${this.split(".")[1]}"
            }

        } else if (price != null && price.contains("万")) {

            return "万"
        }
        return ""
    }

}
