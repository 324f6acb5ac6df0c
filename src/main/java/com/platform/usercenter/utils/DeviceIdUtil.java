/*
 * Keeps one device ID consistent across static memory, shared preferences and a hidden file on
 * external storage. getDeviceId returns the memory copy if it is set; otherwise it reads
 * preferences, then the file. Any value found is copied back into preferences and cached in memory
 * together with its URL-encoded form. saveDeviceId writes a non-empty ID to all three stores.
 */
package com.platform.usercenter.utils;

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
* 保证deviceId在内存或者Sp、以及SDCard中一致性
*/
public class DeviceIdUtil {
    private static String DEVICE_ID_CONFIG_FILE_PATH = Environment.getExternalStorageDirectory() + "/ColorOS/.UserCenter/.backup/.DeviceId";
    /**
     * The preference key actually used is the decimal string of this name's hashCode, which String
     * defines the same way on every run.
     */
    private static String SP_KEY_DEVICEID = "sp_key_deviceid";
    private static String sDeviceId = "";
    private static String sDeviceIdByUrlEncode = "";

    public static String getDeviceId() {
        if(!TextUtils.isEmpty(sDeviceId)) {
            return sDeviceId;
        }
        String deviceId = "";
        try {
            deviceId = SPreferenceCommonHelper.getString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), "");
            if(TextUtils.isEmpty(deviceId)) {
               if(new File(DEVICE_ID_CONFIG_FILE_PATH).exists()) {
                   deviceId = FileUtils.readStringFromFile(DEVICE_ID_CONFIG_FILE_PATH);
               }
            }
            if(!TextUtils.isEmpty(deviceId)) {
                SPreferenceCommonHelper.setString(BaseApp.mContext, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
            }
            // Trimming happens after the write-back, so preferences can keep untrimmed text while
            // memory gets the cleaned value.
            deviceId = deviceId.trim().replace("\n", "");
        } catch (Exception e){
            e.printStackTrace();
            UCLogUtil.e("getDeviceId device id failed = "+ e.getMessage());
        }
        UCLogUtil.i("getDeviceId device id = " + deviceId);
        // An empty result is not cached, so the next call tries preferences and the file again.
        syncMemoryDeviceId(deviceId);
        return deviceId;
    }

    public static String getDeviceIdByUrlEncode(){
        if(!TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            return sDeviceIdByUrlEncode;
        }

        String deviceId = getDeviceId();
        // Returns null, not an empty string, when no ID is found anywhere.
        if(TextUtils.isEmpty(deviceId)) {
           return null;
        }

        if(TextUtils.isEmpty(sDeviceIdByUrlEncode)) {
            try {
                sDeviceIdByUrlEncode = URLEncoder.encode(deviceId, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
            }
        }
        return sDeviceIdByUrlEncode;
    }

    public static void saveDeviceId(Context context, String deviceId) {
        // Empty IDs are ignored, so a blank value never overwrites the stored ones.
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        UCLogUtil.i("DeviceIdUtil saveDeviceId:" + deviceId);
        syncMemoryDeviceId(deviceId);
        SPreferenceCommonHelper.setString(context, String.valueOf(SP_KEY_DEVICEID.hashCode()), deviceId);
        saveDeviceId2SDCard(deviceId);
    }

    private static void saveDeviceId2SDCard(String deviceIdValue) {
        try{
            // Writes only if the file could be ensured; any exception is logged and the save is
            // skipped.
            if(FileUtils.makeSureFileExist(DEVICE_ID_CONFIG_FILE_PATH)) {
                FileUtils.saveToFile(new File(DEVICE_ID_CONFIG_FILE_PATH), new ByteArrayInputStream(deviceIdValue.getBytes()));
            }
        } catch (Exception e){
            e.printStackTrace();
            UCLogUtil.e("DeviceIdUtil saveDeviceId2SDCard exception:" + e.getMessage());
        }
    }

    /**
     * Synchronized so the ID and its encoded form change together. UTF-8 is always supported by
     * Java, so the catch should not run.
     */
    private static synchronized void syncMemoryDeviceId(String deviceId) {
        if(TextUtils.isEmpty(deviceId)) {
            return;
        }

        sDeviceId = deviceId;
        try {
            sDeviceIdByUrlEncode = URLEncoder.encode(sDeviceId, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            UCLogUtil.e("URLEncoder.encode device id failed = " + e.getMessage());
        }
    }

}
