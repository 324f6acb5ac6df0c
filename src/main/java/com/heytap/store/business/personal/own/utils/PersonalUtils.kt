/*
 * Gathers helpers for the personal-center screens: time, count and color formatting, spans that
 * make phone numbers dialable and color countdowns, order and logistics URLs and text, and calls
 * into the pay service found through the router. Several helpers chain together: parseColor sends
 * hex input to normalizeHexColor and rgba input to rgbaToHex, and buildButtonDrawable turns the
 * result into a GradientDrawable. The object's baseUrl, cachedValue and logisticsInfoMap live as
 * long as the process and are shared by every caller. buildOrderDetailUrl and
 * buildLogisticsTrackUrl read baseUrl, so a call to setBaseUrl or updateBaseUrl changes every
 * later URL.
 */
package com.heytap.store.business.personal.own.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.webkit.WebView

import com.heytap.store.base.core.http.GlobalParams
import com.heytap.store.base.core.protobuf.SwitchDetails
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.business.personal.R
import com.heytap.store.business.personal.own.data.entity.CommonButton
import com.heytap.store.business.personal.own.data.entity.ExtraBean
import com.heytap.store.business.personal.own.data.entity.LogisticsInfo
import com.heytap.store.business.personal.own.data.entity.OrderInfo
import com.heytap.store.business.personal.own.data.entity.home.HomeDataBean
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.business.personal.sdk.util.UserCenterProxyUtils
import com.heytap.store.pay.IStorePayService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ResourcesUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.TimeUtils

import java.util.regex.Pattern

import kotlin.math.roundToInt

object PersonalUtils {
    /**
     * Prefix for the order URLs; it keeps this default until setBaseUrl or updateBaseUrl replaces
     * it.
     */
    private var baseUrl: String = "https://store.example/cn/app"
    private var cachedValue : String? = null

    // ── 通用工具 ──────────────────────────────────────────────

    fun toNumberString(num: Number?): String = num?.toString() ?: "0"

    /**
     * A null time gives an empty string; otherwise the text is parsed to millis and reformatted,
     * so a parse result of -1 also gives an empty string through formatMillis.
     */
    fun formatDate(time: String?, pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
        time ?: return ""

        val millis = TimeUtils.stringToMillis(time)
        return formatMillis(millis, pattern)
    }

    /**
     * Caps the badge text, e.g. 100 gives "99+" while 99 stays "99".
     */
    fun formatCount(count: Long): String =
        if (count > 99L) "99+" else count.toString()

    fun isRecommendsEnabled(): Boolean =
        AppConfig.getInstance().recommends_witch

    /** 1 while personalized recommendation is on (the value every request carries), else 0. */
    fun getRecommendStatus(): Int = GlobalParams.personalized

    /** Turns personalized recommendation on or off through the personal SDK's one switch function. */
    fun setRecommendStatus(enable: Boolean) = PersonalSdkUtil.changeRecommendSwitch(enable)


    /**
     * Collects each successive non-overlapping match in order, e.g. regex "\d+" on "a12b3" gives
     * ["12", "3"]; no match gives an empty list.
     */
    fun findAllMatches(str: String, regex: String): List<String> {
        val list = mutableListOf<String>()
        val matcher = Pattern.compile(regex).matcher(str)
        while (matcher.find()) {
            list.add(matcher.group().toString())
        }
        return list
    }

    // ── 时间/格式化 ────────────────────────────────────────────

    fun formatDuration(ms: Long): String {
        // Integer division splits the millis into parts, e.g. 65,000 ms gives hour 0, minute 1,
        // second 5, printed as "01:05" by the shorter branch.
        val hour = ms / (1000 * 60 * 60)
        val minute = (ms - hour * 3600000) / (1000 * 60)
        val second = (ms - hour * 3600000 - minute * 60000) / 1000
        // From one full hour on the hours are shown, e.g. 3,600,000 ms prints "01:00:00" and
        // 3,723,000 ms (1h 2m 3s) prints "01:02:03".
        return if (ms >= (1000 * 60 * 60)) {
            String.format("%1\$02d:%2\$02d:%3\$02d", hour, minute, second)
        } else {
            String.format("%1\$02d:%2\$02d", minute, second)
        }
    }

    /**
     * Today's times get a fixed prefix line and the clock time; other days show month-day and time
     * on two lines.
     */
    fun formatOrderTime(ms: Long?): String {
        ms ?: return ""
        return if (TimeUtils.isToday(ms)) {
            "今天\n" + TimeUtils.millisToString(ms, "HH:mm")
        } else {
            "${TimeUtils.millisToString(ms, "MM-dd\nHH:mm")}"
        }
    }

