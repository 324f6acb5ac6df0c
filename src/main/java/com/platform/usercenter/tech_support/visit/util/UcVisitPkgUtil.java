/*
 * Finds the package of the app that opened an activity. It first reads the authority of
 * getReferrer. If that gives nothing and the intent extras carry a referrer key, it reads
 * Activity's private mReferrer field by reflection. getRefererCompat logs any exception and
 * returns "" instead.
 */
package com.platform.usercenter.tech_support.visit.util;

import android.app.Activity;
import android.net.Uri;
import android.os.BaseBundle;

import com.platform.usercenter.tools.log.UCLogUtil;

import java.lang.reflect.Field;

/**
 * @Description: 来源应用记录
 */
public class UcVisitPkgUtil {
    private static final String TAG = "UcVisitPkgUtil";

    /**
     * 获取跳转过来的包名，必要时用反射进行兼容获取。
     *
     * @param activity
     */
    public static String getRefererCompat(Activity activity) {
        try {
            return getRefererCompatInner(activity);
        } catch (Exception e) {
            UCLogUtil.e(e);
            return "";
        }
    }


    private static String getRefererCompatInner(Activity activity) {
        String refer = null;
        // For an android-app URI referrer, the authority is the calling package name.
        Uri referrer = activity.getReferrer();
        if (referrer != null) {
            refer = referrer.getAuthority();
        }
        if (refer == null) {
            try {
                // If getExtras returns null, containsKey throws; the catch below logs it and the
                // method returns null, not "".
                BaseBundle extras = activity.getIntent().getExtras();
                if (extras.containsKey("android.intent.extra.REFERRER_NAME") || extras.containsKey("android.intent.extra.REFERRER")) {
                    refer = reflectGetReferrer(activity);
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
        return refer;
    }

    /**
     * 反射获取referrer
     *
     * @param activity
     * @return
     */
    private static String reflectGetReferrer(Activity activity) {
        // Returns "" when reflection fails, and null when the field exists but holds null.
        String refer = "";
        try {
            Field field = Activity.class.getDeclaredField("mReferrer");
            field.setAccessible(true);
            refer = (String) field.get(activity);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return refer;
    }
}
