/*
 * Finds the package or authority of whatever started an activity. When the intent carries a
 * referrer extra it reads Activity's mReferrer field; otherwise on API 22 and up it takes the
 * authority of Activity.getReferrer, and returns null when neither gives a value.
 */
package com.platform.usercenter.support.statistics.visit.util;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;

public class UcVisitPkgUtil {

    public static String getRefererCompat(Activity activity) {
        if (activity.getIntent().hasExtra("android.intent.extra.REFERRER_NAME")
                || activity.getIntent().hasExtra("android.intent.extra.REFERRER")) {
            return reflectGetReferrer(activity);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            Uri uri = activity.getReferrer();
            if (uri != null) {
                return uri.getAuthority();
            }
        }
        return null;
    }

    /**
     * Reads Activity's private mReferrer field by reflection; any failure is logged and yields an
     * empty string, which differs from the null the caller returns when no referrer exists.
     */
    private static String reflectGetReferrer(Activity activity) {
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            return (String) field.get(activity);
        } catch (Exception e) {
            UCLogUtil.e(e.getMessage());
        }
        return "";
    }
}
