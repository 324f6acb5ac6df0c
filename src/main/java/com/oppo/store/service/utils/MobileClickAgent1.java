/*
 * Builds two slash-separated strings from device and app data. The system string holds model,
 * Android and ROM versions, network type, app version name and code, and ends with a literal "1".
 * The user string has a leading slash followed by five ids.
 */
package com.oppo.store.service.utils;

import android.content.Context;

import com.oppo.store.util.DeviceInfoUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;

public class MobileClickAgent1 {

    public static String getExtSystem(Context context) {
        return DeviceInfoUtil.getModel() + "/"
                + DeviceInfoUtil.getAndroidVersion() + "/"
                + DeviceInfoUtil.getRomVersion() + "/"
                + NetInfoHelper.getNetTypeId(context) + "/"
                + DeviceInfoUtil.getAppVersionName(context) + "/"
                + DeviceInfoUtil.getAppVersionCode(context) + "/"
                + "1";
    }

    public static String getExtUser() {
        return "/"
                + DeviceInfoUtil.getOpenId() + "/"
                + DeviceInfoUtil.getAuid() + "/"
                + DeviceInfoUtil.getOaid() + "/"
                + DeviceInfoUtil.getGuid() + "/"
                + DeviceInfoUtil.getVaid();
    }

}
