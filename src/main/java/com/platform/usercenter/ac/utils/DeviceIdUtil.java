/*
 * Resolves a device identifier and keeps it in three places: two static strings in memory (raw and
 * URL-encoded), shared preferences, and a hidden file on external storage. getDeviceId checks
 * memory first, then preferences, then the file, and copies any value it finds back into
 * preferences. saveDeviceId writes in the reverse order: memory, then preferences, then the file.
 * Both the read path and the save path end by calling syncMemoryDeviceId, so later calls return
 * straight from memory.
 */
package com.platform.usercenter.ac.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.io.FileUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * device id 获取、存储
 */
public class DeviceIdUtil {

    /**
     * Built once when the class loads from the external storage root, so a later change of that
     * root is not picked up.
     */
    private static String DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory()
            + "/ColorOS/.UserCenter/.backup/.DeviceId";

    private static String
            SP_KEY_DEVICEID = "sp_key_deviceid";
    private static String sDeviceId = "";
    private static String sDeviceIdByUrlEncode = "";

    /**
     * 获取设备的唯一标识
     */
    public static String getDeviceId() {
        if (!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String ret = "";
        try {
            // The preference key is the decimal text of the hash of the constant's string, not the
            // string itself. The file is read only when preferences hold nothing.
            ret = SPreferenceCommonHelper.getString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), "");
            if (TextUtils.isEmpty(ret) && new File(DEVICE_ID_CONFIG_FILE_PATH).exists()) {
                ret = FileUtils.readStringFromFile(DEVICE_ID_CONFIG_FILE_PATH);
            }

            // The value is written back before it is trimmed, so preferences keep whatever the
            // file held, line breaks included.
            if (!TextUtils.isEmpty(ret)) {
                // 把id同步写到sp
                SPreferenceCommonHelper.setString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), ret);
            }

            // Example: a file holding "abc\n" produces "abc".
            ret = ret.trim().replace("\n", "");
        } catch (Exception e) {
            e.printStackTrace();
            UCLogUtil.e("getDeviceId device id failed = " + e.getMessage());
        }
        UCLogUtil.i("getDeviceId device id = " + ret);
        // An empty result leaves the memory cache untouched, so the next call searches storage
        // again.
        syncMemoryDeviceId(ret);
        return ret;
    }

    /**
     * 获取设备的唯一标识（UrlEncode 编码）
     */
    public static String getDeviceIdByUrlEncode() {
        if (!TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            return sDeviceIdByUrlEncode;
        }
        String deviceId = getDeviceId();
        if (TextUtils.isEmpty(deviceId)) {
            // When no id exists, this returns null, while getDeviceId returns an empty string.
            return null;
        }
        if (TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            try {
                sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
            }
        }
        return sDeviceIdByUrlEncode;
    }

    /**
     * 将唯一标识保存起来
     */
    public static void saveDeviceId(Context context, String deviceId) {
        // Empty input is ignored, so this cannot be used to clear a stored id.
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }

        UCLogUtil.i("DeviceIdUtil saveDeviceId:" + deviceId);

        // Memory is updated first, so readers see the new id even if the file write below fails.
        syncMemoryDeviceId(deviceId);

        // 1.sp 2.sdcard
        SPreferenceCommonHelper.setString(context, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
        saveDeviceId2SDCard(deviceId);
    }

    private static void saveDeviceId2SDCard(String deviceId) {
        try {
            if (FileUtils.makeSureFileExist(DEVICE_ID_CONFIG_FILE_PATH)) {
                File deviceIDFile = new File(DEVICE_ID_CONFIG_FILE_PATH);
                // The bytes come from the platform default charset. A failure is only logged, and
                // the preference copy stays.
                FileUtils.saveToFile(deviceIDFile, new ByteArrayInputStream(deviceId.getBytes()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            UCLogUtil.e("DeviceIdUtil saveDeviceId2SDCard exception:" + e.getMessage());
        }
    }

    /**
     * 同步新值至内存缓存，对外接口使用优先获取内存值
     *
     * @param deviceId 设备Id
     */
    private synchronized static void syncMemoryDeviceId(String deviceId) {
        if (TextUtils.isEmpty(deviceId)) {
            return;
        }
        // Both fields are set together under the class lock, and an encoding failure keeps the old
        // encoded value.
        sDeviceId = deviceId;
        try {
            sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
        }
    }
}
