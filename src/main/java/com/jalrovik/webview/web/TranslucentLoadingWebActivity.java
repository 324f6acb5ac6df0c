/*
 * A WebviewLoadingActivity variant that reads two boolean query parameters from the page URL to
 * decide whether to tint the window background and apply a theme. Both are applied only when
 * actionBizId is non-empty. onCreate applies a theme on API 26 before the base class runs, then
 * evaluates the URL after super.onCreate. It then makes the bars translucent. afterFragmentShowed
 * and setNoOverridePendingTransition are overridden as no-ops.
 */
package com.jalrovik.webview.web;

import android.net.UrlQuerySanitizer;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrovik.webview.R;
import com.heytap.nearx.uikit.utils.NearThemeUtil;
import com.nearme.common.util.ui.TranslucentBarUtil;

/**
 * 透明化 WebActivity
 *
 */
public class TranslucentLoadingWebActivity extends WebviewLoadingActivity {

    private static final String KEY_HIDE_BG_COLOR = "isHideBgColor";
    private static final String KEY_HIDE_UP_INDICATOR = "isHideUpIndicator";
    private boolean mHideBgColor;
    private boolean mHideUpIndicator;
    private String actionBackgroundPageId;
    private String actionBizId;
    private String actionCacheKey;

    /**
     * Only a case-insensitive "true" counts. For example, isHideBgColor=TRUE gives true, while =1,
     * a missing parameter, an empty URL or a parse exception give false.
     */
    private boolean isHideBgColor(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String hideBgColorStr = sanitizer.getValue(KEY_HIDE_BG_COLOR);
                if ("true".equalsIgnoreCase(hideBgColorStr)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Same rule as isHideBgColor, applied to the isHideUpIndicator parameter.
     */
    private boolean isHideUpIndicator(String url) {
        boolean result = false;
        if (!TextUtils.isEmpty(url)) {
            try {
                UrlQuerySanitizer sanitizer = new UrlQuerySanitizer(url);
                String hideBgColorStr = sanitizer.getValue(KEY_HIDE_UP_INDICATOR);
                if ("true".equalsIgnoreCase(hideBgColorStr)) {
                    result = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    @Override
    protected void afterFragmentShowed() {
    }

    protected void afterGetUrl(String url) {
        mHideBgColor = isHideBgColor(url);
        mHideUpIndicator = isHideUpIndicator(url);
        //toolbar的处理
        if (!TextUtils.isEmpty(actionBizId)) {
            if (!mHideBgColor) {
                // Unless the URL opts out, the decor view gets the translucent color behind the
                // page.
                getWindow().getDecorView().setBackgroundColor(getResources().getColor(R.color.webview_translucent));
            }
            if (!mHideUpIndicator) {
                NearThemeUtil.applyActivityTheme(this, R.style.TranslucentWebTheme);
            }
        }
    }

    protected void beforeOncreate() {

        // Applies only on API 26 exactly. Any exception is printed and ignored so that creation
        // continues.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            try {
                NearThemeUtil.applyActivityTheme(this, R.style.NoTransparentTheme);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate builds the views, and the URL is evaluated
        // only after it.
        beforeOncreate();
        super.onCreate(savedInstanceState);
        afterGetUrl(url);
        TranslucentBarUtil.generateTranslucentBar(this);
    }

    @Override
    protected void setNoOverridePendingTransition() {
    }
}
