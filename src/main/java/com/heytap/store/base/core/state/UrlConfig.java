package com.heytap.store.base.core.state;

import android.text.TextUtils;

/**
 * Server addresses and debug switches of the store.
 * The servers of the release environment are placeholders (*.example); a local stand-in server is
 * used by setting the system property "heytap.store.api.host" (for example http://127.0.0.1:8080),
 * which replaces the api host of every environment.
 */
public class UrlConfig {

    public static boolean DEBUG = false;
    public static boolean WEB_DEBUG = false;
    public static boolean ALLOW_PROXY = false;
    public static boolean CRASH_LOG = false;
    public static boolean STATISTICS_IS_DEBUG = false;
    public static boolean HUANTAI_PAY_IS_DEBUG = false;

    /** 0 release, 1 pre-release, 2 test */
    public static final Environment ENV = new Environment(0);

    public static final String H5_PRODUCT_URL = "https://www.shop.example/cn/app/product/index?skuId=";
    public static final String URL_USER_PROTOCOL = "https://www.shop.example/cn/app/agreement/user";
    private static final String URL_PRIVACY_POLICY = "https://www.shop.example/cn/app/agreement/privacy";

    public static String getPrivacyPolicyUrl() {
        return URL_PRIVACY_POLICY;
    }

    /** Page path on the H5 host of the current environment; a non-empty host replaces it. */
    public static String getH5Url(String host, String path) {
        String base = TextUtils.isEmpty(host) ? ENV.h5Host : host;
        if (path == null) path = "";
        if (base.endsWith("/") && path.startsWith("/")) {
            return base + path.substring(1);
        }
        return base + path;
    }

    public static class Environment {
        public static final int RELEASE = 0;
        public static final int PRE_RELEASE = 1;
        public static final int TEST = 2;

        private final int env;

        public final String serverApiHost;
        public final String h5Host;
        public final String liveApiHost;
        public final String imApiHost;
        public final String uploadFileHost;
        /** H5 order page; the order number is appended. */
        public final String H5_Order;
        /** H5 order list page. */
        public final String H5_Order1;

        public Environment(int env) {
            this.env = env;
            String override = System.getProperty("heytap.store.api.host");
            String api;
            switch (env) {
                case PRE_RELEASE:
                    api = "https://pre.store.example";
                    break;
                case TEST:
                    api = "https://test.store.example";
                    break;
                default:
                    api = "https://store.example";
                    break;
            }
            if (!TextUtils.isEmpty(override)) {
                api = override;
            }
            serverApiHost = api;
            h5Host = TextUtils.isEmpty(override) ? "https://www.shop.example" : override;
            liveApiHost = api;
            imApiHost = api;
            uploadFileHost = api;
            H5_Order = h5Host + "/cn/app/order/detail?orderNo=";
            H5_Order1 = h5Host + "/cn/app/order/list";
        }

        public int getCurrentEnv() {
            return env;
        }

        public boolean isRelease() {
            return env == RELEASE;
        }

        public boolean isPreRelease() {
            return env == PRE_RELEASE;
        }

        /** Pages of the customer service (udesk) site. */
        public boolean isUdeskUrl(String url) {
            return url != null && url.contains("udesk");
        }
    }
}