    /**
     * Parses the string, then defers to formatOrderTime; null or empty input gives an empty
     * string.
     */
    fun formatOrderTimeStr(time: String?): String {
        if (time.isNullOrEmpty()) return ""
        val millis = TimeUtils.stringToMillis(time)
        return formatOrderTime(millis)
    }

    /**
     * Returns the color in #AARRGGBB form, or null if the input has any non-hex character or a
     * length other than 3, 4, 6 or 8 after the "#" is removed.
     */
    fun normalizeHexColor(hex: String): String? {
        var input = hex.replace("#", "")
        val hexRegex = Regex("^[0-9A-Fa-f]+$")
        if (!hexRegex.matches(input)) return null

        val length = input.length
        val target = when (length) {
            // Each accepted length is widened to exactly eight hex digits, e.g. "abc" becomes
            // "FFaabbcc" and "8abc" becomes "88aabbcc".
            3, 4, 6, 8 -> {
                val sb = StringBuilder()
                when (length) {
                    3 -> { // #RGB → #FFRRGGBB
                        sb.append("FF")
                        for (c in input) {
                            sb.append(c)
                            sb.append(c)
                        }
                    }
                    4 -> { // #ARGB → #AARRGGBB
                        for (c in input) {
                            sb.append(c)
                            sb.append(c)
                        }
                    }
                    6 -> { // #RRGGBB → #FFRRGGBB (加 alpha=FF)
                        sb.append("FF")
                        sb.append(input)
                    }
                    8 -> { // #RRGGBBAA
                        sb.append(input)
                    }
                }
                sb.toString()
            }
            else -> return null
        }

        // Eight-digit input is read as RRGGBBAA, so "#F3414126" becomes "#26F34141"; the other
        // lengths already start with alpha and are only upper-cased.
        if (target.length == 8) {
            val upperTarget = target.uppercase()
            return if (length == 8) {

                val alpha = upperTarget.substring(6, 8)
                val rgb = upperTarget.substring(0, 6)
                // alpha 移到最前面
                "#$alpha$rgb"
            } else {
                "#$upperTarget"
            }
        }
        return null
    }

    /**
     * Converts CSS-style rgba text to #AARRGGBB, e.g. "rgba(255,255,0,0.80)" gives alpha
     * 0.8*255=204 and returns "#CCFFFF00".
     */
    fun rgbaToHex(rgba: String): String? {
        // 支持 rgba(255,255,0,0.80)
        val regex = """^rgba\(\s*(\d+)\s*,\s*(\d+)\s*,\s*(\d+)\s*,\s*([\d.]+)\s*\)$""".toRegex(RegexOption.IGNORE_CASE)

        // The pattern is anchored and case-insensitive, so "RGBA(...)" matches but surrounding
        // text or a missing alpha component gives null.
        val match = regex.find(rgba) ?: return null

        val (r, g, b, aStr) = match.destructured
        val red = r.toIntOrNull() ?: return null
        val green = g.toIntOrNull() ?: return null
        val blue = b.toIntOrNull() ?: return null
        val alphaFloat = aStr.toFloatOrNull() ?: return null

        // 校验范围
        if (red !in 0..255 || green !in 0..255 || blue !in 0..255) return null
        // Out-of-range channels or alpha make the whole color invalid rather than being clamped.
        if (alphaFloat !in 0f..1f) return null

        // 转 alpha 到 0~255
        val alpha = (alphaFloat * 255).roundToInt().coerceIn(0, 255)

        // 返回 #AARRGGBB
        return String.format("#%02X%02X%02X%02X", alpha, red, green, blue)
    }

