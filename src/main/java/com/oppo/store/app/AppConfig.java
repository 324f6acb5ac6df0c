package com.oppo.store.app;

import com.heytap.store.base.core.util.SpUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide switches and texts of the old store pages, with their defaults; the server
 * configuration may overwrite the public fields after start.
 */
public class AppConfig {

    /** Preference key of the switch that makes web pages use the TBL web kernel. */
    public static final String KEY_USE_TBL_KERNEL = "key_use_tbl_kernel";

    private static final AppConfig INSTANCE = new AppConfig();

    /** Whether product links open the native detail page (true) or the web page. */
    public boolean openPopDetail = true;

    /** Whether web product pages show the comment section. */
    public boolean sIsShowH5Comment = true;

    /** Whether lists load the next page when scrolled to the end. */
    public boolean loadMoreEnabled = true;

    /** Link of the shopping cart page. */
    public String cartLink = "https://shop.example/cn/app/cart/index?us=gouwuche";

    /** Texts shown in turn by the pull-to-refresh header; empty keeps the header's own text. */
    public List<String> refreshTextList = new ArrayList<>();

    private AppConfig() {
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** The first pull-to-refresh text, or "" when none is configured. */
    public String getRefreshTips() {
        return refreshTextList == null || refreshTextList.isEmpty() || refreshTextList.get(0) == null
                ? "" : refreshTextList.get(0);
    }

    /**
     * Whether personalised recommendations are shown: the user's switch in the settings
     * ("key_recommend_switch", on by default).
     */
    public boolean isRecommendEnabled() {
        return SpUtil.getBoolean("key_recommend_switch", true);
    }
}
