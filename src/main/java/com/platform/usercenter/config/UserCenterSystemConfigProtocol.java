/*
 * Static facade over the same app configuration: it reads the preference cache or a bundled asset
 * as AppConfigViewModel does, parses it with Gson into SystemConfigResult, and keeps the result in
 * the static sResult. Network refreshes go through UserConfigManager, which writes the preference
 * that initConfig reads. Some getters reload and reparse on every call and others only while
 * sResult is null. isRemoteData never loads, so it returns false until another getter has filled
 * sResult.
 */
package com.platform.usercenter.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * UC全局 APP配置
 *
 */
@Deprecated //后期请使用UserConfigManager统一管理类
public class UserCenterSystemConfigProtocol {

    /**
     * Same rules as the strategy in AppConfigViewModel: any one matching condition, or the exp
     * flag together with Version.hasQ(), makes needSkip return true.
     */
    @Keep
    private static class CloudGuideSkipStrategy {

        private static final String KEY_ALL = "All";
        private static final String KEY_EXP = "exp";
        private static final String KEY_CHINA = "china";
        private boolean needskip;
        private List<String> brand;
        private String area;
        private List<String> countries;
        private List<String> packages;


        public static CloudGuideSkipStrategy fromGson(String json) {
            try {
                return new Gson().fromJson(json, CloudGuideSkipStrategy.class);
            } catch (Exception e) {
                return null;
            }
        }

        /**
         * With rca false, any non-empty countries list counts as a match whatever country is
         * passed; with rca true the list must contain country. An absent area equals none of
         * "All", "exp" or "china", so it never matches.
         */
        public boolean needSkip(String brand, boolean rca, String country, String packageName) {
            boolean brandFlag = false;
            if (!Lists.isNullOrEmpty(this.brand) && (this.brand.contains(brand) || this.brand.contains(KEY_ALL))) {
                brandFlag = true;
            }
            boolean areaFlag = false;
            if (TextUtils.equals(KEY_ALL, this.area)) {
                areaFlag = true;
            } else {
                if (rca) {
                    areaFlag = TextUtils.equals(KEY_EXP, this.area);
                } else {
                    areaFlag = TextUtils.equals(KEY_CHINA, this.area);
                }
            }
            boolean countryFlag = false;
            if (!Lists.isNullOrEmpty(this.countries) && (!rca || this.countries.contains(country))) {
                countryFlag = true;
            }
            boolean packageNameFlag = false;
            if (!Lists.isNullOrEmpty(this.packages) && this.packages.contains(packageName)) {
                packageNameFlag = true;
            }

            UCLogUtil.i("needSkip===","needskip == " + needskip);
            boolean isFeatureVersionFlag = false;
            if (UCRuntimeEnvironment.sIsExp &&
                    Version.hasQ()) {
                isFeatureVersionFlag = true;
            }

            return needskip || brandFlag || areaFlag || countryFlag || packageNameFlag || isFeatureVersionFlag;
        }
    }

    /**
     * 签到页为原生页面 native
     */
    public static final String SIGH_PAGE_TYPE_NATIVE = "TYPE_NATIVE";
    /**
     * 签到页为混合页面 native+H5 native+html
     */
    public static final String SIGH_PAGE_TYPE_MIX = "TYPE_MIX";

    /**
     * Fallback for both getters below when the configured type is missing or unknown.
     */
    public static final String DEFAULT_SIGH_PAGE_TYPE = SIGH_PAGE_TYPE_NATIVE;

    /**
     * 签到及积分商城页配置
     */
    @Keep
    public static class CreditConfig {

        /**
         * Raw values as set by Gson or the setters; read them through the getters, which validate
         * them.
         */
        private String signPageTypeFromIn;

        private String signPageTypeFromOut;

        public String signPageH5Url;

        /**
         * 判断签到页的类型是否符合要求
         */
        private boolean pageTypeIsAvailable(String pageType) {
            // Accepts only the two exact, case-sensitive constants; null or anything else, for
            // example "type_native", is rejected.
            if (pageType != null) {
                if (pageType.equals(SIGH_PAGE_TYPE_NATIVE) || pageType.equals(SIGH_PAGE_TYPE_MIX)) {
                    return true;
                }
            }

            return false;
        }

