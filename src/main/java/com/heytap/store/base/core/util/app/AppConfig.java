package com.heytap.store.base.core.util.app;

import java.util.ArrayList;
import java.util.List;

/**
 * Switches and texts of the app that the server may configure; until it does (or when it can't be
 * reached) the defaults set by {@link #initDefaultConfig()} apply.
 */
public class AppConfig {

    /** True once the defaults (or the server's values) are in place. */
    public static volatile boolean initialized = false;

    private static volatile AppConfig sInstance;

    /**
     * True while the app is in browse mode (the privacy terms not accepted: the user only browses);
     * BrowseModeStatement sets it when browse mode starts and clears it when the user leaves it.
     */
    public boolean webBrowseMode = false;
    public boolean product_detail_switch = true;
    public boolean isCommunityDetail = false;
    public boolean liveShowListSwitch = true;
    public boolean recommends_witch = true;
    public boolean recommendRebateSwitch = false;
    public boolean goodsDetail_recommend_switch = true;
    public boolean articlePreviewSwitch = false;
    public boolean sIsShowH5Comment = false;
    public String cartUrl = "https://store.example/cn/app/cart/index?us=gouwuche";
    /** Asked to repeat a request that failed. */
    public Object requestAgainListener;

    private boolean sdkEnv = false;
    private List<String> refreshTextList = new ArrayList<>();

    public static AppConfig getInstance() {
        if (sInstance == null) {
            synchronized (AppConfig.class) {
                if (sInstance == null) {
                    sInstance = new AppConfig();
                }
            }
        }
        return sInstance;
    }

    public static void initDefaultConfig() {
        getInstance();
        initialized = true;
    }

    /** True when the store runs as an SDK inside another app. */
    public boolean getSdkEnv() {
        return sdkEnv;
    }

    public void setSdkEnv(boolean sdkEnv) {
        this.sdkEnv = sdkEnv;
    }

    /** Tips shown by the pull-to-refresh header. */
    public List<String> getRefreshTextList() {
        return refreshTextList;
    }

    public void setRefreshTextList(List<String> refreshTextList) {
        this.refreshTextList = refreshTextList == null ? new ArrayList<>() : refreshTextList;
    }

    /**
     * Reads the app switches; no switch service is reachable here, so the defaults stay and the
     * callback runs at once.
     */
    public void getAppSwitch(Runnable callback) {
        initialized = true;
        if (callback != null) callback.run();
    }

    /** Reads the app configuration; the defaults stay. */
    public void getAppConfig() {
        initialized = true;
    }
}
