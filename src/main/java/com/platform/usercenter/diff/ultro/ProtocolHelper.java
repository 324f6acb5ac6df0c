/*
 * Builds the links to the account's legal and information pages: registration terms, user terms,
 * privacy policy, family-share help and the credits-shop privacy note. Each getter first tries a
 * URL template from the app config's H5 block. It uses the template only when it is an http URL,
 * and fills it with the country path and the language tag. Otherwise the getter falls back to the
 * static verify base URL, plus the region folder in protocolHead, plus a per-page file name
 * carrying the language tag. Two static fields are shared state: the constructor sets
 * protocolHead, and registerType is set from outside and used up by the next registration-terms
 * request.
 */
package com.platform.usercenter.diff.ultro;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.platform.usercenter.help.AppConfigHelper;
import com.platform.usercenter.support.network.UCURLProvider;
import com.platform.usercenter.support.protocol.IProtocol;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.utils.EUConfigurations;

import java.util.Locale;

/**
 * ARouter registers this class under this path, so callers can fetch it as an IProvider and use it
 * through IProtocol.
 */
@Route(path = "/apk/protocolHelper")
public class ProtocolHelper implements IProtocol, IProvider {
    // 服务协议
    private static String protocolHeadEuPrivate = "document/heytap/europe/";
    /**
     * Kept beside the EU folder, but no getter reads either constant; the getters read only
     * protocolHead.
     */
    private static String protocolHeadEuUser = "document/heytap/oversea/";
    /**
     * This is the domestic default, and the constructor overwrites it on every instantiation.
     */
    private static String protocolHead = "document/heytap/";
    /**
     * This is a one-shot query value. When it is non-empty, getShowRegisterTermPage appends it as
     * registerAccount and then resets it to "", so only the next call sees it.
     */
    public static String registerType;

    /**
     * The constructor writes a static field, so creating any instance changes the folder for every
     * instance. Export builds get "oversea", or "europe" when the EU check passes; domestic builds
     * reset the folder to "document/heytap/".
     */
    public ProtocolHelper() {
        if (UCRuntimeEnvironment.sIsExp) {
            protocolHead = "document/heytap/oversea/";
            if (EUConfigurations.isEU()) {
                protocolHead = "document/heytap/europe/";
            }
        } else {
            protocolHead = "document/heytap/";
        }
    }

