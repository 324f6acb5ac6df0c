/*
 * Holds the app-wide configuration as one JSON string and answers typed questions about it. The
 * string comes from shared preferences, or from a bundled asset when that cache is empty or lacks
 * the cloudguideSkipStrategy key. updateAppConfig replaces the string with server data, writes it
 * back to preferences and passes it to every registered callback. Every getter except getAppConfig
 * and getUserCountry parses the whole string again into the nested AppConfig holder through
 * jsonToAppConfig, so it sees the latest string, and a parse failure makes it return false, null
 * or an empty collection.
 */
package com.platform.usercenter.config;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.accountUtil.UcAccountApiProvider;
import com.platform.usercenter.basic.annotation.Keep;
import com.platform.usercenter.config.entity.AppConfigEntity;
import com.platform.usercenter.config.entity.ApplicationConfigEntity;
import com.platform.usercenter.config.repository.UCCommonRepository;
import com.platform.usercenter.open.OpenClient;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.utils.JsonUtils;
import com.platform.usercenter.utils.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * UC全局 APP配置
 *
 */
public final class AppConfigViewModel {


    /**
     * Gson target for the config JSON; field names must match the JSON keys, and fields absent
     * from the JSON keep their Java defaults, so seerStatisticsOpen stays true while the other
     * booleans stay false.
     */
    @Keep
    static class AppConfig {
        private static final String UPGRADE_KEY_EXP = "exp";            //exp接口
        private static final String UPGRADE_KEY_CHINA = "china";        //china接口
        private static final String UPGRADE_TYPE_MARKET = "market";     //market升级
        private static final String UPGRADE_TYPE_SAU = "sau";           //国内sau升级


        public Map<String, String> upgrade;                       //应用升级配置
        public boolean showCity;                                  //true表示显示归属地，false表示不显示
        public boolean showHalfPage;                              //true表示登录注册Http接口由半页WebView响应，false表示由V层Native响应(默认)
        public AppConfigEntity.AppConfig.CreditConfig credit;                   //签到及积分商城页配置
        public boolean buryNetworkError;                          //上传接口响应错误数据
        public List<String> deskTopShowArea;                      //允许显示7-11图标区域
        public boolean netWorkData;                               //true表示使用网络接口获取短信验证码，false表示不使用网络接口获取
        public Map<String, Map<String, String>> route;            //URL_ROUTE:接口路由配置，Key为接口标识，值为interface-content对象
        public boolean seerStatisticsOpen = true;                 //色彩埋点开关，true:开启；false:关闭，默认开启
        public List<String> orangeUIPkgList;                      //OrangeUI产品id白名单
        public AppConfigEntity.AppConfig.MessageBoxConfig messageBox;                           //通用弹窗配置
        public CloudGuideSkipStrategy cloudguideSkipStrategy;   //是否跳过引导的策略配置

