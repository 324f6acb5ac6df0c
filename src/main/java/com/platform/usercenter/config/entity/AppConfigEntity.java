/*
 * Gson model of the app configuration, marked deprecated. The nested AppConfig holds routing,
 * upgrade, cloud-guide, message-box and credit settings, and answers decisions from them: whether
 * upgrades go through the market, whether the cloud guide page is skipped, and whether a config
 * version is new enough. Absent maps or objects make these checks return false, and credit page
 * types fall back to TYPE_NATIVE when a value is missing or unknown.
 */
package com.platform.usercenter.config.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;

import java.util.List;
import java.util.Map;

@Keep
@Deprecated
public class AppConfigEntity {

    /**
     * Default and native share the value TYPE_NATIVE, so an invalid page type resolves to native.
     */
    public static final String DEFAULT_SIGH_PAGE_TYPE = "TYPE_NATIVE";
    public static final String SIGH_PAGE_TYPE_NATIVE = "TYPE_NATIVE";
    public static final String SIGH_PAGE_TYPE_MIX = "TYPE_MIX";

    public AppConfig data;

    @Keep
    public static class AppConfig {

        private static final String UPGRADE_TYPE_SAU = "sau";
        private static final String UPGRADE_TYPE_MARKET = "market";
        private static final String UPGRADE_KEY_CHINA = "china";
        private static final String UPGRADE_KEY_EXP = "exp";
        /**
         * Lowest version isVersionOk accepts.
         */
        private static final int CONFIG_VERSION = 2;

        public Map<String, Map<String, String>> route;
        public String electronicWarrantyCardURL;//质保卡地址

        public boolean netWorkData;
        /**
         * Starts as true, so it stays true when the JSON omits the field.
         */
        public boolean seerStatisticsOpen = true;
        public List<String> orangeUIPkgList;
        public CloudGuideSkipStrategy cloudguideSkipStrategy;
        //数据上报中的HTTP_NETWORK_ERROR，true为上报，false为不上报
        public boolean buryNetworkError;
        public List<String> deskTopShowArea;
        //半开页配置项
        public boolean showHalfPage;
        //应用商城升级渠道
        public Map<String, String> upgrade;
        //消息盒子配置
        public MessageBoxConfig messageBox;
        //配置版本,默认为 0
        private int configVersion;

        //积分相关的配置项
        public CreditConfig credit;

        /**
         * Parses the outer AppConfigEntity, not AppConfig, although it is declared here; malformed
         * JSON returns null instead of throwing.
         */
        public static AppConfigEntity fromGson(String jsonStr) {
            AppConfigEntity item;
            try {
                item = new Gson().fromJson(jsonStr, AppConfigEntity.class);
            } catch (Exception ignore) {
                return null;
            }
            return item;
        }

        /**
         * Reads upgrade["exp"] for export builds and upgrade["china"] otherwise, and only "market"
         * gives true. Example: exp=true with {"exp":"market"} gives true, {"exp":"sau"} gives
         * false, and a missing key or null map gives false.
         */
        public boolean isUpgradeByMarket(boolean exp) {
            if (upgrade == null) {
                return false;
            }

            String value = upgrade.get(exp ? UPGRADE_KEY_EXP : UPGRADE_KEY_CHINA);
            if (TextUtils.isEmpty(value)) {
                return false;
            }
            return TextUtils.equals(value, UPGRADE_TYPE_MARKET);
        }

        /**
         * Returns false when no strategy was parsed; otherwise passes the current brand, export
         * flag, current region as country code and the given package to needSkip.
         */
        public boolean needSkipCloudGuide(String packageName) {
            if (cloudguideSkipStrategy == null) {
                return false;
            }
            return cloudguideSkipStrategy.needSkip(OpenClient.get().getOpen().getCurBrand(), UCRuntimeEnvironment.sIsExp, OpenClient.get().getOpen().getCurRegion(), packageName);
        }

        /**
         * With CONFIG_VERSION 2, version 1 fails and 2 or 3 pass.
         */
        public boolean isVersionOk(int version) {
            return version >= CONFIG_VERSION;
        }

        @Keep
        private static class CloudGuideSkipStrategy {
            private String area;
            private List<String> brand;
            private List<String> countries;
            private List<String> packages;
            private boolean needskip;

            private static final String KEY_CHINA = "china";
            private static final String KEY_EXP = "exp";
            /**
             * Matched case-sensitively: "All" in brand or area matches everything, "all" does not.
             */
            private static final String KEY_ALL = "All";

