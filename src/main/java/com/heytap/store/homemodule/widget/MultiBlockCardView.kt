/*
 * Renders one home-page card as a rounded, colored frame that holds a background layer plus
 * exactly one foreground: the product text column, a sec-kill card or a live card. The background
 * image and Lottie views are added once in init and stay. Each public setter first calls
 * removeCards and then adds back only the foreground it needs, so callers can switch one card
 * instance between modes in any order. Lottie loads are matched to the current request through the
 * Lottie view's tag, so a result that arrives late after a rebind is ignored.
 */
package com.heytap.store.homemodule.widget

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
import android.view.ViewOutlineProvider
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.setForceDarkAllowed
import com.heytap.store.base.widget.view.PriceTextView
import com.heytap.store.home.R
import com.heytap.store.homemodule.data.HomeItemDetail
import com.heytap.store.platform.imageloader.ImageLoader

class MultiBlockCardView(context: Context) : FrameLayout(context) {
    /**
     * Stretched to fill the card and hidden until a static background is chosen; it sits below the
     * Lottie view because it is added first.
     */
    private val bgImageView = ImageView(context)
    private val bgLottieView = LottieAnimationView(context)
    private val container = LinearLayout(context)
    private val label = TextView(context)
    private val productName = TextView(context)
    private val productDes = TextView(context)
    private val price = PriceTextView(context)

    /**
     * Both special cards are inflated on first use and then reused on later binds, so each is
     * created at most once.
     */
    private var liveCard: LiveCardView? = null
    private var secKillCard: SecKillCardView? = null

    /**
     * Lazy values in pixels; radius is shared by the card background, the label and both
     * background outlines so their corners line up.
     */
    private val radius by lazy { DisplayUtil.dip2px(8f).toFloat() }
    private val tvStartMargin by lazy { DisplayUtil.dip2px(12f) }
    private val labelHeight by lazy { DisplayUtil.dip2px(22.33f) }

    init {
        bgImageView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        bgLottieView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.visibility = View.GONE
        setBgColor(intArrayOf(Color.WHITE))

        container.layoutParams = LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        container.orientation = LinearLayout.VERTICAL
        container.gravity = Gravity.START
        // INVISIBLE rather than GONE keeps the label's fixed-height slot, so the title keeps its
        // vertical position when there is no label.
        label.visibility = View.INVISIBLE
        productDes.visibility = View.INVISIBLE

        container.addView(label, LayoutParams(LayoutParams.WRAP_CONTENT,labelHeight))
        container.addView(productName)
        container.addView(productDes)
        container.addView(price)

        // 设置 Dark模式下，不强制深色生效
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            setForceDarkAllowed(false, this)
        }

