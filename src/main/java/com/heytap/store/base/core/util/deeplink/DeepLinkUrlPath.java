/*
 * Holds the string keys and integer type codes used to classify store deep links. Two link
 * prefixes are built by joining the scheme with a host. The URL_ constants are path keywords,
 * scheme prefixes, slash-separated paths and two regular expressions. Each TYPE_ constant is a
 * numeric code for one kind of link. DeepLinkCommand compares commands by an int type alone, so if
 * these codes are what it stores, a reused value would make two kinds of link compare equal.
 */
package com.heytap.store.base.core.util.deeplink;

public class DeepLinkUrlPath {
    public static final String DEEP_LINK_SCHEME = "oppostore://";
    public static final String DEEP_LINK_HOST = "www.mall.example/app/store/";
    public static final String DEEP_LINK_HOST_HEY_TAP =
            "www.portal.example/app/store/";
    public static final String DEEP_LINK_FOR_APP =
            DEEP_LINK_SCHEME + DEEP_LINK_HOST;
    /**
     * Same join as above, with the portal host instead of the mall host.
     */
    public static final String DEEP_LINK_FOR_HEY_TAP =
            DEEP_LINK_SCHEME + DEEP_LINK_HOST_HEY_TAP;
    /**
     * Equal to DEEP_LINK_HOST with "url=" added. The portal variant follows the same pattern,
     * while SPECIAL_WEB_URL_3 carries its own https scheme and an ostore query key.
     */
    public static final String SPECIAL_WEB_URL_1 =
            "www.mall.example/app/store/url=";
    public static final String SPECIAL_WEB_URL_2 =
            "www.portal.example/app/store/url=";
    public static final String SPECIAL_WEB_URL_3 =
            "https://www.community.example/app/shop/tab?ostore=";
    public static final String URL_HOME_PAGE = "index";
    public static final String URL_SCAN = "scan";
    public static final String URL_SET = "setting";
    public static final String URL_SHOP_RESERVE = "reserve";
    public static final String URL_CALL_PHONE = "call";
    public static final String URL_CREDIT_MARKET = "credit-market";
    public static final String URL_CREDIT_HISTORY = "credit-history";
    public static final String URL_CREDIT_INSTRUCTION = "credit-instruction";
    public static final String URL_CREDIT_SIGN = "credit-sign";
    public static final String URL_CREDIT_DETAIL = "credit-detail";
    public static final String URL_CREDIT_RELEASE_PAGE = "credit.example";
    public static final String URL_CREDIT_DEBUG_PAGE = "integralshop";
    public static final String URL_FEEDBACK_HOME = "feedback-home";
    public static final String URL_FEEDBACK_REDIRECT = "feedback-edit";
    public static final String URL_PAYMENTS = "payments";
    public static final String URL_SEARCH = "search";
    /**
     * Unlike the bare keywords around it, this is a whole link with scheme, host and a query key
     * rather than a single keyword.
     */
    public static final String URL_WX_MINI_PAGE = "oppostore://www.mall.example/app/store?WXMiniProgramID";
    /**
     * This and the next constant are scheme prefixes ending in a colon, not path keywords.
     */
    public static final String URL_QUICK_APP_PAGE = "hap:";
    public static final String URL_OAPS_PAGE = "oaps:";
    public static final String URL_VIP_MAI_PAGE_PAGE = "startVipMainPage";
    public static final String URL_SEARCH_PAGE = "search_page";
    public static final String URL_VIP_PAGE_PAGE = "ucvip";
    public static final String URL_ACTION_PAGE_PAGE = "event";
    public static final String URL_FENZIDAI_PAGE = "startFenzidaiUrl";
    public static final String URL_MIAO_SHA_PAGE = "superdeal";
    public static final String URL_GOODS_LIST_PAGE = "goodslist";
    public static final String URL_FOR_YOUR_PHONE_PAGE = "foryourphone";
    public static final String URL_POINTS_FOR_CASH_PAGE = "pointsforcash";
    public static final String URL_OPEN_OPPO_BROWSER = "oppobrowser";
    public static final String URL_OPEN_OPPO_LIVE = "live";
    public static final String URL_OPPO_LIVE_HOME = "broadcastlist";
    public static final String URL_HOME_EVENTS_PAGE = "bigevent";
    public static final String URL_EXECUTE_DEEP_LINK = "executeDeepLink";
    public static final String URL_COUPON_DIALOG = "getcoupons";
    /**
     * A regular expression, not a literal: "/product/index" followed by any characters, newlines
     * included, since [\s\S] matches every character. For example "/product/index?skuId=1" matches
     * in full.
     */
    public static final String URL_PRODUCT_DETAIL =
            "/product/index[\\s\\S]*";
    /**
     * A regular expression: "/products/", one or more digits, a literal ".html", then anything.
     * "/products/123.html?x=1" matches, but "/products/abc.html" does not, because that segment
     * must be digits.
     */
    public static final String URL_PRODUCT_OLD_DETAIL =
            "/products/[0-9]+\\.html[\\s\\S]*";
    public static final String URL_ACCOUNT_PAGE = "account_page";
    public static final String URL_PRODUCT_LITE_LIST = "microproduct";
    public static final String URL_HEYTAP_PAY_PAGE = "heytap_pay";
    public static final String URL_CATEGORY_LIST_PAGE = "commodity";
    public static final String URL_RANKING = "ranking";
    public static final String URL_RANKING_DETAIL = "ranking_detail";
    /**
     * These three are slash-separated paths rather than single keywords.
     */
    public static final String URL_HEALTH_CHECK = "com/oppo/store/component/service/healthcheck";
    public static final String URL_SERVICE_NET = "com/oppo/store/component/service/net";
    public static final String URL_SERVICE_ONLINE = "com/oppo/store/component/service/online";
    public static final String URL_LOGIN = "login";