    /**
     * Picks the parser by prefix, "#" for hex and "rgba" for the functional form; anything else,
     * or any exception thrown while parsing, gives null.
     */
    fun parseColor(input: String?): String? {
        if (input.isNullOrEmpty()) return null
        return try {
            when {
                input.startsWith("#")  -> normalizeHexColor(input)
                input.startsWith("rgba", ignoreCase = true) -> rgbaToHex(input)
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 根据按钮配置的边框色和背景色构建按钮背景
     */
    fun buildButtonDrawable(button: CommonButton): Drawable {

        // Both colors go through parseColor, whose #AARRGGBB output Color.parseColor accepts; a
        // color that fails to parse is left unset rather than raising an error.
        val drawable = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE

            val borderColor = parseColor(button.borderColor)
            if (borderColor != null) {
                setStroke(SizeUtils.dp2px(1.0f), Color.parseColor(borderColor))
            }

            val bgColor = parseColor(button.backgroundColor)
            if (bgColor != null) {
                setColor(Color.parseColor(bgColor))
            }
            // Corner radius and the 1 dp stroke are converted to pixels so the shape scales with
            // screen density.
            cornerRadius = SizeUtils.dp2px(14.0f).toFloat()
        }
        return drawable
    }

    /**
     * Gives each phone number a ClickableSpan that opens the dialer with that number.
     */
    private fun applyPhoneSpans(
        str: String, content: SpannableString, phones: List<String>
    ) {
        if (phones.isNotEmpty()) {
            // Each search starts after the previous match, so a number that appears twice gets a
            // span at each occurrence instead of twice at the first one.
            var startIndex = 0
            for (phone in phones) {
                val start = str.indexOf(phone, startIndex)
                val span = object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
                        // The view's context may not be an Activity, and starting an activity from
                        // a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        widget.context.startActivity(intent)
                    }
                }
                content.setSpan(
                    span, start, start + phone.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
                startIndex = start + phone.length
            }
        }
    }

    /**
     * Runs three passes over the same SpannableString: 11-digit numbers starting with 1, numbers
     * starting with 0 with an optional dash or space after a 3- or 4-digit prefix, and a "/"
     * followed by 7 digits, whose span and dialed text include the slash.
     */
    fun linkifyPhones(str: String): CharSequence {
        val content = SpannableString(str)
        applyPhoneSpans(str, content, findAllMatches(str, "[1]\\d{10}"))
        applyPhoneSpans(str, content, findAllMatches(str, "0\\d{2,3}[- ]?\\d{7,8}"))
        applyPhoneSpans(str, content, findAllMatches(str, "[/]\\d{7}"))
        return content
    }

    /**
     * Null or empty input, or a null result from AESHelper, gives an empty string.
     */
    fun decryptAddress(address: String?): String {
        if (address.isNullOrEmpty()) return ""
        val decrypted = AESHelper.decryptValue(address)
        return decrypted ?: ""
    }

    /**
     * Decrypts only when the flag is exactly true; a false or null flag returns the address as
     * given, and a null address returns null.
     */
    fun decryptIfEncrypted(encrypted: Boolean?, address: String?): String? {
        address ?: return null
        return if (encrypted == true) {
            AESHelper.decryptValue(address)
        } else {
            address
        }
    }

    /**
     * -1 is treated like null and formats to an empty string, as is a null result from TimeUtils.
     */
    private fun formatMillis(millis: Long?, pattern: String = "yyyy-MM-dd HH:mm"): String {
        if (millis == null || millis == -1L) return ""
        return TimeUtils.millisToString(millis, pattern) ?: ""
    }

    fun isCommunityApp(): Boolean = GlobalParams.isCommunityAPP()

    fun isStoreApp(): Boolean = GlobalParams.isStoreAPP()

    fun getCachedValue(): String? {
        return cachedValue
    }

    fun setCachedValue(newValue: String?) {
        cachedValue = newValue
    }

    fun getBaseUrl(): String {
        return baseUrl
    }

    fun setBaseUrl(newValue: String) {
        baseUrl = newValue
    }

    /**
     * Holds whatever map was last given to setLogisticsInfoMap; it starts empty.
     */
    private var logisticsInfoMap: Map<String, LogisticsInfo> = HashMap()

    fun getLogisticsInfoMap(): Map<String, LogisticsInfo> = logisticsInfoMap
    fun setLogisticsInfoMap(map: Map<String, LogisticsInfo>) {
        logisticsInfoMap = map
    }


    /**
     * 复制 HomeDataBean，并设置新的 modelCode 和 extensionObj。
     * @param bean 原始对象（不修改）
     * @param modelCode 要设置的 modelCode
     * @param extra 要设置的 extensionObj
     * @return 新的 HomeDataBean
     */
    fun copyHomeData(
        bean: HomeDataBean,
        modelCode: Int,
        extra: ExtraBean?
    ): HomeDataBean {
        // Builds a new bean from the source's fields, with modelCode and extensionObj replaced by
        // the arguments; the source bean itself is not reassigned.
        val copy = HomeDataBean()
        copy.componentCode = bean.componentCode
        copy.details = bean.details
        copy.title = bean.title
        copy.headerInfo = bean.headerInfo
        copy.id = bean.id
        copy.modelCode = modelCode
        copy.moduleCode = bean.moduleCode
        copy.styleInfo = bean.styleInfo
        copy.extensionObj = extra
        copy.timeStamp = bean.timeStamp
        copy.listIndex = bean.listIndex
        copy.deviceData = bean.deviceData
        return copy
    }

    /**
     * Passes the current user-center token to the pay service; if the router finds no pay service,
     * nothing happens.
     */
    fun syncPayToken() {
        val payService = HTAliasRouter.getInstance()
            .getService(IStorePayService::class.java)
        payService?.setToken(UserCenterProxyUtils.getToken())
    }

    /**
     * Uses predictTime inside a fixed phrase when present, otherwise predictTimeInfo, then appends
     * logisticsWords. A full-width comma goes between them only when something comes first, so
     * predictTime "X" with words "Y" gives "预计X前送达，Y".
     */
    fun buildLogisticsText(data: LogisticsInfo): String {
        val sb = StringBuffer()

        val predictTime = data.predictTime
        if (!predictTime.isNullOrEmpty()) {
            sb.append("预计" + data.predictTime + "前送达")
        } else {
            val predictTimeInfo = data.predictTimeInfo
            if (!predictTimeInfo.isNullOrEmpty()) {
                sb.append(predictTimeInfo)
            }
        }

        data.logisticsWords?.takeIf { it.isNotEmpty() }?.let {
            if (sb.isNotEmpty()) sb.append("，")
            sb.append(it)
        }

        return sb.toString()

    }

    /**
     * Returns the largest non-negative timeLeft, raised to at least 1000 when it is above zero.
     * For example, [300, -5] gives 1000, [5000, 20] gives 5000 and [0, -2] gives 0, and a null or
     * empty list gives 0.
     */
    fun getMaxTimeLeft(list: List<OrderInfo>?): Long {
        if (list.isNullOrEmpty()) return 0
        val maxTimeLeft = list.maxOf { it.timeLeft }.coerceAtLeast(0L)

        return if (maxTimeLeft != 0L) {
            maxOf(maxTimeLeft, 1000L)
        } else {
            0L
        }
    }

    /**
     * Empty string when there are no goods forms, the list is empty or the first item has no url.
     */
    fun getFirstGoodsUrl(info: OrderInfo): String {
        return info.orderGoodsForms?.firstOrNull()?.url ?: ""
    }

    fun updateBaseUrl(url: String){
        if (!UrlConfig.ENV.isRelease()) {
            val end = url.indexOf("/order/list")
            val tmpUrl = url.substring(0, end)
            baseUrl = tmpUrl
        }
    }

    /**
     * Returns without action for a null activity or empty url; a null sdkJson is sent as an empty
     * string.
     */
    fun openUrl(context: Activity?,url: String?,sdkJson: String? = null){
        if (context == null || url.isNullOrEmpty()) return
        val payService = HTAliasRouter.getInstance()
            .getService(IStorePayService::class.java)
        payService?.openUrl(context,url,sdkJson ?: "")
    }

    fun openSerialPage(context: Activity?,serial: String?){
        if (context == null || serial.isNullOrEmpty()) return
        // The "finishBack" flag is passed through to the pay service together with the serial and
        // an empty second argument.
        val bundle = Bundle().apply {
            putBoolean("finishBack",true)
        }
        val payService = HTAliasRouter.getInstance()
            .getService(IStorePayService::class.java)
        payService?.startPayByChannel(context,serial,"",bundle)
    }

    /**
     * Maps a logistics node status to its icon; several transport-like codes share the in-transit
     * icon, and unknown codes fall back to the default icon.
     */
    fun getLogisticsIcon(status: String): Int {
        return when (status) {
            "CREATED" -> R.drawable.ic_logistics_node_created
            "CONSIGN" -> R.drawable.ic_logistics_node_in_transit
            "ACCEPT" -> R.drawable.ic_logistics_node_in_transit
            "TRANSPORT" -> R.drawable.ic_logistics_node_in_transit
            "PUSH" -> R.drawable.ic_logistics_node_push
            "SIGN" -> R.drawable.ic_logistics_node_signed_in
            "REJECT" -> R.drawable.ic_logistics_node_reject
            "FAILED" -> R.drawable.ic_logistics_node_failed
            "DELIVERING" -> R.drawable.ic_logistics_node_delivering
            "C_RECEIVED" -> R.drawable.ic_logistics_node_received
            "CONSIGNACCEPT" -> R.drawable.ic_logistics_node_in_transit
            "WAREHOUSE_PROCESS" -> R.drawable.ic_logistics_node_push
            "WAREHOUSE_CONFIRMED" -> R.drawable.ic_logistics_node_in_transit
            "AGENT_SIGN" -> R.drawable.ic_logistics_node_agent_sign
            "WAREHOUSE_ACCEPT" -> R.drawable.ic_logistics_node_push
            else -> R.drawable.ic_logistics_node_default
        }
    }

    /**
     * Collapses the related status codes into "TRANSPORT" or "PUSH", matching the groups that
     * share icons in getLogisticsIcon; other codes come back unchanged.
     */
    fun mapOpCode(opCode: String): String {
        return when (opCode) {
            "CONSIGN" -> "TRANSPORT"
            "ACCEPT" -> "TRANSPORT"
            "CONSIGNACCEPT" -> "TRANSPORT"
            "TRANSPORT" -> "TRANSPORT"
            "WAREHOUSE_ACCEPT" -> "PUSH"
            "WAREHOUSE_PROCESS" -> "PUSH"
            "PUSH" -> "PUSH"
            "WAREHOUSE_CONFIRMED" -> "TRANSPORT"
            else -> opCode
        }
    }

    /**
     * Only the first switch entry is checked; an empty or null list gives false.
     */
    fun isWithinSwitchWindow(switchs: List<SwitchDetails>?): Boolean {
        if (switchs.isNullOrEmpty()) return false

        val startTime = switchs[0].beginAt
        val endTime = switchs[0].endAt
        val now = System.currentTimeMillis()

        // 不在 [startTime, endTime] 期间则返回 false
        return !(now > endTime || startTime > now)
    }

    /**
     * The serial is appended unencoded to the current baseUrl.
     */
    fun buildOrderDetailUrl(orderInfo: OrderInfo): String {
        return baseUrl +
                "/order/detail" +
                "?serial=${orderInfo.serial}"
    }

    fun buildLogisticsTrackUrl(orderInfo: OrderInfo): String {
        return baseUrl +
                "/logisiticsTrack" +
                "?serial=${orderInfo.serial}" +
                "&shipSerial=${orderInfo.shipSerial}" +
                "&shippingId=${orderInfo.shippingId}"
    }

    /**
     * When isShowImmediatePay is 0 the hint shows when final payment starts, otherwise the
     * deadline; a missing time gives an empty string.
     */
    fun buildFinalPayHint(order: OrderInfo): String {
        return if (order.isShowImmediatePay == 0) {
            order.finalPayFeeStartTime?.let { start ->
                formatMillis(start, "MM-dd HH:mm") + " 开始支付尾款"
            } ?: ""
        } else {
            order.finalPayFeeEndTime?.let { end ->
                formatMillis(end, "MM-dd HH:mm") + " 前支付尾款"
            } ?: ""
        }
    }

    /**
     * A WebView built on a MutableContextWrapper reports the wrapper, so its base context is
     * returned instead; other contexts are returned as they are, and a null view gives null.
     */
    fun unwrapContext(webview: android.webkit.WebView?): Context? {
        var ctx = webview?.context
        if (ctx is MutableContextWrapper) ctx = (ctx as MutableContextWrapper).baseContext
        return ctx
    }

    /**
     * Missing time shows as "00:00"; only the part after the fixed prefix and its space, starting
     * at index 5, gets the brand color.
     */
    fun buildTimeLeftText(curTimeLeft: String?): CharSequence {
        val displayTime = curTimeLeft ?: "00:00"

        val fullText = "剩余时间 $displayTime"

        val content = SpannableString(fullText)

        val start = "剩余时间 ".length
        val end = fullText.length
        val timeColor = ResourcesUtils.getColor(R.color.oui_color_brand_normal)
        content.setSpan(
            ForegroundColorSpan(timeColor),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return content
    }

    /**
     * Joins prefix, time and detail with single spaces and colors the middle part. For example,
     * prefix "A", time "05:00" and detail "B" give "A 05:00 B", with the span from index 1 to 8
     * covering " 05:00 " with both spaces.
     */
    fun buildStatusText(order: OrderInfo, curTimeLeft: String?): CharSequence {
        val timeTemp = curTimeLeft ?: "00:00"

        val statusText1 = order.statusDescDetailPrefix ?: ""
        val statusText2 = order.statusDescDetail ?: ""

        val fullText = "$statusText1 $timeTemp $statusText2"

        val content = SpannableString(fullText)

        // 时间区域：status1 后面到 status2 前面这一段
        val start = statusText1.length
        val end = fullText.length - statusText2.length

        val timeColor = ResourcesUtils.getColor(R.color.oui_color_brand_normal)

        content.setSpan(
            ForegroundColorSpan(timeColor),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return content
    }

    /**
     * Builds a button from fixed text and color strings; the 8-digit "#F3414126" is read as
     * RRGGBBAA by parseColor and becomes "#26F34141".
     */
    fun createPayButton(): CommonButton {
        return CommonButton(
            "立即支付",
            "#F34141",
            null,
            "#F3414126",
            null
        )
    }
}
