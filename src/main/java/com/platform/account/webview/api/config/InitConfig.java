/*
 * Holds one business module's web container setup, built once through Builder and then shared.
 * build copies the builder's values into an InitConfig whose fields are final, except brand and
 * region, which can be set afterwards. The user-agent parts are copied into a list that cannot be
 * modified, so later additions to the builder do not reach a config that is already built.
 */
package com.platform.account.webview.api.config;

import android.content.Context;

import com.heytap.webview.extension.jsapi.IJsApiCallback;
import com.heytap.webview.extension.jsapi.IJsApiFragmentInterface;
import com.heytap.webview.extension.jsapi.JsApiObject;
import com.platform.account.webview.api.IWebLogCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * How one business module sets up the account web container (WebViewManager.init): the app
 * context, whether it runs for the open SDK, the brand and region sent to the pages, debug mode,
 * the extra user-agent parts, a filter that may refuse page API calls, and the web log receiver.
 * Brand and region can be changed later through WebViewManager.
 */
public class InitConfig {

    /** Decides, before a page API runs, whether the call is refused (true refuses it). */
    public interface JsApiInterceptor {
        /**
         * Receives the page URL, the fragment, the call object and its callback; returning false
         * lets the call go ahead.
         */
        boolean intercept(String url, IJsApiFragmentInterface fragment, JsApiObject jsApiObject, IJsApiCallback callback);
    }

    private final Context context;
    private final boolean isOpenSdk;
    private final boolean isDebug;
    private final List<String> extUserAgentList;
    private final JsApiInterceptor jsApiInterceptor;
    private final IWebLogCallback webLogCallback;
    /**
     * Volatile because these two can be changed after build, so a thread reading the config sees
     * the latest value; each field is updated on its own, with no joint update of the pair.
     */
    private volatile String brand;
    private volatile String regionCode;

    private InitConfig(Builder builder) {
        this.context = builder.context;
        this.isOpenSdk = builder.isOpenSdk;
        this.isDebug = builder.isDebug;
        // Copies the builder's list before wrapping it: add two parts, build, then add a third,
        // and this config still holds two.
        this.extUserAgentList = Collections.unmodifiableList(new ArrayList<>(builder.extUserAgentList));
        this.jsApiInterceptor = builder.jsApiInterceptor;
        this.webLogCallback = builder.webLogCallback;
        this.brand = builder.brand;
        this.regionCode = builder.regionCode;
    }

    public Context getContext() {
        return context;
    }

    public boolean isOpenSdk() {
        return isOpenSdk;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * The list cannot be modified; calling add or remove on it throws
     * UnsupportedOperationException.
     */
    public List<String> getExtUserAgentList() {
        return extUserAgentList;
    }

    public JsApiInterceptor getJsApiInterceptor() {
        return jsApiInterceptor;
    }

    public IWebLogCallback getWebLogCallback() {
        return webLogCallback;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getRegionCode() {
        return regionCode;
    }

    public void setRegionCode(String regionCode) {
        this.regionCode = regionCode;
    }

    public static class Builder {
        private final Context context;
        private boolean isOpenSdk;
        private boolean isDebug;
        private final List<String> extUserAgentList = new ArrayList<>();
        private JsApiInterceptor jsApiInterceptor;
        private IWebLogCallback webLogCallback;
        private String brand;
        private String regionCode;

        /**
         * Keeps the application context rather than the one passed in, such as an Activity, so the
         * config holds no screen; a null context stays null.
         */
        public Builder(Context context) {
            this.context = context == null ? null : context.getApplicationContext();
        }

        public Builder setIsOpenSdk(boolean isOpenSdk) {
            this.isOpenSdk = isOpenSdk;
            return this;
        }

        public Builder setIsDebug(boolean isDebug) {
            this.isDebug = isDebug;
            return this;
        }

        public Builder setBrand(String brand) {
            this.brand = brand;
            return this;
        }

        public Builder setRegionCode(String regionCode) {
            this.regionCode = regionCode;
            return this;
        }

        public Builder setJsApiInterceptor(JsApiInterceptor jsApiInterceptor) {
            this.jsApiInterceptor = jsApiInterceptor;
            return this;
        }

        public Builder setWebLogCallback(IWebLogCallback webLogCallback) {
            this.webLogCallback = webLogCallback;
            return this;
        }

        public Builder addExtUserAgent(String userAgentPart) {
            // Null and empty parts are dropped; duplicates are kept in the order they were added.
            if (userAgentPart != null && !userAgentPart.isEmpty()) {
                extUserAgentList.add(userAgentPart);
            }
            return this;
        }

        /**
         * Each call makes a new config, so one builder can make several; each gets its own copy of
         * the user-agent parts but shares the same interceptor and log callback objects.
         */
        public InitConfig build() {
            return new InitConfig(this);
        }
    }
}
