/*
 * Displays one gift row with its name, a value price, an image and an optional tag. Clicking the
 * row opens the gift's link and reports a click event whose label depends on the flags. setData
 * fills the row and resets the text colors to the valid look, and setGiftValid switches between
 * the valid and dimmed looks. setData does not reset the image alpha, so call setGiftValid after
 * setData whenever validity matters.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.navigateToUrl
import com.heytap.store.product.databinding.PfProductProductDetailDialogGiftItemBinding
import com.heytap.store.product.productdetail.data.newdata.AdditionGoodsInfo
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.formatPrice
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.utils.setThemeTextColor

class GiftItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attributeSet, def) {
    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout.
     */
    var binding: PfProductProductDetailDialogGiftItemBinding

    init {
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_product_detail_dialog_gift_item,
            this,
            true
        )
    }

    /**
     * 设置礼品状态（有效/失效）
     * @param valid true: 礼品有效状态；false: 礼品失效状态
     */
    fun setGiftValid(valid: Boolean) {
        binding.apply {
            // Both color pairs keep the same fourth argument. Valid uses 0.85 for the name and
            // 0.55 for the price. Invalid drops both to 0.3 and sets the image alpha to 0.3.
            if (valid) {
                // 有效状态：正常显示，文字颜色正常，图片不透明
                this.giftName.setThemeTextColor(makeArgb(255,255,255,0.85),makeArgb(0,0,0,0.85))
                this.giftPrice.setThemeTextColor(makeArgb(255,255,255,0.55),makeArgb(0,0,0,0.55))
                giftPic.alpha = 1f
            } else {
                // 失效状态：整体变淡，文字变灰，图片变淡
                this.giftName.setThemeTextColor(makeArgb(255,255,255,0.3),makeArgb(0,0,0,0.3))
                this.giftPrice.setThemeTextColor(makeArgb(255,255,255,0.3),makeArgb(0,0,0,0.3))
                giftPic.alpha = 0.3f
            }
        }
    }

    /**
     * 设置赠品数据
     * @param info 赠品信息对象
     * @param isVip 是否为会员权益模板赠品
     * @param timeGiftText 限时赠tag文案，为null或空时不显示tagview
     */
    fun setData(
        info: AdditionGoodsInfo,
        isVip: Boolean = false,
        timeGiftText: String? = null,
        isTimeGifts: Boolean = false
    ) {
        binding.apply {
            // Undoes the text dimming of an earlier setGiftValid(false), but leaves giftPic.alpha
            // as it was.
            this.giftName.setThemeTextColor(makeArgb(255,255,255,0.85),makeArgb(0,0,0,0.85))
            this.giftPrice.setThemeTextColor(makeArgb(255,255,255,0.55),makeArgb(0,0,0,0.55))
            // 设置赠品名称
            giftName.text = info.name ?: ""

            // 价格逻辑：originalPrice为null时隐藏价格
            giftPrice.visibility = if (info.originalPrice == null) View.GONE else View.VISIBLE
            // The text is set even when originalPrice is null. Only the visibility above hides it.
            val content = "价值 ${info.originalPrice.formatPrice(false)}元"
            giftPrice.text = content

            // 加载赠品图片
            val imageUrl = info.url ?: ""
            ImageLoader.loadImage(imageUrl, giftPic)
            giftPic.setBackgroundColor(
                pickByDarkMode(
                    context,
                    makeArgb(255,255,255, 0.04),
                    makeArgb(0,0,0, 0.04),
                )
            )
            // Tag view：timeGiftText有值时显示，无值时隐藏
            giftTag.text = timeGiftText ?: ""
            // A null or empty text hides the tag.
            giftTag.visibility = if (timeGiftText.isNullOrEmpty()) View.GONE else View.VISIBLE

            // 设置跳转链接
            root.setFastClickListener {
                // With no link, the click does nothing and reports nothing. Navigation happens
                // before the report.
                val link = info.link ?: return@setFastClickListener
                navigateToUrl(link, it.context)
                // 点击按钮上报
                when {
                    // isVip is checked first. Example: isVip and isTimeGifts both true report the
                    // member-benefit label. Only the default branch adds goodsSkuId.
                    isVip -> ProductDetailDataReport.reportProductClick(
                        "会员权益面板-加赠",
                        others = listOf("gift_name" to (info.name ?: ""))
                    )

                    isTimeGifts -> ProductDetailDataReport.reportProductClick(
                        "优惠说明面板-限时增",
                        info.name ?: ""
                    )

                    else -> ProductDetailDataReport.reportProductClick(
                        "赠品广告",
                        info.name ?: "",
                        info.goodsSkuId.toString(),
                    )
                }
            }
        }
    }
}
