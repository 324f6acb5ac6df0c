/*
 * Holds deep-link constants: most entries pair a path segment with an int code, while a few are
 * full URLs, URL schemes, action names, a host or product-path regexes. Every code listed differs
 * from the others, which matters because DeepLinkCommand compares and hashes commands by code
 * alone. CODE_NONE and CODE_UNKNOWN sit outside the range used by real entries.
 */
package com.oppo.store.deeplink;

public class DeepLinkUrlPath {
  /**
   * A bare host name with no scheme or path, unlike the prefixes below.
   */
  public static final String JF_HOST = "jf.points.example";
  public static final String FULL_PREFIX = "storeapp://www.store.example/app/store/";
  public static final String SCHEME_PREFIX = "storeapp://";
  public static final String HOST_PATH_PREFIX = "www.store.example/app/store/";

  public static final String INDEX_PATH = "index";
  public static final int CODE_INDEX = 10;

  public static final String ACCOUNT_PAGE_PATH = "account_page";
  public static final int CODE_ACCOUNT_PAGE = 124;

  public static final String RANKING_PATH = "ranking";
  public static final int CODE_RANKING = 128;

  public static final String RANKING_DETAIL_PATH = "ranking_detail";
  public static final int CODE_RANKING_DETAIL = 129;

  public static final String SEARCH_PATH = "search";
  public static final int CODE_SEARCH = 104;

  public static final String SCAN_PATH = "scan";
  public static final int CODE_SCAN = 40;

  public static final String SETTING_PATH = "setting";
  public static final int CODE_SETTING = 50;

  public static final String RESERVE_PATH = "reserve";
  public static final int CODE_RESERVE = 60;

  public static final String SUPERDEAL_PATH = "superdeal";
  public static final int CODE_SUPERDEAL = 113;

  public static final String CALL_PATH = "call";
  public static final int CODE_CALL = 70;

  /**
   * The credit paths use hyphens and take the consecutive codes 80 to 84.
   */
  public static final String CREDIT_MARKET_PATH = "credit-market";
  public static final int CODE_CREDIT_MARKET = 80;

  public static final String CREDIT_HISTORY_PATH = "credit-history";
  public static final int CODE_CREDIT_HISTORY = 81;

  public static final String CREDIT_INSTRUCTION_PATH = "credit-instruction";
  public static final int CODE_CREDIT_INSTRUCTION = 82;

  public static final String CREDIT_SIGN_PATH = "credit-sign";
  public static final int CODE_CREDIT_SIGN = 83;

  public static final String CREDIT_DETAIL_PATH = "credit-detail";
  public static final int CODE_CREDIT_DETAIL = 84;

  /**
   * Service paths carry a service/ segment, so the part after FULL_PREFIX contains a slash, for
   * example service/net for CODE_NET.
   */
  public static final String HEALTHCHECK_PATH = "service/healthcheck";
  public static final int CODE_HEALTHCHECK = 100;

  public static final String NET_PATH = "service/net";
  public static final int CODE_NET = 101;

  public static final String ONLINE_PATH = "service/online";
  public static final int CODE_ONLINE = 102;

  public static final String EVENT_PATH = "event";
  public static final int CODE_EVENT = 110;

  public static final String PAYMENTS_PATH = "payments";
  public static final int CODE_PAYMENTS = 103;

  /**
   * A full link rather than a path: the query follows app/store directly, without the trailing
   * slash that FULL_PREFIX has.
   */
  public static final String WX_MINI_PROGRAM_URL = "storeapp://www.store.example/app/store?WXMiniProgramID";

  public static final int CODE_WX_MINI_PROGRAM = 106;

  /**
   * Scheme prefixes, colon included, rather than paths under FULL_PREFIX.
   */
  public static final String HAP_SCHEME = "hap:";

  public static final int CODE_HAP = 107;

  public static final String OAPS_SCHEME = "oaps:";

  public static final int CODE_OAPS = 108;

  /**
   * Action names in camel case, not path segments; each has its own code.
   */
  public static final String START_VIP_MAIN_PAGE_ACTION = "startVipMainPage";

  public static final int CODE_START_VIP_MAIN_PAGE = 109;

  public static final String START_FENZIDAI_URL_ACTION = "startFenzidaiUrl";

  public static final int CODE_FENZIDAI = 112;

  public static final String UCVIP_PATH = "ucvip";

  public static final int CODE_UCVIP = 111;

  /**
   * [\\s\\S]* matches any characters, line breaks included, so anything may follow /product/index;
   * tested against a whole string, the text must begin with /product/index.
   */
  public static final String PRODUCT_INDEX_REGEX
      = "/product/index[\\s\\S]*";

  /**
   * Requires one or more digits between /products/ and .html: /products/123.html?id=1 matches,
   * while /products/abc.html and /products/.html do not.
   */
  public static final String PRODUCT_DETAIL_REGEX
      = "/products/[0-9]+\\.html[\\s\\S]*";

  public static final String LOGIN_PATH = "login";
  public static final String POINTS_FOR_CASH_PATH = "pointsforcash";
  public static final String GOODS_LIST_PATH = "goodslist";
  public static final String FOR_YOUR_PHONE_PATH = "foryourphone";
  public static final String BIG_EVENT_PATH = "bigevent";
  public static final String INTEGRAL_SHOP_PATH = "integralshop";
  public static final String MICRO_PRODUCT_PATH = "microproduct";
  public static final String HEYTAP_PAY_PATH = "heytap_pay";
  public static final String OPPO_BROWSER_PATH = "oppobrowser";
  public static final String GET_COUPONS_PATH = "getcoupons";
  public static final String FEEDBACK_HOME_PATH = "feedback-home";
  public static final String FEEDBACK_EDIT_PATH = "feedback-edit";
  public static final String EXECUTE_DEEP_LINK_ACTION = "executeDeepLink";
  public static final String BROADCAST_LIST_PATH = "broadcastlist";
  public static final String LIVE_PATH = "live";

  public static final int CODE_FEEDBACK_HOME = 90;
  public static final int CODE_FEEDBACK_EDIT = 91;
  public static final int CODE_LIVE = 118;
  public static final int CODE_PRODUCT_INDEX = 119;
  public static final int CODE_PRODUCT_DETAIL = 120;
  public static final int CODE_BIG_EVENT = 121;
  public static final int CODE_EXECUTE_DEEP_LINK = 122;
  public static final int CODE_BROADCAST_LIST = 123;

  /**
   * Login sits at 1000, apart from the 10 to 129 range that the other real codes use.
   */
  public static final int CODE_LOGIN = 1000;
  public static final int CODE_POINTS_FOR_CASH = 116;
  public static final int CODE_GOODS_LIST = 114;
  public static final int CODE_FOR_YOUR_PHONE = 115;
  public static final int CODE_MICRO_PRODUCT = 125;
  public static final int CODE_INTEGRAL_SHOP = 105;
  public static final int CODE_HEYTAP_PAY = 126;
  public static final int CODE_GET_COUPONS = 127;
  public static final int CODE_OPPO_BROWSER = 117;

  /**
   * 0 equals the default of an unset int field, so a DeepLinkCommand whose code was never set
   * carries CODE_NONE.
   */
  public static final int CODE_NONE = 0;
  /**
   * -1 falls below every other code here.
   */
  public static final int CODE_UNKNOWN = -1;
}
