package com.heytap.store.homemodule.data

import android.view.View
import androidx.annotation.Keep
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager

/**
 * What the home page shows in its bottom bubble or its floating ball: built from the bubble answer
 * ([fromBottomAd]) or from a floating ad module of the home data ([fromHomeData]). The layouts bind
 * it as is and the controller reads the ids, links and frequency rules from it.
 */
@Keep
class FloatingAdData {
    var id: Long = -1L
    /** Bubble style: 1 to 3 card with a left icon (3: round icon), 11 and 12 animated image (12 without goods). */
    var type: Int = 0
    /** Scene of the bubble: 6 media digital ad, 14 notification guide. */
    var bubbleSceneType: Int = 0
    var text: String? = null
    var link: String? = null
    var jumpType: String? = null
    var needLogin: Boolean = false
    var imageUrl: String = ""
    var lottieUrl: String? = null
    var showCloseBtn: Boolean = true
    var buttonText: String? = null
    var buttonTextColor: String? = null
    var buttonBgColor: String? = null
    var bgImageUrl: String = ""
    var bgColorValue: String? = null
    /** Background: 1 round-ended card, 2 pure (no card), 3 full width. */
    var backgroundType: Int = 0
    var textLocation: List<ColorSpanInfo>? = null
    /** Seconds left; 0 when the text has no countdown. */
    var countdown: Int = 0
    var countdownText: String? = null
    var countSymbol: String = ""
    var countdownTextColorValue: String? = null
    var countdownColor: String? = null
    var initUrl: String? = null
    var slideUrl: String? = null
    var underwrittenGoodsUrlList: List<String>? = null
    var skuId: String = ""
    var transparent: String? = null
    var mediaDigitalAdId: String? = null
    var mediaDigitalAdName: String? = null
    var moduleName: String? = null
    var moduleCode: String? = null
    var adDetail: String? = null
    var addetail: String = ""
    var attach: String = ""
    var attachTwo: String = ""
    var closeLogic: Int = FloatingAdFrequencyManager.CLOSE_LOGIC_NOT_THIS_TIME
    var clickLogic: Int = FloatingAdFrequencyManager.CLICK_LOGIC_ALWAYS
    var frequencyControl: Int = 0
    var frequencyControlLimit: Map<Int, Int>? = null
    /** True for the floating ball (home data module), false for the bottom bubble. */
    var isFloating: Boolean = false

    /** A bubble that takes the user to another bottom tab instead of opening a link. */
    val isGuideMode: Boolean
        get() = !jumpType.isNullOrEmpty()

    val isAnimImgStyle: Boolean
        get() = type == 11 || type == 12

    val isBoundBackGround: Boolean
        get() = backgroundType == 1

    val isPureBackGround: Boolean
        get() = backgroundType == 2

    val isFullBackGround: Boolean
        get() = backgroundType == 3

    /** The full-width and pure backgrounds sit flush with the screen edges. */
    val removeMargin: Boolean
        get() = isFullBackGround || isPureBackGround

    /** A countdown bubble whose time has already run out. */
    val isInvalidCount: Boolean
        get() = countDownIndex != -1 && countdown <= 0

    /** Index of the countdown placeholder [countSymbol] in [text], or -1. */
    val countDownIndex: Int
        get() {
            val symbol = countSymbol
            if (symbol.isEmpty()) return -1
            return text?.indexOf(symbol) ?: -1
        }

    val buttonVisibility: Int
        get() = if (buttonText.isNullOrBlank()) View.GONE else View.VISIBLE

    val bubbleTextVisible: Int
        get() = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

    /** The floating ball is shown for any type; a bubble only for the styles the layout draws. */
    fun isTypeValid(): Boolean = isFloating || type in 1..3 || isAnimImgStyle

    override fun toString(): String = "FloatingAdData(id=$id, type=$type, scene=$bubbleSceneType, text=$text, link=$link)"

    companion object {
        /** The bottom bubble; null when there is no bubble. */
        @JvmStatic
        fun fromBottomAd(bubble: HomeBottomAdData.BubbleDetail?, moduleName: String): FloatingAdData? {
            bubble ?: return null
            return FloatingAdData().apply {
                id = bubble.id ?: -1L
                type = bubble.type ?: 0
                bubbleSceneType = bubble.bubbleSceneType
                text = bubble.text
                link = bubble.link
                jumpType = bubble.jumpType
                needLogin = bubble.needLogin
                imageUrl = bubble.leftIcon ?: ""
                showCloseBtn = bubble.showCloseBtn
                buttonText = bubble.buttonText
                buttonTextColor = bubble.buttonTextColor
                buttonBgColor = bubble.buttonBgColor
                bgImageUrl = bubble.bgImageUrl ?: ""
                bgColorValue = bubble.bgColorValue
                textLocation = bubble.textLocation
                countdown = bubble.countdown
                countdownText = bubble.countdownText
                countSymbol = bubble.countSymbol ?: ""
                countdownTextColorValue = bubble.countdownTextColorValue
                countdownColor = bubble.countdownColor
                initUrl = bubble.initUrl
                slideUrl = bubble.slideUrl
                underwrittenGoodsUrlList = bubble.underwrittenGoodsUrlList
                skuId = bubble.skuId ?: ""
                transparent = bubble.transparent
                mediaDigitalAdId = bubble.mediaDigitalAdId
                mediaDigitalAdName = bubble.mediaDigitalAdName
                addetail = bubble.addetail ?: ""
                adDetail = bubble.addetail
                attach = bubble.attach ?: ""
                attachTwo = bubble.attachTwo ?: ""
                closeLogic = bubble.closeLogic
                clickLogic = bubble.clickLogic
                frequencyControl = bubble.frequencyControl
                frequencyControlLimit = bubble.frequencyControlLimit
                this.moduleName = moduleName
            }
        }

        /**
         * The floating ball from a home data module and its first detail; null when either is
         * missing. [showClose] says whether the ball has a close button.
         */
        @JvmStatic
        fun fromHomeData(item: HomeDataBean?, detail: HomeItemDetail?, showClose: Boolean): FloatingAdData? {
            if (item == null || detail == null) return null
            return FloatingAdData().apply {
                isFloating = true
                id = detail.id
                type = detail.type
                text = detail.title
                link = detail.link
                needLogin = detail.isLogin
                imageUrl = detail.pic
                lottieUrl = detail.jsonUrl
                transparent = detail.transparent
                showCloseBtn = showClose
                moduleName = item.getTitle()
                moduleCode = item.getModuleCode()
                adDetail = detail.secondTitle
            }
        }
    }
}
