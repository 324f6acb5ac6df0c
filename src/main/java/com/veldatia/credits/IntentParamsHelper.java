/*
 * Reads the source package and business region extras from the activity's intent, stores them in
 * ServiceManager and returns both in a map under the extra names.
 */
package com.veldatia.credits;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.platform.usercenter.credits.ServiceManager;
import com.platform.usercenter.mctools.device.McDeviceInfoUtil;
import com.platform.usercenter.mctools.log.McLogUtil;

import java.util.HashMap;

/**
 * Intent参数解析辅助类
 * <p>
 * 负责解析来自Intent的启动参数，包括：
 * - 来源包名 (fromPkg)
 * - 业务地区 (buzRegion)
 * - 地区信息管理
 */
public final class IntentParamsHelper {

    /**
     * 解析Intent参数
     * <p>
     * 从Activity的Intent中提取积分相关的启动参数，
     * 包括来源包名和业务地区信息。
     *
     * @param activity 当前Activity实例
     * @return 参数字典，包含：
     * - KEY_FROM_PKG: 来源包名
     * - KEY_BUZ_REGION: 业务地区
     */
    public static HashMap<String, String> parseIntentParams(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            // Without an intent nothing is read or stored.
            return null;
        }

        // 处理来源包名
        String currPkg = ServiceManager.getInstance().getFromPkgName();
        String fromPkg = "";
        try {
            // A missing extra yields null, which goes into the map as is but is never stored. An
            // exception while reading is logged and leaves the empty default.
            fromPkg = intent.getStringExtra("KEY_FROM_PKG");
        } catch (Exception e) {
            McLogUtil.e("Credit", e);
        }
        if (!TextUtils.isEmpty(fromPkg)) {
            ServiceManager.getInstance().setFromPkgName(fromPkg); //记录上一次调用自己的包名
        }
        // currPkg was read before the update above, so this log shows the previous and the new
        // package.
        McLogUtil.e("Credit", "statistics compare fromPkg -> " + fromPkg + " currPkg -> " + currPkg);

        HashMap<String, String> map = new HashMap<>();
        map.put("KEY_FROM_PKG", fromPkg);

        // 处理业务地区
        String fromBusRegion = "";
        try {
            fromBusRegion = intent.getStringExtra("KEY_BUZ_REGION");
        } catch (Exception e) {
            McLogUtil.e("Credit", e);
        }
        McLogUtil.e("Credit", "fromBusRegion -> " + fromBusRegion);

        // Region priority is the intent extra, then the region ServiceManager already holds, then
        // the device's current region; the choice is always written back.
        String buzRegion = fromBusRegion;

        // 如果Intent中没有地区信息，使用默认策略
        if (TextUtils.isEmpty(buzRegion)) {
            buzRegion = ServiceManager.getInstance().getBuzRegion();
        }

        if (TextUtils.isEmpty(buzRegion)) {
            buzRegion = McDeviceInfoUtil.getCurRegion();
        }

        ServiceManager.getInstance().setBuzRegion(buzRegion);
        map.put("KEY_BUZ_REGION", buzRegion);

        return map;
    }
}
