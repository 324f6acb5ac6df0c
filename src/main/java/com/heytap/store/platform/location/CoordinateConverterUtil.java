/*
 * Static helpers that test whether a coordinate lies inside a fixed latitude and longitude box and
 * that shift a coordinate by an offset in degrees. transformLatLng computes metre-scale offsets
 * with the two polynomial-and-sine helpers around the point (lng 105, lat 35), then turns them
 * into degrees using the ellipsoid radii of curvature at the point's latitude. It returns a new
 * LocationInfo and does not call outOfChina itself.
 */
package com.heytap.store.platform.location;

import com.heytap.store.platform.location.base.entity.LocationInfo;

/**
 * 坐标转换工具
 **/
public class CoordinateConverterUtil {

    private static double semiMajorAxis = 6378245.0; //长半径

    private static double eccentricitySquared = 0.00669342162296594323; // 第一偏心率平方

    /**
     * 判断坐标是否在国外
     * @param lat 纬度
     * @param lng 经度
     * @return bool
     */
    public static boolean outOfChina(double lat, double lng) {
        // Rectangular bounds only; for example lat 40, lng 116 falls inside every bound and gives
        // false, while lng 10 gives true.
        return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    /**
     * 计算经纬度的方法
     * @return 偏移后的坐标
     */
    public static LocationInfo transformLatLng(LocationInfo location) {
        // Both helpers take the longitude offset from 105 as the first argument and the latitude
        // offset from 35 as the second, whatever their parameter names say.
        double dLat = transformLat(location.getLongitude() - 105, location.getLatitude() - 35);
        double dLng = transformLng(location.getLongitude() - 105, location.getLatitude() - 35);
        double radLat = location.getLatitude() / 180.0 * Math.PI;
        double magic = Math.sin(radLat);
        // magic is 1 - e²·sin²(lat); at latitude 0 it is exactly 1, so both divisors reduce to
        // plain semiMajorAxis terms.
        magic = 1 - eccentricitySquared * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian radius a(1-e²)/magic^1.5 to turn the latitude offset into
        // degrees.
        dLat = (dLat * 180.0) / ((semiMajorAxis * (1 - eccentricitySquared)) / (magic * sqrtMagic) * Math.PI);
        // Divides by the parallel radius a·cos(lat)/sqrt(magic); this grows without bound as
        // latitude nears ±90.
        dLng = (dLng * 180.0) / (semiMajorAxis / sqrtMagic * Math.cos(radLat) * Math.PI);
        // Only latitude and longitude are set on the new object, and the input is left unchanged.
        LocationInfo tmpLoc = new LocationInfo();
        tmpLoc.setLatitude(location.getLatitude() + dLat);
        tmpLoc.setLongitude(location.getLongitude() + dLng);
        return tmpLoc;
    }

    /**
     * 转换纬度
     */
    public static double transformLat(double ggLat, double ggLon) {
        // At (0, 0) every sine and sqrt term is zero, so this returns -100.
        double ret = -100.0 + 2.0 * ggLat + 3.0 * ggLon + 0.2 * ggLon * ggLon + 0.1 * ggLat * ggLon + 0.2 * Math.sqrt(Math.abs(ggLat));
        ret += (20.0 * Math.sin(6.0 * ggLat * Math.PI) + 20.0 * Math.sin(2.0 * ggLat * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(ggLon * Math.PI) + 40.0 * Math.sin(ggLon / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(ggLon / 12.0 * Math.PI) + 320 * Math.sin(ggLon * Math.PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    /**
     * 转换经度
     */
    public static double transformLng(double ggLat, double ggLon) {
        // At (0, 0) this returns 300; unlike transformLat, the periodic terms here depend only on
        // the first argument.
        double ret = 300.0 + ggLat + 2.0 * ggLon + 0.1 * ggLat * ggLat + 0.1 * ggLat * ggLon + 0.1 * Math.sqrt(Math.abs(ggLat));
        ret += (20.0 * Math.sin(6.0 * ggLat * Math.PI) + 20.0 * Math.sin(2.0 * ggLat * Math.PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(ggLat * Math.PI) + 40.0 * Math.sin(ggLat / 3.0 * Math.PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(ggLat / 12.0 * Math.PI) + 300 * Math.sin(ggLat / 30.0 * Math.PI)) * 2.0 / 3.0;
        return ret;
    }

}
