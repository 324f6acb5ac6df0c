/*
 * Turns an OAPS URI string or parsed parameter map into a launch or a capability check, after
 * fixing the "source" channel to match the packages installed on the device. The string entry
 * points run OapsParser.parse and then hand off to the map versions. The map versions rewrite the
 * source with resolveChannel and let LauncherFactory pick the launcher. handleUri instead splits a
 * URI into host and path and routes it by host to the game-center, market or ops launcher.
 */
package com.fenrenia.oaps.compatible.base.launcher;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.fenrenia.oaps.AppVersionChecker;
import com.fenrenia.oaps.GameCenterLauncher;
import com.fenrenia.oaps.LauncherFactory;
import com.fenrenia.oaps.MarketLauncher;
import com.fenrenia.oaps.OapsParser;
import com.fenrenia.oaps.OapsWrapper;
import com.fenrenia.oaps.OpsLauncher;
import com.fenrenia.oaps.StringCodec;
import com.fenrenia.oaps.wrapper.BaseWrapper;

import java.util.Map;

public class LauncherHelper {

    /**
     * Only "mk" and "mk_op" are rewritten, and any other value, including null or empty, comes
     * back unchanged. The result is "mk_op" only when neither the host nor the partner package is
     * installed and the ops package is. For example, "mk_op" on a device with the host package
     * installed becomes "mk", and "mk" on a device with only the ops package installed becomes
     * "mk_op".
     */
    private static String resolveChannel(Context context, String defaultChannel) {
        if (!TextUtils.isEmpty(defaultChannel) && ("mk".equals(defaultChannel) || "mk_op".equals(defaultChannel))) {
            String channelByRule = "mk";
            if (!AppVersionChecker.isInstalled(context, StringCodec.getHostPackage())
                    && !AppVersionChecker.isInstalled(context, StringCodec.getPartnerPackage())
                    && AppVersionChecker.isInstalled(context, StringCodec.getOpsPackage())) {
                channelByRule = "mk_op";
            }

            return channelByRule;
        }

        return defaultChannel;
    }

    public static boolean startFromString(Context context, String uri) {
        return startFromMap(context, OapsParser.parse(uri));
    }

    public static boolean startFromMap(Context context, Map<String, Object> uriDeepParams) {
        // The resolved channel is written through BaseWrapper before the map is wrapped again. The
        // factory is then keyed on the source read back through OapsWrapper.
        BaseWrapper params = BaseWrapper.wrap(uriDeepParams);
        String originChannel = params.getSource();
        params.setSource(resolveChannel(context, originChannel));
        OapsWrapper hashDeep = OapsWrapper.wrap(uriDeepParams);
        return LauncherFactory.create(hashDeep.getSource()).start(context, uriDeepParams);
    }

    public static boolean checkFromString(Context context, String uri) {
        return checkFromMap(context, OapsParser.parse(uri));
    }

    /**
     * This follows the same channel rewrite as startFromMap but calls check instead of start, so a
     * check sees the same launcher that a start would use.
     */
    public static boolean checkFromMap(Context context, Map<String, Object> uriDeepParams) {
        BaseWrapper params = BaseWrapper.wrap(uriDeepParams);
        String originChannel = params.getSource();
        params.setSource(resolveChannel(context, originChannel));
        OapsWrapper hashDeep = OapsWrapper.wrap(uriDeepParams);
        return LauncherFactory.create(hashDeep.getSource()).check(context, uriDeepParams);
    }

    public static boolean handleUri(Context context, String uri) {
        String host = null;
        String path = null;
        Uri deepUri;
        // Any Throwable from parsing is reported and then swallowed. Host and path keep whatever
        // values were set before the failure, which can be null.
        try {
            deepUri = Uri.parse(uri);
            host = deepUri.getHost();
            path = deepUri.getPath();
        } catch (Throwable e) {
            OapsLog.report(e);
        }

        return dispatchHostPath(context, host, path);
    }

    /**
     * Host "gc" always goes to the game center. Other hosts pass through resolveChannel, so "mk"
     * may become "mk_op" depending on which packages are installed. A null host or any unknown
     * host returns false. Example: host "mk", with only the ops package installed, ends up in
     * OpsLauncher.open.
     */
    public static boolean dispatchHostPath(Context context, String host, String path) {
        if ("gc".equals(host)) {
            return GameCenterLauncher.open(context, path);
        } else {
            String finalChannel = resolveChannel(context, host);
            if ("mk".equals(finalChannel)) {
                return MarketLauncher.openDetail(context, path);
            } else if ("mk_op".equals(finalChannel)) {
                return OpsLauncher.open(context, path);
            }
        }

        return false;
    }
}
