/*
 * Runs one location lookup for a caller, reports it through LocationCompletedListener, and caches
 * successful results in shared preferences. The constructor registers locationReceiver with the
 * shared BaiduLocationService. startLocating checks both location permissions, starts or
 * re-requests the client, and arms a 3000 ms timeout on handler. Whichever comes first ends the
 * lookup: onReceiveLocation cancels the timeout, saves a valid result and reports it, while the
 * timeout or missing permission reports null through notifyWithoutLocation. locateWithCache,
 * refreshLocation and startLocatingIfStale each choose between a stored or last-known result and a
 * fresh lookup.
 */
package com.jalrovik.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.jalrovik.utils.BackgroundExecutor;
import com.jalrovik.webview.R;
import com.jalrovik.webview.common.WeakHandler;
import com.jalrovik.webview.statistic.WebLibStatisticManager;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.common.util.AppUtil;
import com.nearme.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaiduLocationUtil {
    /**
     * Preference keys for the save time in milliseconds and the JSON of the last
     * LocationInfoEntity; saveLocation writes both and locateWithCache reads both.
     */
    public static final String KEY_LAST_LOCATION_TIME = "last_location_time";

    public static final String KEY_LAST_LOCATION_INFO = "last_location_info";

    public static final String KEY_PERMISSION_FIRST = "location_permisson_first";

    private static final String TAG = "BaiduLocationUtil";

    // 3秒内无定位结果判定超时
    private static final int TIMEOUT_MS = 3000;

    // 定位超时消息
    private static final int MSG_LOCATE_TIMEOUT = 1;

    /**
     * Receives every outcome; while it is null, results are dropped, because each call site checks
     * it first.
     */
    private LocationCompletedListener completedListener;

    /**
     * Serialises startLocating and stopLocating within this instance; the service has its own lock
     * around starting and stopping the client.
     */
    private Object lock = new Object();

    private BDLocationListener1 locationReceiver = new BDLocationListener1();

    private WebLibStatisticManager statisticManager = new WebLibStatisticManager();

    /**
     * Delivers MSG_LOCATE_TIMEOUT to notifyWithoutLocation, both the delayed message armed by
     * startLocating and the immediate one sent when permission is denied.
     */
    BaiduHandler handler;

    public BaiduLocationUtil() {
        BaiduLocationService.getInstance().registerListener(locationReceiver);
        handler = new BaiduHandler(this);
    }

    public static String getLastLocationInfo(Context context) {
        return SPreferenceCommonHelper.getString(context, KEY_LAST_LOCATION_INFO);
    }

    public static long getLastLocationTime(Context context) {
        return SPreferenceCommonHelper.getLong(context, KEY_LAST_LOCATION_TIME, 0);
    }

    /**
     * @return 0 false(表示请求过权限); 1 true(表示没请求过); 默认返回1
     */
    public static int getPermissionFirst(Context context) {
        return SPreferenceCommonHelper.getInt(context, KEY_PERMISSION_FIRST, 1);
    }

    /**
     * Both coarse and fine location must be granted; either one alone counts as no permission.
     */
    public static boolean hasLocationPermission() {
        boolean acl = ContextCompat.checkSelfPermission(AppUtil.getAppContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        boolean afl = ContextCompat.checkSelfPermission(AppUtil.getAppContext(),
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        return acl && afl;
    }

    /**
     * A fix counts only when it has province and city text and both coordinates are above zero, so
     * a latitude or longitude of 0 or below is treated as no result.
     */
    private boolean isValidLocation(BDLocation location) {
        return location != null && !TextUtils.isEmpty(location.getProvince())
                && !TextUtils.isEmpty(location.getCity())
                && location.getLatitude() > 0
                && location.getLongitude() > 0;
    }

    /**
     * Stores the time of saving, not the time of the fix, so the cache age that locateWithCache
     * checks is measured from here. DisableCircularReferenceDetect stops fastjson from writing
     * reference placeholders for repeated objects.
     */
    private void saveLocation(Context context, LocationInfoEntity loc) {
        setLastLocationTime(context, System.currentTimeMillis());
        setLastLocationInfo(context,
                JSON.toJSONString(loc, SerializerFeature.DisableCircularReferenceDetect));
    }

    public static void setLastLocationInfo(Context context, String info) {
        SPreferenceCommonHelper.setString(context, KEY_LAST_LOCATION_INFO, info);
    }

    public static void setLastLocationTime(Context context, long time) {
        SPreferenceCommonHelper.setLong(context, KEY_LAST_LOCATION_TIME, time);
    }

    public static void markPermissionRequested(Context context) {
        SPreferenceCommonHelper.setInt(context, KEY_PERMISSION_FIRST, 0);
    }

    /**
     * Both buttons share one listener that branches on which button was pressed. Positive opens
     * this app's details settings screen and shows a long toast if starting it throws. Negative
     * passes perName to callBack.onDenied when callBack is set.
     */
    public static void showPermissionDeniedDialog(Activity activity,
                                                  PermissionUtils.RequestPermissionCallBack callBack, String[] perName) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        ToastUtil.getInstance(activity)
                                .showLongToast(R.string.dlg_req_location_permission_content);
                    }
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    if (callBack != null) {
                        callBack.onDenied(perName);
                    }
                }
            }
        };
        NearAlertDialog.Builder builder = new NearAlertDialog.Builder(activity);
        NearAlertDialog alertDialog = builder.setTitle(R.string.dlg_req_location_permission_title)
                .setMessage(R.string.dlg_req_location_permission_content)
                .setPositiveButton(R.string.dlg_req_location_permission__bt_goto, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
        alertDialog.show();
    }

    /**
     * Same dialog without a callback: cancel only dismisses, and the fallback toast uses the
     * application context.
     */
    public static void showPermissionSettingsDialog(Activity activity) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    try {
                        activity.startActivity(intent);
                    } catch (Exception e) {
                        Toast.makeText(AppUtil.getAppContext(), R.string.dlg_req_location_permission_content, Toast.LENGTH_LONG).show();
                    }
                }
            }
        };
        NearAlertDialog.Builder builder = new NearAlertDialog.Builder(activity);
        NearAlertDialog alertDialog = builder.setTitle(R.string.dlg_req_location_permission_title)
                .setMessage(R.string.dlg_req_location_permission_content)
                .setPositiveButton(R.string.dlg_req_location_permission__bt_goto, listener)
                .setNegativeButton(R.string.cancel, listener)
                .create();
        alertDialog.show();
    }

    /**
     * Ends a lookup with no result. It stops the client and unregisters the receiver first, then
     * reports null with the current permission state, so the listener can tell a denial from a
     * timeout.
     */
    public void notifyWithoutLocation() {
        stopLocating();
        if (completedListener != null) {
            completedListener.onLocationCompleted(null, hasLocationPermission());
        }
    }

    /**
     * Reads the client's last known fix without starting a lookup, cancelling the timeout or
     * stopping the client, then saves it if valid and reports it or null. It copies fewer fields
     * than onReceiveLocation: no ad code, city code, country, country code or district.
     */
    public void fetchLastLocation() {
        BDLocation location = BaiduLocationService.getInstance().getLastLocation();
        LocationInfoEntity finalResult = null;
        if (isValidLocation(location)) {
            finalResult = new LocationInfoEntity();
            finalResult.setRadius(location.getRadius());
            finalResult.setDirection(location.getDirection());
            finalResult.setLatitude(location.getLatitude());
            finalResult.setLongitude(location.getLongitude());
            finalResult.setProvice(location.getProvince());
            finalResult.setCity(location.getCity());
            finalResult.setAddress(location.getAddrStr());
            finalResult.setCoorType(location.getCoorType());
            saveLocation(AppUtil.getAppContext(), finalResult);
        }
        if (completedListener != null) {
            completedListener.onLocationCompleted(finalResult, hasLocationPermission());
        }
    }

    /**
     * 请求权限
     *
     * @param activity
     */
    @Deprecated
    public void requestLocationPermission(final Activity activity) {
        // Posted to BackgroundExecutor's main handler instead of running on the calling thread.
        BackgroundExecutor.getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                String[] namePerList = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
                PermissionUtils.getInstance().doRequestPermission(activity, namePerList, new PermissionUtils.RequestPermissionCallBack() {
                    @Override
                    public void onGranted() {
                        startLocating(activity);
                    }

                    @Override
                    public void onDenied(String[] permissions) {
                        List<String> infos = new ArrayList<>(Arrays.asList(permissions));
                        // A denial of either location permission sends the timeout message at
                        // once, so the caller gets a null result through notifyWithoutLocation
                        // without waiting 3000 ms.
                        if (infos.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                                || infos.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                            handler.sendEmptyMessage(MSG_LOCATE_TIMEOUT);
                            Log.d(TAG, "getLocationPermission ：no onDenied- " + Arrays.toString(permissions));
                        }
                    }
                });
            }
        });
    }

    public void setCompletedListener(LocationCompletedListener completedListener) {
        this.completedListener = completedListener;
    }

    /**
     * 获取位置信息
     *
     * @param context
     */
    public void startLocating(Context context) {
        // Checks permission again with the given context; without both permissions it reports null
        // at once and arms no timeout.
        synchronized (lock) {
            boolean acl = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            boolean afl = ContextCompat.checkSelfPermission(context,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
            if (acl && afl) {
                // A running client only needs a new request; otherwise the client is started.
                // Either way the service stamps lastRequestTime.
                if (BaiduLocationService.getInstance().isClientStarted()) {
                    BaiduLocationService.getInstance().requestLocation();
                } else {
                    BaiduLocationService.getInstance().startClient();
                }
                // Cancelled by onReceiveLocation; if no fix arrives within 3000 ms, the handler
                // reports null instead.
                handler.sendEmptyMessageDelayed(MSG_LOCATE_TIMEOUT, TIMEOUT_MS);
            } else {
                notifyWithoutLocation();
            }
        }
    }

    /**
     * An Activity goes through the permission request; any other context skips asking and relies
     * on the check in startLocating.
     */
    public void locate(Context context) {
        if (context instanceof Activity) {
            requestLocationPermission((Activity)context);
        } else {
            startLocating(context);
        }
    }

    /**
     * While the client runs, or a request was made within 200 ms, the last known fix is reported
     * instead of starting another lookup.
     */
    public void refreshLocation(Context context) {
        if (BaiduLocationService.getInstance().isClientStarted()
                || BaiduLocationService.getInstance().isRequestRecent()) {
            fetchLastLocation();
            return;
        }
        locate(context);
    }

    /**
     * Example: a valid entry saved 30 minutes ago gives an interval of 1,800,000 ms, below
     * 3,600,000, so it is reported without locating. A missing time reads as 0, which makes the
     * interval huge, so a lookup starts.
     */
    public void locateWithCache(Context context) {
        long lastTime = getLastLocationTime(AppUtil.getAppContext());
        long interval = System.currentTimeMillis() - lastTime;
        String lastInfo = getLastLocationInfo(AppUtil.getAppContext());
        LocationInfoEntity locationInfoEntity = null;
        // The assignment inside the condition runs only when the first two tests fail, so only a
        // recent, non-empty entry is parsed; a parse result of null also starts a lookup.
        if (interval > 3600000L || TextUtils.isEmpty(lastInfo) || (locationInfoEntity = LocationInfoEntity.parseFromJson(lastInfo)) == null) {
            locate(context);
        } else {
            if (!locationInfoEntity.isAvailable()) {
                locate(context);
            } else {
                // Stops any running lookup before reporting the cached entry.
                stopLocating();
                if (completedListener != null) {
                    completedListener.onLocationCompleted(locationInfoEntity, hasLocationPermission());
                }
            }
        }
    }

    /**
     * Same shortcut as refreshLocation, but a fresh lookup goes straight to startLocating without
     * asking for permission, even when the context is an Activity.
     */
    public void startLocatingIfStale(Context context) {
        if (BaiduLocationService.getInstance().isClientStarted()
                || BaiduLocationService.getInstance().isRequestRecent()) {
            fetchLastLocation();
            return;
        }
        startLocating(context);
    }

    /**
     * 停止定位
     */
    public void stopLocating() {
        // Stops the shared client and removes this instance's receiver; anything either call
        // throws is logged, not rethrown.
        synchronized (lock) {
            try {
                BaiduLocationService.getInstance().stopClient();
                BaiduLocationService.getInstance().unregisterListener(locationReceiver);
            } catch (Throwable e) {
                Log.e(TAG, "wallet location err:" + e.getLocalizedMessage());
            }
        }
    }

    static class BaiduHandler extends WeakHandler<BaiduLocationUtil> {
        public BaiduHandler(BaiduLocationUtil target) {
            super(target);
        }

        /**
         * Only MSG_LOCATE_TIMEOUT is acted on; all other messages are ignored.
         */
        @Override
        protected void handleMessage(Message msg, @NonNull BaiduLocationUtil target) {
            switch (msg.what) {
                case MSG_LOCATE_TIMEOUT:
                    target.notifyWithoutLocation();
                    break;
                default:
            }
        }
    }

    /**
     * 百度定位回调，用于更新数据
     */
    private class BDLocationListener1 extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Cancels the pending timeout first, so it cannot report a second, null result after
            // this one.
            handler.removeMessages(MSG_LOCATE_TIMEOUT);
            LocationInfoEntity finalResult = null;
            // Invalid fixes are logged with the location type description, or "fail" for null, and
            // reported as null.
            if (isValidLocation(location)) {
                finalResult = new LocationInfoEntity();
                finalResult.setRadius(location.getRadius());
                finalResult.setDirection(location.getDirection());
                finalResult.setLatitude(location.getLatitude());
                finalResult.setLongitude(location.getLongitude());
                finalResult.setProvice(location.getProvince());
                finalResult.setCity(location.getCity());
                finalResult.setAddress(location.getAddrStr());
                finalResult.setCoorType(location.getCoorType());
                finalResult.setAdCode(location.getAdCode());
                finalResult.setCityCode(location.getCityCode());
                finalResult.setCountry(location.getCountry());
                finalResult.setCountryCode(location.getCountryCode());
                finalResult.setDistrict(location.getDistrict());
                saveLocation(AppUtil.getAppContext(), finalResult);
            } else {
                Log.d(TAG, "onReceiveLocation = " + (location != null ? location.getLocTypeDescription() : "fail"));
            }
            // The client is stopped and the receiver unregistered before the listener runs, so a
            // listener that starts another lookup begins from a stopped client.
            stopLocating();
            if (completedListener != null) {
                completedListener.onLocationCompleted(finalResult, hasLocationPermission());
            }
        }
    }

    /**
     * locationInfo is null when no valid fix or cached entry was obtained; hasPermission is the
     * permission state at the moment of reporting.
     */
    public interface LocationCompletedListener {
        void onLocationCompleted(LocationInfoEntity locationInfo, boolean hasPermission);
    }
}
