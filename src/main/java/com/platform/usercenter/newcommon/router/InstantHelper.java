/*
 * Launches a request URL through the Instant platform, tagged with the caller's package name and a
 * scene. It picks one of two origin/secret pairs using LinkConstants.isGreen(). The static
 * initializer makes the same green/non-green choice for the OAPS pair passed to Oaps.d, and it
 * runs when the class is first loaded, so before any startInstant call. When the Instant platform
 * is not installed, no request is made.
 */
package com.platform.usercenter.newcommon.router;

import android.content.Context;

import com.fenrenia.oaps.api.Oaps;
import com.oplus.instant.router.Instant;
import com.platform.usercenter.router.LinkConstants;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class InstantHelper {
    public static final String ORIGIN = "YOUR_OAPS_ORIGIN";
    public static final String SKEY = "YOUR_OAPS_SKEY";
    public static final String HT_OAPS_ORIGIN = "YOUR_HT_OAPS_ORIGIN";
    public static final String HT_OAPS_SKEY = "YOUR_HT_OAPS_SKEY";

    private static final String HT_KEY_INSTANT_ORIGIN = "YOUR_HT_INSTANT_ORIGIN";
    private static final String HT_KEY_INSTANT_SECRET = "YOUR_HT_INSTANT_SECRET";

    private static final String KEY_INSTANT_ORIGIN = "YOUR_INSTANT_ORIGIN";
    private static final String KEY_INSTANT_SECRET = "YOUR_INSTANT_SECRET";


    private static final String KEY_TEST_INSTANT_URL = "hap://app/me.ele.xyy";

    static {
        // The branch decides which origin/key pair goes to Oaps.d, with the same check
        // startInstant uses for its own pair.
        if (LinkConstants.isGreen()) {
            Oaps.d(ORIGIN, SKEY);
        } else {
            Oaps.d(HT_OAPS_ORIGIN, HT_OAPS_SKEY);
        }
    }

    public static void startInstant(Context context,String requestUrl,String scene) {
        String packageName = ApkInfoHelper.getPackageName(context);
        Instant.FromBuilder fromBuilder = Instant.createFromBuilder()
                .setScene(scene);

        // A missing platform is not reported to the caller; the else branch only writes a debug
        // log line.
        boolean isInstantPlatformInstalled = Instant.isInstantPlatformInstalled(context);
        if (isInstantPlatformInstalled) {
            // Both branches build the same request with the same scene and package and differ only
            // in the origin/secret pair.
            if (LinkConstants.isGreen()) {
                Instant.createBuilder(KEY_INSTANT_ORIGIN, KEY_INSTANT_SECRET)
                        .setFrom(fromBuilder.build())
                        .setPackage(packageName)
                        .setRequestUrl(requestUrl)
                        .build()
                        .request(context);
            } else {
                Instant.createBuilder(HT_KEY_INSTANT_ORIGIN, HT_KEY_INSTANT_SECRET)
                        .setFrom(fromBuilder.build())
                        .setPackage(packageName)
                        .setRequestUrl(requestUrl)
                        .build()
                        .request(context);
            }
        } else {
            UCLogUtil.d("instant is uninstall");
        }
    }
}
