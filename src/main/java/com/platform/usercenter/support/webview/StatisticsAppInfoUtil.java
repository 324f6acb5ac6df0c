/*
 * Reads app info JSON from the VIP JS provider found through ARouter and takes the package name
 * from it, falling back to the host app's own package name.
 */
package com.platform.usercenter.support.webview;

import com.alibaba.android.arouter.launcher.ARouter;
import com.torlevex.usercenter.api.provider.IVipJsProvider;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.tools.json.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class StatisticsAppInfoUtil {
    public static String getAppInfo() {
        IVipJsProvider iVipJsProvider = (IVipJsProvider) ARouter.getInstance().build("/Vip/jsProvider").navigation();
        String appInfo = "";
        if (iVipJsProvider != null) {
            appInfo = iVipJsProvider.i();
        }
        return appInfo;
    }

    public static String getPackageName() {
        String packageName = BaseApp.mContext.getPackageName();
        try {
            // Text that does not parse as a JSON object makes the constructor throw, and the host
            // context's package name is returned instead.
            return JsonUtil.getjsonString(new JSONObject(getAppInfo()), "packageName");
        } catch (JSONException e) {
            e.printStackTrace();
            return packageName;
        }
    }
}
