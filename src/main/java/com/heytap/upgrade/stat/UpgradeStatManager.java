/*
 * Reports upgrade dialog events, the u1000x codes, under category upgrade: reportUpgrade builds a
 * map of the current and, when known, the new version code and sends it through reportStat to the
 * IStat implementation. DefaultStat, which does nothing, stays in place until setStat swaps it.
 */
package com.heytap.upgrade.stat;

import android.content.Context;

import com.heytap.upgrade.model.UpgradeInfo;
import com.heytap.upgrade.util.LogUtil;
import com.heytap.upgrade.util.Util;

import java.util.HashMap;
import java.util.Map;

public class UpgradeStatManager {
    private static final String CATEGORY = "upgrade";

    public static final String STAT_CODE_1 = "u10001"; // 弹窗成功（静默下载不统计）
    public static final String STAT_CODE_2 = "u10002"; // 点击下载
    public static final String STAT_CODE_3 = "u10003"; // 点击稍后再说
    public static final String STAT_CODE_4 = "u10004"; // 点击立即升级
    public static final String STAT_CODE_5 = "u10005"; // 点击重试


    private static IStat statImpl = new DefaultStat();

    public static void reportUpgrade(Context context, UpgradeInfo upgradeInfo, String stateCode) {
        LogUtil.log("upgrade stats : " + stateCode);
        Map<String,String> data = new HashMap<String, String>();
        data.put("cur_ver", Util.getVersionCode(context));
        if (upgradeInfo != null) {
            // new_ver is sent only with a non-null UpgradeInfo; concatenating with an empty string
            // turns the number into text.
            data.put("new_ver", "" + upgradeInfo.versionCode);
        }

        reportStat(context, CATEGORY, stateCode, 0, data);
    }

    private static void reportStat(Context context, String category, String eventName, int value, Map<String, String> data) {
        try {
            if (data == null) {
                data = new HashMap<String, String>();
            }
            // A null implementation, as after setStat(null), skips reporting without error; type
            // is always 1, the result is ignored, and anything thrown is logged and dropped.
            if (statImpl != null) {
                statImpl.a(category, eventName, 1, value, data);
            }
        } catch (Throwable t) {
            // statistic api is not implemented yet. ignore it.
            LogUtil.log("error : 没有发现统计类，无法统计，是否接入了统计sdk？" + t.getMessage());
        }
    }

    public static void setStat(IStat stat) {
        statImpl = stat;
    }
}
