/*
 * Reads display texts, URLs, deep links and switches for the personal and settings pages from
 * three config holders: SettingGlobalConfigViewModel for settings entries,
 * PersonalGlobalConfigViewModel for order, asset and header values, and CommonConfigViewModel for
 * the cashier link. Most getters pass a fixed key, some with a fallback taken from a literal, from
 * ResHelper or from UrlConfig. Themed getters build their key at call time with appendColorSuffix
 * or resolveThemedConfig, both keyed on the same check of the app context, so a result can change
 * between calls. The recommend and store-service pages are parsed from JSON config into
 * RecommendPageBean, and the pick methods read that bean with null-safe fallbacks.
 */
package com.heytap.store.business.personal.own.config

import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.state.UrlConfig
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.core.util.TransformUtils
import com.heytap.store.business.personal.own.res.ResHelper
import com.heytap.store.business.personal.sdk.config.SettingGlobalConfigViewModel
import com.heytap.store.business.personal.sdk.data.entity.RecommendPageBean
import com.heytap.store.business.personal.sdk.util.PersonalSdkUtil
import com.heytap.store.platform.tools.ContextGetterUtils
import org.json.JSONObject

/**
 * Holds no state; every method reads config when it is called, and nothing is cached here.
 */
object ConfigUtil {

    /**
     * 弹窗内容文案
     *
     * @param pageObj RecommendPageBean?
     * @param defaultString String
     */
    fun pickDialogContent(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        // A null page and a null field both give defaultString, which is empty unless the caller
        // passes one.
        return pageObj?.dialogContent ?: defaultString
    }

    /**
     * 弹窗取消按钮文案
     *
     * @param pageObj RecommendPageBean?
     * @param defaultString String
     */
    fun pickDialogNegative(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        // Uses the same null-safe rule as the dialog content, so the caller chooses the label
        // shown when config has none.
        return pageObj?.dialogNegative ?: defaultString
    }

    /**
     * 弹窗确认按钮文案
     *
     * @param pageObj RecommendPageBean?
     * @param defaultString String
     */
    fun pickDialogPositive(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        return pageObj?.dialogPositive ?: defaultString
    }

    /**
     * 弹窗标题
     *
     * @param pageObj RecommendPageBean?
     * @param defaultString String
     */
    fun pickDialogTitle(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        return pageObj?.dialogTitle ?: defaultString
    }

    fun getAccountDeepLink(): String {
        // The literal is only the fallback passed to getStringConfig; a configured
        // SETTING_ACCOUNT_DP value takes its place.
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_ACCOUNT_DP", "shopapp://www.shop.example/app/store/account_page")
    }

    fun getAccountItem(): String {
        // The fallback is a literal rather than a resource, so it does not follow the device
        // language.
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_ACCOUNT_ITEM", "\u8d26\u53f7\u8bbe\u7f6e")
    }

    fun getAfterSalesText(): String {
        // No fallback argument is passed, so a missing key returns whatever getStringConfig gives
        // by default.
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_AFTER_SALES")
    }

    fun getAfterSalesThemedText(): String {
        // Uses the same base key plus the colour suffix, so the text and its colour live in
        // separate entries, e.g. ORDER_AFTER_SALES and ORDER_AFTER_SALES_COLOR.
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_AFTER_SALES"))
    }

    /**
     * 在 key 后追加颜色后缀,暗色模式下为 _NIGHT_COLOR
     */
    fun appendColorSuffix(key: String): String {
        // The check runs on every call, so a theme change shows on the next read; e.g.
        // PERSON_POINT becomes PERSON_POINT_NIGHT_COLOR when the check is true and
        // PERSON_POINT_COLOR otherwise.
        return key + if (COUIDarkModeUtil.b(ContextGetterUtils.getContext())) "_NIGHT_COLOR" else "_COLOR"
    }

