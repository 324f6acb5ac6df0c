/*
 * Groups location helpers: a GPS-provider check, coordinate conversion from WGS-84 through GCJ-02
 * to BD-09, and a prompt that leads to the system location settings. The conversion chain feeds
 * each stage's LatLng into the next. wgs84ToGcj02 relies on the two private transform functions
 * plus the radius and eccentricity fields. The dialog's positive button calls
 * openLocationSettings, which falls back to the general settings screen.
 */
package com.jalrovik.location;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.mapapi.model.LatLng;
import com.jalrovik.webview.R;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;

public class GpsUtil {

    private static double PI = 3.14159265358979324;
    /**
     * Semi-major axis used by wgs84ToGcj02 to turn the transform outputs into degrees, so those
     * outputs are in this same length unit.
     */
    private static double EARTH_RADIUS = 6378245.0;
    private static double ECCENTRICITY_SQUARED = 0.00669342162296594323;

    /**
     * 检测GPS设置是否打开
     * @param context 上下文
     * @return true 已打开 , false 未打开
     */
    public static boolean isGpsEnabled(Context context) {
        // Only the GPS provider is queried, so a device locating through the network provider
        // alone still reports false.
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * wgs84 -> bd09
     */
    public static LatLng wgs84ToBd09(double lat, double lng) {
        // Chains the two conversions: the GCJ-02 result's latitude and longitude become the input
        // of gcj02ToBd09.
        LatLng latLng = wgs84ToGcj02(lat, lng);
        if(latLng != null) {
            return gcj02ToBd09(latLng.latitude, latLng.longitude);
        }
        return null;
    }

    public static LatLng gcj02ToBd09(double lat, double lng) {
        double x = lng;
        double y = lat;
        // Works in polar form on the raw degree values: the radius z and the angle theta each get
        // a small periodic nudge, then fixed offsets are added. Tracing lat 0, lng 0: z is 0 and
        // theta is 0.000003, so the result is latitude 0.006, longitude 0.0065.
        double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * PI * 3000.0 / 180.0);
        double bd_lng = z * Math.cos(theta) + 0.0065;
        double bd_lat = z * Math.sin(theta) + 0.006;
        return new LatLng(bd_lat, bd_lng);
    }

    public static LatLng wgs84ToGcj02(double lat, double lng) {
        // Both offsets are computed from the point shifted by -105 in longitude and -35 in
        // latitude, and the transforms take the shifted longitude as x and the shifted latitude as
        // y.
        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLng = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 - e²·sin²(lat), the factor shared by both curvature radii below.
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius of curvature a(1-e²)/magic^1.5 and multiplies by 180/PI,
        // which turns the latitude displacement from length into degrees.
        dLat = (dLat * 180.0) / ((EARTH_RADIUS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        // Divides by the parallel radius a/sqrt(magic)·cos(lat), so the same length gives more
        // degrees of longitude at higher latitudes.
        dLng = (dLng * 180.0) / (EARTH_RADIUS / sqrtMagic * Math.cos(radLat) * PI);
        double mgLat = lat + dLat;
        double mgLng = lng + dLng;
        return new LatLng(mgLat, mgLng);
    }

    /**
     * 打开定位设置页面
     * @param context 上下文
     */
    public static void openLocationSettings(Context context) {
        Intent mIntent = new Intent();
        //系统定位设置页面
        mIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        // NEW_TASK is needed because the context may not be an Activity, and starting an activity
        // from a non-Activity context without it throws.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(mIntent);
        } catch (ActivityNotFoundException anfe) {
            //上面的Action匹配不到，兼容处理，系统设置页面
            mIntent.setAction(Settings.ACTION_SETTINGS);
            try {
                context.startActivity(mIntent);
            } catch (Exception e) {
                //无可用的设置页面，忽略
            }
        }
    }

    /**
     *提示是否打开GPS定位设置dialog
     */
    public static void showGpsSettingDialog(final Activity activity) {
        // One listener serves both buttons: it always dismisses, and only the positive button
        // opens the location settings.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    openLocationSettings(activity);
                }
            }
        };
        // The activity is the dialog's context and is also the context passed to
        // openLocationSettings when the user confirms.
        new NearAlertDialog.Builder(activity)
                .setTitle(R.string.gps_setting_confirm_title)
                .setMessage(R.string.gps_setting_confirm_msg)
                .setPositiveButton(R.string.gps_setting_confirm_bt_goto, onClickListener)
                .setNegativeButton(R.string.cancel, onClickListener)
                .create()
                .show();
    }

    /*------------------------------------------私有方法------------------------------------------*/

    private static double transformLat(double x, double y) {
        // Latitude offset in EARTH_RADIUS length units: a quadratic in the shifted coordinates
        // plus sine terms in x and y, each sine group scaled by 2/3.
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs
                (x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * Same shape as transformLat with different coefficients, but its sine terms depend only on x,
     * the shifted longitude.
     */
    private static double transformLng(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs
                (x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }

}
