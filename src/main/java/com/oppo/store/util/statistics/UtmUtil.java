/*
 * Reads campaign parameters from a link's query string, saves the four utm_ values as JSON under
 * "statistics_utm" and reports them, then reports a second set of short source parameters.
 * trackUtmFromUrl only parses the string and delegates to trackUtmParams.
 */
package com.oppo.store.util.statistics;

import android.net.Uri;
import android.text.TextUtils;

import com.oppo.store.util.GsonUtils;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.statistics.bean.UtmBean;

public class UtmUtil {
    public static void trackUtmParams(Uri uri, String ut) {
        if (null == uri) return;
        String utmSource = uri.getQueryParameter("utm_source"); // 解析utm参数
        String utmMedium = uri.getQueryParameter("utm_medium");
        String utmCampaign = uri.getQueryParameter("utm_campaign");
        String utmTerm = uri.getQueryParameter("utm_term");

        // Saving and reporting happen only if at least one utm value is non-empty, so a link
        // without them leaves the earlier saved JSON untouched.
        if (!TextUtils.isEmpty(utmSource) || !TextUtils.isEmpty(utmMedium) ||
            !TextUtils.isEmpty(utmCampaign) || !TextUtils.isEmpty(utmTerm)) {
            UtmBean utm = new UtmBean();
            utm.setUtmSource(utmSource);
            utm.setUtmMedium(utmMedium);
            utm.setUtmCampaign(utmCampaign);
            utm.setUtmTerm(utmTerm);
            utm.normalize();
            SpUtil.putString("statistics_utm", GsonUtils.toJson(utm));
            // This call gets the raw query values, not the normalized bean.
            StatisticsUtil.trackUtm(utmSource, utmMedium, utmCampaign, utmTerm);
        }

        String us = uri.getQueryParameter("us");
        String um = uri.getQueryParameter("um");
        String uc = uri.getQueryParameter("uc");

        // When ut is passed in, the stored source values replace the ones from the uri
        String ut2 = ut;
        // A non-empty ut replaces the link's us, um and uc with the StatisticsUtil fields and
        // ignores the link's ut; e.g. ut "x" with us=a reports StatisticsUtil.us, not "a".
        if (!TextUtils.isEmpty(ut2)) {
            us = StatisticsUtil.us;
            um = StatisticsUtil.um;
            uc = StatisticsUtil.uc;
        } else {
            ut2 = uri.getQueryParameter("ut");
        }

        // When all four values are empty, nothing is reported.
        if (!TextUtils.isEmpty(us) || !TextUtils.isEmpty(um) ||!TextUtils.isEmpty(uc) || !TextUtils.isEmpty(ut2)) {
            StatisticsUtil.trackUserSource(us, um, uc, ut2);
        }
    }

    public static void trackUtmFromUrl(String urlString, String ut) {
        trackUtmParams(Uri.parse(urlString), ut);
    }
}
