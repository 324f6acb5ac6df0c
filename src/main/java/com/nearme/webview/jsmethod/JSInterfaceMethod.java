/*
 * Serves device, network, SIM, storage and bar-height information to H5 pages through the JS
 * bridge. Each @JSBridge method fills a JSONObject from static helpers and answers through
 * JsCallback.invokeJsCallback. In the device-info methods, a thrown exception sends the partly
 * filled object with success false. Only getNetDeviceInfo uses the FragmentWebManager stored by
 * setFragmentWebManager, taking the current Activity for the network state query. The static
 * helpers dip2px and convertB2G handle the pixel and storage unit conversions.
 */
package com.nearme.webview.jsmethod;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.jalrovik.network.utils.HeaderUtils;
import com.nearme.annotation.JSBridge;
import com.nearme.common.sim.DoubleSimHelper;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.BrandUtils;
import com.nearme.common.util.DeviceUtil;
import com.nearme.common.util.FingerPrintUtils;
import com.nearme.common.util.KeyGuardHelper;
import com.nearme.common.util.NetworkUtil;
import com.nearme.common.util.RootUtil;
import com.nearme.common.util.SystemInfoHelper;
import com.nearme.common.util.ui.TranslucentBarUtil;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.jalrovik.webview.util.StorageQueryUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JSInterfaceMethod implements BaseJSInterface {

    private static final String TAG = "JSInterfaceMethod";
    /**
     * Used both as the log text and as the callback message when no activity is available.
     */
    private static final String LOG_MSG_ACTIVITY_NULL = "activity = null";
    private FragmentWebManager fragmentWebManager;



    @JSBridge(isCache = true, mainThread=false, methodId = 49)
    public void getBaseDeviceInfo(JSONObject data, JsCallback callback) {
        JSONObject resultJsonObj = new JSONObject();
        try {
            // imei, imei2 and uuid all read getIMEI and so carry the same value.
            resultJsonObj.put("imei", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            resultJsonObj.put("mac", DeviceUtil.getLocalMacAddress(AppUtil.getAppContext()));
            resultJsonObj.put("androidId", DeviceUtil.getAndroidId(AppUtil.getAppContext()));
            resultJsonObj.put("imei2", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            resultJsonObj.put("phoneMarker", BrandUtils.getPhoneBrand(AppUtil.getAppContext()));
            resultJsonObj.put("model", SystemInfoHelper.getModel());
            resultJsonObj.put("resolution", SystemInfoHelper.getResolution(AppUtil.getAppContext()));
            resultJsonObj.put("os_system", "Android");
            resultJsonObj.put("os_version", DeviceUtil.getOSName());
            // Root state is sent as 1 or 0 rather than a boolean.
            resultJsonObj.put("is_root", RootUtil.isDeviceRooted() ? 1 : 0);
            // 手机安全相关
            StringBuilder sbLockScreen = new StringBuilder("");
            if (KeyGuardHelper.isKeyguardSecure(AppUtil.getAppContext())) {
                sbLockScreen.append("bit0");
            }
            if (FingerPrintUtils.isEnrolledFingerprints(AppUtil.getAppContext())) {
                sbLockScreen.append(";bit1");
            }
            resultJsonObj.put("rock_mask", sbLockScreen.toString());
            resultJsonObj.put("battery_percent", DeviceUtil.getBattery(AppUtil.getAppContext()));
            resultJsonObj.put("operator",DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            resultJsonObj.put("appVersion", AppUtil.getAppVersionName(AppUtil.getAppContext()));
            resultJsonObj.put("appPackage", AppUtil.getAppContext().getPackageName());
            resultJsonObj.put("lang", DeviceUtil.getLanguage());
            resultJsonObj.put("uuid", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            resultJsonObj.put("pcba", DeviceUtil.getPcba(AppUtil.getAppContext()));
            resultJsonObj.put("privacyComplianceRectification", true);
            resultJsonObj.put("ch", HeaderUtils.p);

            JsCallback.invokeJsCallback(callback, true, resultJsonObj, "");
        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, resultJsonObj, "");
        }
    }

    @JSBridge(isCache = true, mainThread=false, methodId = 51)
    public void getNetDeviceInfo(JSONObject data, JsCallback callback) {
        Activity activity = fragmentWebManager.getCurrentActivity();
        // A null activity fails immediately with LOG_MSG_ACTIVITY_NULL, before any network field
        // is read.
        if(null == activity){
            Log.d(TAG, LOG_MSG_ACTIVITY_NULL);
            JsCallback.invokeJsCallback(callback, false, null, LOG_MSG_ACTIVITY_NULL);
            return;
        }

        JSONObject resultJsonObj = new JSONObject();
        try {
            resultJsonObj.put("ip", DeviceUtil.getIpAddress(AppUtil.getAppContext()));
            resultJsonObj.put("ssid", DeviceUtil.getSSID(AppUtil.getAppContext()));
            resultJsonObj.put("bssid", DeviceUtil.getBSSID(AppUtil.getAppContext()));
            resultJsonObj.put("internet_type", NetworkUtil.getCurrentNetworkState(activity).getName());
            JsCallback.invokeJsCallback(callback, true, resultJsonObj, "");

        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, resultJsonObj, "");
        }

    }

    @JSBridge(isCache = true, mainThread=false, methodId = 50)
    public void getSIMDeviceInfo(JSONObject data, JsCallback callback) {
        JSONObject resultJsonObj = new JSONObject();
        try {
            String sim1_iccid = DeviceUtil.getIccid(AppUtil.getAppContext(), 0);
            // A null ICCID is stored as "" so the key is always present. sim1_phone is put
            // directly, and a null number removes its key.
            if(sim1_iccid == null){
                resultJsonObj.put("sim1_iccid", "");
            }else{
                resultJsonObj.put("sim1_iccid", sim1_iccid);
            }

            String phoneNum = DoubleSimHelper.getDoublePhoneNumByslotId(AppUtil.getAppContext(), 0);
            resultJsonObj.put("sim1_phone", phoneNum);

            String sim1_imsi = "";
            String sim2_imsi = "";
            String imsiListStr = DoubleSimHelper.getImsiList(AppUtil.getAppContext());
            // The IMSI list is split on ";". "A;B" gives sim1 A and sim2 B, while a string without
            // ";" leaves both "". "A;" splits to ["A"] because split drops trailing empty strings,
            // so both also stay "".
            if(imsiListStr != null && imsiListStr.contains(";")) {
                String[] imsilist = imsiListStr.split(";");
                if (imsilist != null && imsilist.length > 1) {
                    sim1_imsi = imsilist[0];
                    sim2_imsi = imsilist[1];
                }
            }
            resultJsonObj.put("sim1_imsi", sim1_imsi);
            resultJsonObj.put("sim2_imsi", sim2_imsi);

            String sim2_iccid = DeviceUtil.getIccid(AppUtil.getAppContext(), 1);
            if(sim2_iccid == null){
                resultJsonObj.put("sim2_iccid", "");
            }else{
                resultJsonObj.put("sim2_iccid", sim2_iccid);
            }
            resultJsonObj.put("sim2_phone", DoubleSimHelper.getDoublePhoneNumByslotId(AppUtil.getAppContext(), 1));

            Log.d("getSIMDeviceInfo", "jsonObject:" + resultJsonObj.toString());
            JsCallback.invokeJsCallback(callback, true, resultJsonObj, "");

        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, resultJsonObj, "");
        }
    }

    @JSBridge(isCache = true, mainThread=false, methodId = 52)
    public void getStorageDeviceInfo(JSONObject data, JsCallback callback) {
        JSONObject resultJsonObj = new JSONObject();
        try {


            // Total size comes from StorageQueryUtil and free space from DeviceUtil, and the two
            // are converted differently below.
            long totalStorage = StorageQueryUtil.queryWithStorageManager(AppUtil.getAppContext());

            long remainStorage = DeviceUtil.getAvailableStorage();


            // Total uses base 1000 and remaining uses base 1024. For example, 128000000000 bytes
            // total gives 128.0, and 2147483648 bytes free gives 2.0.
            resultJsonObj.put("total_storage", convertB2G(totalStorage, 1000));
            resultJsonObj.put("remain_storage", convertB2G(remainStorage, 1024));

            JsCallback.invokeJsCallback(callback, true, resultJsonObj, "");

        } catch (Exception e) {
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, resultJsonObj, "");
        }
    }

    @JSBridge(isCache = true, mainThread=false, methodId = 60)
    public void getStatusBarHeight(JSONObject data, JsCallback callback) {
        JSONObject resultJsonObj = new JSONObject();
        try {
            resultJsonObj.put("height", TranslucentBarUtil.getStatusBarHeightForTopPadding(AppUtil.getAppContext()));
            JsCallback.invokeJsCallback(callback, true, resultJsonObj, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    @JSBridge(isCache = true, mainThread=false, methodId = 68)
    public void getActionBarHeight(JSONObject data, JsCallback callback) {
        JSONObject resultJsonObj = new JSONObject();
        try {
            // A fixed 60dp converted to pixels. At density 3.0 this gives 180.
            resultJsonObj.put("height", dip2px(AppUtil.getAppContext(), 60f));
            JsCallback.invokeJsCallback(callback, true, resultJsonObj, null);
        } catch (JSONException e) {
            e.printStackTrace();
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 60dp at density
     * 1.333 gives 79.98 + 0.5 = 80.48, which truncates to 80.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale =  context.getResources().getDisplayMetrics().density;
        return  (int) (dpValue * scale + 0.5f);
    }

    /**
     * Divides by k cubed in double precision, then casts to float. k = 1000 gives decimal
     * gigabytes and k = 1024 gives binary gigabytes.
     */
    public static float convertB2G(float data, int k) {
        return (float) (data / Math.pow(k, 3));
    }

    /**
     * Stores the manager whose current Activity getNetDeviceInfo reads. Until this is called, that
     * method dereferences a null field.
     */
    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }
}
