/*
 * Exposes two JavaScript-bridge methods that run a BaiduLocationUtil lookup and hand the outcome
 * to a JsCallback as JSON. Each call creates its own util and registers a completion listener. It
 * then starts locating with the activity from fragmentWebManager, so setFragmentWebManager must
 * run before either method is invoked. Huawei or Honor devices, and a missing current activity,
 * get an immediate failure callback. getClientLocation fails on an unavailable fix, while
 * getLocationDeviceInfo still succeeds with empty fields and a permission flag.
 */
package com.jalrovik.location;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.BrandUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
public class LocationJSMethod implements BaseJSInterface {

    private static final String TAG = "LocationJSMethod";
    /**
     * Set through setFragmentWebManager; both bridge methods dereference it without a null check.
     */
    private FragmentWebManager fragmentWebManager;

    @JSBridge(methodId = 9)
    public void getClientLocation(JSONObject j, final JsCallback callback) {
        // The brand check runs before any location work; a match answers with failure and no data.
        if (isHuaweiPhone()) {
            JsCallback.invokeJsCallback(callback, false, null, null);
            return;
        }
        BaiduLocationUtil util = new BaiduLocationUtil();
        // The listener is registered before the activity check, so on the no-activity path the
        // util is dropped without ever calling it.
        util.setCompletedListener(new BaiduLocationUtil.LocationCompletedListener() {
            @Override
            public void onLocationCompleted(LocationInfoEntity locationInfoEntity, boolean isFinish) {
                // isFinish is ignored here, and a null or unavailable entity is reported as
                // failure.
                if (locationInfoEntity == null || !locationInfoEntity.isAvailable()) {
                    JsCallback.invokeJsCallback(callback, false, null, null);
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("address", locationInfoEntity.getAddress());
                    // These keys, including the spelling "provice", are what the page receives, so
                    // renaming any of them changes what the script sees.
                    jsonObject.put("provice", locationInfoEntity.getProvice());
                    jsonObject.put("city", locationInfoEntity.getCity());
                    jsonObject.put("latitude", locationInfoEntity.getLatitude());
                    jsonObject.put("longitude", locationInfoEntity.getLongitude());
                    jsonObject.put("coorType", locationInfoEntity.getCoorType());
                    jsonObject.put("countryCode", locationInfoEntity.getCountryCode());
                    JsCallback.invokeJsCallback(callback, true, jsonObject, null);
                } catch (JSONException e) {
                    // A failed put yields a failure callback instead of a partial object.
                    Log.d("LocationJSMethod", e.getLocalizedMessage());
                    JsCallback.invokeJsCallback(callback, false, null, null);
                }
            }
        });
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity == null) {
            JsCallback.invokeJsCallback(callback, false, null, null);
            return;
        }
        util.refreshLocation(activity);
    }

    /**
     * 获取定位设备信息
     * @param j json
     * @param callback jscallback
     */
    @JSBridge(methodId = 53)
    public void getLocationDeviceInfo(JSONObject j, final JsCallback callback) {
        if (isHuaweiPhone()) {
            JsCallback.invokeJsCallback(callback, false, null, null);
            return;
        }
        BaiduLocationUtil util = new BaiduLocationUtil();
        util.setCompletedListener(new BaiduLocationUtil.LocationCompletedListener() {
            @Override
            public void onLocationCompleted(LocationInfoEntity locationInfoEntity, boolean isFinish) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Unlike getClientLocation, an unavailable result still counts as success,
                    // with the three location fields set to empty strings.
                    if (locationInfoEntity != null && locationInfoEntity.isAvailable()) {
                        jsonObject.put("latitude", locationInfoEntity.getLatitude());
                        jsonObject.put("longitude", locationInfoEntity.getLongitude());
                        jsonObject.put("lbsType", locationInfoEntity.getCoorType());
                    } else {
                        jsonObject.put("latitude", "");
                        jsonObject.put("longitude", "");
                        jsonObject.put("lbsType", "");
                    }
                    // isFinish is passed through under the key hasPermission in both branches.
                    jsonObject.put("hasPermission", isFinish);
                    JsCallback.invokeJsCallback(callback, true, jsonObject, null);
                } catch (Throwable t) {
                    t.printStackTrace();
                    JsCallback.invokeJsCallback(callback, false, null, null);
                }
            }
        });
        Activity activity = fragmentWebManager.getCurrentActivity();
        if (activity == null) {
            // This early failure passes an empty string as the last argument, where the other
            // failure paths pass null.
            JsCallback.invokeJsCallback(callback, false, null, "");
            return;
        }
        // A null argument, or any type other than 1 (a missing type reads as 0), calls
        // refreshLocation. Type 1 calls startLocatingIfStale.
        if (j == null) {
            util.refreshLocation(activity);
        } else {
            int type = j.optInt("type",0);
            if (type == 1) {
                util.startLocatingIfStale(activity);
            } else {
                util.refreshLocation(activity);
            }
        }
    }

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }

    private boolean isHuaweiPhone() {
        // A null or empty brand counts as no match. Otherwise this is a case-insensitive substring
        // test, so "HONOR" becomes "honor" and matches.
        String brand = BrandUtils.getPhoneBrand(AppUtil.getAppContext());
        if (TextUtils.isEmpty(brand)) {
            return false;
        }
        brand = brand.toLowerCase();
        return brand.contains("huawei") || brand.contains("honor");
    }
}