        /**
         * Picks the "exp" or "china" entry of the upgrade map by the flag and is true only when
         * that entry equals "market"; a missing map, a missing entry or another value such as
         * "sau" gives false.
         */
        public boolean isUpgradeByMarket(boolean isExp) {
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
         * Feeds the current brand, the exp runtime flag as the region switch, and the current
         * region into the strategy; with no strategy object in the JSON the guide is not skipped.
         */
        public boolean needSkipCloudGuide(String packageName) {
            if (cloudguideSkipStrategy == null) {
                return false;
            }
            return cloudguideSkipStrategy.needSkip(OpenClient.get().getOpen().getCurBrand(),
                    UCRuntimeEnvironment.sIsExp,
                    OpenClient.get().getOpen().getCurRegion(),
                    packageName);
        }

        /**
         * 是否跳过引导的策略配置
         */
        @Keep
        private static class CloudGuideSkipStrategy {

            private static final String KEY_ALL = "All";
            private static final String KEY_EXP = "exp";
            private static final String KEY_CHINA = "china";

            /**
             * Filled by Gson from the cloudguideSkipStrategy object; a null or empty list simply
             * leaves its condition unmet.
             */
            private boolean needskip;
            private List<String> brand;
            private String area;
            private List<String> countries;
            private List<String> packages;


            /**
             * Returns null instead of throwing when the JSON cannot be parsed.
             */
            public static CloudGuideSkipStrategy fromGson(String json) {
                try {
                    return new Gson().fromJson(json, CloudGuideSkipStrategy.class);
                } catch (Exception e) {
                    return null;
                }
            }

            /**
             * True when any one condition holds, not all of them. Brand matches when the list
             * holds brand or "All"; area matches on "All", or on "exp" or "china" chosen by rca;
             * countries match whenever the list is non-empty and rca is false, otherwise only if
             * it holds country; packages match on the package name. For example, area "exp" with
             * rca true gives true whatever the other fields hold.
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
                // Independent of the config: when the exp flag is set and Version.hasQ() is true,
                // the method returns true even if every configured field is empty.
                if (UCRuntimeEnvironment.sIsExp && Version.hasQ()) {
                    isFeatureVersionFlag = true;
                }

                return needskip || brandFlag || areaFlag || countryFlag || packageNameFlag || isFeatureVersionFlag;
            }
        }
    }

    /**
     * Loads the string first if it is empty, then parses it. On a parse error it logs, blanks the
     * cached preference so that a later initConfig reads the asset file instead of the bad cache,
     * and returns null, leaving callers to use their defaults.
     */
    private AppConfig jsonToAppConfig() {
        if (StringUtil.isEmptyOrNull(mAppConfig)) {
            initConfig();
        }
        try {
            return mGson.fromJson(mAppConfig, AppConfig.class);
        } catch (Exception e) {
            UCLogUtil.e(e);
            SPreferenceCommonHelper.setString(BaseApp.mContext, "usercenter_system_config", "");
            return null;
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
     * HTTP请求的HEADER中的键
     */
    public static final String HEADER_BUSINESS_SCENE = "business_type";


    /**
     * 当前App配置信息
     */
    private String mAppConfig;

    /**
     * Listeners for new server config, created on first add; duplicates are kept, and each entry
     * is called once per update in registration order.
     */
    private List<IConfigChangeCallback> mChangeCallback;

    /**
     * JSON转换工具类实例
     */
    private static final Gson mGson = new Gson();

    public static final String KEY_OTHER_HOST = "OTHER";

    /**
     * Fetches config asynchronously; a null call from the repository means nothing is sent. On a
     * successful response with non-null data, the data is serialized back to JSON, becomes the
     * current string, is stored under the key initConfig reads, and is pushed to callbacks. Error
     * responses and failures leave the current string unchanged.
     */
    void updateAppConfig() {
        Call<ApplicationConfigEntity> call = UCCommonRepository.getAppConfig();
        if (call != null) {
            call.enqueue(new Callback<ApplicationConfigEntity>() {
                @Override
                public void onResponse(Call<ApplicationConfigEntity> call, Response<ApplicationConfigEntity> response) {
                    if (response.isSuccessful() && response.body() != null) {
                        ApplicationConfigEntity body = response.body();
                        if (body.getData() != null) {
                            Object appConfigEntity = body.getData();
                            // Set before the callbacks run, so a callback that calls a getter
                            // already parses the new data.
                            mAppConfig = JsonUtils.toJson(appConfigEntity);
                            SPreferenceCommonHelper.setString(BaseApp.mContext, "usercenter_system_config", mAppConfig);
                            UCLogUtil.e("APP_SYSTEM_CONFIG:", "" + mAppConfig);
                            if (mChangeCallback != null && mChangeCallback.size() > 0) {
                                for (IConfigChangeCallback callback : mChangeCallback) {
                                    callback.onConfigChange(mAppConfig);
                                }
                            }
                        }
                    }
                }

                @Override
                public void onFailure(Call<ApplicationConfigEntity> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Reads the preference cache; a cache that is empty or lacks the cloudguideSkipStrategy key is
     * replaced by a bundled asset, with a separate asset chosen when a particular cloud package is
     * installed. If reading the asset throws, the trace is printed and whatever the cache returned
     * is kept.
     */
    void initConfig() {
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
        mAppConfig = source;
    }


    /**
     * Loads lazily only when null; an empty string already in memory is returned as is.
     */
    String getAppConfig() {
        if (null == mAppConfig) {
            initConfig();
        }
        return mAppConfig;
    }


    /**
     * Returns the parsed list, which is null when the JSON has no such key; only a parse failure
     * gives the empty list.
     */
    List<String> getOrangeUIPackageList() {
        AppConfig config = jsonToAppConfig();
        return config == null ? Collections.emptyList() : config.orangeUIPkgList;
    }

    boolean isHomeShowHalfPageLogin() {
        AppConfig config = jsonToAppConfig();
        return config != null && config.showHalfPage;
    }


    boolean shouldAddResponseInterceptor() {
        AppConfig config = jsonToAppConfig();
        return config != null && config.buryNetworkError;
    }


    List<String> getIconConfig() {
        AppConfig config = jsonToAppConfig();
        return config != null ? config.deskTopShowArea : Collections.emptyList();
    }

    boolean isRemoteData() {
        AppConfig config = jsonToAppConfig();
        return config != null && config.netWorkData;
    }

    boolean isHomeShowCity() {
        AppConfig config = jsonToAppConfig();
        return config != null && config.showCity;
    }

    /**
     * Maps an interface key to its settings; as with the lists, a missing key yields null, while a
     * parse failure yields an empty map.
     */
    Map<String, Map<String, String>> getDomainConfig() {
        AppConfig config = jsonToAppConfig();
        return config == null ? Collections.emptyMap() : config.route;
    }

    AppConfigEntity.AppConfig.MessageBoxConfig messageBoxConfig() {
        AppConfig config = jsonToAppConfig();
        return config == null ? null : config.messageBox;
    }


    AppConfigEntity.AppConfig.CreditConfig getCreditConfig() {
        AppConfig config = jsonToAppConfig();
        return config == null ? null : config.credit;
    }

    void addConfigCallback(IConfigChangeCallback callback) {
        if (mChangeCallback == null) {
            mChangeCallback = new ArrayList<>();
        }
        mChangeCallback.add(callback);
    }

    /**
     * Removes one matching entry; does nothing if nothing was ever added or callback is null.
     */
    void removeCallback(IConfigChangeCallback callback) {
        if (mChangeCallback == null || callback == null) {
            return;
        }
        mChangeCallback.remove(callback);
    }

    /**
     * Unlike the other switches this is true when the JSON omits it, because the field starts as
     * true; only a failed parse returns false.
     */
    boolean checkSeerStatisticsOpen() {
        AppConfig config = jsonToAppConfig();
        return config != null && config.seerStatisticsOpen;
    }

    boolean isUpgradeByMarket(boolean isExp) {
        AppConfig config = jsonToAppConfig();
        return config != null && config.isUpgradeByMarket(isExp);
    }

    boolean needSkipCloudGuide(String packageName) {
        AppConfig config = jsonToAppConfig();
        return config != null && config.needSkipCloudGuide(packageName);
    }

    /**
     * Prefers the country on the signed-in account entity; with no account or an empty country it
     * falls back to the current region from the open client.
     */
    String getUserCountry() {
        String country = "";
        if (UcAccountApiProvider.getAccountEntity() != null) {
            country = UcAccountApiProvider.getAccountEntity().country;
        }

        return TextUtils.isEmpty(country) ? OpenClient.get().getOpen().getCurRegion() : country;
    }
}