            public static CloudGuideSkipStrategy fromGson(String jsonStr) {
                CloudGuideSkipStrategy item;
                try {
                    item = new Gson().fromJson(jsonStr, CloudGuideSkipStrategy.class);
                } catch (Exception ignore) {
                    return null;
                }
                return item;
            }

            /**
             * 是否需要跳过社区的引导页
             */
            public boolean needSkip(String brand, boolean isExp, String countryCode, String currentPackageName) {
                boolean skipBrand = false;
                boolean skipRegion = false;
                boolean skipCountry = false;
                boolean skipPackage = false;
                boolean skipHigherVersion5 = false;

                // Brand matches when the list contains the given brand or "All"; a null or empty
                // list never matches.
                if (!Lists.isNullOrEmpty(this.brand) && (this.brand.contains(brand) || this.brand.contains(KEY_ALL))) {
                    skipBrand = true;
                }
                if (TextUtils.equals(KEY_ALL, this.area)) {
                    skipRegion = true;
                } else if (isExp) {
                    if (TextUtils.equals(KEY_EXP, area)) {
                        skipRegion = true;
                    }
                } else {
                    if (TextUtils.equals(KEY_CHINA, area)) {
                        skipRegion = true;
                    }
                }

                // In domestic mode any non-empty countries list matches; in export mode the list
                // must contain countryCode. Example: countries ["IN"], isExp false, country "CN"
                // still gives true.
                if (!Lists.isNullOrEmpty(this.countries) && (!isExp || this.countries.contains(countryCode))) {
                    skipCountry = true;
                }
                if (!Lists.isNullOrEmpty(packages) && packages.contains(currentPackageName)) {
                    skipPackage = true;
                }

                UCLogUtil.i("needSkip===", "needskip == " + needskip);
                // On export builds where Version.hasQ() is true the result is true whatever the
                // configured lists hold.
                if (UCRuntimeEnvironment.sIsExp && Version.hasQ()) {
                    skipHigherVersion5 = true;
                }
                return needskip || skipBrand || skipRegion || skipCountry || skipPackage || skipHigherVersion5;
            }
        }

        @Keep
        public static class MessageBoxConfig {
            public boolean login;
            public boolean logout;
        }

        @Keep
        public static class CreditConfig {
            /**
             * Initial value for both IMEI range fields, kept when the JSON omits them.
             */
            public static final int IMEI_DEFAULT = -1;

            private String signPageTypeFromIn;
            private String signPageTypeFromOut;
            //签约提醒的渠道白名单
            public List<String> remindPkgWhiteList;
            public String signRemindTimeStart;
            public String signRemindTimeEnd;
            //开户签约页面地址
            public String openSignUrl;
            //顶部添加签约H5页面显示地址
            public String signHeadWebUrl;
            //需要显示顶部渠道白名单
            public List<String> signHeadWebPackageList;
            //是否全部IMEI显示顶部添加签约H5页面
            public boolean signHeadWebAllShow;

            //开户签约页面地址 H5 重定向地址
            public String signPageH5Url;

            /**
             * 顶部添加签约H5页面显示IMEI起始
             */
            public int signHeadWebImeiStart = IMEI_DEFAULT;

            /**
             * 顶部添加签约H5页面显示IMEI结束
             */
            public int signHeadWebImeiEnd = IMEI_DEFAULT;


            /**
             * Only the exact strings TYPE_NATIVE and TYPE_MIX are valid; null, empty or
             * differently cased values are not.
             */
            private boolean pageTypeIsAvailable(String signPageType) {
                return signPageType != null && (signPageType.equals(SIGH_PAGE_TYPE_NATIVE) || signPageType.equals(SIGH_PAGE_TYPE_MIX));
            }

            /**
             * Example: "TYPE_MIX" is returned as is, while null or "type_mix" falls back to
             * TYPE_NATIVE.
             */
            public String getSignPageTypeFromIn() {
                if (pageTypeIsAvailable(signPageTypeFromIn)) {
                    return signPageTypeFromIn;
                }
                return DEFAULT_SIGH_PAGE_TYPE;
            }

            /**
             * Same validation as the inbound getter, applied to the outbound value.
             */
            public String getSignPageTypeFromOut() {
                if (pageTypeIsAvailable(signPageTypeFromOut)) {
                    return signPageTypeFromOut;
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

    }

}
