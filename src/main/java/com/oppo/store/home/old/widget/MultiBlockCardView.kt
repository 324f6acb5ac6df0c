/*
 * Builds one home-page card as a FrameLayout that shows either a product block or one of three
 * inflated sub-cards for seckill, live room and ranking data. Three layers are stacked in add
 * order: a Fresco background image, a Lottie background animation and a vertical column holding
 * label, name, description and price. Each public setter first calls removeCards, which detaches
 * the product column and every sub-card, then attaches only the view it fills, so the last setter
 * called decides what is shown. The rounded background drawable is set on the frame itself and
 * stays in place across setters until setData or setBgColor replaces it.
 */
package com.oppo.store.home.old.widget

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
import com.airbnb.lottie.LottieDrawable
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.generic.RoundingParams
import com.facebook.drawee.view.SimpleDraweeView
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.home.R
import com.oppo.store.home.widget.RankingCardView
import com.oppo.store.imageengine.FrescoEngine
import com.oppo.store.protobuf.CardRankingInfo
import com.oppo.store.protobuf.Seckill
import com.oppo.store.util.DisplayUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.widget.PriceTextView

/**
 * Only a Context constructor is declared, so the card is built in code rather than inflated from
 * XML with attributes.
 */
class MultiBlockCardView constructor(context: Context):FrameLayout(context) {
    private val bgImageView: SimpleDraweeView = SimpleDraweeView(context)
    private val animationView: LottieAnimationView = LottieAnimationView(context)
    private val contentLayout: LinearLayout = LinearLayout(context)
    /**
     * Converted from dp on first use; this 8dp radius is shared by the frame background, the label
     * corners and both clipping outlines.
     */
    private val radius: Float by lazy { DisplayUtil.dip2px(8f).toFloat() }
    /**
     * Start inset shared by the name, description and price rows.
     */
    private val tvStartMargin: Int by lazy { DisplayUtil.dip2px(12f) }
    private val labelHeight: Int by lazy { DisplayUtil.dip2px(22.33f) }
    private val labelView: TextView = TextView(context)
    private val nameView: TextView = TextView(context)
    private val desView: TextView = TextView(context)
    private val priceView: PriceTextView = PriceTextView(context)