    /**
     * Codes are offsets from this base of 0. Single pages sit at multiples of ten, the credit
     * pages take 80 to 84 and the feedback pages 90 and 91, and the rest run without gaps from 100
     * to 131. The next free value in that run is 132; every value here is currently distinct.
     */
    public static final int TYPE_WEBBROWSER = 0;
    public static final int TYPE_HOME_PAGE = TYPE_WEBBROWSER + 10;
    public static final int TYPE_SCAN = TYPE_WEBBROWSER + 40;
    public static final int TYPE_SET = TYPE_WEBBROWSER + 50;
    public static final int TYPE_SHOP_RESERVE = TYPE_WEBBROWSER + 60;
    public static final int TYPE_CALL_PHONE = TYPE_WEBBROWSER + 70;
    public static final int TYPE_CREDIT_MARKET = TYPE_WEBBROWSER + 80;
    public static final int TYPE_CREDIT_HISTORY = TYPE_WEBBROWSER + 81;
    public static final int TYPE_CREDIT_INSTRUCTION = TYPE_WEBBROWSER + 82;
    public static final int TYPE_CREDIT_SIGN = TYPE_WEBBROWSER + 83;
    public static final int TYPE_CREDIT_DETAIL = TYPE_WEBBROWSER + 84;
    public static final int TYPE_FEEDBACK_HOME = TYPE_WEBBROWSER + 90;
    public static final int TYPE_FEEDBACK_REDIRECT = TYPE_WEBBROWSER + 91;
    public static final int TYPE_HEALTH_CHECK = TYPE_WEBBROWSER + 100;
    public static final int TYPE_SERVICE_NET = TYPE_WEBBROWSER + 101;
    public static final int TYPE_SERVICE_ONLINE = TYPE_WEBBROWSER + 102;
    public static final int TYPE_PAYMENTS = TYPE_WEBBROWSER + 103;
    public static final int TYPE_SEARCH = TYPE_WEBBROWSER + 104;
    public static final int TYPE_CREDIT_PAGE = TYPE_WEBBROWSER + 105;
    public static final int TYPE_WX_MINI_PAGE = TYPE_WEBBROWSER + 106;
    public static final int TYPE_QUICK_APP_PAGE = TYPE_WEBBROWSER + 107;
    public static final int TYPE_OAPS_PAGE = TYPE_WEBBROWSER + 108;
    public static final int TYPE_VIP_MAI_PAGE_PAGE = TYPE_WEBBROWSER + 109;
    public static final int TYPE_ACTION_PAGE_PAGE = TYPE_WEBBROWSER + 110;
    public static final int TYPE_VIP_PAGE_PAGE = TYPE_WEBBROWSER + 111;
    public static final int TYPE_FENZIDAI_PAGE = TYPE_WEBBROWSER + 112;
    public static final int TYPE__MIAO_SHA_PAGE = TYPE_WEBBROWSER + 113;
    public static final int TYPE_GOODS_LIST_PAGE = TYPE_WEBBROWSER + 114;
    public static final int TYPE_FOR_YOUR_PHONE_PAGE = TYPE_WEBBROWSER + 115;
    public static final int TYPE_POINTS_FOR_CASH_PAGE = TYPE_WEBBROWSER + 116;
    public static final int TYPE_OPEN_OPPO_BROWSER = TYPE_WEBBROWSER + 117;
    public static final int TYPE_OPEN_OPPO_LIVE = TYPE_WEBBROWSER + 118;
    public static final int TYPE_PRODUCT_DETAIL = TYPE_WEBBROWSER + 119;
    public static final int TYPE_PRODUCT_OLD_DETAIL = TYPE_WEBBROWSER + 120;
    public static final int TYPE_HOME_EVENTS_PAGE = TYPE_WEBBROWSER + 121;
    public static final int TYPE_EXECUTE_DEEP_LINK = TYPE_WEBBROWSER + 122;
    public static final int TYPE_OPEN_LIVE_HOME = TYPE_WEBBROWSER + 123;
    public static final int TYPE_ACCOUNT_PAGE = TYPE_WEBBROWSER + 124;
    public static final int TYPE_PRODUCT_LITE_LIST = TYPE_WEBBROWSER + 125;
    public static final int TYPE_HEYTAP_PAY_PAGE = TYPE_WEBBROWSER + 126;
    public static final int TYPE_COUPON_DIALOG = TYPE_WEBBROWSER + 127;
    public static final int TYPE_RANKING = TYPE_WEBBROWSER + 128;
    public static final int TYPE_RANKING_DETAIL = TYPE_WEBBROWSER + 129;
    public static final int TYPE_CATEGORY_LIST_PAGE = TYPE_WEBBROWSER + 130;
    public static final int TYPE_SEARCH_PAGE = TYPE_WEBBROWSER + 131;
    /**
     * Set apart at 1000 instead of continuing the offset run, so it stays clear of new codes until
     * that run reaches 1000.
     */
    public static final int TYPE_LOGIN = 1000;
    /**
     * Negative, so it can never equal any code above, all of which are zero or more.
     */
    public static final int TYPE_UNKNOW = -1;
}
