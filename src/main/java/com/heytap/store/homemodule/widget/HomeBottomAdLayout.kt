/*
 * Shows a floating ad bubble at the bottom of the home screen from a FloatingAdData model, in one
 * of two styles: a composed style built from an icon, a background, text, a button and a close
 * button, or an animated image style. setData is the entry point; it picks the style, and the
 * style helpers then change layout params, colors, outlines and images on views from the bound
 * layout. A text bubble with a countdown rebuilds its spans every second through a timer. That
 * timer is cancelled on each new setData and on detach, and restarted on reattach. Global layout
 * listeners resize the bubble or its background image after layout, and scroll callbacks grow or
 * shrink the animated view.
 */
package com.heytap.store.homemodule.widget

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import com.garberex.appcompat.uiutil.ShadowUtils
import com.heytap.store.base.core.util.CountDownTimerUtil
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.ImageSizeUtil
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.isDarkMode
import com.heytap.store.business.component.utils.isNotSmallScreen
import com.heytap.store.home.R
import com.heytap.store.home.databinding.PfHomeBottomAdLayoutBinding
import com.heytap.store.homemodule.data.FloatingAdData
import com.heytap.store.homemodule.utils.TimeUtils
import com.heytap.store.homemodule.view.CounterTextSpan
import com.heytap.store.homemodule.view.CursorView
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SizeUtils

/**
 * The binding is only created in onFinishInflate, so the view must be inflated from a layout that
 * matches the generated binding before any setter or public method that touches binding is called.
 */
class HomeBottomAdLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private var hideListener: (() -> Unit)? = null
    private var onClicked: OnClickListener? = null
    private var onCloseClicked: OnClickListener? = null
    private lateinit var binding: PfHomeBottomAdLayoutBinding
    /**
     * These views are assigned from outside the class; setBackGroundType gives both cursor views
     * the chosen background color and, in guide mode, moves clipping and background color onto
     * clBubbleContent.
     */
    var cursorImg: CursorView? = null
    var cursorImg2: CursorView? = null
    var clBubbleContent: View? = null
    /**
     * Starts at -1, so isScrolledToTop returns false and revealImgAnim does nothing until
     * onScrollChanged has reported a position.
     */
    private var scrollPosition = -1
    override fun onFinishInflate() {
        super.onFinishInflate()
        binding = DataBindingUtil.bind(this)!!
    }

    /**
     * 数据绑定
     */
    fun setData(data: FloatingAdData) {
        binding.adData = data
        binding.executePendingBindings()
        // The branch taken depends on ShadowUtils.a(); on the elevation branch the composed style
        // gets 3.33dp and the animated style gets none.
        if (ShadowUtils.a() == true) {
            ShadowUtils.e(binding.rootLayout, if (data.isAnimImgStyle) 0 else 2)
        } else {
            binding.rootLayout?.elevation = SizeUtils.dp2px(if (data.isAnimImgStyle) 0F else 3.33F)
                .toFloat()
        }
        //动图
        if (data.isAnimImgStyle) {
            // The timer is cancelled here because the animated path returns before reaching
            // setTextType, which does the cancel on the composed path.
            countDownTimer?.cancel()
            setAnimImgStyle(data)
            return
        }
        // The composed style hides the animated view and shows the views that setAnimImgStyle may
        // have left INVISIBLE on an earlier bind.
        binding.bottomImgAnim.visibility = GONE
        binding.bottomAdBg.visibility = View.VISIBLE
        binding.adIcon.visibility = View.VISIBLE
        binding.adButtonText.visibility = data.buttonVisibility
        binding.adBubbleText.visibility = data.bubbleTextVisible
        //icon
        setLeftIconType(data)
        //背景
        setBackGroundType(data)
        //按钮
        setButtonType(data)
        //close
        setCloseBtn(data)
        //文案(倒计时和颜色)
        setTextType(data)
    }

    /**
     * 点击
     */
    fun setOnClicked(onClicked: OnClickListener?) {
        this.onClicked = onClicked
        // One listener serves the click targets of both styles, so a later setData that switches
        // style keeps clicks working without setting the listener again.
        binding.bottomAdBg.setOnClickListener(onClicked)
        binding.bottomImgAnim.setOnClickListener(onClicked)
    }

    fun getOnClicked(): OnClickListener? {
        return onClicked
    }

    /**
     * hide
     */
    fun setOnHideListener(listener: (() -> Unit)?) {
        hideListener = listener
    }

    fun getOnHideListener(): (() -> Unit)? {
        return hideListener
    }

    /**
     * 关闭
     */
    fun setOnCloseClicked(listener: OnClickListener?) {
        onCloseClicked = listener
        // Both close buttons share the listener; setCloseBtn decides which of the two is visible.
        binding.closeButton.setOnClickListener(onCloseClicked)
        binding.innerCloseButton.setOnClickListener(onCloseClicked)
    }

    fun getOnCloseClicked(): OnClickListener? {
        return onCloseClicked
    }

    /**
     * 文本倒计时效果
     */
    private fun setTextType(data: FloatingAdData) {
        // Cancelling first means a re-bind never leaves an older timer ticking against stale data;
        // full and pure backgrounds then return with no timer and no change to the text.
        countDownTimer?.cancel()
        //重置
        if (data.isFullBackGround || data.isPureBackGround) return
        val marginStart: Int
        val layoutParams = binding.adBubbleText.layoutParams
        if (layoutParams is LayoutParams) {
            // The bubble text ends before the button when there is button text, otherwise before
            // the inner close button when it is shown; in any other case the existing constraint
            // is kept.
            if (!data.buttonText.isNullOrBlank()) {
                layoutParams.endToStart = binding.adButtonText.id
            } else if (data.showCloseBtn) {
                layoutParams.endToStart = binding.innerCloseButton.id
            }
            // Type 3 uses the 68dp icon, which setLeftIconSize pulls 12dp outward, so the text
            // gets no extra start margin.
            marginStart = if (data.type == 3) {
                0
            } else {
                SizeUtils.dp2px(8f)
            }
            layoutParams.setMarginStart(marginStart)
        }
        binding.adBubbleText.layoutParams = layoutParams
        // 检查是否需要更新倒计时文本
        if (updateCountdownText(data, data.countdown)) {
            return
        }
        val spanString = SpannableStringBuilder(data.text)
        //对上部分颜色进行处理(文本颜色)
        applyTextColorSpans(spanString, data)
        //对上部分颜色进行处理(倒计时文本颜色)
        setCountdownSpan(spanString, data, data.countdown)
        binding.adBubbleText.text = spanString
        // For example, a countdown of 90 gives a 90,000 ms timer ticking every 1,000 ms; each tick
        // goes to TextTypeCountDownListener, which writes the remaining seconds back into
        // data.countdown.
        countDownTimer = CountDownTimerUtil(
            data.countdown * 1000L, 1000L, TextTypeCountDownListener(data, this)
        )
        countDownTimer?.start()
    }

    /**
     * 应用文本颜色的蓝子
     */
    private fun applyTextColorSpans(spanString: SpannableStringBuilder, data: FloatingAdData) {
        // Each entry colors the characters from start up to start + length, so start 2 with length
        // 3 colors indices 2 to 4; a bad color string or an out-of-range entry throws inside the
        // try, and only that entry is skipped.
        data.textLocation?.forEach {
            val color = it.color
            try {
                if (!color.isNullOrBlank()) {
                    val flag = Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                    spanString.setSpan(
                        ForegroundColorSpan(Color.parseColor(color)),
                        it.start,
                        it.start + it.length,
                        flag
                    )
                }
            } catch (t: Throwable) {
            }
        }
    }

    fun isScrolledToTop(): Boolean {
        return scrollPosition == 0
    }

    /**
     * 触发隐藏监听器
     */
    fun triggerHideListener() {
        hideListener?.invoke()
    }

    /**
     * imageHeightListener runs onTextLinesChanged, and textLayoutListener runs
     * onImageLayoutChanged; setBackGroundType keeps exactly one of the two registered on the
     * bubble text's tree observer, depending on the background style.
     */
    private val imageHeightListener = ViewTreeObserver.OnGlobalLayoutListener {
        onTextLinesChanged()
    }
    private val textLayoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        onImageLayoutChanged()
    }
    /**
     * Holds the last line count that was handled; the initial -1 makes the first layout pass
     * always apply a height.
     */
    var lastCount = -1

    /**
     * Runs on every global layout but only acts when the bubble text's line count changes. The
     * bubble background is then 44dp tall for one line and 56dp for two or more, and that height
     * is copied to clBubbleContent and used as the background image's minimum height.
     */
    private fun onTextLinesChanged() {
        val lines = binding.adBubbleText.getLineCount()
        if (lines == lastCount) {
            return  // 行数没变化，不处理
        }
        lastCount = lines

        val topLayoutParams = binding.bottomAdBg.layoutParams
        val bottomLayoutParams = clBubbleContent?.layoutParams
        when {
            // 两行或更多
            lines >= 2 -> {
                topLayoutParams?.height = SizeUtils.dp2px(56f) // 高度更高
            }
            // 单行
            else -> {
                topLayoutParams?.height = SizeUtils.dp2px(44f)
            }
        }
        bottomLayoutParams?.height = topLayoutParams?.height ?: 0

        val data = binding.adData
        // Outside guide mode, and only when a background image URL exists, bottomAdBg's color is
        // made transparent 50 ms later, which overrides the color that setBackGroundType applied.
        if (data != null && !data.isGuideMode) {
            val bgUrl = data.bgImageUrl
            if (!bgUrl.isNullOrBlank()) {
                // 弹出一帧，等布局完成
                postDelayed({ clearImageBackground() }, 50)
            }
        }

        binding.bottomAdBg.setLayoutParams(topLayoutParams)
        binding.bottomAdBgImg.minimumHeight = topLayoutParams!!.height
        clBubbleContent?.setLayoutParams(bottomLayoutParams)
    }

    private fun clearImageBackground() {
        //把背景清掉
        binding.bottomAdBg.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * 应用倒计时文本颜色的蓝子
     */
    private fun setCountdownSpan(
        spanString: SpannableStringBuilder, data: FloatingAdData, counterTime: Int
    ) {
        val sbString = data.countSymbol
        // 判断有没有倒计时的功能
        val sbplace = data.countDownIndex
        // A countDownIndex of -1 means the text has no countdown segment, so no counter span is
        // added.
        if (sbplace == -1) {
            return
        }
        val counterTextSpan = CounterTextSpan() // 使用自定义的Span
        val iSpanFlags: Int = Spannable.SPAN_INCLUSIVE_INCLUSIVE
        counterTextSpan.reset()
        try {
            val c2 = data.countdownTextColorValue
            if (!c2.isNullOrBlank()) {
                counterTextSpan.setTextColor(Color.parseColor(c2))
            }
        } catch (t: Throwable) {
        }
        // For example, 90061 seconds gives day 1; hour, minute and second come from
        // TimeUtils.formatClock and are set only when its result splits into exactly three
        // colon-separated parts.
        counterTextSpan.setDay(counterTime / 86400)
        val clockStr = TimeUtils.formatClock(counterTime.toLong())
        if (clockStr.isNotEmpty()) {
            val clockList = clockStr.split(":".toRegex()).toTypedArray()
            if (clockList.size == 3) {
                counterTextSpan.setHour(clockList[0])
                counterTextSpan.setMinute(clockList[1])
                counterTextSpan.setSecond(clockList[2])
            }
        }
        try {
            val c = data.countdownColor
            if (!c.isNullOrBlank()) {
                counterTextSpan.setCountdownColor(Color.parseColor(c))
            }
        } catch (t: Throwable) {
        }
        // This passes data.countdown rather than counterTime; the tick listener assigns
        // data.countdown = seconds before calling here, so the two match on ticks.
        counterTextSpan.setCountdown(data.countdown)
        // The span starts at countDownIndex and is as long as countSymbol, so index 4 with a
        // 6-character symbol covers indices 4 to 9.
        spanString.setSpan(
            counterTextSpan, sbplace, sbplace + sbString.length, iSpanFlags
        )
    }


    /**
     * 刷新数据
     */
    fun refreshData() {
        // Does nothing before any data is bound; otherwise it reapplies the whole model, which
        // restarts any countdown from the current data.countdown.
        val adData = binding.adData ?: return
        setData(adData)
    }

    /**
     * 更新倒计时文本
     */
    private fun updateCountdownText(data: FloatingAdData, counterTime: Int): Boolean {
        val index = data.countDownIndex
        // 判断时间是否结束
        return if (counterTime <= 0 && index >= 0) {
            if (data.countdownText.isNullOrBlank()) {
                triggerHideListener()
                return true
            }
            binding.adBubbleText.text = data.countdownText
            // The end text takes the color of the textLocation entry that starts at index 0, or
            // black when there is no such entry or its color does not parse.
            var color = Color.BLACK
            data.textLocation?.find {
                it.start == 0
            }?.color?.let { c ->
                if (!c.isNullOrBlank()) {
                    try {
                        color = Color.parseColor(c)
                    } catch (e: Exception) {

                    }
                }
            }
            binding.adBubbleText.setTextColor(color)
            true
        } else {
            false
        }
    }

    fun getModel(): FloatingAdData? {
        return binding.adData
    }

    /**
     * 图标类型
     */
    private fun setLeftIconType(data: FloatingAdData) {
        if (data.imageUrl.isBlank()) {
            binding.adIcon.visibility = GONE
            return
        }
        binding.adIcon.visibility = View.VISIBLE
        // Types 1 and 7 get a 36dp icon, type 2 gets 40dp, and type 3 gets the 68dp big icon; any
        // other type hides the icon, although the image is still set on it below.
        when (data.type) {
            1 -> {
                setLeftIconSize(36f, false)
            }

            7 -> {
                setLeftIconSize(36f, false)
            }

            3 -> {
                setLeftIconSize(68f, true)
            }

            2 -> {
                setLeftIconSize(40f, false)
            }

            else -> {
                binding.adIcon.visibility = GONE
            }
        }
        binding.adIcon.setImageResource(data.imageUrl)
    }

    /**
     * 按钮类型
     */
    private fun setButtonType(data: FloatingAdData) {
        val button = binding.adButtonText
        button.outlineProvider = ButtonTypeOutlineProvider()
        try {
            //按钮文本颜色
            val b = data.buttonTextColor
            if (!b.isNullOrBlank()) {
                button.setTextColor(Color.parseColor(b))
            }
        } catch (t: Throwable) {
        }
        //按钮背景颜色
        try {
            val c = data.buttonBgColor
            if (!c.isNullOrBlank()) {
                // A comma-separated value becomes a left-to-right gradient, so two colors give two
                // stops, while a single value gives a flat color; any entry that does not parse
                // throws, and the button keeps its previous background.
                if (c.contains(",")) {
                    val colors = c.split(",").map { color ->
                        Color.parseColor(color.trim())
                    }.toIntArray()
                    button.background = GradientDrawable(
                        GradientDrawable.Orientation.LEFT_RIGHT,
                        colors
                    )
                } else {
                    button.setBackgroundColor(Color.parseColor(c))
                }
            }
        } catch (t: Throwable) {
        }
    }

    /**
     * close按钮
     */
    private fun setCloseBtn(data: FloatingAdData) {
        if (!data.showCloseBtn) {
            binding.innerCloseButton.visibility = GONE
            binding.closeButton.visibility = GONE
            return
        }
        //内部文字关闭按钮
        if (!data.buttonText.isNullOrBlank() || data.isPureBackGround) {
            binding.innerCloseButton.visibility = GONE
            binding.closeButton.visibility = VISIBLE
        } else {
            binding.innerCloseButton.visibility = VISIBLE
            binding.closeButton.visibility = GONE
        }
    }

    /**
     * 背景类型
     */
    private fun setBackGroundType(data: FloatingAdData) {
        // removeMargin sets both the side margins and the bottom margin to 0; the two side margins
        // are always equal.
        val bottomMargin =
            if (data.removeMargin) 0 else context.resources.getDimensionPixelOffset(R.dimen.pf_home_bubble_bottom_margin)

        val marginStart =
            if (data.removeMargin) 0 else context.resources.getDimensionPixelOffset(R.dimen.pf_home_base_content_padding_horizontal)
        val p = binding.bottomAdBg.layoutParams
        (p as? MarginLayoutParams)?.setMargins(marginStart, 0, marginStart, bottomMargin)

        val screenType = OStoreScreenAdapterUtil.getScreenType(context)
        // Screen types 840 and 600 are treated as tablets.
        val isTablet =
            screenType == 840 || screenType == 600

        val imgLp = binding.bottomAdBgImg.layoutParams
        //matchparent，自适应高度，比例裁切
        if (data.isGuideMode) {
            p.width = LayoutParams.MATCH_PARENT
        } else if (isTablet) {
            p.width = SizeUtils.dp2px(328f)
        } else if (data.isFullBackGround) {
            p.width = LayoutParams.MATCH_PARENT
        } else {
            p.width = LayoutParams.MATCH_PARENT
        }
        var scaleType = ImageView.ScaleType.CENTER_CROP
        // Pure and full backgrounds use FIT_CENTER and size the image by its aspect ratio through
        // textLayoutListener; the others use CENTER_CROP and follow the text line count through
        // imageHeightListener. Each listener is removed before it is added, so repeated setData
        // calls do not stack duplicate registrations.
        if (data.isPureBackGround || data.isFullBackGround) {
            p.height = LayoutParams.WRAP_CONTENT
            //纯背景
            binding.adBubbleText.viewTreeObserver.removeOnGlobalLayoutListener(
                imageHeightListener
            )
            binding.adBubbleText.viewTreeObserver.addOnGlobalLayoutListener(textLayoutListener)
            scaleType = ImageView.ScaleType.FIT_CENTER
            imgLp.height = LayoutParams.WRAP_CONTENT
        } else {
            //背景文字带icon纯图
            binding.adBubbleText.viewTreeObserver.removeOnGlobalLayoutListener(imageHeightListener)
            binding.adBubbleText.viewTreeObserver.addOnGlobalLayoutListener(imageHeightListener)
            binding.adBubbleText.viewTreeObserver.removeOnGlobalLayoutListener(
                textLayoutListener
            )
            imgLp.height = LayoutParams.WRAP_CONTENT
        }
        binding.bottomAdBgImg.layoutParams = imgLp
        binding.bottomAdBg.setLayoutParams(p)

        var clipOutlineView: View? = binding.bottomAdBg
        // In guide mode with clBubbleContent present, the rounded clipping and background color
        // move to clBubbleContent, and bottomAdBg becomes transparent with no outline.
        if (data.isGuideMode && clBubbleContent != null) {
            binding.bottomAdBg.setBackgroundColor(Color.TRANSPARENT)
            binding.bottomAdBg.outlineProvider = null
            clipOutlineView = clBubbleContent

        }
        // The radius is worked out on each outline query, so it uses the current line count. A
        // full background gets 0, a bound background gets half the height (a 44dp bubble gets
        // 22dp), and otherwise the radius is 28dp for pure backgrounds or two or more lines, and
        // 22dp for one line.
        clipOutlineView?.outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View?, outline: Outline?) {
                val lineCount = binding.adBubbleText.lineCount
                val defaultCornerDp =
                    if (data.isPureBackGround || lineCount >= 2) PF_HOME_BOTTOM_AD_RADIUS else PF_HOME_BOTTOM_AD_RADIUS_SHORT
                val radius = when {
                    data.isFullBackGround -> 0                             // 全屏，无圆角
                    view != null && data.isBoundBackGround -> view.height / 2 // 半圆
                    else -> SizeUtils.dp2px(defaultCornerDp)                 // 默认圆角
                }
                view?.let {
                    outline?.setRoundRect(0, 0, it.width, it.height, radius.toFloat())
                    it.clipToOutline = true
                }
            }
        }

        //背景图
        val finalImageUrl = if (data.isGuideMode) "" else data.bgImageUrl
        //背景颜色
        try {
            val bgColor: Int
            val bgColorValue = data.bgColorValue
            // The priority order is: explicit color value, then transparent for a pure background,
            // the card color when an image exists, the night color in dark mode, and white. A
            // color that does not parse skips every background color here, including the cursor
            // views.
            when {
                !bgColorValue.isNullOrBlank() -> {
                    bgColor = Color.parseColor(bgColorValue)
                }

                data.isPureBackGround -> {
                    bgColor = Color.TRANSPARENT
                }

                !finalImageUrl.isBlank() -> {
                    bgColor = context.resources.getColor(com.heytap.store.base.core.R.color.oui_color_bg_withcard)
                }

                isDarkMode(context) -> {
                    bgColor = context.resources.getColor(R.color.pf_home_bottom_ad_night_color)
                }

                else -> {
                    bgColor = Color.WHITE
                }
            }
            clipOutlineView?.setBackgroundColor(bgColor)
            cursorImg?.setBgColor(bgColor)
            cursorImg2?.setBgColor(bgColor)
        } catch (t: Throwable) {
        }
        //背景图
        ImageLoader.load(finalImageUrl).scaleType(scaleType)
            .loadWithListener(binding.bottomAdBgImg)
    }

    /**
     * 在线动画类型
     */
    private fun setAnimImgStyle(data: FloatingAdData) {
        // Both URLs are required; otherwise the method returns and leaves every child as it was.
        if (data.initUrl.isNullOrEmpty() || data.slideUrl.isNullOrEmpty()) return
        // Each HomeBottomImgAnimView child is shown and given the URLs; every other child becomes
        // INVISIBLE, so it still takes up its space.
        for (index in 0 until binding.rootLayout.childCount) {
            val view = binding.rootLayout.getChildAt(index)
            if (view is HomeBottomImgAnimView) {
                view.visibility = View.VISIBLE
                view.setData(
                    data.initUrl ?: "",
                    data.slideUrl ?: "",
                    if (data.type == 12) arrayListOf() else (data.underwrittenGoodsUrlList
                        ?: arrayListOf())
                )
            } else {
                //隐藏占位
                view.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * At the top, the reveal waits 300 ms; a scroll away in the meantime updates scrollPosition,
     * and revealImgAnim checks it again and skips. Leaving the top shrinks the view at once.
     */
    fun onScrollChanged(scrollY: Int) {
        this.scrollPosition = scrollY
        if (scrollY == 0) {
            postDelayed({
                revealImgAnim()
            }, 300)
        } else {
            binding.bottomImgAnim.toggleShowBig(false)
        }
    }

    private fun revealImgAnim() {
        if (scrollPosition == 0) {
            binding.bottomImgAnim.toggleShowBig(true)
        }
    }

    private var countDownTimer: CountDownTimerUtil? = null

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Returns when the binding was never created. Otherwise the countdown restarts only if a
        // timer had been created before, and it resumes from the remaining seconds, because each
        // tick stores them in data.countdown.
        if (!::binding.isInitialized) return
        val data = binding.adData
        if (countDownTimer != null && data != null && data.countdown > 0 && !data.isAnimImgStyle) {
            setTextType(data)
        }
    }

    override fun onDetachedFromWindow() {
        // Stops the ticks while the view is detached; onAttachedToWindow starts them again.
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * 左侧icon大小
     */
    private fun setLeftIconSize(size: Float, hasBigIcon: Boolean) {
        // The cast requires ConstraintLayout params. The big icon drops its top constraint and
        // shifts 12dp past the start edge; the normal icon aligns to the top of bottomAdBg with a
        // 12dp start margin.
        val layoutParams = binding.adIcon.layoutParams as LayoutParams
        val size = SizeUtils.dp2px(size)
        layoutParams.width = size
        layoutParams.height = size
        if (hasBigIcon) {
            layoutParams.topToTop = LayoutParams.UNSET
            layoutParams.setMargins(-SizeUtils.dp2px(12f), 0, 0, 0)
        } else {
            layoutParams.topToTop = binding.bottomAdBg.id
            layoutParams.setMargins(SizeUtils.dp2px(12f), 0, 0, 0)
        }
        binding.adIcon.layoutParams = layoutParams
    }


    /**
     * 加载在线动画
     */
    fun loadAnimImage(url: String) {
        //宽高需要根据比例设置下
        val viewAttr = binding.animImage.layoutParams
        val oh = ImageSizeUtil.getImageOriginalHeight(url)
        val ow = ImageSizeUtil.getImageOriginalWight(url)
        // Height follows the image's aspect ratio using integer math; for example, a 400x300 image
        // at a width of 720px gives 720 * 300 / 400 = 540. When either original dimension is
        // unknown (0), the height is wrap_content.
        val width = if (isNotSmallScreen(context)) {
            DisplayUtil.dip2px(context, 240f)
        } else {
            DisplayUtil.getScreenWidth(context) - DisplayUtil.dip2px(context, 120f)
        }
        val height: Int = if (oh != 0 && ow != 0) {
            (width * oh / ow)
        } else {
            ViewGroup.LayoutParams.WRAP_CONTENT
        }
        viewAttr.width = width
        viewAttr.height = height
        // The image stays invisible until playImageAnimation makes it visible.
        binding.animImage.visibility = INVISIBLE
        ImageLoader.load(url).loadWithListener(
            binding.animImage
        )
    }

    /**
     * 播放动画
     */
    fun playImageAnimation(url: String) {
        // The pivot is at the bottom center, so the image grows upward from its base.
        binding.animImage.pivotX = (binding.animImage.width / 2).toFloat()
        binding.animImage.pivotY = binding.animImage.height.toFloat()
        val animSet = AnimatorSet()
        val anim1 = ObjectAnimator.ofFloat(binding.animImage, "scaleX", 0f, 1f)
        val anim2 = ObjectAnimator.ofFloat(binding.animImage, "scaleY", 0f, 1f)
        val fadeOutAnimation = ObjectAnimator.ofFloat(binding.animImage, "alpha", 1f, 0f).apply {
            duration = 150
        }
        animSet.playTogether(anim1, anim2)
        animSet.duration = 300
        animSet.start()
        binding.animImage.visibility = VISIBLE
        // The timeline is a scale-up from 0 to 300 ms and a fade from 250 to 400 ms, after which
        // the image is set GONE; the end listener is attached right after start, before the
        // delayed fade can end.
        fadeOutAnimation.startDelay = 250
        fadeOutAnimation.start()
        fadeOutAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            override fun onAnimationEnd(animation: Animator) {
                binding.animImage.visibility = GONE
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
    }

    /**
     * Runs on global layout for pure and full backgrounds. The width comes from the params when
     * positive, otherwise from the measured width, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) fall
     * back to the measured width. For example, a 1000x250 image at a width of 1080px gives a
     * height of 270.
     */
    private fun onImageLayoutChanged() {
        LogUtils.d("pureImageObservable invoked  ")
        val adData: FloatingAdData? = getModel()
        if (adData == null) {
            return
        }
        val params: ViewGroup.LayoutParams? = binding.bottomAdBgImg.layoutParams
        if (params == null) {
            return
        }
        var fullLineWidth = params.width
        if (fullLineWidth <= 0) {
            fullLineWidth = binding.bottomAdBgImg.width
        }
        if (fullLineWidth <= 0) {
            return
        }
        val finalImageUrl = if (adData.isGuideMode) "" else adData.bgImageUrl
        val finalHeight = ImageSizeUtil.getImageOriginalHeight(finalImageUrl)
        val finalWidth = ImageSizeUtil.getImageOriginalWight(finalImageUrl)
        if ((finalHeight == 0) or (finalWidth == 0)) {
            return
        }
        //按比例算 转int所以可能有误差
        val updateHeight = (finalHeight.toFloat() / finalWidth * fullLineWidth).toInt()
        // The height is written only when it changes, so the layout pass it triggers finds the
        // same value and the listener stops changing it.
        if (updateHeight > 0 && updateHeight != params.height) {
            LogUtils.d("pureImageObservable set new height  ")
            params.height = updateHeight
            binding.bottomAdBgImg.layoutParams = params
        }
        LogUtils.d("pureImageObservable complete ")
    }

    /**
     * Ticks the countdown of a text bubble: each second the text is built again with the time
     * left; at zero the bubble shows its countdown-over text or hides.
     */
    private class TextTypeCountDownListener(
        private val data: FloatingAdData,
        private val layout: HomeBottomAdLayout
    ) : CountDownTimerUtil.OnCounterDownListener {
        override fun onCountDownStart() {
        }

        override fun onCountDownTick(millisUntilFinished: Long?) {
            val seconds = ((millisUntilFinished ?: 0L) / 1000L).toInt()
            data.countdown = seconds
            if (layout.updateCountdownText(data, seconds)) return
            val spanString = SpannableStringBuilder(data.text)
            layout.applyTextColorSpans(spanString, data)
            layout.setCountdownSpan(spanString, data, seconds)
            layout.binding.adBubbleText.text = spanString
        }

        override fun onCountDownFinish() {
            data.countdown = 0
            layout.updateCountdownText(data, 0)
        }
    }

    /** Clips the bubble button to a pill (ends rounded by half its height). */
    private class ButtonTypeOutlineProvider : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, view.height / 2f)
        }
    }

    companion object {
        /**
         * Corner radii in dp, used by the bubble outline in setBackGroundType.
         */
        private const val PF_HOME_BOTTOM_AD_RADIUS = 28f
        private const val PF_HOME_BOTTOM_AD_RADIUS_SHORT = 22f
    }
}