        // Order sets stacking: image at the bottom, Lottie above it, and the text column on top.
        // Special cards are added later and so draw above both background views.
        addView(bgImageView)
        addView(bgLottieView)
        addView(container)
    }

    /**
     * Clears every foreground view without touching the background layers, so at most one
     * foreground is attached after each setter runs.
     */
    private fun removeCards(){
        removeView(container)
        removeView(secKillCard)
        removeView(liveCard)
    }

    /**
     * 解析关键字得到对应的色值列表
     */
    private fun parseColors(colorString: String?): MutableList<Int> {
        // An empty or null input returns an empty list, which the IntArray setBgColor turns into a
        // drawable with no fill. Input that only has invalid tokens gets the white fallback
        // further down.
        val colors: MutableList<Int> = ArrayList()
        if (TextUtils.isEmpty(colorString)) {
            return colors
        }
        val imageColors = colorString!!.split(",".toRegex()).toTypedArray()
        for (color in imageColors) {
            try {
                // Only tokens that begin with '#' are parsed. For example, "#FF0000,red, #00FF00"
                // yields a single color, because "red" and " #00FF00" (leading space) are skipped,
                // and that single color gives a solid fill.
                if (!TextUtils.isEmpty(color) && color[0]=='#') {
                    colors.add(Color.parseColor(color))
                }
            } catch (e: Exception) {
                // A malformed hex token is reported and skipped, so one bad entry does not drop
                // the other colors.
                reportException(e)
                e.printStackTrace()
            }
        }
        if (colors.isEmpty()) {
            colors.add(Color.WHITE)
        }
        return colors
    }

    private fun setProductPrice(bean: HomeItemDetail) {
        // Despite its name, this 1dp value is used as the top margin between the description and
        // the price.
        val tvEndMargin = DisplayUtil.dip2px(1f)
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        layoutParams.topMargin = tvEndMargin
        price.layoutParams = layoutParams

        val priceF = DisplayUtil.dip2px(12f)
        val priceText = getPriceText(bean)
        val priceSuffix = bean.goodsForm?.priceSuffix ?: ""

        val pricePrefix = getCurrencyPrefix(bean)
        price.update(
            priceText,
            null,null,"",null,null,
            true,"",null,priceSuffix,null,
            priceF,1f,null,pricePrefix,null
        )
    }

    /**
     * marketPrice wins when present. For example, marketPrice "1999" and price "899" show "1999",
     * and with no goodsForm the text is empty.
     */
    private fun getPriceText(bean: HomeItemDetail): String {
        return bean.goodsForm?.let {
            if (it.marketPrice.isNullOrEmpty()) it.price ?: ""
            else it.marketPrice ?: ""
        } ?: ""
    }

    /**
     * The "¥" prefix is used only when there is neither a thirdTitle nor a marketPrice. For
     * example, price "99" alone gets "¥", while any marketPrice gets no prefix.
     */
    private fun getCurrencyPrefix(bean: HomeItemDetail): String {
        val hasThirdTitle = !bean.goodsForm?.thirdTitle.isNullOrEmpty()
        val hasMarketInfo = bean.goodsForm?.marketPrice.isNullOrEmpty().not()
        return if (hasThirdTitle || hasMarketInfo) "" else "¥"
    }

    /**
     * 设置背景色
     */
    private fun setBgColor(colors: IntArray) {
        // 设置统一的圆角
        val cornerRadii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        // Two or more colors give a left-to-right gradient and one color gives a solid fill. An
        // empty array sets no fill and keeps only the rounded shape.
        val drawable = GradientDrawable().apply {
            this.cornerRadii = cornerRadii
            if (colors.size >= 2) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                this.colors = colors
            } else if (colors.isNotEmpty()) {
                setColor(colors[0])
            }
        }
        drawable.cornerRadius = radius
        background = drawable
    }

    /**
     * 设置角标信息
     */
    private fun setLabel(labelName: String, colors: IntArray) {
        // 左上和右下圆角
        val cornerRadii = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        // The radii pairs run top-left, top-right, bottom-right, bottom-left, so only the top-left
        // and bottom-right corners are rounded. The label therefore matches the card's top-left
        // corner.
        val drawable = GradientDrawable().apply {
            this.cornerRadii = cornerRadii
            if (colors.size >= 2) {
                orientation = GradientDrawable.Orientation.LEFT_RIGHT
                this.colors = colors
            } else if (colors.isNotEmpty()) {
                setColor(colors[0])
            }
        }
        val horizontalPadding = DisplayUtil.dip2px(8f)
        label.background = drawable
        label.text = labelName
        label.gravity = Gravity.CENTER
        label.visibility = View.VISIBLE
        label.includeFontPadding = false
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        label.setTextColor(Color.WHITE)
        label.maxWidth = DisplayUtil.dip2px(66f)
        label.setSingleLine()
        // The label was added to the container with labelHeight already, and this setting restates
        // that height each time it is bound.
        label.layoutParams.height = labelHeight
        label.setPadding(horizontalPadding, 0, horizontalPadding, 0)
    }

    private fun setProductDes(name: String) {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        productDes.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
        productDes.setTextColor(Color.parseColor("#565656"))
        productDes.text = name
        productDes.setSingleLine()
        productName.gravity = Gravity.CENTER
        productDes.maxWidth = DisplayUtil.dip2px(140f)
        productDes.visibility = View.VISIBLE
        productDes.ellipsize = TextUtils.TruncateAt.END
        productDes.isSingleLine = true
        productDes.layoutParams = layoutParams
    }

    private fun setProductName(name: String) {
        val topMargin = DisplayUtil.dip2px(5.67f)

        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        layoutParams.topMargin = topMargin
        productName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        productName.setTextColor(Color.parseColor("#000000"))
        productName.typeface = Typeface.DEFAULT_BOLD
        productName.text = name
        productName.maxWidth = DisplayUtil.dip2px(140f)
        productName.setSingleLine()
        productName.gravity = Gravity.CENTER
        productName.visibility = View.VISIBLE
        productName.isSingleLine = true
        productName.ellipsize = TextUtils.TruncateAt.END
        productName.layoutParams = layoutParams
    }

    /**
     * 配置 Lottie 背景（圆角裁剪），加载失败时改用背景图片
     */
    fun setBgLottie(jsonUrl: String, url: String) {
        // The static image is hidden right away, so only the Lottie view shows while the JSON
        // loads.
        bgImageView.visibility = View.GONE
        bgLottieView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)

        bgLottieView.visibility = View.VISIBLE
        // The tag records which JSON request is current. setBgImg and setData clear it, and each
        // callback compares against it, so a slow load for an earlier URL cannot overwrite a newer
        // background.
        bgLottieView.tag = jsonUrl
        LottieCompositionFactory.fromUrl(context,jsonUrl)
            .addListener { composition: LottieComposition ->
                if (bgLottieView.tag != jsonUrl) return@addListener
                bgLottieView.setComposition(composition)
                bgLottieView.repeatCount = LottieDrawable.INFINITE
                bgLottieView.playAnimation()
            }
            .addFailureListener { if (bgLottieView.tag == jsonUrl) setBgImg(url) }
        bgLottieView.setFailureListener{ setBgImg(url) }
        // Clipping to a rounded outline keeps the animation inside the card's rounded corners,
        // which the background drawable alone would not do for a child view.
        bgLottieView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        bgLottieView.clipToOutline = true
    }

    /**
     * 设置秒杀卡片
     */
    fun  setSecKillData(secKillData: HomeItemDetail?, requestElapsedRealtime: Long) {
        // A null argument still clears the foreground, leaving only the background layers visible.
        removeCards()
        if (null == secKillData) return
        if (null == secKillCard) {
            // Inflated with attachToRoot false so it gets this frame's layout params, then added
            // explicitly. A reused instance is simply re-added after removeCards.
            secKillCard = LayoutInflater.from(context)
                .inflate(R.layout.pf_home_item_card_sec_kill_layout, this, false) as SecKillCardView
        }
        addView(secKillCard)
        secKillCard?.setContent(secKillData, requestElapsedRealtime)
    }

    /**
     * 用来设置背景颜色，支持单色和渐变
     * @param colorStr
     */
    fun setBgColor(colorStr: String) {
        // Unlike parseColors, an empty string here maps straight to white.
        if (TextUtils.isEmpty(colorStr)) {
            setBgColor(intArrayOf(Color.WHITE))
        } else {
            setBgColor(parseColors(colorStr).toIntArray())
        }
    }

    /**
     * 配置背景图片（圆角裁剪）
     */
    fun setBgImg(url: String) {
        bgImageView.visibility = View.VISIBLE
        bgLottieView.visibility = View.GONE
        // Clearing the tag makes any pending Lottie callbacks for an earlier JSON URL ignore their
        // result.
        bgLottieView.tag = null
        ImageLoader.loadImage(url,bgImageView)
        bgImageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        bgImageView.clipToOutline = true
    }

    /**
     * Steps run in this order: label, title, description, price, background layer, background
     * color, then the text column is re-attached on top.
     */
    fun setData(bean: HomeItemDetail) {
        removeCards()

        // 配置label
        if (!bean.labelDetailsInfo?.pigment.isNullOrEmpty()) {
            // 标签背景色
            val labelColor = bean.labelDetailsInfo?.pigment ?: ""
            setLabel(bean.labelDetailsInfo?.name ?: "", parseColors(labelColor).toIntArray())
        } else label.visibility = View.INVISIBLE

        // 配置产品名（标题）
        setProductName(bean.title)

        // 配置描述
        setProductDes(bean.secondTitle )

        // 配置价格信息
        setProductPrice(bean)

        // 配置背景
        if (bean.picJson.isNotEmpty()) {
            // The JSON background takes precedence, and pic serves as its fallback if the
            // animation fails to load.
            setBgLottie(bean.picJson, bean.pic)
        } else if (bean.pic.isNotEmpty()) {
            setBgImg(bean.pic)
        } else {
            // With no background source, both layers are hidden and the tag is cleared so that a
            // late Lottie result cannot reappear.
            bgImageView.visibility = View.GONE
            bgLottieView.visibility = View.GONE
            bgLottieView.tag = null
        }

        // 配置背景色 - 没背景色也显示白色
        if (!TextUtils.isEmpty(bean.backgroundColor)) {
            // The background color is always applied, white when none is given, so the card is
            // never left with an earlier item's color.
            setBgColor(parseColors(bean.backgroundColor).toIntArray())
        } else setBgColor(intArrayOf(Color.WHITE))

        addView(container)
    }

    /**
    * 设置直播信息
    */
    fun setLiveContent(infoBean: HomeItemDetail?) {
        removeCards()

        // Only the first business detail of the first special detail is used. If any link in that
        // chain is missing, the method returns after removeCards, leaving just the background.
        val cardSpecialDetail = infoBean?.cardSpecialInfo?.cardSpecialDetails
        val businessDetails = cardSpecialDetail?.firstOrNull()?.businessDetails
        val businessDetail = businessDetails?.firstOrNull()

        if (infoBean == null || businessDetail == null) return
        if (null == liveCard) {
            liveCard = LayoutInflater.from(context)
                .inflate(R.layout.pf_home_item_card_live_layout, this, false) as LiveCardView
        }
        addView(liveCard)
        // The live card receives the bean together with its pic URL. This frame's own background
        // views are not changed here.
        liveCard?.bindData(infoBean, infoBean.pic)
    }
}
