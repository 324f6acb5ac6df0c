/*
 * Shows a product's points price in a data-bound bar: the points amount, an optional cash part, a
 * struck-through reference price and a promotional line over a themed background. `setData` is the
 * entry point. It binds the view into the layout, then starts the background load, which uses a
 * downloaded theme image or a fixed orange gradient. It then fills the price texts according to
 * `creditsPriceType` and passes the data and refresh callback to the nested activity view.
 * Background loads are stamped with an incrementing request id, so a late download never
 * overwrites the result of a newer `setData`.
 */
package com.heytap.store.product.productdetail.widget

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.RelativeSizeSpan
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner

import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.platform.imageloader.DownloadListener
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductIntegralPriceBarBinding
import com.heytap.store.product.productdetail.data.PriceBarEntity
import com.heytap.store.product.productdetail.utils.makeArgb
import com.heytap.store.product.productdetail.utils.setForceDarkAllowed
import com.heytap.store.product.productdetail.utils.shapeGradient

import java.io.File

class IntegralPriceBarView @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    def: Int = 0
) : ConstraintLayout(context, attr, def) {
    /**
     * Assigned once in `init`, so it is ready before any external caller can reach `setData`.
     */
    lateinit var binding: PfProductIntegralPriceBarBinding

    /**
     * Its value is copied into the nested activity view when `setData` runs, so it must be
     * assigned before `setData` for that view to receive it.
     */
    var refreshProductDetail: (() -> Unit)? = null

    /**
     * Every `updatePriceBarBg` call increments this. Each async callback compares the id it
     * captured with the current value and drops its result if a newer call has happened since.
     */
    private var bgRequestId = 0
    /**
     * The lazy font is first read in `init`, so the asset is loaded during construction and then
     * shared by the three text views.
     */
    private val oplusMedium by lazy {
        Typeface.createFromAsset(
            context.assets, "fonts/OPlusSans2.0_No-Medium.ttf"
        )
    }

    init {
        binding = DataBindingUtil.inflate<PfProductIntegralPriceBarBinding>(
            LayoutInflater.from(context), R.layout.pf_product_integral_price_bar, this, true
        ).apply {
            setForceDarkAllowed(this@IntegralPriceBarView, false)
            // The cast yields null when the context is not a `LifecycleOwner`, leaving the binding
            // without a lifecycle owner instead of throwing.
            lifecycleOwner = context as? LifecycleOwner
            tagText.apply {
                paint.isAntiAlias = true
                typeface = oplusMedium
            }
            integralText.typeface = oplusMedium
            activityText.typeface = oplusMedium
        }
    }

    private fun updatePriceBarBg(priceData: PriceBarEntity) {
        // The id is bumped before the empty-URL branch, so choosing the gradient also invalidates
        // any download still in flight from an earlier call.
        val requestId = ++bgRequestId
        if (priceData.themeUrl.isNullOrEmpty()) {
            background = GradientDrawable().apply {
                gradientType = GradientDrawable.LINEAR_GRADIENT
                shapeGradient {
                    startColor = makeArgb(255, 54, 12, 1.0)
                    endColor = makeArgb(255, 178, 3, 1.0)
                    orientation = GradientDrawable.Orientation.RIGHT_LEFT
                }
            }
            return
        }

        ImageLoader.download(
            priceData.themeUrl ?: "",
            object : DownloadListener {
                override fun onFailure(throwable: Throwable?) {
                    // A failure from a superseded request is ignored, so it cannot replace a newer
                    // background with the gradient.
                    if (requestId != bgRequestId) return
                    background = GradientDrawable().apply {
                        gradientType = GradientDrawable.LINEAR_GRADIENT
                        shapeGradient {
                            startColor = makeArgb(255, 54, 12, 1.0)
                            endColor = makeArgb(255, 178, 3, 1.0)
                            orientation = GradientDrawable.Orientation.RIGHT_LEFT
                        }
                    }
                }

                override fun onReady(resource: File?) {
                    // The file is decoded into a bitmap on a worker thread, and `post` hands the
                    // drawable back to the UI thread before it touches `background`.
                    AppThreadExecutor.getInstance().executeNormalTask {
                        val drawable =
                            BitmapDrawable(
                                context.resources,
                                BitmapFactory.decodeFile(resource?.absolutePath ?: "")
                            )
                        post {
                            // The id is checked again after decoding, because another `setData`
                            // may have run while the bitmap was being decoded.
                            if (requestId == bgRequestId) {
                                background = drawable
                            }
                        }
                    }
                }
            }
        )
    }

    /**
     * 积分文案展示
     * 使用 disCount 和 creditsDesc(营销文案)
     *   1 disCount 和 creditsDesc 都有值时间加一个 '｜' 分隔
     *   2 disCount 有值时，creditsDesc 为空时，只显示 disCount 的值
     *   3 disCount 为空时，creditsDesc 有值时，只显示 creditsDesc 的值
     *
     */
    private fun updateCreditsText(priceData: PriceBarEntity) {
        val desc = if (priceData.disCount.isNullOrEmpty()) {
            priceData.creditsDesc
        } else if (priceData.creditsDesc.isNullOrEmpty()) {
            priceData.disCount
        } else {
            priceData.disCount + "｜" + priceData.creditsDesc
        }

        // An empty or null combined description hides the text view entirely rather than leaving a
        // blank row.
        if (desc.isNullOrEmpty()) {
            binding.priceText.visibility = View.GONE
        } else {
            binding.priceText.text = desc
            binding.priceText.visibility = View.VISIBLE
        }

        // Any type other than 1, 2 or 3 leaves `integralText`, `activityText` and `tagText`
        // exactly as a previous `setData` set them.
        when (priceData.creditsPriceType) {
            1 -> {//支持积分并且只用积分支付
                // A null `credits` becomes an empty price, so only the shrunken "积分" suffix is
                // shown.
                binding.integralText.text = buildPriceSpan("", priceData.credits ?: "", "积分")

                binding.activityText.visibility = View.GONE
                binding.tagText.text = if (priceData.originalCredits.isNullOrEmpty()) {
                    ""
                } else {
                    buildStrikethroughSpan("", priceData.originalCredits, " 积分 ")
                }
            }
            2 -> {//支持积分并且用积分和人民币联合支付
                binding.integralText.text = buildPriceSpan("", priceData.credits ?: "", " 积分")

                // Visibility is set as a side effect inside each branch of the expression that
                // produces the text.
                binding.activityText.text = if (priceData.leftPrice.isEmpty()) {
                    binding.activityText.visibility = View.GONE
                    ""
                } else {
                    binding.activityText.visibility = View.VISIBLE
                    // For example, a `leftPrice` of "12.50" gives " + ￥12.50": the " + ￥" prefix
                    // and ".50" are drawn at 0.7 size.
                    buildPriceSpan(" + ￥", priceData.leftPrice, "")
                }
                binding.tagText.text = if (priceData.rightPrice.isEmpty()) {
                    ""
                } else {
                    buildStrikethroughSpan("￥", priceData.rightPrice, "")
                }
            }
            3 -> {//支持积分但是没有积分可用
                binding.integralText.text = buildPriceSpan("￥", priceData.leftPrice, "")

                binding.activityText.visibility = View.GONE
                binding.tagText.text = if (priceData.rightPrice.isEmpty()) {
                    ""
                } else {
                    buildStrikethroughSpan("￥", priceData.rightPrice, "")
                }
            }
        }
    }

    /**
     * Shrinks the prefix, the fractional part and the suffix to 0.7 size. Tracing prefix "￥",
     * price "99.9" and suffix "" gives "￥99.9": span [0,1) covers ￥, the dot is found at 3 so
     * [3,5) covers ".9", and the suffix span [5,5) is empty. The dot search runs over the whole
     * string, and a result of -1 (no dot) or 0 adds no fraction span.
     */
    private fun buildPriceSpan(prefix: String, price: String, suffix: String): SpannableStringBuilder {
        return SpannableStringBuilder(prefix + price + suffix).apply {
            val dIndex = indexOf(".")
            setSpan(RelativeSizeSpan(0.7f), 0, prefix.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (dIndex in 1 until length) {
                setSpan(RelativeSizeSpan(0.7f), dIndex, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            setSpan(RelativeSizeSpan(0.7f), length - suffix.length, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Only the price characters are struck through, while the prefix and suffix stay plain. For
     * example, "￥" + "199" strikes [1,4).
     */
    private fun buildStrikethroughSpan(
        prefix: String,
        price: String,
        suffix: String
    ): SpannableStringBuilder {
        return SpannableStringBuilder(prefix + price + suffix)
            .apply {
                setSpan(
                    StrikethroughSpan(),
                    prefix.length,
                    prefix.length + price.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
    }

    fun setData(priceData: PriceBarEntity) {
        // The view is assigned to the binding first so layout expressions that reference it
        // resolve. `executePendingBindings` at the end applies them immediately instead of on the
        // next frame.
        binding.integralPriceBar = this
        updatePriceBarBg(priceData)
        updateCreditsText(priceData)
        binding.priceBarActivity.apply {
            setData(priceData)
            refreshProductDetail = this@IntegralPriceBarView.refreshProductDetail
        }
        binding.executePendingBindings()
    }
}