        /**
         * A stored "TYPE_MIX" is returned as is, while null or an unknown value gives TYPE_NATIVE.
         */
        public String getSignPageTypeFromIn() {
            if (pageTypeIsAvailable(this.signPageTypeFromIn)) {
                return this.signPageTypeFromIn;
            }
            return DEFAULT_SIGH_PAGE_TYPE;
        }

        public String getSignPageTypeFromOut() {
            if (pageTypeIsAvailable(this.signPageTypeFromOut)) {
                return this.signPageTypeFromOut;
            }
            return DEFAULT_SIGH_PAGE_TYPE;
        }

        public void setSignPageTypeFromIn(String signPageTypeFromIn) {
            this.signPageTypeFromIn = signPageTypeFromIn;
        }

        public void setSignPageTypeFromOut(String signPageTypeFromOut) {
            this.signPageTypeFromOut = signPageTypeFromOut;
        }
    }


    /**
     * 业务类型
     * 商城共享余额账户
     */
    public static final String MARKET_BUSINESS_TYPE = "market";
    /**
     * VIP
     */
    public static final String VIP_BUSINESS_TYPE = "vip";
    /**
     * 账户
     */
    public static final String ACCOUNT_BUSINESS_TYPE = "account";
    /**
     * 积分
     */
    public static final String CREDIT_BUSINESS_TYPE = "credit";

    /**
     * Last parsed config shared by all static getters; it becomes null when parsing fails and is
     * replaced whenever initConfig runs.
     */
    private static SystemConfigResult sResult;

    public static final String KEY_OTHER_HOST = "OTHER";

    /**
     * Created on the first add; duplicates are kept.
     */
    private static List<IConfigChangeCallback> mChangeCallback;

    /**
     * Sends nothing itself; the refresh lands in the shared preference, and the getters here pick
     * it up the next time they call initConfig.
     */
    public static void sendReq() {
        UserConfigManager.updateAppConfig();
    }

