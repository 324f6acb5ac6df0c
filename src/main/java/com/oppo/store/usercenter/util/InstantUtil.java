/*
 * Opens a URL through the quick-app platform for the account SDK. When the platform is installed,
 * startInstant builds an Instant request from the fixed app id and key, the calling package and
 * the URL. The logging responseCallback is attached only when the running app's package differs
 * from the one given by UCCommonXor8Provider. Otherwise startInstant logs a warning and does
 * nothing.
 */
package com.oppo.store.usercenter.util;

import android.content.Context;

import com.heytap.usercenter.accountsdk.UCIInstantDispatcher;
import com.oplus.instant.router.Instant;
import com.oplus.instant.router.callback.Callback;
import com.oppo.store.ContextGetter;
import com.oppo.store.util.LogUtil;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

/**
 * 通过快应用平台打开链接
 */

public class InstantUtil implements UCIInstantDispatcher {
    private static final String hapUrl = "hap://app/me.ele.xyy";
    private static final String appId = "YOUR_APP_ID";
    private static final String appKey = "YOUR_APP_KEY";
    private static final String sdkAppId = "YOUR_APP_ID";
    private static final String sdkAppKey = "YOUR_APP_KEY";

    /**
     * Only logs the response, or logs that it was null; the result does not change any state.
     */
    private Callback responseCallback = new Callback() {
        @Override
        public void onResponse(Response response) {
            if (response != null) {
                LogUtil.logInfoTagged("", "response:" + response.toString());
                response.getCode();
            } else {
                LogUtil.logInfoTagged("", "null of response");
            }
        }
    };

    /**
     * Compares the running app's package name from ContextGetter with the name from
     * UCCommonXor8Provider.getPkgnameUcHtXor8 and returns true when they differ.
     */
    public static boolean isNotUcPackage(){
        if (UCCommonXor8Provider.getPkgnameUcHtXor8().equals(ContextGetter.getContext().getPackageName())){
            return false;
        }
        return true;
    }
    @Override
    public void startInstant(Context context, String url, String tags) {
        String pkg = context.getPackageName();
        // A from builder with no fields set is built for each request.
        Instant.FromBuilder mFromBuilder = Instant.createFromBuilder();
        if (Instant.isInstantPlatformInstalled(context)) {
            // Both branches send the same request; only this branch attaches responseCallback, so
            // the other gives no response logging.
            if (isNotUcPackage()){
                Instant.createBuilder(appId, appKey)
                        .setFrom(mFromBuilder.build())
                        .setPackage(pkg)
                        .setCallback(responseCallback)
                        .setRequestUrl(url)
                        .build()
                        .request(context);
            }else{
                Instant.createBuilder(appId, appKey)
                        .setFrom(mFromBuilder.build())
                        .setPackage(pkg)
                        .setRequestUrl(url)
                        .build()
                        .request(context);
            }
        } else {
            LogUtil.logWarnAlways(InstantUtil.class.getSimpleName(),"instant is uninstall");
        }

    }
}
