/*
 * Shows a single product card with its image, name and price, colored for light or dark mode.
 * Tapping the card opens the product's store page through a deeplink. setGoodsData fills the card,
 * and each call also sends an exposure report. Each tap sends a click report, and both reports
 * carry the caller's tid, position, content and search ids. A null GoodsCardInfo leaves the view
 * untouched.
 */
package com.oppo.community.feature.post.widget.goodcard

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.Keep
import androidx.core.content.ContextCompat
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.setCornerRadius
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.R
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.feature.post.data.bean.GoodsCardInfo
import com.oppo.community.feature.post.databinding.ProductCardLayoutBinding
import com.oppo.community.feature.post.utils.GoodsCardUtil

// 商品卡片
@Keep
class GoodsCardView : FrameLayout {

    /**
     * Set in the three-argument constructor, which the other two delegate to, so it is always
     * initialised before use.
     */
    private val viewBinding: ProductCardLayoutBinding

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // Passing this as the parent attaches the card's views directly inside this frame.
        viewBinding = ProductCardLayoutBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Recolors the card background, the name and the price for the current light or dark mode. It
     * runs on every bind, so a theme change shows up on the next bind. The card background must be
     * a GradientDrawable or the cast throws.
     */
    private fun setSingleProductColor() {
        viewBinding.run {
            (this.singleProductCardLayout.background as GradientDrawable).setColor(
                ContextCompat.getColorStateList(
                    context,
                    com.heytap.store.base.core.R.color.oui_color_container_card
                )
            )
            // Dark mode uses the community night color for the name; otherwise the name uses the
            // platform's primary text color.
            this.tvProductName.setTextColor(
                ContextCompat.getColorStateList(
                    context,
                    if (isDarkMode(context)) {
                        R.color.community_single_product_text_night
                    } else {
                        com.heytap.store.base.core.R.color.oui_color_text_primary
                    }
                )
            )
            // Dark mode uses the post module's night price color; otherwise the price uses the
            // platform's disabled text color.
            val priceColor = ContextCompat.getColor(
                context, if (isDarkMode(context)) {
                    com.oppo.community.feature.post.R.color.post_video_prev_price_color_night
                } else {
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                }
            )

            val pricePromColor = ContextCompat.getColor(
                context, if (isDarkMode(context)) {
                    com.oppo.community.feature.post.R.color.post_video_prev_price_color_night
                } else {
                    com.heytap.store.base.core.R.color.oui_color_text_disabled
                }
            )

            this.tvNowPrice.update(
                priceColor = priceColor,
                oldPriceColor = pricePromColor
            )
        }
    }

    fun setGoodsData(
        goodsCardInfo: GoodsCardInfo?,
        tid: String,
        contentTransparent: String,
        searchId: String,
        position : Int
    ) {
        // The label info lets the inner block reach GoodsCardInfo's name while viewBinding is the
        // receiver.
        goodsCardInfo?.run info@{
            viewBinding.run {
                setSingleProductColor()
                // Without a url no image load starts, and productIcon keeps whatever it showed
                // before.
                url?.let { picUrl ->
                    ImageLoader.load(
                        picUrl
                    ).defaultImage(
                        com.oppo.community.feature.post.R.drawable.post_ic_image_placeholder
                    ).placeholder(
                        com.oppo.community.feature.post.R.drawable.post_ic_image_placeholder
                    ).cornerRadius(
                        TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                        )
                    ).into(this.productIcon)
                }

                // The container radius is 10 dp converted to pixels with the system display
                // metrics, the same rounding as the image; at density 3 that is 30 px.
                this.iconContainer.setCornerRadius(
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics
                    )
                )

                this.tvProductName.text = this@info.name
                // GoodsCardUtil writes the price text from the info into the price view.
                GoodsCardUtil.bindPrice(this.tvNowPrice, this@info)
                // Each bind replaces the previous listener, so a tap always uses this bind's info,
                // tid and position.
                this.singleProductCardLayout.setOnClickListener {
                    try {
                        // The SKU id is formatted into the deeplink template. The context is cast
                        // to Activity, so a non-Activity context throws and is caught below.
                        val deeplink = String.format(context.getString(R.string.store_product_detail_deeplink), goodsSkuId)

                        DeeplinkHelper.navigation(
                            context as Activity,
                            deeplink
                        )
                    } catch (e: Exception) {
                        // A failure is logged at error level. The tag is the simple class name of
                        // the first stack frame that isIgnorable rejects, or empty if none is
                        // found. The click report still runs afterwards.
                        val message = e.message
                        val priority = LogLevel.ERROR.priority
                        // 取第一个非日志工具类的调用栈作为tag
                        val tag = Thread.currentThread().stackTrace
                            .firstOrNull { element -> !element.isIgnorable() }
                            ?.simpleClassName()
                        log(priority, tag ?: "", message, null)
                    }
                    // reportClick
                    ReportManager.reportAdClickWithSearch(
                        "社区-帖子详情页-商品",
                        "社区",
                        "",
                        "0",
                        position.toString(),
                        goodsSkuId.toString(),
                        name ?: "",
                        tid,
                        "",
                        contentTransparent,
                        "",
                        searchId = searchId,
                    )
                }

                // reportExpose
                ReportManager.reportAdExposureWithSearch(
                    "社区-帖子详情页-商品",
                    "社区",
                    "",
                    "0",
                    position.toString(),
                    goodsSkuId.toString(),
                    name ?: "",
                    tid,
                    "",
                    contentTransparent,
                    searchId,
                )
            }

        }
    }
}
