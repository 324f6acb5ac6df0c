/*
 * A home-page card that shows one of three contents: a product panel over a background, a sec-kill
 * card, or a live card. The panel has a label, title, description and price, and its background is
 * a Lottie animation, a static image or a color. The background image and Lottie view stay
 * attached from init. Each public content setter first calls removeCardViews and then adds back
 * only the view it needs. The Lottie view's tag holds the URL of the latest request, so a
 * composition that arrives late for an older URL is dropped. Background and label colors come from
 * comma-separated "#" color strings, and white is used when nothing usable is given.
 */
package com.oppo.store.home.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.heytap.store.platform.imageloader.ImageLoader
import com.oppo.store.entity.HomeItemDetail
import com.oppo.store.home.R
import com.oppo.store.util.DisplayUtil
import com.oppo.widget.PriceTextView

class MultiBlockCardView(context: Context) : FrameLayout(context) {
    private val bgImageView: ImageView = ImageView(context)
    private val lottieView: LottieAnimationView = LottieAnimationView(context)
    private val infoContainer: LinearLayout = LinearLayout(context)
    /**
     * Each of these lazy values is computed on first access and then reused for the life of the
     * view.
     */
    private val radiusLazy = lazy { DisplayUtil.b(8F).toFloat() }
    private val tvStartMarginLazy = lazy { DisplayUtil.b(12F) }
    private val labelHeightLazy = lazy { DisplayUtil.b(22.33F) }
    private val labelView = TextView(context)
    private val titleView = TextView(context)
    private val descView = TextView(context)
    private val priceView = PriceTextView(context)
    /**
     * Both embedded cards are inflated on first use and then kept, so later calls reuse the same
     * instance.
     */
    private var secKillCardView: SecKillCardView? = null
    private var liveCardView: LiveCardView? = null

    private fun getLabelHeight(): Int = labelHeightLazy.value

    private fun getRadius(): Float = radiusLazy.value

    private fun getTvStartMargin(): Int = tvStartMarginLazy.value

    /**
     * Children are added in this order: background image, then Lottie, then text panel. Later
     * children draw on top, so the text always sits above the background.
     */
    init {
        bgImageView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )

        lottieView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.visibility = View.GONE
        setBgColor(intArrayOf(Color.WHITE))

