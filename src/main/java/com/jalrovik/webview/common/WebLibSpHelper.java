/*
 * Static helpers over the shared preference store for H5 settings. They wipe a named H5 scope and
 * read the straight-out switch and its disabled tags, using keys held in the Common interface.
 */
package com.jalrovik.webview.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;

public class WebLibSpHelper extends SPreferenceCommonHelper {

    /**
     * commit writes synchronously and blocks until every key in that scope has been removed.
     */
    public static void clearH5Scope(Context context, String spKey) {
        SharedPreferences sp = SPreferenceCommonHelper.getH5SharedPreference(context, spKey);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * @return true为直出，false为非直出。当配置值缺乏时，直出开关的名单默认为全部开启。
     */
    public static boolean getH5StraightOut() {
        // A missing value defaults to "true"; any stored value other than "true" in some letter
        // case, such as "false" or "1", gives false.
        return "true".equalsIgnoreCase(SPreferenceCommonHelper.getString(Common.KEY_H5_STRAIGHT_OUT, "true"));
    }

    /**
     * @return 直出不生效的标签
     */
    public static String getH5DisableTags() {
        // An empty string is returned when nothing has been stored.
        return SPreferenceCommonHelper.getString(Common.KEY_H5_STRAIGHT_OUT_DISABLE_TAGS, "");
    }


    public interface Common {

        /**
         * H5直出
         */
        String KEY_H5_STRAIGHT_OUT = "h5_so_1105";
        /**
         * 禁用H5直出的h5标签id，多个id使用英文逗号分隔
         */
        String KEY_H5_STRAIGHT_OUT_DISABLE_TAGS = "h5_sodts_1105";
        /**
         * h5 bundle 基础内容
         */
        String KEY_H5_BUNDLES = "h5_b_1108";
        /**
         * h5bundle 更新记录
         */
        String KEY_H5_RECORD = "h5_r_1117";
        /**
         * 全局代理H5静态资源开关
         */
        String KEY_OVERALL_PROXY_H5_RES = "comm_kophr_0830";
        //wlan auth h5 url
        String KEY_WLAN_AUTH_URL = "common_kwau_0902";
    }

}
