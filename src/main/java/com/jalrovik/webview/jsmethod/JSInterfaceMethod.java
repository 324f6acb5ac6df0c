/*
 * Exposes device, network, SIM, storage and screen-metric readings and runtime-permission handling
 * to web pages through a JS bridge, where each annotated method takes a JSON params object and
 * replies through JsCallback.invokeJsCallback with a success flag and a JSON payload. The methods
 * that need an Activity get it from the FragmentWebManager injected by setFragmentWebManager, so
 * that setter must run before they are called. Permission requests are checked against a static
 * list of the app's manifest-declared permissions, which is loaded lazily on the first
 * useNativePermission call. useNativePermission then sends the call to the settings screen, a
 * status check or a live request, and dealRejectPermission sorts the results after a denied
 * request.
 */
package com.jalrovik.webview.jsmethod;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.jalrovik.network.utils.HeaderUtils;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.jalrovik.webview.util.StorageQueryUtil;
import com.nearme.annotation.JSBridge;
import com.nearme.common.permission.PermissionUtils;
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSInterfaceMethod implements BaseJSInterface {
    private static final String TAG = "JSInterfaceMethod";
    /**
     * Set by setFragmentWebManager; getNetDeviceInfo and useNativePermission dereference it
     * directly, so calling them before injection throws a NullPointerException.
     */
    private FragmentWebManager fragmentWebManager;
    private static final boolean VALUE_FALSE = false;
    private static final boolean VALUE_TRUE = true;

    /**
     * Static, so it is shared by all instances; it acts as the allow-list of permissions a page
     * may ask about and holds the permissions requested in the app manifest once loaded.
     */
    private static final List<String> defaultPermissionList = new ArrayList<>();
    /**
     * Per-instance guard, so each new instance still enters initJSPermissionConfig once; the
     * isEmpty check inside the synchronized block keeps the shared list from being filled twice.
     */
    private boolean isAddConfigPermission = false;
    private static final String KEY_PERMISSION_STATUS = "permissionStatus";
    private static final String PARAMS_ERROR= "paramas is error";
    private static final String LOG_MSG_ACTIVITY_NULL = "activity = null";


    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }

    @JSBridge(methodId = 52, isCache = true, mainThread = false)
    public void getStorageDeviceInfo(JSONObject params, JsCallback callback){
        JSONObject jsonObject = new JSONObject();


        try {
            // The total is divided by 1000^3, so 128,000,000,000 bytes reports as 128.0.
            long totalStrorage = StorageQueryUtil.queryWithStorageManager(AppUtil.getAppContext());
            float gTotalStorage = convertB2G(totalStrorage, 1000);
            jsonObject.put("total_storage", gTotalStorage);

            // Free space is divided by 1024^3 instead, so 1,073,741,824 bytes reports as 1.0; the
            // two fields use different units.
            long remainStorage = DeviceUtil.getAvailableStorage();
            float mRemainStorage = convertB2G(remainStorage, 1024);
            jsonObject.put("remain_storage", mRemainStorage);
            JsCallback.invokeJsCallback(callback, true, jsonObject, "");
        } catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, jsonObject, "");
        }

    }

    @JSBridge(methodId = 51, isCache = true, mainThread = false)
    public void getNetDeviceInfo(JSONObject params, JsCallback callback){
        // The Activity is needed for the network-state lookup; without one the page gets success
        // false and no data.
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (null == activity){
            JsCallback.invokeJsCallback(callback, false, null, "");
            return;
        }

        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("ip", DeviceUtil.getIpAddress(AppUtil.getAppContext()));
            jsonObject.put("ssid", DeviceUtil.getSSID(AppUtil.getAppContext()));
            jsonObject.put("bssid", DeviceUtil.getBSSID(AppUtil.getAppContext()));
            jsonObject.put("internet_type", NetworkUtil.getCurrentNetworkState(activity).getName());

            JsCallback.invokeJsCallback(callback, true, jsonObject, "");
        } catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, jsonObject, "");
        }

    }

    @JSBridge(methodId = 49, isCache = true, mainThread = false)
    public void getBaseDeviceInfo(JSONObject params, JsCallback callback){
        JSONObject jsonObject = new JSONObject();


        try {
            jsonObject.put("imei", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            jsonObject.put("mac", DeviceUtil.getLocalMacAddress(AppUtil.getAppContext()));
            jsonObject.put("androidId", DeviceUtil.getAndroidId(AppUtil.getAppContext()));

            jsonObject.put("imei2",  DeviceUtil.getIMEI(AppUtil.getAppContext()));

            jsonObject.put("phoneMarker", BrandUtils.getPhoneBrand(AppUtil.getAppContext()));
            jsonObject.put("model", SystemInfoHelper.getModel());
            jsonObject.put("resolution", SystemInfoHelper.getResolution(AppUtil.getAppContext()));

            jsonObject.put("os_system", "Android");
            jsonObject.put("os_version", DeviceUtil.getOSName());

            boolean isRoot = RootUtil.isDeviceRooted();
            // Sent as 1 or 0 rather than a JSON boolean.
            jsonObject.put("is_root", isRoot?1:0);
            // Yields "" when neither holds, "bit0" for a secure keyguard only, ";bit1" for
            // enrolled fingerprints only, and "bit0;bit1" for both.
            String rockMask = ""
                    + (KeyGuardHelper.isKeyguardSecure(AppUtil.getAppContext()) ? "bit0" : "")
                    + (FingerPrintUtils.isEnrolledFingerprints(AppUtil.getAppContext()) ? ";bit1" : "");
            jsonObject.put("rock_mask", rockMask);
            jsonObject.put("battery_percent", DeviceUtil.getBattery(AppUtil.getAppContext()));
            jsonObject.put("operator", DeviceUtil.getPhoneOperator(AppUtil.getAppContext()));
            jsonObject.put("appVersion", AppUtil.getAppVersionName(AppUtil.getAppContext()));
            jsonObject.put("appPackage", AppUtil.getAppContext().getPackageName());
            jsonObject.put("lang", DeviceUtil.getLanguage());
            jsonObject.put("uuid", DeviceUtil.getIMEI(AppUtil.getAppContext()));
            jsonObject.put("pcba", DeviceUtil.getPcba(AppUtil.getAppContext()));
            jsonObject.put("privacyComplianceRectification", true);
            jsonObject.put("ch", HeaderUtils.CURRENT_CHANNEL);
            JsCallback.invokeJsCallback(callback, true, jsonObject, "");
        } catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, jsonObject, "");
        }

    }

    @JSBridge(methodId = 50, isCache = true, mainThread = false)
    public void getSIMDeviceInfo(JSONObject params, JsCallback callback){
        JSONObject jsonObject = new JSONObject();


        try {
            String mSlot0Iccid = DeviceUtil.getIccid(AppUtil.getAppContext(), 0);
            jsonObject.put("sim1_iccid", null == mSlot0Iccid ? "" : mSlot0Iccid);

            String sim1Phone = DoubleSimHelper.getDoublePhoneNumByslotId(AppUtil.getAppContext(), 0);
            jsonObject.put("sim1_phone", sim1Phone);

            String sim1_imsi = "";//Card1 IMSI
            String sim2_imsi = "";//Card2 IMSI
            // IMSI list is "sim1;sim2", or a single IMSI without separator
            String allImsi = DoubleSimHelper.getImsiList(AppUtil.getAppContext());
            // A null list leaves both IMSI fields as empty strings.
            if (null != allImsi){
                if (allImsi.contains(";")){
                    String[] arrays = allImsi.split(";");
                    // Input such as "a;" splits to a single element, so both IMSIs stay empty;
                    // with "a;b;c", only the first two entries are used.
                    if (null != arrays && arrays.length > 1){
                        sim1_imsi = arrays[0];
                        sim2_imsi = arrays[1];
                    }
                } else {
                    sim1_imsi = allImsi;
                }
            }
            jsonObject.put("sim1_imsi", sim1_imsi);
            jsonObject.put("sim2_imsi", sim2_imsi);


            String mSlot1Iccid = DeviceUtil.getIccid(AppUtil.getAppContext(), 1);
            jsonObject.put("sim2_iccid", null == mSlot1Iccid ? "" : mSlot1Iccid);

            String sim2Phone = DoubleSimHelper.getDoublePhoneNumByslotId(AppUtil.getAppContext(), 1);
            jsonObject.put("sim2_phone", sim2Phone);

            Log.d("getSIMDeviceInfo", "sim info collected");

            JsCallback.invokeJsCallback(callback, true, jsonObject, "");
        } catch (Exception e){
            Log.e(TAG, String.valueOf(e.getMessage()));
            JsCallback.invokeJsCallback(callback, false, jsonObject, "");
        }

    }

    @JSBridge(methodId = 68, isCache = true, mainThread = false)
    public void getActionBarHeight(JSONObject params, JsCallback callback) {
        JSONObject json = new JSONObject();
        try {
            // With a fixed 60dp, density 2.75 gives 60*2.75+0.5 = 165.5, which truncates to 165
            // px.
            int dp = 60;
            int mActionBarHeight = dip2px(AppUtil.getAppContext(), dp);
            json.put("height", mActionBarHeight);
            JsCallback.invokeJsCallback(callback, true, json, null);
        } catch (JSONException e) {
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    /**
     * Adding 0.5 before the int cast rounds half-up for positive values; for example, 10dp at
     * density 1.5 gives 15.5, which truncates to 15.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Divides by height cubed, so height 1000 gives decimal gigabytes and 1024 gives binary
     * gibibytes; the input is taken as a float, so large byte counts lose low-order precision.
     */
    public static float convertB2G(float input, int height) {
        float result = 0.0f;

        result = (float) (input / (Math.pow(height, 3)));
        return result;
    }

    @JSBridge(methodId = 60, isCache = true, mainThread = false)
    public void getStatusBarHeight(JSONObject params, JsCallback callback) {
        JSONObject json = new JSONObject();
        try {
            int mStatusBarHeight = TranslucentBarUtil.getStatusBarHeightForTopPadding(AppUtil.getAppContext());
            json.put("height", mStatusBarHeight);
            JsCallback.invokeJsCallback(callback, true, json, null);
        } catch (JSONException e) {
            JsCallback.invokeJsCallback(callback, false, null, null);
        }
    }

    @JSBridge(methodId = 92)
    public void useNativePermission(JSONObject params, JsCallback callback) throws JSONException {
        // Loads the allow-list before anything reads it; this must come before the isEmpty check
        // below.
        initJSPermissionConfig();
        Activity mContext = fragmentWebManager.getCurrentActivity();
        if (mContext == null) {
            JsCallback.invokeJsCallback(callback, VALUE_FALSE, null, null);
            return;
        }
        // actionType "1" checks status, "2" requests permissions and "3" opens the app settings
        // screen; a missing key defaults to "1".
        String actionType = params.optString("actionType", "1");
        String permissionStr = params.optString("permissionStr", "");
        String[] permissionArray = new String[]{};
        JSONObject jsonObject = new JSONObject();
        // The settings path returns before permissionStr is read, so it needs no permission list.
        if (TextUtils.equals(actionType, "3")){
            forwardSettings(mContext, callback);
            return;
        }
        // Entries are split on commas and not trimmed, so "a, b" yields " b", which matches no
        // manifest name and is treated as unsupported.
        if (!TextUtils.isEmpty(permissionStr)) {
            permissionArray = permissionStr.split(",");
        }
        // An empty allow-list, for example when the package lookup failed, makes every request
        // fail.
        if (defaultPermissionList.isEmpty()) {
            JsCallback.invokeJsCallback(callback, VALUE_FALSE, jsonObject, "");
            return;
        }
        List<String> unSupportPermission = new ArrayList<>();
        List<String> canUse = new ArrayList<>();
        checkSupportPermission(permissionArray, unSupportPermission, canUse);
        String[] supportArray = canUse.toArray(new String[]{});
        // Succeeds at once only when every requested name is in the manifest and all of them are
        // granted.
        boolean checkPermissionResult = unSupportPermission.isEmpty() && PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), supportArray);
        if (checkPermissionResult) {
            try {
                jsonObject.put(KEY_PERMISSION_STATUS, true);
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
            JsCallback.invokeJsCallback(callback, VALUE_TRUE, jsonObject, "");
            return;
        }
        // The unsupported names are put before the branches below, so every later reply built from
        // jsonObject still carries them.
        jsonObject.put("unSupportPermission", listChangeToJsonArray(unSupportPermission));
        // When no requested name is supported, nothing can be checked or requested, so the reply
        // fails.
        if (canUse.isEmpty()) {
            JsCallback.invokeJsCallback(callback, VALUE_FALSE, jsonObject, "");
            return;
        }
        // canUse is non-empty here, so the length test always holds; any actionType other than "1"
        // or "2" reaches neither branch, and the callback is not invoked.
        if (!TextUtils.isEmpty(actionType) && supportArray.length >= 1 && TextUtils.equals(actionType, "2")) {
            requestPermission(callback, mContext, supportArray, jsonObject);
        } else if (!TextUtils.isEmpty(actionType) && supportArray.length >= 1 && TextUtils.equals(actionType, "1")){
            dealCheckPermission(callback, mContext, actionType, supportArray, jsonObject);
        }

    }

    /**
     * Opens this app's details page in system settings; the reply reports only whether the
     * activity could be started, not any change the user makes there.
     */
    private void forwardSettings(Activity mContext, JsCallback callback) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + mContext.getPackageName());
        intent.setData(uri);
        try {
            mContext.startActivity(intent);
            JsCallback.invokeJsCallback(callback, VALUE_TRUE, new JSONObject(), null);
        } catch (Exception e) {
            JsCallback.invokeJsCallback(callback, VALUE_FALSE, new JSONObject(), "forward settings error: " + e.getLocalizedMessage());
        }

    }

    /**
     * Splits the requested names into those found in the manifest allow-list and those not found,
     * keeping their order and any duplicates.
     */
    private void checkSupportPermission(String[] permissionArray, List<String> unSupportPermission, List<String> canUse) {
        for (String permission : permissionArray) {
            if (!defaultPermissionList.contains(permission)) {
                unSupportPermission.add(permission);
            } else {
                canUse.add(permission);
            }
        }
    }

    private void initJSPermissionConfig() {
        if (isAddConfigPermission) {
            return;
        }
        isAddConfigPermission = true;
        // Locks on the shared list so that concurrent first calls from different instances do not
        // both add the manifest entries.
        synchronized (defaultPermissionList) {
            if (defaultPermissionList.isEmpty()) {
                defaultPermissionList.addAll(getManifestPermisson());
            }
        }


    }

    /**
     * Reads the requested-permissions array of this package's manifest; if the package lookup
     * fails, an empty list is returned, which leaves the allow-list empty.
     */
    private List<String> getManifestPermisson() {
        try {
            PackageInfo packageInfo = AppUtil.getAppContext().getPackageManager()
                    .getPackageInfo(AppUtil.getAppContext().getPackageName(), PackageManager.GET_PERMISSIONS);
            return Arrays.asList(packageInfo.requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            return new ArrayList<>();
        }
    }


    /**
     * Reports status without prompting the user; the reply's success flag is true even when
     * permissionStatus is false, so pages must read the status field.
     */
    private void dealCheckPermission(JsCallback callback, Activity mContext, String actionType, String[] supportArray, JSONObject jsonObject) throws JSONException {
        if (PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), supportArray)) {
            jsonObject.put(KEY_PERMISSION_STATUS, true);
        } else {
            jsonObject.put(KEY_PERMISSION_STATUS, false);
            List<String> deniedPermissions = new ArrayList<>();
            ArrayList<String> isRejectPermissions = new ArrayList<>();
            ArrayList<String> grantedPermissions = new ArrayList<>();
            // Each permission is checked on its own so the page learns which ones are missing.
            for (String permission : supportArray) {
                if (!PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), permission)) {
                    deniedPermissions.add(permission);
                } else {
                    grantedPermissions.add(permission);
                }
            }
            jsonObject.put("grantedPermissions", listChangeToJsonArray(grantedPermissions));
            jsonObject.put("deniedPermissions", listChangeToJsonArray(deniedPermissions));
            // This list stays empty on the check path, because no rationale query is made here; it
            // is included so the reply has the same shape as the request path.
            jsonObject.put("isRejectPermissions", listChangeToJsonArray(isRejectPermissions));
        }
        JsCallback.invokeJsCallback(callback, VALUE_TRUE, jsonObject, "");
    }

    /**
     * If everything is already granted, the page gets an immediate reply; otherwise the reply
     * arrives later from one of PermissionUtils' callbacks.
     */
    private void requestPermission(JsCallback callback, Activity mContext, String[] supportArray, JSONObject jsonObject) {
        if (PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), supportArray)) {
            try {
                jsonObject.put(KEY_PERMISSION_STATUS, true);
            } catch (JSONException e) {
                Log.e(TAG, e.getLocalizedMessage());
            }
            Log.d(TAG, "result" + jsonObject.toString());
            JsCallback.invokeJsCallback(callback, VALUE_TRUE, jsonObject, "");
        } else {
            // The same jsonObject is captured and filled in later, so anything put earlier, such
            // as unSupportPermission, appears in the deferred reply.
            PermissionUtils.getInstance().doRequestPermission(mContext, supportArray, new PermissionUtils.RequestPermissionCallBack() {
                @Override
                public void onGranted() {
                    try {
                        jsonObject.put(KEY_PERMISSION_STATUS, true);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                    JsCallback.invokeJsCallback(callback, VALUE_TRUE, jsonObject, "");
                }

                @Override
                public void onDenied(String[] permission) {
                    dealRejectPermission(supportArray, jsonObject, mContext, callback);
                }
            });
        }
    }

    /**
     * Called after a denied request to sort each permission into granted, denied (the user can
     * still be asked again) or isRejectPermissions (no rationale is shown after the denial, which
     * Android reports when further prompts are suppressed).
     */
    private void dealRejectPermission(String[] supportArray, JSONObject jsonObject, Activity mContext, JsCallback callback) {
        try {
            List<String> deniedPermissions = new ArrayList<>();
            ArrayList<String> isRejectPermissions = new ArrayList<>();
            ArrayList<String> grantedPermissions = new ArrayList<>();
            for (String permission : supportArray) {
                if (PermissionUtils.getInstance().checkPermission(AppUtil.getAppContext(), permission)) {
                    grantedPermissions.add(permission);
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(mContext, permission)) {
                        // Stores a true flag under the permission's own name in shared
                        // preferences, recording that this permission fell into the rejected
                        // group.
                        SPreferenceCommonHelper.setBoolean(permission, true);
                        isRejectPermissions.add(permission);
                    } else {
                        deniedPermissions.add(permission);
                    }
                }
            }

            jsonObject.put("deniedPermissions", listChangeToJsonArray(deniedPermissions));
            jsonObject.put("grantedPermissions", listChangeToJsonArray(grantedPermissions));
            jsonObject.put("isRejectPermissions", listChangeToJsonArray(isRejectPermissions));
            jsonObject.put(KEY_PERMISSION_STATUS, false);
        } catch (JSONException e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
        // The success flag is true even though permissionStatus is false; the flag signals that
        // the request finished, not that it was granted.
        JsCallback.invokeJsCallback(callback, VALUE_TRUE, jsonObject, "");
    }

    /**
     * Wraps any list of names as a JSON array, in list order.
     */
    private JSONArray listChangeToJsonArray(List<String> deniedPermissions) {
        return new JSONArray(deniedPermissions);
    }
}
