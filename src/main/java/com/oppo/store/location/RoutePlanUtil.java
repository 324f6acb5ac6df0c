/*
 * Shows a map-app chooser dialog and, when one is picked, opens transit route planning between two
 * points in the chosen map app. The caller passes a string array: indexes 0 and 1 hold the origin
 * longitude and latitude, 3 and 4 hold the destination longitude and latitude, and 5 holds the
 * destination name. Each map type checks whether its app package is installed, builds either that
 * app's URI scheme or a web URL, starts an intent with it, and then dismisses the dialog.
 */
package com.oppo.store.location;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.DataParserUtil;
import com.oppo.widget.dialog.MapGuideDialog;

public class RoutePlanUtil {
    public static final int TYPE_TENCENT = 0;
    public static final int TYPE_BAIDU = 1;
    public static final int TYPE_AMAP = 2;
    public static final String SERVICE_NET_ROUTE_PLAN_ACTIVITY = "ServiceNetRoutePlanActivity.service.net";
    /**
     * Delegates to DeviceInfoUtil.hasInstalledApk; each dialog branch uses the result to choose
     * between an app URI and a web URL.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        return DeviceInfoUtil.hasInstalledApk(context, packageName);
    }

    public static void showRoutePlanDialog(final Context context, String[] array, String name) {
        LatLng sourceLatLng = null;
        LatLng destLatLng = null;
        final MapGuideDialog dialog = new MapGuideDialog(context, name);
        // LatLng takes latitude first, so array[1] is the latitude and array[0] the longitude. For
        // example, {"116.40","39.91",...} gives an origin at latitude 39.91 and longitude 116.40.
        sourceLatLng = new LatLng(DataParserUtil.parseDouble(array[1]), DataParserUtil.parseDouble(array[0]));
        // The TYPE_AMAP and TYPE_TENCENT branches use these converted points, while TYPE_BAIDU
        // puts the raw array strings into its URLs.
        final LatLng origin = CoordinateConverterUtil.convertFromBd09ll(sourceLatLng);
        destLatLng = new LatLng(DataParserUtil.parseDouble(array[4]), DataParserUtil.parseDouble(array[3]));

        final LatLng destination = CoordinateConverterUtil.convertFromBd09ll(destLatLng);

        dialog.setOnGuideBtnClickListener(
                new MapGuideDialog.OnGuideMapClickListener() {

                    @Override
                    public boolean onGuideMapClick(int position) {
                        // position is matched against the TYPE_ constants 0, 1 and 2. Any other
                        // value starts nothing and only dismisses the dialog.
                        switch (position) {
                            case TYPE_AMAP: {
                                // 高德路线规划
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                final Uri uri;
                                if (isAppInstalled(context, "com.autonavi.minimap")) {
                                    String uriStr = "androidamap://route?" +
                                            "sourceApplication=demo_shop&" +
                                            "sname=我的位置&" +
                                            "slat=" + origin.latitude + "&" +
                                            "slon=" + origin.longitude + "&" +
                                            "dlat=" + destination.latitude + "&" +
                                            "dlon=" + destination.longitude + "&" +
                                            "dname=目的位置&dev=0&t=0";
                                    uri = Uri.parse(uriStr);
                                } else {
                                    // The web fallback writes each point as longitude then
                                    // latitude, the reverse of the slat/slon pairs above, and
                                    // URL-encodes only the destination name from array[5].
                                    String uriStr = "http://uri.amap.com/navigation?" +
                                            "from=" + origin.longitude + "," + origin.latitude + ",我的位置" +
                                            "&to=" + destination.longitude + "," + destination.latitude + "," + Uri.encode(array[5]) +
                                            "&mode=bus&src=appName&coordinate=gaode";
                                    uri = Uri.parse(uriStr);
                                }
                                intent.setData(uri);
                                context.startActivity(intent);
                            }
                            break;
                            case TYPE_BAIDU: {
                                // 百度路线规划
                                Intent intent = new Intent();
                                if (isAppInstalled(context, "com.baidu.BaiduMap")) {
                                    // Points go in as latitude,longitude taken straight from
                                    // array[1],array[0] and array[4],array[3], without conversion.
                                    intent.setData(Uri.parse(
                                            "baidumap://map/direction?" +
                                                    "origin=name:我的位置|latlng:" + array[1] + "," + array[0] + "&" +
                                                    "destination=latlng:" + array[4] + "," + array[3] + "|name:" + Uri.encode(array[5]) + "&" +
                                                    "mode=transit"
                                    ));
                                } else {
                                    final Uri uri;
                                    String uriStr = "http://api.map.baidu.com/direction?" +
                                            "origin=latlng:" + array[1] + "," + array[0] + "|name:我的位置&" +
                                            "destination=latlng:" + array[4] + "," + array[3] + "|name:" + Uri.encode(array[5]) + "&" +
                                            "mode=transit&" +
                                            "region=BeiJing&" +
                                            "output=html&" +
                                            "src=myCompanyName|myAppName";
                                    uri = Uri.parse(uriStr);
                                    intent.setAction("android.intent.action.VIEW");
                                    intent.setData(uri);
                                }
                                context.startActivity(intent);
                            }
                            break;
                            case TYPE_TENCENT: {
                                // 腾讯路线规划
                                final Uri uri_tx;
                                Intent intent = new Intent();
                                //公交路线规划
                                intent.setAction("android.intent.action.VIEW");
                                intent.addCategory("android.intent.category.DEFAULT");
                                // The app scheme is given only the destination, while the web
                                // fallback below also sends the converted origin as fromcoord.
                                if (isAppInstalled(context, "com.tencent.map")) {
                                    String data = "qqmap://map/routeplan?" +
                                            "type=bus&" +
                                            "to=" + Uri.encode(array[5]) + "&" +
                                            "tocoord=" + destination.latitude + "," + destination.longitude;
                                    uri_tx = Uri.parse(data);
                                } else {
                                    String data = "https://apis.map.qq.com/uri/v1/routeplan?" +
                                            "type=bus&" +
                                            "from=我的位置&" +
                                            "fromcoord=" + origin.latitude + "," + origin.longitude + "&" +
                                            "to=" + Uri.encode(array[5]) + "&" +
                                            "tocoord=" + destination.latitude + "," + destination.longitude + "&" +
                                            "referer=myapp";
                                    uri_tx = Uri.parse(data);
                                }
                                intent.setData(uri_tx);
                                context.startActivity(intent);
                            }
                            break;
                        }
                        // Reached after the chosen branch has started its activity, or directly
                        // for a position that matches no case.
                        dialog.dismissDialog();
                        return false;
                    }
                }
        );
        dialog.showDialog();
    }
}
