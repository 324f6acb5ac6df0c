/*
 * Chooses between a bottom and a centered dialog from the remote dg_type value, with version-based
 * defaults and a per-device split. getBottomType reads the integer through getConfig, and for
 * values other than the fixed markers compares it with a device bucket from deviceIdSuffix, so
 * dg_type works as a rollout threshold. Only that threshold result is stored in a static field and
 * returned on later calls.
 */
package com.platform.usercenter.dialog;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.account.TechnologyTrace;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.tools.algorithm.MD5Util;
import com.platform.usercenter.tools.device.OpenIDHelper;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.Version;
import com.platform.usercenter.trace.rumtime.AutoTrace;

/**
 * @description 对话框配置
 */
public class DialogConfig {

    private static final String TAG = "DialogConfig";
    private static final String DG_TYPE = "dg_type";
    //展示底部
    private static final int SHOW_BOTTOM = 100;
    //展示中心
    private static final int SHOW_CENTER = -100;

    //默认配置
    private static final int DEFAULT_CONFIG = -1;

    /**
     * Set only by the threshold branch; the default and fixed-marker paths recompute on every
     * call.
     */
    private static DialogType mCurrentConfig;

    public static DialogType getBottomType() {

        if (mCurrentConfig != null) {
            return mCurrentConfig;
        }
        //获取配置值
        int dgType = getConfig();
        UCLogUtil.i(TAG, "dgType = " + dgType);
        // Missing or unparsable config gives BOTTOM when Version.hasR() is true, otherwise CENTER.
        if (dgType == DEFAULT_CONFIG) {
            if (Version.hasR()) {
                return DialogType.BOTTOM;
            } else {
                return DialogType.CENTER;
            }
        }

        if (dgType == SHOW_BOTTOM) {
            return DialogType.BOTTOM;
        }
        if (dgType == SHOW_CENTER) {
            return DialogType.CENTER;
        } else {
            int deviceIdSuffix = deviceIdSuffix();
            UCLogUtil.i(TAG, "deviceIdSuffix = " + deviceIdSuffix);
            //打印配置后下发值
            AutoTrace.Companion.get().upload(TechnologyTrace.dialogConfigExp("deviceIdSuffix is " + deviceIdSuffix,
                    TAG));
            //deviceIdSuffix为-1 走系统默认行为
            if (deviceIdSuffix == -1) {
                if (Version.hasR()) {
                    return DialogType.BOTTOM;
                } else {
                    return DialogType.CENTER;
                }
            }

            // Devices whose bucket exceeds dg_type get CENTER: with dg_type 50, bucket 45 gives
            // BOTTOM and bucket 72 gives CENTER, and an equal bucket gives BOTTOM, so raising
            // dg_type moves more devices to the bottom style.
            if (dgType < deviceIdSuffix) {
                mCurrentConfig = DialogType.CENTER;
            } else {
                mCurrentConfig = DialogType.BOTTOM;
            }
            return mCurrentConfig;
        }
    }


    private static int getConfig() {
        int result = DEFAULT_CONFIG;
        try {
            //UConfig动态配置
            String value = UcConfigManager.getInstance().getValue(DG_TYPE, "-1", String.class);
            // A non-numeric value throws and is caught, leaving DEFAULT_CONFIG.
            result = Integer.parseInt(value);
        } catch (Exception e) {
            UCLogUtil.w(TAG, "getConfig = " + e.getMessage());
        }
        return result;
    }

    /**
     * imei为空或者获取异常 deviceIdSuffix则会为-1
     *
     * @return 设备号md5哈希值的后两位，失败时为-1
     */
    private static int deviceIdSuffix() {
        //imei
        String imei = UCDeviceInfoUtil.getOSIMEI(BaseApp.mContext);
        // Falls back to the X-Client-GUID entry of the open-ID header map when no IMEI is
        // available.
        if (imei == null || "".equals(imei)) {
            //openId
            imei = (String) OpenIDHelper.getOpenIdHeader(BaseApp.mContext).get("X-Client-GUID");
        }
        int suffix = DEFAULT_CONFIG;
        if (imei == null || "".equals(imei)) {
            //设备号为空
            AutoTrace.Companion.get().upload(TechnologyTrace.dialogConfigExp("deviceIdSuffix is -1", TAG));
            return suffix;
        }
        // Takes hashCode of the MD5 result and drops the sign, then keeps the last two decimal
        // digits: 12345 gives 45, and -250 gives 250 then 50; results below 100, including 0, are
        // used whole.
        int stringMD5 = MD5Util.getMD5(imei.getBytes()).hashCode();
        if (stringMD5 < 0) {
            stringMD5 *= -1;
        }
        if (stringMD5 > 0 && stringMD5 < 10) {
            return stringMD5;
        } else if (100 <= stringMD5) {
            try {
                String suffixStr = String.valueOf(stringMD5);
                suffixStr = suffixStr.substring(suffixStr.length() - 2);
                suffix = Integer.parseInt(suffixStr);
            } catch (Exception e) {
                UCLogUtil.w(TAG, "deviceIdSuffix");
            }
        } else {
            suffix = stringMD5;
        }
        return suffix;
    }
}