    /**
     * Starts with the image layer hidden and a plain white rounded background, so a card with no
     * data yet still shows a white tile.
     */
    init {
        RoundingParams.fromCornersRadius(radius)
        bgImageView.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        animationView.scaleType = ImageView.ScaleType.FIT_XY
        bgImageView.visibility = View.GONE
        setBgColor(intArrayOf(Color.WHITE))

        contentLayout.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        contentLayout.orientation = LinearLayout.VERTICAL
        contentLayout.gravity = Gravity.START
        // INVISIBLE rather than GONE keeps the label's 22.33dp slot and the description line in
        // the column, so the name and price sit at the same height whether or not those rows have
        // text.
        labelView.visibility = View.INVISIBLE
        desView.visibility = View.INVISIBLE
        contentLayout.addView(labelView,LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, labelHeight))
        contentLayout.addView(nameView)
        contentLayout.addView(desView)
        contentLayout.addView(priceView)
        // Force dark is an API 29 property; turning it off stops the system from recoloring the
        // card's server-supplied colors in dark mode.
        if (Build.VERSION.SDK_INT >= 29) {
            isForceDarkAllowed = false
        }
        // FrameLayout draws later children on top, so the text column sits above the animation,
        // which sits above the image.
        addView(bgImageView)
        addView(animationView)
        addView(contentLayout)
    }

    /**
     * Only content views are detached; the background image, animation and frame background stay
     * as they were.
     */
    private fun removeCards(){
        removeView(contentLayout)
        removeView(secKillCardView)
        removeView(liveCardView)
        removeView(rankingCardView)
    }

    /**
     * Each sub-card is inflated on first use and then kept, so switching card kinds reuses the
     * same instance.
     */
    private var secKillCardView: SecKillCardView? = null
    private var liveCardView: LiveCardView? = null
    private var rankingCardView: RankingCardView? = null

    fun setSecKill(seckill: Seckill?, time:Long){
        removeCards()
        // On null the card is left showing only its background layers, since removeCards has
        // already run.
        if (seckill == null) return
        if (secKillCardView == null) {
            // Inflating with attachToRoot false gives the view layout params from this frame
            // without attaching it; addView below attaches it.
            secKillCardView = LayoutInflater.from(context).inflate(R.layout.home_layout_card_sec_kill_item_old, this, false) as SecKillCardView
        }
        addView(secKillCardView)
        secKillCardView?.setContent(seckill,time)
    }

    /**
     * Splits a comma list into colors, for example "#FF0000,abc,#00FF00" gives two colors and so a
     * gradient, while "abc" alone gives white.
     */
    private fun parseColors(colors: String): MutableList<Int> {
        val colorList = mutableListOf<Int>()
        if (TextUtils.isEmpty(colors)) return colorList
        val split = colors.split(",".toRegex()).toTypedArray()
        for (color in split) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    // Entries not starting with '#' are skipped silently; ones that start with '#'
                    // but fail Color.parseColor are logged and skipped.
                    if (color[0] == '#') colorList.add(Color.parseColor(color))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        // The white fallback means callers never receive an empty list.
        return if(colorList.isEmpty()) mutableListOf(Color.WHITE) else colorList
    }

    /**
     * 副标题，如果没有则显示价格
     */
    private fun getSubTitle(bean: ProductInfosBean): String {
        // For thirdTitle "" and priceStr "1999" this returns "1999"; with both empty it returns ""
        // and the price row has no number.
        return if (!TextUtils.isEmpty(bean.thirdTitle)) bean.thirdTitle else if (!TextUtils.isEmpty(bean.priceStr)) bean.priceStr else ""
    }

    /**
     * 当显示价格时才显示￥
     */
    private fun getCurrencySymbol(bean: ProductInfosBean):String {
        // For thirdTitle "", priceStr "1999" and marketPrice "" the symbol is shown; a non-empty
        // marketPrice or thirdTitle suppresses it.
        return if (TextUtils.isEmpty(bean.thirdTitle) && !TextUtils.isEmpty(bean.priceStr) && TextUtils.isEmpty(bean.marketPrice)) "￥" else ""
    }

    private fun setLabelStyle(name: String, gd_colors: IntArray) {
        // cornerRadii holds x,y pairs for top-left, top-right, bottom-right and bottom-left, so
        // only the top-left and bottom-right corners are rounded.
        val outRadius = floatArrayOf(radius, radius, 0f, 0f, radius, radius, 0f, 0f)
        //创建GradientDrawable对象
        val gradientDrawable = GradientDrawable()
        //设置gradientDrawable的圆角半径数组
        gradientDrawable.cornerRadii = outRadius
        // Two or more colors make a left-to-right gradient, one color a solid fill; an empty array
        // leaves the drawable without a color set.
        if(gd_colors.size >= 2) {
            //设置渐变的方向
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            //渐变的颜色
            gradientDrawable.colors = gd_colors
        }else if (gd_colors.isNotEmpty()) {
            gradientDrawable.setColor(gd_colors[0])
        }
        val padding = DisplayUtil.dip2px(8f)

      labelView.background = gradientDrawable
      labelView.text = name
      labelView.gravity = Gravity.CENTER
      labelView.visibility = View.VISIBLE
      labelView.includeFontPadding = false
      labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP,10f)
                labelView.setTextColor(Color.WHITE)
      labelView.maxWidth = DisplayUtil.dip2px(66f)
      labelView.setSingleLine()
      // Relies on the layout params given when the label was added in init, so this only adjusts
      // their height.
      labelView.layoutParams.height = labelHeight
      labelView.setPadding(padding, 0, padding, 0)
    }

    private fun setProductDes(name: String) {
		// A fresh LayoutParams is built on every call and replaces the one from init, giving the
		// row its 12dp start margin.
		val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
		desView.setTextSize(TypedValue.COMPLEX_UNIT_SP,11f)
		desView.setTextColor(Color.parseColor("#565656"))
        desView.text = name
        desView.setSingleLine()
        nameView.gravity = Gravity.CENTER
		desView.maxWidth = DisplayUtil.dip2px(140f)
		desView.visibility = View.VISIBLE
        desView.ellipsize = TextUtils.TruncateAt.END
        desView.setSingleLine(true)
		desView.layoutParams = layoutParams
    }

    private fun setProductName(name: String) {
		val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
          layoutParams.marginStart = tvStartMargin
        // The 5.67dp top margin separates the name from the label slot above it.
        layoutParams.topMargin = DisplayUtil.dip2px(5.67f)
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP,13f)
		nameView.setTextColor(Color.parseColor("#000000"))
		nameView.typeface = Typeface.DEFAULT_BOLD
        nameView.text = name
		nameView.maxWidth = DisplayUtil.dip2px(140f)
        nameView.setSingleLine()
        nameView.gravity = Gravity.CENTER
		nameView.visibility = View.VISIBLE
        nameView.setSingleLine(true)
        nameView.ellipsize = TextUtils.TruncateAt.END
		nameView.layoutParams = layoutParams
    }

    private fun setProductPrice(bean:ProductInfosBean) {
        val layoutParams = LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        layoutParams.marginStart = tvStartMargin
        layoutParams.topMargin = DisplayUtil.dip2px(1f)
        priceView.layoutParams = layoutParams
        priceView.setTextSize(DisplayUtil.dip2px(12f).toFloat())
        priceView.smallTextSizeRatio = 1f

        // The shown number, unit and currency symbol are chosen by getSubTitle, priceSuffix and
        // getCurrencySymbol, then handed to PriceTextView together.
        val price = getSubTitle(bean)
        val unit = if(!TextUtils.isEmpty(bean.priceSuffix)) bean.priceSuffix else ""
        val currency = getCurrencySymbol(bean)

        val config = PriceTextView.Config(
                "", price, false, unit, "",
                true, currency
        )
        priceView.setConfig(config)
    }

    fun setData(bean: ProductInfosBean) {
        removeCards()
        // Only the first label is used, and only when it has both a name and a pigment; otherwise
        // the slot stays reserved but hidden.
        if (NullObjectUtil.isNotEmpty(bean.labels) && !TextUtils.isEmpty(bean.labels[0].name)
                && !TextUtils.isEmpty(bean.labels[0].pigment)) {
            val labelColor = parseColors(bean.labels[0].pigment)
            val labelName = bean.labels[0].name
            setLabelStyle(labelName as String, labelColor.toIntArray())
        } else {
            labelView.visibility = View.INVISIBLE
        }
        setProductName(bean.title)
        setProductDes(bean.secondTitle)
        setProductPrice(bean)

        // A JSON url selects the animation, with the plain url kept as its fallback image; without
        // one the static image is loaded directly.
        if (!TextUtils.isEmpty(bean.jsonUrl)) {
            setBgAnimation(bean.jsonUrl, bean.url)
        } else {
            setBgImg(bean.url)
        }
        //处理渐变色背景
        if (!TextUtils.isEmpty(bean.backColor)) {
            setBgColor(parseColors(bean.backColor).toIntArray())
        } else {
            setBgColor(intArrayOf(Color.WHITE))
        }
        // Re-adding the column last keeps it above both background layers.
        addView(contentLayout)
    }


    fun setRankingContent(ranking: CardRankingInfo?){
        removeCards()
        if(ranking ==null) return
        if(rankingCardView ==null){
            rankingCardView = LayoutInflater.from(context).inflate(R.layout.layout_card_ranking_item,this,false) as RankingCardView
        }
        addView(rankingCardView)
        rankingCardView?.setContent(ranking)
    }

    fun setLiveContent(infoBean: ProductInfosBean?) {
        removeCards()
        // A bean without liveRoomFormVT is treated like null and leaves no content view attached.
        if (infoBean == null || infoBean.liveRoomFormVT ==null) return
        if (liveCardView == null) {
            liveCardView = LayoutInflater.from(context).inflate(R.layout.home_layout_card_live_item_old, this, false) as LiveCardView
        }
        addView(liveCardView)
        liveCardView?.bindLiveRoom(infoBean.liveRoomFormVT,infoBean.liveUrl)
    }

    fun setBgAnimation(jsonUrl: String, url: String) {
        // Hides the static image so only the animation layer shows while this card is animated.
        bgImageView.visibility = View.GONE
        animationView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        animationView.visibility = View.VISIBLE
        // The composition is applied only when loading succeeds and this view still shows the
        // same animation. It then loops without end.
        animationView.tag = jsonUrl
        LottieCompositionFactory.w(context, jsonUrl).f { composition ->
            if (animationView.tag != jsonUrl || animationView.visibility != View.VISIBLE) return@f
            animationView.setComposition(composition)
            animationView.repeatCount = LottieDrawable.INFINITE
            animationView.y()
        }
        // On a load failure the card falls back to the static image url passed in.
        animationView.setFailureListener { setBgImg(url) }
        // Clipping the animation to a rounded outline keeps its corners matched to the frame
        // background.
        animationView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        animationView.clipToOutline = true
    }

    fun setBgImg(url: String) {
        bgImageView.visibility = View.VISIBLE
        // Hiding the animation also makes any composition still loading from setBgAnimation be
        // discarded by its visibility check.
        animationView.visibility = View.GONE
        FrescoEngine.load(url).autoPlay(true).scaleType(ScalingUtils.ScaleType.a).into(bgImageView)
        bgImageView.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, radius)
            }
        }
        bgImageView.clipToOutline = true
    }

    fun release(){
    }

    /**
     * An empty string gives white; otherwise parseColors decides, and it also falls back to white.
     */
    fun setBgColor(colorStr: String) {
        if (TextUtils.isEmpty(colorStr)) {
            setBgColor(intArrayOf(Color.WHITE))
        } else {
            setBgColor(parseColors(colorStr).toIntArray())
        }
    }

    private fun setBgColor(gd_colors: IntArray) {
        // All eight radii are equal, so every corner of the frame background is rounded, unlike
        // the label's two corners.
        val outRadius = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        //创建GradientDrawable对象
        val gradientDrawable = GradientDrawable()
        //设置gradientDrawable的圆角半径数组
        gradientDrawable.cornerRadii = outRadius
        if(gd_colors.size >= 2) {
            //设置渐变的方向
            gradientDrawable.orientation = GradientDrawable.Orientation.LEFT_RIGHT
            //渐变的颜色
            gradientDrawable.colors = gd_colors
        }else if (gd_colors.isNotEmpty()) {
            gradientDrawable.setColor(gd_colors[0])
        }
        // 设置四个角的弧度
        gradientDrawable.cornerRadius =  radius
        background = gradientDrawable
    }
}
