/*
 * Route path constants for the app's router, grouped in nested interfaces by feature. Each path
 * joins its group prefix with a sub-path, so "/Credit" plus "/sign" gives "/Credit/sign".
 * Interface fields are implicitly public static final, so every string here is a compile-time
 * constant that can be used in annotations.
 */
package com.platform.usercenter.ultro.arouter;

public interface AppRouter {

    interface Export {
        String GROUP = "/export";

        String PUSH_PROVIDER = GROUP + "/pushHelper";
        String MESSAGE_CENTER = GROUP + "/messagecenter";
        String EXPORT_PROVIDER = GROUP + "/provider";
        String MSG_BOX_PROVIDER = GROUP + "/msgBoxProvider";
        String MSG_CENTER_PROVIDER = GROUP + "/msgCenterProvider";
    }

    /**
     * 升级
     */
    interface UPGRADE {
        String GROUP = "/Upgrade";

        String PATH_UPGRADE_HELPER = GROUP + "/upgradeHelper";
    }

    /**
     * 公用provider
     */
    interface PUBLIC {
        String GROUP = "/Public";

        String PATH_APP_CONFIG_PROVIDER = GROUP + "/appconfig";
    }

    /**
     * WebView
     */
    interface WEBVIEW {
        String GROUP = "/Webview";

        String PATH_TRANSLUCENT_WEB = GROUP + "/translucentWeb";
    }

    /**
     * 信用
     */
    interface CREDIT {
        String GROUP = "/Credit";

        String PATH_HOME_CREDIT_TAB = GROUP + "/homeTab";
        String PATH_CREDIT_MARKET = GROUP + "/creditMarket";
        String PATH_SIGN = GROUP + "/sign";
    }

    /**
     * VIP
     */
    interface VIP {
        String GROUP = "/Vip";

        String PATH_MAIN = GROUP + "/vipMain";
    }

    /**
     * 主页
     */
    interface App {
        String GROUP = "/App";

        String PATH_MAIN = GROUP + "/main";
    }


    /**
     * Declared on the outer interface rather than in a group, so it spells out its full prefix
     * itself.
     */
    String SCAN_CODE = "/scanner/scan_code";

    interface WebLoading {
        String GROUP = "/webloading";
        /**
         * Holds a bare key string rather than a path built from GROUP.
         */
        String URL = "url";
        String PATH_LOADING = GROUP + "/innerbrowser";
    }

    interface VIPOld {
        String GROUP = "/vipold";

        String SETTINGS = GROUP + "/settings";
    }
}
