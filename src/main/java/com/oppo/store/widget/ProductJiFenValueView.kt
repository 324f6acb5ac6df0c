/*
 * Shows a product price tag inside an inflated child layout: the priceTagForm setter picks a
 * credits-only, credits-plus-cash or cash-only arrangement from creditsPriceType and pushes the
 * three text pieces into the text setters. Each text setter stores its string and writes it to its
 * TextView, and all but discountTips hide that view when the string is empty, so an empty piece
 * removes its slot. View references come from initViews, which the two-argument constructor runs
 * after reading layoutId, so the setters reach views only once that has happened.
 * updateOldValueTipsVisibility is a separate pass after layout that hides the old-value tips when
 * they would overflow the parent.
 */
package com.oppo.store.widget

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.heytap.store.base.core.util.DecimalFormatUtils
import com.oppo.store.business.base.R
import com.oppo.store.protobuf.productdetail.PriceTagForm
import com.oppo.store.util.GlideUtil

class ProductJiFenValueView : FrameLayout {
    private var yuanSignView: TextView? = null
    private var jiFenValueView: TextView? = null
    private var valueTipsView: TextView? = null
    private var oldValueTipsView: TextView? = null
    private var discountView: TextView? = null
    private var discountTipsView: TextView? = null
    private var themeView: ImageView? = null
    var priceTagForm: PriceTagForm? = null
        set(priceTagForm) {
            field = priceTagForm
            // A null form is stored but leaves every view as it was.
            if (priceTagForm != null) {
                // Each branch sets the yuan-sign and strike flags and returns [main value, value
                // tips, old-value tips]; any other creditsPriceType yields null, so texts and
                // visibility stay unchanged.
                val priceArray: Array<String>? = when (priceTagForm.creditsPriceType) {
                    1 -> {
                        showYuanSign = false
                        var originPriceString = ""
                        // Example: credits 500 and originalCredits 800 give ["500", "积分", "800积分"]
                        // with strike-through on; equal values leave the third slot empty, which
                        // hides the old-value view.
                        if (priceTagForm.credits != priceTagForm.originalCredits) {
                            oldValueTipsStrike = true
                            originPriceString = priceTagForm.originalCredits?.toString()
                                ?: ""
                        } else if (priceTagForm.credits == priceTagForm.originalCredits) {
                        }
                        if (originPriceString.isEmpty()) {
                            originPriceString = ""
                        } else {
                            originPriceString += "积分"
                        }
                        arrayOf(
                            priceTagForm.credits?.toString() ?: "",
                            "积分",
                            originPriceString
                        )
                    }
                    2 -> {
                        showYuanSign = false
                        // Strike-through is turned on whatever the prices; when price equals
                        // originalPrice, formatOriginalPrice returns an empty string and the
                        // old-value view is hidden instead.
                        oldValueTipsStrike = true
                        arrayOf(
                            priceTagForm.credits?.toString() ?: "",
                            priceTagForm.price?.let {
                                "积分  + ¥${DecimalFormatUtils.toPrice(
                                    it
                                )?.toString() ?: ""}"
                            } ?: "",
                            formatOriginalPrice(priceTagForm)
                        )
                    }
                    3 -> {
                        // Cash only: the yuan sign shows, and the empty second slot hides
                        // valueTipsView.
                        showYuanSign = true
                        arrayOf(
                            DecimalFormatUtils.toPrice(priceTagForm.price)?.toString()
                                ?: "",
                            "",
                            formatOriginalPrice(priceTagForm)
                        )
                    }
                    else -> null
                }
                if (priceArray != null) {
                    // Visibility is set to VISIBLE only on this path; nothing in this setter sets
                    // it to GONE.
                    visibility = View.VISIBLE
                    jiFenValue = priceArray[0]
                    valueTips = priceArray[1]
                    oldValueTips = priceArray[2]
                    // discount and discountTips come straight from the form, with null mapped to
                    // an empty string.
                    discount = priceTagForm.disCount ?: ""
                    discountTips = priceTagForm.creditsDesc ?: ""
                }
            }
        }
    var discount: String = ""
        set(discount) {
            field = discount
            discountView?.visibility = if (discount.isEmpty()) View.GONE else View.VISIBLE
            discountView?.text = field
        }
    var discountTips: String = ""
        set(discountTips) {
            field = discountTips
            discountTipsView?.text = discountTips
        }
    var jiFenValue: String = ""
        set(jiFenValue) {
            field = jiFenValue
            jiFenValueView?.visibility = if (jiFenValue.isEmpty()) View.GONE else View.VISIBLE
            jiFenValueView?.text = field
        }
    var valueTips: String = ""
        set(valueTips) {
            field = valueTips
            valueTipsView?.visibility = if (valueTips.isEmpty()) View.GONE else View.VISIBLE
            valueTipsView?.text = field
        }
    var oldValueTips: String = ""
        set(oldValueTips) {
            field = oldValueTips
            oldValueTipsView?.visibility = if (oldValueTips.isEmpty()) View.GONE else View.VISIBLE
            oldValueTipsView?.text = field
        }
    var oldValueTipsStrike = false
        set(strike) {
            field = strike
            // The flags are assigned rather than combined, which clears any other paint flags, so
            // anti-aliasing is switched back on next; only true touches the paint.
            if (strike) {
                oldValueTipsView?.paint.run {
                    this?.flags = Paint.STRIKE_THRU_TEXT_FLAG
                    this?.isAntiAlias = true
                }
            }
        }
    var showYuanSign = false
        set(show) {
            field = show
            yuanSignView?.visibility = if (show) View.VISIBLE else View.GONE
        }
    var themeUrl: String = ""
        set(url) {
            field = url
            // An empty URL hides the image without loading; otherwise GlideUtil loads it into
            // themeView, which initViews starts hidden.
            themeView?.visibility = if (url.isEmpty()) View.GONE else View.VISIBLE
            if (field.isNotEmpty()) {
                themeView?.let {
                    GlideUtil.loadImageUrl(url, it)
                }
            }
        }
    /**
     * initViews inflates whatever layoutId holds at that moment, so changing it later does not
     * affect the views already added.
     */
    var layoutId: Int = R.layout.product_jifen_price_layout
    private val viewCache = mutableMapOf<Int, View>()

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs,
        0
    ) {
        // The product_include_layout attribute may swap in another layout; an id it lacks leaves
        // that field null, and the matching setter then only stores its value.
        val a: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.ProductJiFenValueView)
        layoutId = a.getResourceId(
            R.styleable.ProductJiFenValueView_product_include_layout,
            R.layout.product_jifen_price_layout
        )
        // A TypedArray has to be recycled once its values are read.
        a.recycle()
        initViews()
    }

    private fun initViews() {
        // Inflated with no parent, so the layout root's own params are ignored and addView gives
        // it wrap-content width and match-parent height.
        val view: View = LayoutInflater.from(context).inflate(layoutId, null)
        addView(view, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT))
        yuanSignView = view.findViewById(R.id.tv_yuan_sing)
        jiFenValueView = view.findViewById(R.id.tv_jifen_value)
        valueTipsView = view.findViewById(R.id.value_tips)
        oldValueTipsView = view.findViewById(R.id.old_value_tips)
        discountView = view.findViewById(R.id.tv_discount)
        discountTipsView = view.findViewById(R.id.tv_discount_tips)
        themeView = view.findViewById(R.id.jifen_theme)
        themeView?.visibility = View.GONE
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun updateOldValueTipsVisibility(parentWidth: Int, jiFinValueFirst: Boolean = false) {
        oldValueTipsView?.apply {
            // Posting defers the check until the child has been laid out, so x and width hold real
            // values; empty text or a zero parentWidth skips it.
            post {
                if (text.isEmpty() || parentWidth == 0) {
                    return@post
                }
                // totalWidth is the old tips' right edge, plus this view's own x when
                // jiFinValueFirst; example: x 120, width 80, parentWidth 180 gives 200, so the
                // tips are hidden.
                val totalWidth = if (jiFinValueFirst) x + width + this@ProductJiFenValueView.x else x + width
                // 能完全显示原价tips 可见，不能完全显示原价tips 隐藏
                visibility = if (totalWidth > parentWidth) GONE else VISIBLE
            }
        }
    }


    /**
     * Returns originalPrice formatted by DecimalFormatUtils.priceFormat and turns strike-through
     * on when it differs from price; equal prices return an empty string. It runs while the
     * priceTagForm setter builds its array, so the strike flag is set before the old-value text.
     */
    private fun formatOriginalPrice(priceTagForm: PriceTagForm): String {
        var result = ""
        if (priceTagForm.price != priceTagForm.originalPrice) {
            oldValueTipsStrike = true
            result = DecimalFormatUtils.priceFormat(
                priceTagForm.originalPrice,
                true
            )?.toString() ?: ""
        } else if (priceTagForm.price == priceTagForm.originalPrice) {
        }
        return result
    }

    fun clearViewCache(){
        viewCache.clear()
    }
    /**
     * Caches each found view by id; a null lookup is not stored, so an absent id is searched again
     * on every call, and entries stay until clearViewCache.
     */
    fun findCachedViewById(id: Int): View? {
        if (viewCache[id] == null) {
            val v = findViewById<View>(id)
            if (v != null) {
                viewCache[id] = v
            }
            return v
        }
        return viewCache[id]
    }
}
