/*
 * Opens an instant-app request URL through the Instant router, tagged with the caller's package
 * name and scene. When the instant platform is not installed, it only logs.
 */
package com.heytap.store.usercenter.vip;

import android.content.Context;

import com.heytap.store.platform.tools.LogUtils;
import com.oplus.instant.router.Instant;
import com.platform.sdk.center.sdk.instant.AcIInstantDispatcher;

public class InstantUtil implements AcIInstantDispatcher {

    private static final String APP_ID = "YOUR_APP_ID";
    private static final String APP_KEY = "YOUR_APP_KEY";

    @Override
    public void startInstant(Context context, String requestUrl, String scenes) {
        String packageName = context.getPackageName();
        Instant.FromBuilder fromBuilder = Instant.createFromBuilder()
                .setScene(scenes);

        // Without the platform nothing is requested, and the caller gets no signal beyond the
        // debug log.
        if (Instant.isInstantPlatformInstalled(context)) {
            Instant instant = Instant.createBuilder(APP_ID, APP_KEY)
                    .setFrom(fromBuilder.build())
                    .setPackage(packageName)
                    .setRequestUrl(requestUrl)
                    .build();
            instant.request(context);
        } else {
            LogUtils.d("instant is uninstall");
        }
    }
}
