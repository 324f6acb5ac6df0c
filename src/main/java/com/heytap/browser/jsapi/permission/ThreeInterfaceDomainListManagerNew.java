/*
 * Keeps in memory the lines of an allow-list delivered as a static file and decides whether an API
 * may be called from a page URL. onFileData passes the file text to parseDomainList, which
 * replaces the list under a lock on domains, and checkPermission reads that same list under the
 * same lock. Each line is a host followed by '#'-separated entries of the form api|expirySeconds.
 * A call is allowed only while a matching entry's expiry lies in the future.
 */
package com.heytap.browser.jsapi.permission;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.browser.jsapi.ApiLog;
import com.heytap.browser.jsapi.JsBridgeConfig;
import com.heytap.browser.jsapi.static_file.BaseStaticFile;
import com.heytap.browser.jsapi.util.StringUtils;
import com.heytap.browser.jsapi.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 三方域名接口校验
 *
 */
public class ThreeInterfaceDomainListManagerNew extends BaseStaticFile {
    private static ThreeInterfaceDomainListManagerNew instance;
    /**
     * Guarded by its own monitor and replaced as a whole, so a check sees either the old or the
     * new set of lines.
     */
    private final List<String> domains = new ArrayList<>();
    public static String TAG = "ThreeInterfaceDomainListManagerNew";

    private ThreeInterfaceDomainListManagerNew(Context context) {
        super(context, TAG);
    }

    /**
     * Package-private so subclasses can pass their own tag; it also stores that tag in the static
     * TAG used by this class's log calls.
     */
    ThreeInterfaceDomainListManagerNew(Context context, String tag) {
        super(context, tag);
        TAG = tag;
    }

    public static synchronized ThreeInterfaceDomainListManagerNew getInstance() {
        if (instance == null) {
            instance = new ThreeInterfaceDomainListManagerNew(JsBridgeConfig.getContext());
        }
        return instance;
    }

    @Override
    public boolean onFileData(String path, String fileName, String data) {
        // Empty text returns false and leaves the current list unchanged.
        if (TextUtils.isEmpty(data)) {
            return false;
        }

        if (!TextUtils.isEmpty(data)) {
            parseDomainList(data);
        }
        return true;
    }

    // Returns 0 when allowed, 30 for an empty url, 31 when no host is found, 14 otherwise
    public int checkPermission(String api, String url) {

        if (StringUtils.isEmpty(url)) {
            return 30;
        }

        String current = UrlUtils.normalizeHost(url);

        if (StringUtils.isEmpty(current)) {
            return 31;
        }

        boolean domainContained;
        synchronized (domains) {
            domainContained = false;
            if (!domains.isEmpty()) {
                for (String item : domains) {
                    if (DEBUG) ApiLog.debug(TAG, "domain =" + item);
                    String lowerItem = item.toLowerCase(Locale.ROOT);
                    // Case-insensitive substring pre-filter on host and API name; the exact checks
                    // follow.
                    if (lowerItem.contains(current.toLowerCase(Locale.ROOT))
                            && lowerItem.contains(api.toLowerCase(Locale.ROOT))) {
                        String[] split = item.split("#");//首先根据域名把接口保护切割
                        // Only the part before the first '#', trimmed, must equal the host, so a
                        // line 'b.a.com#pay|...' passes the pre-filter for host 'a.com' but is
                        // rejected here.
                        if (split.length >= 2 && current.equalsIgnoreCase(split[0].trim())) {//对接口保护中每一个接口过期时间解析
                            int length = split.length;
                            long beginTime = System.currentTimeMillis();
                            for (int i = 1; i < length; i++) {
                                String s = split[i];
                                String[] split2 = s.split("\\|");
                                if (split2.length >= 2) {
                                    if (api.equalsIgnoreCase(split2[0])) {
                                        long entryTime = StringUtils.parseLongOrDefault(split2[1], 0L);
                                        // Expiry is in seconds and is scaled to milliseconds
                                        // before the comparison, so 100 becomes 100000 ms, long
                                        // past, and is refused; an expiry of 0, the fallback given
                                        // to parseLongOrDefault, never passes.
                                        if (beginTime < entryTime * 1000L) {
                                            domainContained = true;//过期时间在当前时间之后，则通过
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                ApiLog.w(TAG, "domain list is empty");
            }
        }

        // An empty list, no matching line and only expired entries all end here.
        if (!domainContained) {
            return 14;
        }

        return 0;
    }

    private void parseDomainList(String text) {
        if (DEBUG) ApiLog.i(TAG, "handleDomainList text: \n%s", text);

        if (StringUtils.isEmpty(text)) return;

        // Text made only of line breaks splits into zero parts, so the early return keeps the
        // previous list; blank lines between entries become list items.
        String[] parts = text.split("\\r?\\n");
        if (parts.length == 0) return;

        List<String> list = Arrays.asList(parts);

        synchronized (domains) {
            domains.clear();
            if (!list.isEmpty()) {
                domains.addAll(list);
            }
        }
    }

    @Override
    protected String getName() {
        return "three_interface_controller_domain_list_new";
    }
}
