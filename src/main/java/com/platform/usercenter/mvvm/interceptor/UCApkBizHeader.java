/*
 * Supplies IBizHeaderManager values. The requesting app's key, version and package come from the
 * GlobalReqPackageManager singleton; the instant version, URL-encoded device id and push
 * registration id come from their own helpers.
 */
package com.platform.usercenter.mvvm.interceptor;

import android.content.Context;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.network.header.IBizHeaderManager;
import com.platform.usercenter.support.GlobalReqPackageManager;
import com.platform.usercenter.support.network.header.HeaderManager;
import com.platform.usercenter.support.push.PushManager;
import com.platform.usercenter.utils.DeviceIdUtil;

public class UCApkBizHeader implements IBizHeaderManager {

    /**
     * Joins key, version and package with slashes; for example, key "k", version 12 and package
     * "a.b" give "k/12/a.b".
     */
    @Override
    public String extApp() {
        return GlobalReqPackageManager.getInstance().getSecreKey()
                + "/" + GlobalReqPackageManager.getInstance().getAppVersion() + "/"
                + GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * The context argument is ignored; the package always comes from GlobalReqPackageManager.
     */
    @Override
    public String fromPkg(Context context) {
        return GlobalReqPackageManager.getInstance().getPackageName();
    }

    /**
     * Both arguments are ignored; the version of the globally recorded requesting app is returned.
     */
    @Override
    public int fromPkgVersion(Context context, String packageName) {
        return GlobalReqPackageManager.getInstance().getAppVersion();
    }

    /**
     * Uses BaseApp.mContext, since this method takes no context.
     */
    @Override
    public String instantVerson() {
        return HeaderManager.getInstance().getInstantVersion(BaseApp.mContext);
    }

    @Override
    public String userDeviceID() {
        return DeviceIdUtil.getDeviceIdByUrlEncode();
    }

    @Override
    public String pushId() {
        return PushManager.getInstance().getRegisterID();
    }
}
