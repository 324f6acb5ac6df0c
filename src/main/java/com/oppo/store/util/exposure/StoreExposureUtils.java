package com.oppo.store.util.exposure;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.statistics.IStatisticsInfo;
import com.oppo.store.util.statistics.bean.SensorsBean;
import com.oppo.store.util.statistics.exposure.Exposure;
import com.oppo.store.util.statistics.exposure.ExposureUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Module names and exposure binding of the old store pages. A module name is the page name
 * (the screen's statistics info when it has one, "首页" otherwise) followed by the given names,
 * joined with "-" and skipping empty ones: ("首页", "推荐", null, "直播") gives "首页-推荐-直播".
 */
public class StoreExposureUtils {

    private static final String EXPOSURE_AD_KEY = "storeapp_ad_exp";

    private static final String DEFAULT_PAGE_NAME = "首页";

    private StoreExposureUtils() {
    }

    private static String pageName(Context context) {
        if (context instanceof IStatisticsInfo) {
            String info = ((IStatisticsInfo) context).getStatisticsInfo();
            if (!TextUtils.isEmpty(info)) {
                return info;
            }
        }
        return DEFAULT_PAGE_NAME;
    }

    private static String join(String first, String... names) {
        StringBuilder builder = new StringBuilder(first);
        if (names != null) {
            for (String name : names) {
                if (!TextUtils.isEmpty(name)) {
                    builder.append("-").append(name);
                }
            }
        }
        return builder.toString();
    }

    public static String getModule(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getModuleName(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String buildModuleName(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getExposureModule(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getModulePath(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getModulePlace(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getModuleElementName(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String buildExposureParams(Context context, String... names) {
        return join(pageName(context), names);
    }

    public static String getPageName(Context context, String tabName) {
        return join(pageName(context), tabName);
    }

    /** The item as JSON, for the "addetail" property of ad events; "" for null. */
    public static String getAdDetail(Object item) {
        if (item == null) {
            return "";
        }
        String json = GsonUtils.toJson(item);
        return json == null ? "" : json;
    }

    /** The event properties held by an exposure bean, JSON object, sensors bean or name. */
    static JSONObject toJson(Object data) {
        if (data instanceof HomeExposureJson) {
            return ((HomeExposureJson) data).getHomeExposureJson();
        }
        if (data instanceof StoreAppAdExposureJson) {
            return ((StoreAppAdExposureJson) data).getStoreAppAdExposureJson();
        }
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof SensorsBean) {
            return ((SensorsBean) data).getJsonObject();
        }
        JSONObject json = new JSONObject();
        try {
            if (data instanceof CharSequence) {
                json.put("adName", data.toString());
            } else if (data != null) {
                json = new JSONObject(GsonUtils.toJson(data));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Binds an ad exposure ("storeapp_ad_exp") with the given properties to the view; it is
     * reported when the view is seen (see ExposureUtil). The common properties are not used.
     */
    public static void bindExposure(View view, Object data, Object commonProperties) {
        if (view == null || data == null) {
            return;
        }
        if (data instanceof Exposure) {
            ExposureUtil.bindExposure(view, (Exposure) data);
            return;
        }
        ExposureUtil.bindExposure(view, new Exposure(EXPOSURE_AD_KEY, toJson(data)));
    }

    public static void bindExposureData(View view, Object data, Object commonProperties) {
        bindExposure(view, data, commonProperties);
    }

    public static void setExposureData(View view, Object data, Object commonProperties) {
        bindExposure(view, data, commonProperties);
    }

    public static void setExposureJson(View view, Object data, Object commonProperties) {
        bindExposure(view, data, commonProperties);
    }

    public static void reportExposure(View view, Object data, Object commonProperties) {
        bindExposure(view, data, commonProperties);
    }
}
