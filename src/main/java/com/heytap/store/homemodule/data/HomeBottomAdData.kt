package com.heytap.store.homemodule.data

import androidx.annotation.Keep
import com.heytap.store.base.core.frequencycontrol.FloatingAdFrequencyManager

/**
 * 底部气泡广告接口返回: the server's code and message and the one bubble it answers with.
 * [originalNetData] is the raw JSON, kept for exception reports.
 */
@Keep
class HomeBottomAdData {
    var code: Int = 0
    var message: String? = null
    var data: BubbleDetail? = null

    @Transient
    var originalNetData: String? = null

    /**
     * One bottom bubble as the server sends it. Colours are "#RRGGBB" strings; [buttonBgColor]
     * may hold a comma-separated gradient. [countdown] is in seconds.
     */
    @Keep
    class BubbleDetail {
        var id: Long? = null
        var type: Int? = null
        var bubbleSceneType: Int = 0
        var leftIcon: String? = null
        var text: String? = null
        var link: String? = null
        var jumpType: String? = null
        var needLogin: Boolean = false
        var buttonText: String? = null
        var buttonTextColor: String? = null
        var buttonBgColor: String? = null
        var bgImageUrl: String? = null
        var bgColorValue: String? = null
        var textLocation: List<ColorSpanInfo>? = null
        var countdown: Int = 0
        var countdownText: String? = null
        var countSymbol: String? = null
        var countdownTextColorValue: String? = null
        var countdownColor: String? = null
        var showCloseBtn: Boolean = true
        var initUrl: String? = null
        var slideUrl: String? = null
        var underwrittenGoodsUrlList: List<String>? = null
        var skuId: String? = null
        var transparent: String? = null
        var mediaDigitalAdId: String? = null
        var mediaDigitalAdName: String? = null
        var addetail: String? = null
        var attach: String? = null
        var attachTwo: String? = null
        var closeLogic: Int = FloatingAdFrequencyManager.CLOSE_LOGIC_NOT_THIS_TIME
        var clickLogic: Int = FloatingAdFrequencyManager.CLICK_LOGIC_ALWAYS
        var frequencyControl: Int = 0
        var frequencyControlLimit: Map<Int, Int>? = null
    }
}