    /**
     * Nothing to prepare here, because the folder choice already happens in the constructor.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public String getShowRegisterTermPage(String account) {
        // An empty string marks that no usable configured URL exists; the later isEmpty checks
        // depend on it.
        String url = "";
        // Format arguments are positional: the first %s takes the country path and the second
        // takes the language tag. For example, ".../%s/terms_%s.html" with "sg" and "en-US" gives
        // ".../sg/terms_en-US.html".
        if (AppConfigHelper.getInstrance().mH5url != null && AppConfigHelper.isHttpUrl(AppConfigHelper.getInstrance().mH5url.showRegisterTermPage)) {
            url = String.format(Locale.US, AppConfigHelper.getInstrance().mH5url.showRegisterTermPage, AppConfigHelper.getInstrance().getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
        }
        // With no pending register type, the configured URL wins when present, and the static page
        // is used otherwise.
        if (TextUtils.isEmpty(registerType)) {
            if (!TextUtils.isEmpty(url)) {
                UCLogUtil.d("h5 fixed ProtocolHelper getShowRegisterTermPage getUrl:" + url);
                return url;
            }
            // For example, with the domestic folder and tag zh-CN this yields base +
            // "document/heytap/accountStatement/accountStatement_zh-CN.html".
            return UCURLProvider.getUCVerifyStaticURL()
                    + String.format(Locale.US, protocolHead + "accountStatement/accountStatement_%s.html",
                    UCDeviceInfoUtil.getLanguageTag());
        } else {
            if (!TextUtils.isEmpty(url)) {
                // Picks "&" when the configured URL already has a query string, so the parameter
                // joins it instead of starting a second one.
                if (url.contains("?")) {
                    url = url + "&registerAccount=" + registerType;
                } else {
                    url = url + "?registerAccount=" + registerType;
                }
                UCLogUtil.d("h5 fixed ProtocolHelper getShowRegisterTermPage getUrl:" + url);
                // Clearing before returning keeps a later, unrelated terms request from carrying
                // this register type.
                registerType = "";
                return url;
            }
            // Here registerType is concatenated into the format pattern itself, and only the
            // language tag is a format argument.
            String url2 =  UCURLProvider.getUCVerifyStaticURL()
                    + String.format(Locale.US, protocolHead + "accountStatement/accountStatement_%s.html?registerAccount=" + registerType,
                    UCDeviceInfoUtil.getLanguageTag());
            // This fallback branch clears registerType, as the configured-URL branch above
            // does before it returns.
            registerType = "";
            return url2;
        }
    }

    @Override
    public String getUserTerm() {
        // Same resolution order as the other getters: a configured http template, formatted with
        // country path and language tag, else the static registration page.
        if (AppConfigHelper.getInstrance().mH5url != null && AppConfigHelper.isHttpUrl(AppConfigHelper.getInstrance().mH5url.userTerm)) {
            String url = String.format(Locale.US, AppConfigHelper.getInstrance().mH5url.userTerm, AppConfigHelper.getInstrance().getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
            UCLogUtil.d("h5 fixed ProtocolHelper getUserTerm getUrl:" + url);
            return url;
        }
        return UCURLProvider.getUCVerifyStaticURL()
                + String.format(Locale.US, protocolHead + "registration/register_%s.html",
                UCDeviceInfoUtil.getLanguageTag());
    }

    @Override
    public String getPrivacyPolicyTerm() {
        // Uses a configured privacy template when it is an http URL, else base + folder +
        // "privacyPolicy/privacyPolicy_<tag>.html".
        if (AppConfigHelper.getInstrance().mH5url != null && AppConfigHelper.isHttpUrl(AppConfigHelper.getInstrance().mH5url.privacyPolicyTerm)) {
            String url = String.format(Locale.US, AppConfigHelper.getInstrance().mH5url.privacyPolicyTerm, AppConfigHelper.getInstrance().getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
            UCLogUtil.d("h5 fixed ProtocolHelper getPrivacyPolicyTerm getUrl:" + url);
            return url;
        }
        return UCURLProvider.getUCVerifyStaticURL()
                + String.format(Locale.US, protocolHead + "privacyPolicy/privacyPolicy_%s.html",
                UCDeviceInfoUtil.getLanguageTag());
    }

    @Override
    public String getMoreAboutFamilyShare() {
        if (AppConfigHelper.getInstrance().mH5url != null && AppConfigHelper.isHttpUrl(AppConfigHelper.getInstrance().mH5url.moreAboutFamilyShare)) {
            String url = String.format(Locale.US, AppConfigHelper.getInstrance().mH5url.moreAboutFamilyShare, AppConfigHelper.getInstrance().getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
            UCLogUtil.d("h5 fixed ProtocolHelper getMoreAboutFamilyShare getUrl:" + url);
            return url;
        }
        // Unlike the other fallbacks, the base URL is part of the format pattern, and the query
        // "isTranslucentBar=false" is always attached.
        return String.format(Locale.US, UCURLProvider.getUCVerifyStaticURL()
                        + protocolHead + "familyShare/familyShare_%s.html?isTranslucentBar=false",
                UCDeviceInfoUtil.getLanguageTag());
    }

    @Override
    public String getCreditMarketPrivacy() {
        if (AppConfigHelper.getInstrance().mH5url != null && AppConfigHelper.isHttpUrl(AppConfigHelper.getInstrance().mH5url.creditMarketPrivacy)) {
            String url = String.format(Locale.US, AppConfigHelper.getInstrance().mH5url.creditMarketPrivacy, AppConfigHelper.getInstrance().getCountryPath(), UCDeviceInfoUtil.getLanguageTag());
            UCLogUtil.d("h5 fixed ProtocolHelper getCreditMarketPrivacy getUrl:" + url);
            return url;
        }
        // The fallback is base + folder + "creditsShop/creditsShop_<tag>.html".
        return UCURLProvider.getUCVerifyStaticURL()
                + String.format(protocolHead + "creditsShop/creditsShop_%s.html",
                UCDeviceInfoUtil.getLanguageTag());
    }
}
