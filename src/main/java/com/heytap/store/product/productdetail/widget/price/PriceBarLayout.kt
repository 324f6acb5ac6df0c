/*
 * Shows a product price bar: a left main price split into a large part, a small part and an
 * optional 万 unit, a right secondary price that can be struck through, and a right description.
 * setPrice defers work with post, then either only publishes an integral model to priceBarModel or
 * runs setNormalPrice. setNormalPrice measures every text with its view's paint, subtracts those
 * widths and fixed side margins from measuredWidth, and hides the right and left prefixes when the
 * rest would not fit. The inflated binding reads this view's LiveData, so the two exposed LiveData
 * values drive whatever the layout binds to them.
 */
package com.heytap.store.product.productdetail.widget.price

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.StrikethroughSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.DecimalFormatUtils
import com.heytap.store.product.databinding.PfProductViewPriceBinding
import com.heytap.store.product.productdetail.utils.parseHexColor
import com.heytap.store.product.productdetail.utils.pickByDarkMode
import com.heytap.store.product.productdetail.utils.setBebasFont
import com.heytap.store.product.productdetail.utils.setOPlusSansFont

/**
 * Each constructor inflates and attaches the same layout, binds itself, enables strikethrough
 * paints, computes the big-price baseline offset and installs a rounded background, so one-, two-
 * and three-argument construction end in the same state.
 */
class PriceBarLayout : FrameLayout {
    private lateinit var binding: PfProductViewPriceBinding
    /**
     * Assigned nowhere in this class; the model actually shown is kept in priceBarModelData.
     */
    private var selectedPrice: PriceBarModel? = null

    /**
     * Difference in pixels between the font-metric bottoms of the big price and the right price
     * paints, computed once in the constructor.
     */
    private var bigPriceFontDiff = 0F
    private var widthSpecSize = 0

    /**
     * Holds the last model handed over by setPrice, either directly for integral prices or at the
     * end of setNormalPrice.
     */
    private val priceBarModelData = MutableLiveData<PriceBarModel>()

    val priceBarModel: MutableLiveData<PriceBarModel> get() = priceBarModelData

    /**
     * Starts at 0 and is replaced with the font-metric offset during construction; setNormalPrice
     * later switches it between that offset and 0.
     */
    private val paddingBigPriceData = MutableLiveData(0)

    val paddingBigPrice: MutableLiveData<Int> get() = paddingBigPriceData