    /**
     * Same source selection as AppConfigViewModel.initConfig, but the result is parsed at once; a
     * parse failure sets sResult to null and leaves the cache untouched.
     */
    private static void initConfig() {
        String source = SPreferenceCommonHelper.getString(BaseApp.mContext, "usercenter_system_config");
        if (TextUtils.isEmpty(source) || !source.contains("cloudguideSkipStrategy")) {   //缓存中没有 cloudguideSkipStrategy 字段时视为旧数据，改读本地配置
            try {
                if (ApkInfoHelper.isExistPackage(BaseApp.mContext, "com.heytap.cloud")) {   //针对cloud跟注册登录不一样处理
                    source = FileUtils.readStringFromAssert(BaseApp.mContext, "config_heytap.json");
                } else {
                    source = FileUtils.readStringFromAssert(BaseApp.mContext, "config.json");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sResult = SystemConfigResult.fromGson(source);
    }


    /**
     * Reloads and reparses on every call, so it reflects the latest cached server config.
     */
    public static List<String> getOrangeUIPackageList() {
        initConfig();
        return sResult.orangeUIPkgList;
    }

    public static boolean isHomeShowHalfPageLogin() {
        initConfig();
        return sResult.showHalfPage;
    }


    /**
     * Loads only while sResult is null, so later cache updates are not seen until a reloading
     * getter such as isHomeShowHalfPageLogin runs.
     */
    public static boolean getBuryNetworkError() {
        if (sResult == null) {
            initConfig();
        }
        return sResult.buryNetworkError;
    }


    public static List<String> getIconConfig() {
        if (sResult == null) {
            initConfig();
        }
        return sResult.deskTopShowArea;
    }

    /**
     * Never loads: returns false until another getter has set sResult, then reports the value from
     * that last load.
     */
    public static boolean isRemoteData() {
        if (sResult != null) {
            return sResult.netWorkData;
        }
        return false;
    }

    public static Map<String, Map<String, String>> getDomainConfig() {
        initConfig();
        return sResult.route;
    }

    public static MessageBoxConfig messageBoxConfig() {
        initConfig();
        return sResult.messageBox;
    }


    public static CreditConfig getCreditConfig() {
        initConfig();
        return sResult.credit;
    }

    public static void addConfigCallback(IConfigChangeCallback callback) {
        if (mChangeCallback == null) {
            mChangeCallback = new ArrayList<>();
        }
        mChangeCallback.add(callback);
    }

    public static void removeCallback(IConfigChangeCallback callback) {
        if (mChangeCallback == null || callback == null) {
            return;
        }
        mChangeCallback.remove(callback);
    }

    /**
     * Loads once if needed and answers false when the config could not be parsed.
     */
    public static boolean isUpgradeByMarket(boolean isExp) {
        if (sResult == null) {
            initConfig();
        }
        if (sResult == null) {
            return false;
        } else {
            return sResult.isUpgradeByMarket(isExp);
        }
    }

    public static boolean needSkipCloudGuide(String packageName) {
        if (sResult == null) {
            initConfig();
        }
        return sResult != null && sResult.needSkipCloudGuide(packageName);
    }


    public static String getUserCountry(Context context) {
        String country = "";
        if (UcAccountApiProvider.getAccountEntity() != null) {
            country = UcAccountApiProvider.getAccountEntity().country;
        }

        return TextUtils.isEmpty(country) ? OpenClient.get().getOpen().getCurRegion() : country;
    }

    /**
     * Filled by Gson from the messageBox object; each flag is false when its key is absent.
     */
    @Keep
    public static class MessageBoxConfig {
        public boolean login;
        public boolean logout;
        public boolean loginRomdomStragety;
    }


    @Keep
    public static class SystemConfigResult {
        /**
         * Threshold used by isVersionOk.
         */
        private static final int CONFIG_VERSION = 2;
        private static final String UPGRADE_KEY_EXP = "exp";            //exp接口
        private static final String UPGRADE_KEY_CHINA = "china";        //china接口
        private static final String UPGRADE_TYPE_MARKET = "market";     //market升级
        private static final String UPGRADE_TYPE_SAU = "sau";           //国内sau升级

        private int configVersion;
        public HashMap<String, String> upgrade;                       //应用升级配置
        public boolean showHalfPage;                              //true表示登录注册Http接口由半页WebView响应，false表示由V层Native响应(默认)
        public CreditConfig credit;                           //签到及积分商城页配置
        public boolean buryNetworkError;                             //上传接口响应错误数据
        public List<String> deskTopShowArea;                  //允许显示7-11图标区域

        public boolean netWorkData;                               //true表示使用网络接口获取短信验证码，false表示不使用网络接口获取
        public Map<String, Map<String, String>> route;            //URL_ROUTE:接口路由配置，Key为接口标识，值为interface-content对象

        public List<String> orangeUIPkgList;                      //OrangeUI产品id白名单

        private MessageBoxConfig messageBox;

        public CloudGuideSkipStrategy cloudguideSkipStrategy;   //是否跳过引导的策略配置

        /**
         * Looks up the "exp" or "china" entry and is true only for "market"; a missing map or
         * entry, or "sau", gives false.
         */
        private boolean isUpgradeByMarket(boolean isExp) {
            if (null == upgrade) {
                return false;
            }
            String upgradeType = upgrade.get(isExp ? UPGRADE_KEY_EXP : UPGRADE_KEY_CHINA);
            if (TextUtils.isEmpty(upgradeType)) {
                return false;
            }
            return TextUtils.equals(upgradeType, UPGRADE_TYPE_MARKET);
        }

        /**
         * Passes the current brand, the exp flag and the current region; with no strategy object
         * in the JSON it returns false.
         */
        private boolean needSkipCloudGuide(String packageName) {
            if (cloudguideSkipStrategy == null) {
                return false;
            }
            return cloudguideSkipStrategy.needSkip(OpenClient.get().getOpen().getCurBrand(),
                    UCRuntimeEnvironment.sIsExp,
                    OpenClient.get().getOpen().getCurRegion(),
                    packageName);
        }

        /**
         * Returns null on malformed JSON instead of throwing.
         */
        public static SystemConfigResult fromGson(String json) {
            try {
                return new Gson().fromJson(json, SystemConfigResult.class);
            } catch (Exception e) {
                return null;
            }
        }


        /**
         * Compares the argument, not the parsed configVersion field, with CONFIG_VERSION: 1 gives
         * false, 2 or 3 gives true.
         */
        public boolean isVersionOk(int configVersion) {
            return configVersion >= CONFIG_VERSION;
        }

    }


}
