/*
 * Converts a LatLng with the Baidu SDK's CoordinateConverter. The three static methods differ only
 * in the source coordinate type they declare: BD09LL, GPS or COMMON. Each builds a fresh converter
 * per call, so no state is shared between calls.
 */
package com.oppo.store.location;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

public class CoordinateConverterUtil {

    //只有私有构造无法被实例化
    private CoordinateConverterUtil() {
    }

    /**
     * 使用百度CoordinateConverter转换百度(BD09LL)经纬度
     *
     * @param sourceLatLng 百度地图经纬度
     */
    public static LatLng convertFromBd09ll(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        // BD09LL is the coordinate type that both location clients in this package request through
        // setCoorType, so their fixes match this method's source type.
        converter.from(CoordinateConverter.CoordType.BD09LL);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 使用百度CoordinateConverter转换Gps经纬度
     *
     * @param sourceLatLng Gps经纬度
     */
    public static LatLng convertFromGps(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 使用百度CoordinateConverter转换普通经纬度
     *
     * @param sourceLatLng 普通经纬度
     */
    public static LatLng convertFromCommon(LatLng sourceLatLng) {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        converter.coord(sourceLatLng);
        return converter.convert();
    }
}