        infoContainer.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        infoContainer.orientation = LinearLayout.VERTICAL
        infoContainer.gravity = Gravity.START// 左停靠
        // INVISIBLE still keeps the view's space, unlike GONE. With no label or description, the
        // title and price stay at the same height.
        labelView.visibility = View.INVISIBLE
        descView.visibility = View.INVISIBLE
        infoContainer.addView(labelView, LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            getLabelHeight()))// label的位置
        infoContainer.addView(titleView)// 商品名称
        infoContainer.addView(descView)
        infoContainer.addView(priceView)// 商品价格
        // On Android 10 and later this stops the system's forced dark mode from recoloring the
        // card's explicit colors.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        addView(bgImageView)
        addView(lottieView)
        addView(infoContainer)
    }

    /**
     * Removing all three content views keeps at most one of them attached after a setter runs. The
     * background layers are not touched.
     */
    private fun removeCardViews() {// 只有一个cardView，先删除，后面按需添加
        this.removeView(infoContainer)
        this.removeView(secKillCardView)
        this.removeView(liveCardView)
    }

    /**
     * Each comma-separated piece must start with '#' and parse. For example "#FF0000,,red,#00FF00"
     * gives two colors: the blank piece and "red" are skipped. A malformed "#ZZ" throws, is
     * caught, and is skipped.
     */
    private fun parseColors(paramString: String): List<Int> {
        if (TextUtils.isEmpty(paramString)) {
            return ArrayList()
        }
        val results = paramString.split(",".toRegex()).toList()
            .mapNotNull {
                if (TextUtils.isEmpty(it)) {
                    null
                } else {
                    try {
                        if (it[0] == '#') Color.parseColor(it) else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                }
            }
        // Non-empty input with no valid color falls back to a single white. A null or empty string
        // returns an empty list instead.
        return if (results.isEmpty()) {
            listOf(Color.WHITE)
        } else {
            results
        }
    }

    /**
     * marketPrice wins whenever it is non-empty, otherwise price is used. If goodsForm is null,
     * the result is an empty string.
     */
    private fun getPriceText(bean: HomeItemDetail): String {
        val goodsForm = bean.goodsForm
        if (!goodsForm?.marketPrice.isNullOrEmpty()) {
            return goodsForm?.marketPrice ?: ""
        }
        return goodsForm?.price ?: ""
    }

    /**
     * "¥" is returned only when thirdTitle and marketPrice are both null or empty. For example, a
     * non-empty marketPrice of "3999" gives no symbol.
     */
    private fun getPriceSymbol(bean: HomeItemDetail): String {
        val goodsForm = bean.goodsForm
        if (goodsForm?.thirdTitle.isNullOrEmpty() && goodsForm?.marketPrice.isNullOrEmpty()) {
            return "¥"
        }
        return ""
    }

    private fun setLabel(content: String, colors: IntArray) {
        // GradientDrawable reads these pairs as top-left, top-right, bottom-right, bottom-left.
        // Here only the top-left and bottom-right corners are rounded.
        val radii = floatArrayOf(
            getRadius(), getRadius(),
            0F, 0F,
            getRadius(), getRadius(),
            0F, 0F
        )
        val drawable = GradientDrawable()
            .apply {
                cornerRadii = radii
                // Two or more colors make a left-to-right gradient and one color gives a solid
                // fill. An empty array leaves the drawable with no fill.
                when {
                    colors.size >= 2 -> {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        setColors(colors)
                    }
                    colors.isNotEmpty() -> setColor(colors[0])
                }
            }
        //内边距
        val spacingTop = DisplayUtil.b(8F)
        // Both values are used as the left and right padding, and vertical padding is zero.
        val spacingBottom = DisplayUtil.b(8F)
        with(labelView) {
            background = drawable
            text = content
            gravity = Gravity.CENTER
            visibility = View.VISIBLE
            includeFontPadding = false
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 10F)
            setTextColor(Color.WHITE)
            // The label is capped in width and kept to one line, so long text cannot widen it.
            maxWidth = DisplayUtil.b(66F)
            setSingleLine()
            (layoutParams).height = getLabelHeight()
            // The fixed label height is set again on every call, so the label's size does not
            // depend on its text.
            setPadding(spacingTop, 0, spacingBottom, 0)
        }
    }

    private fun setProductDes(name: String) {
        // Fresh layout params are made on each call, so margins never build up over repeated
        // binds. The description gets a start margin but no top margin, which places it right
        // under the title.
        val titleParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleParams.marginStart = getTvStartMargin()

        descView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11F)
        descView.setTextColor(Color.parseColor("#565656"))
        descView.text = name
        descView.setSingleLine()

        titleView.gravity = Gravity.CENTER
        descView.maxWidth = DisplayUtil.b(140F)
        descView.visibility = View.VISIBLE
        descView.ellipsize = TextUtils.TruncateAt.END
        descView.isSingleLine = true
        descView.layoutParams = titleParams
    }

    private fun setProductName(name: String) {
        val titleParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        titleParams.marginStart = getTvStartMargin()
        // The top margin separates the title from the label row above it.
        titleParams.topMargin = DisplayUtil.b(5.67F)

        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13F)
        titleView.setTextColor(Color.parseColor("#000000"))
        titleView.typeface = Typeface.DEFAULT_BOLD
        titleView.text = name
        // The width cap combined with END ellipsizing shortens a long name to one line ending in
        // "…".
        titleView.maxWidth = DisplayUtil.b(140F)
        titleView.setSingleLine()
        titleView.gravity = Gravity.CENTER
        titleView.visibility = View.VISIBLE
        titleView.isSingleLine = true
        titleView.ellipsize = TextUtils.TruncateAt.END
        titleView.layoutParams = titleParams
    }

    private fun setProductPrice(bean: HomeItemDetail) {
        val priceParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        priceParams.marginStart = getTvStartMargin()
        priceParams.topMargin = DisplayUtil.b(1F)
        // A one-pixel top margin keeps the price close under the description.
        priceView.layoutParams = priceParams

        priceView.setTextSize(DisplayUtil.b(12F))
        priceView.setSmallTextSizeRatio(1F)

        val price = getPriceText(bean)
        // The price text, the suffix and the symbol computed above are packed into the Config and
        // then handed to priceView.b.
        val origin = bean.goodsForm?.priceSuffix.orEmpty()
        val symbol = getPriceSymbol(bean)
        val config = PriceTextView.Config("", price, false, origin, "", true, symbol)
        priceView.b(config)
    }

    fun setLottieOrImage(jsonUrl: String, url: String) {
        // The Lottie view takes over the background and the static image is hidden. If the load
        // fails, the failure listener switches back to the image.
        bgImageView.visibility = View.GONE
        lottieView.layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        lottieView.visibility = View.VISIBLE
        // The tag records the latest request. The check in the callback ignores a composition
        // whose URL no longer matches, so an older load cannot overwrite a newer one.
        lottieView.tag = jsonUrl

        val loadJsonResult = LottieCompositionFactory.v(context, jsonUrl)
        loadJsonResult.f {
            if (lottieView.tag != jsonUrl) return@f
            lottieView.composition = it
            lottieView.repeatCount = ValueAnimator.INFINITE
            lottieView.v()//  播放lottie
        }
        // A failed animation load falls back to the static image URL. setBgImg also hides this
        // view and clears its tag.
        lottieView.setFailureListener() {
            this.setBgImg(url)// jsonUrl下载失败降级
        }

        // The outline reads the view size at the moment it is asked, so the rounded clip follows
        // later size changes.
        lottieView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, getRadius())
            }
        }
        lottieView.clipToOutline = true// 圆角
    }

    /**
     * A null bean returns after removal, which leaves only the background layers. The card is
     * inflated without being attached, then added explicitly.
     */
    fun setSecKillContent(bean: HomeItemDetail?, eventId: Long) {
        removeCardViews()
        if (bean == null) {
            return
        }
        if (secKillCardView == null) {
            secKillCardView = LayoutInflater.from(context).inflate(
                R.layout.home_layout_card_sec_kill_item, this, false
            ) as SecKillCardView
        }
        addView(secKillCardView)
        secKillCardView?.setContent(bean, eventId)
    }

    /**
     * An empty string gives white. Otherwise the parsed list is used, and parseColors turns an
     * all-invalid list into white.
     */
    fun setBgColor(colorStr:String) {
        if (TextUtils.isEmpty(colorStr)) {
            setBgColor(intArrayOf(Color.WHITE))
        } else {
            val colors = parseColors(colorStr)
            setBgColor(colors.toIntArray())
        }
    }

    /**
     * 设置渐变色
     * @property colors 渐变色
     */
    private fun setBgColor(colors: IntArray) {
        // Unlike the label, all four corners get the same radius. Setting cornerRadius later
        // applies that same radius again.
        val radius = getRadius()
        val radii = floatArrayOf(
            radius, radius,
            radius, radius,
            radius, radius,
            radius, radius
        )
        val drawable = GradientDrawable()
            .apply {
                cornerRadii = radii
                when {
                    colors.size >= 2 -> {
                        orientation = GradientDrawable.Orientation.LEFT_RIGHT
                        setColors(colors)
                    }
                    colors.isNotEmpty() -> setColor(colors[0])
                }
            }
        drawable.cornerRadius = getRadius()
        background = drawable
    }
    fun setBgImg(url: String) {
        // Clearing the tag makes any Lottie load still in flight fail the tag check, so it cannot
        // bring the animation back.
        bgImageView.visibility = VISIBLE
        lottieView.visibility = View.GONE
        lottieView.tag = null
        ImageLoader.n(url, bgImageView)
        bgImageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, getRadius())
            }
        }
        bgImageView.clipToOutline = true// 圆角
    }

    /**
     * 给卡片设置数据
     * @property bean 商品数据
     */
    fun setData(bean:HomeItemDetail) {
        // The steps run in this order: clear the content views, bind the texts and price, choose
        // the background media and color, then attach the text panel last so it sits on top.
        removeCardViews()
        if (bean.labelDetailsInfo?.pigment.isNullOrEmpty()) {
            labelView.visibility = View.INVISIBLE
        } else {// 背景色
            val colors = parseColors(bean.labelDetailsInfo?.pigment ?: "")
            setLabel(bean.labelDetailsInfo?.name ?: "", colors.toIntArray())
        }
        setProductName(bean.title)
        setProductDes(bean.secondTitle)
        setProductPrice(bean)
        // A non-empty picJson is tried first, and pic is used both as the fallback and as the
        // plain-image case. With neither, both media layers are hidden and only the background
        // color shows.
        if (bean.picJson.isNotEmpty()) {
            setLottieOrImage(bean.picJson, bean.pic)
        } else if (bean.pic.isNotEmpty()) {
            setBgImg(bean.pic)
        } else {
            bgImageView.visibility = View.GONE
            lottieView.visibility = View.GONE
            lottieView.tag = null
        }
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            setBgColor(parseColors(bean.backgroundColor).toIntArray())
        } else {
            setBgColor(intArrayOf(Color.WHITE))
        }
        addView(infoContainer)
    }

    fun setLiveContent(cardItem: HomeItemDetail?) {
        removeCardViews()
        // The card is built only when the first business detail of the first special detail
        // exists. Otherwise no content view is left attached. After this check cardItem is known
        // to be non-null.
        if (cardItem?.cardSpecialInfo?.cardSpecialDetails?.firstOrNull()?.businessDetails?.firstOrNull() == null) {
            return
        }
        if (liveCardView == null) {
            liveCardView = LayoutInflater.from(context).inflate(
                R.layout.home_layout_card_live_item, this, false
            ) as LiveCardView
        }
        addView(liveCardView)
        liveCardView?.bindLiveCard(cardItem, cardItem.pic)
    }
}