    fun getCollectPersonalInfoItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_COLLECT_PERSONAL_INFO_ITEM")
    }

    fun getCollectPersonalInfoUrl(): String {
        // The ResHelper URL covers a missing URL_COLLECT_PERSONAL_INFO entry; a configured value
        // always takes precedence.
        return SettingGlobalConfigViewModel.getStringConfig("URL_COLLECT_PERSONAL_INFO", ResHelper.getCollectPersonalInfoUrl())
    }

    fun getCouponNum(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_COUPON_NUM"))
    }

    fun getCouponText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_COUPON"))
    }

    fun getDeliveryAddressItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_DELIVERY_ADDRESS_ITEM")
    }

    fun getDeliveryAddressUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_DELIVERY_ADDRESS_URL", "https://store.brand.example/cn/app/address/index?us=gerenzhongxin&um=gongju&uc=shouhuodizhi")
    }

    fun getFeedbackItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_FEEDBACK_ITEM")
    }

    fun getFeedbackUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_FEEDBACK_URL")
    }

    fun getHeaderSignIcon(default: String = ""): String {
        // Goes through resolveThemedConfig, so a non-empty HEADER_SIGN_ICON_NIGHT wins when the
        // night check is true, and default applies only to the base key.
        return resolveThemedConfig("HEADER_SIGN_ICON", default)
    }

    fun getWalletPayNum(): String {
        // Wallet values follow the same _COLOR and _NIGHT_COLOR key scheme as points and coupons.
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_HEYTAPPAY_NUM"))
    }

    fun getWalletPayText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_HEYTAPPAY"))
    }

    fun getHasSendText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_HAS_SEND")
    }

    fun getHasSendThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_HAS_SEND"))
    }

    fun getInviteItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_INVITE_ITEM")
    }

    fun getInvitePath(): String {
        // This entry is a route path rather than a URL, and it falls back to a local activity
        // route.
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_INVITE_PATH", "/owncomponent/InviteFriendsActivity")
    }

    fun getInvoiceItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_INVOICE_ITEM")
    }

    fun getInvoiceUrl(): String {
        // The fallback H5 URL is built from the path on every call, before the lookup, and is used
        // only when SETTING_INVOICE_URL is absent.
        val defUrl = UrlConfig.getH5Url("", "/cn/app/invoice")
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_INVOICE_URL", defUrl)
    }

    fun getLicenseItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_LICENSE_ITEM")
    }

    fun getLicenseUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_LICENSE_URL", ResHelper.getLicenseUrl())
    }

    fun getLogoutAppItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_LOGOUT_APP_ITEM")
    }

    fun getLogoutAppSummary(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_LOGOUT_APP_SUMMARY")
    }

    fun getMemberHeaderBgV1(default: String = ""): String {
        // The four header background variants share one rule; each has its own night key, e.g.
        // MEMBER_HEADER_BG_V1_NIGHT.
        return resolveThemedConfig("MEMBER_HEADER_BG_V1", default)
    }

    fun getMemberHeaderBgV2(default: String = ""): String {
        return resolveThemedConfig("MEMBER_HEADER_BG_V2", default)
    }

    fun getMemberHeaderBgV3(default: String = ""): String {
        return resolveThemedConfig("MEMBER_HEADER_BG_V3", default)
    }

    fun getMemberHeaderBgV4(default: String = ""): String {
        return resolveThemedConfig("MEMBER_HEADER_BG_V4", default)
    }

    fun getPageContent(pageObj: RecommendPageBean?): List<String>? {
        // Returns null, not an empty list, when the page or its content is missing, so callers
        // must handle null.
        return pageObj?.content
    }

    fun getPageTitle(pageObj: RecommendPageBean?): String {
        // An empty string stands for a missing page or a missing title.
        return pageObj?.title ?: ""
    }

    fun getPointNum(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_POINT_NUM"))
    }

    fun getPointText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("PERSON_POINT"))
    }

    fun getPrivacyDeepLink(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_PRIVACY_DP", "shopapp://www.shop.example/app/store/setting/privacy")
    }

    fun getPrivacyItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_PRIVACY_ITEM")
    }

    fun getPrivacyPolicyItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_PRIVACY_POLICY_ITEM")
    }

    fun getPrivacyPolicySummaryItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_PRIVACY_POLICY_SUMMARY_ITEM")
    }

    fun getPrivacyPolicySummaryUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("URL_PRIVACY_POLICY_SUMMARY", ResHelper.getPrivacyPolicySummaryUrl())
    }

    fun getPrivacyPolicyUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("URL_PRIVACY_POLICY", ResHelper.getPrivacyPolicyUrl())
    }

    fun getRecommendItem(defaultString: String = ""): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_RECOMMEND_ITEM", defaultString)
    }

    fun getRecommendUrl(isCommunity: Boolean): String {
        // Community callers read COMMUNITY_SETTING_RECOMMEND_URL; both variants share the same
        // literal fallback deep link.
        val prefix = if (isCommunity) "COMMUNITY_" else ""
        return SettingGlobalConfigViewModel.getStringConfig(prefix + "SETTING_RECOMMEND_URL", "shopapp://www.shop.example/app/store/setting/recommend")
    }

    fun getStoreServiceItem(defaultString: String = ""): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_STORE_SERVICE_ITEM", defaultString)
    }

    fun getStoreServiceUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_STORE_SERVICE_URL", "shopapp://www.shop.example/app/store/setting/store_service")
    }

    fun getSubTitleText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_SUB_TITLE")
    }

    fun getSubTitleThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_SUB_TITLE"))
    }

    fun getThirdPartyInfoSharingItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_THIRD_PARTY_INFO_SHARING_ITEM")
    }

    fun getThirdPartyInfoSharingUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("URL_THIRD_PARTY_INFO_SHARING", ResHelper.getThirdPartyInfoSharingUrl())
    }

    fun getTitleText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_TITLE")
    }

    fun getTitleThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_TITLE"))
    }

    fun getUserProtocolItem(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_USER_PROTOCOL_ITEM")
    }

    fun getUserProtocolUrl(): String {
        return SettingGlobalConfigViewModel.getStringConfig("SETTING_USER_PROTOCOL_URL", ResHelper.getUserProtocolUrl())
    }

    fun getWaitCommentText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_WAIT_COMMENT")
    }

    fun getWaitCommentThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_WAIT_COMMENT"))
    }

    fun getWaitPayText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_WAIT_PAY")
    }

    fun getWaitPayThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_WAIT_PAY"))
    }

    fun getWaitSendText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig("ORDER_WAIT_SEND")
    }

    fun getWaitSendThemedText(): String {
        return PersonalGlobalConfigViewModel.getStringConfig(appendColorSuffix("ORDER_WAIT_SEND"))
    }

    fun isButtonToTopHidden(): Boolean {
        // Switch lookups take no default argument, so an unset key returns whatever
        // getSwitchConfig gives by default.
        return PersonalGlobalConfigViewModel.getSwitchConfig("BUTTON_TO_TOP_HIDE")
    }

    /**
     * Whether the recommend list of the page uses the hard jigsaw (tiled) style, in which the
     * back-to-top button is never shown. A switch of the personal config, off by default.
     */
    fun isHardJigsawRecommendStyle(): Boolean {
        return PersonalGlobalConfigViewModel.getSwitchConfig("RECOMMEND_HARD_JIGSAW_STYLE")
    }

    fun isUserOrderHidden(): Boolean {
        return PersonalGlobalConfigViewModel.getSwitchConfig("USER_ORDER_HIDE")
    }

    fun loadRecommendPage(): RecommendPageBean? {
        try {
            // The raw JSON string is first passed through PersonalSdkUtil.formatString, and Gson
            // then maps the result to RecommendPageBean.
            val stringConfig = SettingGlobalConfigViewModel.getStringConfig("SETTING_RECOMMEND_PAGE")
            if (!stringConfig.isNullOrEmpty()) {
                return GsonUtils.jsonToObject(PersonalSdkUtil.formatString(stringConfig), RecommendPageBean::class.java)
            }
        } catch (e: Exception) {
            // 配置解析失败时返回 null
        }
        // Reached for a null or empty config and for any exception in the lookup, formatting or
        // parsing; unlike buildCashierUrl, nothing is reported.
        return null
    }

    fun loadStoreServicePage(): RecommendPageBean? {
        try {
            // Follows the same parse path as loadRecommendPage but reads
            // SETTING_STORE_SERVICE_PAGE, so both screens share the RecommendPageBean shape.
            val stringConfig = SettingGlobalConfigViewModel.getStringConfig("SETTING_STORE_SERVICE_PAGE")
            if (!stringConfig.isNullOrEmpty()) {
                return GsonUtils.jsonToObject(PersonalSdkUtil.formatString(stringConfig), RecommendPageBean::class.java)
            }
        } catch (e: Exception) {
            // 配置解析失败时返回 null
        }
        return null
    }

    /**
     * 开关的简介
     */
    fun pickSwSummary(pageObj: RecommendPageBean?): String {
        return pageObj?.swSummary ?: ""
    }

    fun pickStoreServiceSummary(pageObj: RecommendPageBean?): String {
        // Reads the same swSummary field as pickSwSummary; the store-service page reuses the
        // bean's switch fields.
        return pageObj?.swSummary ?: ""
    }

    fun pickSwTitle(pageObj: RecommendPageBean?): String {
        return pageObj?.swTitle ?: ""
    }

    fun pickStoreServiceTitle(pageObj: RecommendPageBean?): String {
        // Likewise returns the swTitle field that pickSwTitle reads.
        return pageObj?.swTitle ?: ""
    }

    fun pickSwChildSummary(pageObj: RecommendPageBean?, defaultString: String = ""): String {
        // Unlike the other switch pickers, this one takes a default from the caller.
        return pageObj?.swChildSummary ?: defaultString
    }

    /**
     * 暗色模式下优先读取 key_NIGHT 配置,为空时回退到 key 配置
     */
    fun resolveThemedConfig(key: String, default: String = ""): String {
        // The night key is queried only when the check is true; otherwise the value is empty and
        // is skipped below.
        val nightConfig = if (COUIDarkModeUtil.b(ContextGetterUtils.getContext())) {
            PersonalGlobalConfigViewModel.getStringConfig(key + "_NIGHT")
        } else {
            ""
        }
        // An empty night entry counts as missing, so HEADER_SIGN_ICON_NIGHT set to an empty string
        // falls through to HEADER_SIGN_ICON.
        if (nightConfig.length > 0) {
            return nightConfig
        }
        // default is used only for the base key; the night key lookup gets no default.
        return PersonalGlobalConfigViewModel.getStringConfig(key, default)
    }

    fun buildCashierUrl(serial: String): String {
        try {
            // COMMON_CASHIER_WEB_CONFIG is expected to hold a JSON object with enable and link
            // fields.
            val cashierConfig = CommonConfigViewModel.getStringConfig("COMMON_CASHIER_WEB_CONFIG")
            if (!cashierConfig.isNullOrEmpty()) {
                val jsonObject = JSONObject(cashierConfig)
                // optString returns an empty string for an absent key, so a missing field disables
                // the link instead of throwing.
                val enable = jsonObject.optString("enable")
                val link = jsonObject.optString("link")
                // enable must be exactly the string 1; e.g. enable 1 with a non-empty link builds
                // the URL, while enable 0 or an empty link leads to the empty result.
                if ("1" == enable && !link.isNullOrEmpty()) {
                    // getSplitUrl receives the link, an empty second argument and a map whose only
                    // entry is serial.
                    return TransformUtils.getSplitUrl(link, "", mapOf("serial" to serial))
                }
            }
        } catch (e: Exception) {
            // Malformed JSON lands here; it is reported, printed, and then the method returns an
            // empty string.
            reportException(e)
            e.printStackTrace()
        }
        // An empty result covers a missing config, a disabled or linkless entry and any parse
        // failure.
        return ""
    }
}