    constructor(context: Context) : super(context) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_view_price, this,
            true)
        binding.setPriceBarLayout(this)
        // With a safe cast a non-lifecycle context gives a null owner, and data binding then does
        // not observe the LiveData fields.
        binding.lifecycleOwner = context as? LifecycleOwner

        // 添加删除线
        binding.strikeThroughText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.strikeThroughSubText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        // Example: if the big price paint's bottom is 8.0 px and the right price paint's is 5.0
        // px, the offset is 3.0 and the padding value becomes 3.
        bigPriceFontDiff = binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom
        paddingBigPriceData.value = bigPriceFontDiff.toInt()

        val gradientDrawable = GradientDrawable()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the two top corners are rounded by 12 dp, using the system display density rather
        // than the context's.
        gradientDrawable.cornerRadii = floatArrayOf(12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 0F, 0F, 0F, 0F)
        // Background colour is chosen through pickByDarkMode from #191919 and white.
        gradientDrawable.setColor(pickByDarkMode(context, "#191919".parseHexColor(), Color.WHITE))
        background = gradientDrawable
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context,
        attributeSet) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_view_price, this,
            true)
        binding.setPriceBarLayout(this)
        binding.lifecycleOwner = context as? LifecycleOwner

        // 添加删除线
        binding.strikeThroughText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.strikeThroughSubText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        bigPriceFontDiff = binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom
        paddingBigPriceData.value = bigPriceFontDiff.toInt()

        val gradientDrawable = GradientDrawable()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.cornerRadii = floatArrayOf(12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 0F, 0F, 0F, 0F)
        gradientDrawable.setColor(pickByDarkMode(context, "#191919".parseHexColor(), Color.WHITE))
        background = gradientDrawable
    }

    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.pf_product_view_price, this,
            true)
        binding.setPriceBarLayout(this)
        binding.lifecycleOwner = context as? LifecycleOwner

        // 添加删除线
        binding.strikeThroughText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG
        binding.strikeThroughSubText.paint.flags =  Paint.STRIKE_THRU_TEXT_FLAG or Paint.ANTI_ALIAS_FLAG

        bigPriceFontDiff = binding.leftBigPrice.paint.fontMetrics.bottom - binding.rightPrice.paint.fontMetrics.bottom
        paddingBigPriceData.value = bigPriceFontDiff.toInt()

        val gradientDrawable = GradientDrawable()
        gradientDrawable.gradientType = GradientDrawable.LINEAR_GRADIENT
        gradientDrawable.cornerRadii = floatArrayOf(12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 12F * Resources.getSystem().displayMetrics.density, 0F, 0F, 0F, 0F)
        gradientDrawable.setColor(pickByDarkMode(context, "#191919".parseHexColor(), Color.WHITE))
        background = gradientDrawable
    }

    /**
     * Must run after the view has a measured width, since the fit test below is based on
     * measuredWidth; setPrice reaches it only through post.
     */
    private fun setNormalPrice(price: PriceBarModel) {
        //数字字体设置为Bebas
        val leftLargePriceView = binding.leftBigPrice
        // Fonts are applied before any measureText call so the paints measure with the Bebas
        // typeface.
        leftLargePriceView.setBebasFont()
        val leftSmallPriceView = binding.leftSmallPrice
        leftSmallPriceView.setBebasFont()
        val rightPriceView = binding.rightPrice
        rightPriceView.setBebasFont()

        val rightDesWidth = binding.rightDes.paint.measureText(price.rightDes)

        val leftPrefixWidth = binding.leftPrefix.paint.measureText(price.leftPrefix)
        val currencyWidth = binding.leftCurrencyTag.paint.measureText(price.currencyTag)
        val leftLargePriceWidth = binding.leftBigPrice.paint.measureText(price.getLeftBigPrice())
        val leftSmallPriceWidth = binding.leftSmallPrice.paint.measureText(price.getLeftSmallPrice())
        val rightPrefixWidth = binding.rightPrefix.paint.measureText(price.rightPrefix)
        // Measured with the left small price paint, not the right price paint, on the right price.
        val rightPriceWidth = binding.leftSmallPrice.paint.measureText(price.rightPrice.orEmpty())
        // The 万 unit width counts only when the small price contains 万, because only then is the
        // unit text shown.
        val leftEWidth = if (price.getLeftSmallPrice().contains("万")) binding.leftPriceUnit.paint.measureText("万") else binding.leftPriceUnit.paint.measureText("")
        val rightEWidth = if (price.rightPrice?.contains("万") == true) binding.rightPriceUnit.paint.measureText("万") else binding.rightPriceUnit.paint.measureText("")
        // 剩余可用宽度
        val surplusWidth = measuredWidth - rightDesWidth - currencyWidth - leftLargePriceWidth - leftSmallPriceWidth - leftEWidth - 19 * Resources.getSystem().displayMetrics.density * 2


        binding.leftPrefix.text = price.leftPrefix
        // 主要货币符号
        binding.leftCurrencyTag.text = price.currencyTag
        // 左侧大价格数据
        binding.leftBigPrice.text = price.getLeftBigPrice()
        // Pure digits keep Bebas at 30 sp with the baseline padding; any other text, such as
        // words, uses OPlusSans at 20 sp with zero padding.
        if (DecimalFormatUtils.isDigits(price.getLeftBigPrice())) {
            paddingBigPriceData.value = bigPriceFontDiff.toInt()
            leftLargePriceView.setBebasFont()
            leftLargePriceView.textSize = 30F
        } else {
            paddingBigPriceData.value = 0
            leftLargePriceView.setOPlusSansFont()
            leftLargePriceView.textSize = 20F
        }

        var isGoneGoneLayout = false
        // Example with density 3: 1080 wide minus description 100, currency 30, big price 150,
        // small price 60, no unit and 114 of margin leaves 626; right prefix 200 plus left prefix
        // 150 plus right price 200 plus currency 30 is 580, which fits, but a 260 wide right price
        // gives 640 and drops the right prefix.
        if (rightPrefixWidth + leftPrefixWidth + rightPriceWidth + currencyWidth + rightEWidth > surplusWidth) {
            // 空间不足 隐藏右侧前缀
            isGoneGoneLayout = true
        }

        // 右侧前缀
        binding.rightPrefix.text = price.rightPrefix
        if (!price.rightPrice.isNullOrEmpty()) {
            // 右侧货币符号
            binding.rightCurrencyTag.text = price.currencyTag
            if (price.rightPrice?.contains("万") == true) {
                // 右侧价格包含万
                val rightPriceSplit = price.rightPrice?.split("万")?.getOrNull(0) ?: ""
                binding.rightPrice.text = SpannedString(SpannableStringBuilder().apply {
                    if (price.rightStrikeThroughPrice) {
                        val start = length
                        append(rightPriceSplit)
                        // The span covers exactly the appended text; INCLUSIVE_EXCLUSIVE would
                        // only matter if more were appended later.
                        setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append(rightPriceSplit)
                    }
                })
                // The unit gets the same strikethrough so the line runs across both the number and
                // 万.
                binding.rightPriceUnit.text = SpannedString(SpannableStringBuilder().apply {
                    if (price.rightStrikeThroughPrice) {
                        val start = length
                        append("万")
                        setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append("万")
                    }
                })

            } else {
                // 右侧价格不包含万
                val rightPrice = price.rightPrice
                binding.rightPriceUnit.text = ""
                binding.rightPrice.text = SpannedString(SpannableStringBuilder().apply {
                    if (price.rightStrikeThroughPrice) {
                        val start = length
                        append(rightPrice)
                        setSpan(StrikethroughSpan(), start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    } else {
                        append(rightPrice)
                    }
                })

            }
        } else {
            // All three right-side texts are cleared so a previous model's values cannot remain
            // visible.
            binding.rightPriceUnit.text = ""
            binding.rightPrice.text = ""
            binding.rightCurrencyTag.text = ""
        }

        // 左侧小价格数据
        if (price.getLeftSmallPrice().contains("万")) {
            // 小价格包含万
            binding.leftSmallPrice.text = price.getLeftSmallPrice().split("万").getOrNull(0)
            binding.leftPriceUnit.text = "万"
        } else {
            // 小价格不包含万
            binding.leftSmallPrice.text = price.getLeftSmallPrice()
            binding.leftPriceUnit.text = ""
        }
        // 右侧描述
        binding.rightDes.text = price.rightDes

        // 右侧价格是否为空
        val isGoneRightPrice = price.rightPrice.isNullOrEmpty()
        // 空间足够
        if (!isGoneGoneLayout) {
            // When the right price is empty the currency tag is set to GONE further down, so this
            // padding only matters once it becomes visible again.
            if (isGoneRightPrice) {
                // 只有描述文字
                binding.rightCurrencyTag.setPadding(SizeUtils.dp2px(4), 0, 0, 0)
            } else {
                binding.rightCurrencyTag.setPadding(0, 0, 0, 0)
            }
        } else {
            // 空间不足
            binding.rightCurrencyTag.setPadding(SizeUtils.dp2px(4), 0, 0, 0)
        }

        binding.rightCurrencyTag.visibility = if (isGoneRightPrice) View.GONE else View.VISIBLE
        binding.rightPrice.visibility = if (isGoneRightPrice) View.GONE else View.VISIBLE
        binding.rightPrefix.visibility = if (isGoneGoneLayout || isGoneRightPrice) View.GONE else View.VISIBLE
        // This test leaves out the right prefix width, so it can fail where the earlier test
        // passed; then only the right prefix disappears and the left one stays. In the 640 example
        // above both prefixes stay hidden only if 150 + 260 + 30 exceeds 626, which it does not.
        binding.leftPrefix.visibility = if (leftPrefixWidth + rightPriceWidth + currencyWidth + rightEWidth > surplusWidth) View.GONE else View.VISIBLE

        // Published last, after every text and visibility has been set.
        priceBarModelData.value = price
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stores the width from the latest measure spec; nothing in this class reads it.
        widthSpecSize = MeasureSpec.getSize(widthMeasureSpec)
    }

    /**
     * Integral prices skip the manual measuring and only update the LiveData, leaving their
     * display to the layout's bindings, while all other models go through setNormalPrice; post
     * delays both paths until the view's message queue runs them.
     */
    fun setPrice(price: PriceBarModel) {
        post {
            if (price.isIntegral) {
                priceBarModelData.value = price
            } else {
                setNormalPrice(price)
            }
        }
    }
}
