/*
 * Attaches store exposure data to views through ExposureUtil and builds the page name string used
 * for statistics; a small helper also reads a recommended product's label.
 */
package com.heytap.store.product.productdetail.utils.exposure;

import android.content.Context;
import android.view.View;

import com.heytap.store.base.core.util.exposure.Exposure;
import com.heytap.store.base.core.util.exposure.ExposureUtil;
import com.heytap.store.base.core.util.statistics.IStatisticsInfo;
import com.heytap.store.base.core.util.statistics.bean.SensorCommonPropertyJson;
import com.heytap.store.homemodule.statistics.HomeExposureJson;
import com.heytap.store.product_support.data.RecommendProductCardInfoBean;

/**
 * 商店曝光工具类
 */
public class StoreExposureUtils {

    private static final String LOG_TAG = "StoreStatisticsUtils";

    private static final String EXPOSURE_AD_KEY = "storeapp_ad_exp";

    private static final String COMMON_PROPERTIES_KEY = "common_properties";

    /**
     * 为View设置商店曝光事件键值对
     *
     * @param view 需要设置曝光点的View
     * @param homeExposureJson 商店曝光上传bean
     * @param mSensorCommonPropertyJson 当前不使用
     */
    public static void attachExposure(View view, HomeExposureJson homeExposureJson, SensorCommonPropertyJson mSensorCommonPropertyJson) {
        // homeExposureJson must be non-null, because it is dereferenced here.
        ExposureUtil.attachExposure(view, new Exposure(EXPOSURE_AD_KEY, homeExposureJson.getHomeExposureJson()));
        // Common properties come from a freshly created SensorCommonPropertyJson, which is why the
        // passed one has no effect.
        SensorCommonPropertyJson propertyJson = new SensorCommonPropertyJson();
        ExposureUtil.attachCommonProperties(view, new Exposure(COMMON_PROPERTIES_KEY, propertyJson.getSensorCommonProperty()));
    }

    public static String getProductLabels(RecommendProductCardInfoBean product) {
        return product.getNameLabel();
    }

    /**
     * Example: a context whose getModuleName returns "P", with names ("A", null, "B"), gives
     * "P-A-B"; a context that does not implement IStatisticsInfo starts from "首页", and passing no
     * names or a null array returns that base unchanged.
     */
    public static String getStatisticsPageName(Context context, String... moduleName) {
        String pageName = "首页";
        if (context instanceof IStatisticsInfo) {
            pageName = ((IStatisticsInfo) context).getModuleName();
        }
        if (moduleName == null) {
            return pageName;
        }

        StringBuilder pageNameBuilder = new StringBuilder(pageName);
        for (String name : moduleName) {
            if (name != null) {
                pageNameBuilder.append("-").append(name);
            }
        }
        return pageNameBuilder.toString();
    }

}
