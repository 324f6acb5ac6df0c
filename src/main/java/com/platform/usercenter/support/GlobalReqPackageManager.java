/*
 * Keeps one process-wide record of the client app behind the current request, falling back to
 * CommonConstants.USER_CENTER_APPINFO. Callers fill it from JSON with setReqAppInfo or directly
 * with setReqAppinfo. They then read code, version, package name and key through getters that
 * restore the default whenever the field is null, and clearReqPackage resets it.
 */
package com.platform.usercenter.support;

import android.text.TextUtils;

import com.platform.usercenter.BaseApp;
import com.platform.usercenter.basic.provider.UCCommonXor8Provider;
import com.platform.usercenter.constant.CommonConstants;
import com.platform.usercenter.tools.ApkInfoHelper;
import com.platform.usercenter.tools.log.UCLogUtil;

public class GlobalReqPackageManager {
    private static final String PACKAGE_SYMBOL = ".";

    private AppInfo mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;

    /** 持有内部单例类对象的引用，懒汉式 */
    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    /** 对外的公共共享方法 */
    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    /**
     * 清空数据
     */
    public void clearReqPackage() {
        // After this, the getters report the default instead of the last client's data.
        this.mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
    }

    /**
     * 获取appCode
     */
    public String getAppCode() {
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getAppCode();
    }

    /**
     * 获取appVersion
     */
    public int getAppVersion() {
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getAppVersion();
    }

    /**
     * 获取包名
     */
    public String getPackageName() {
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getPackageName();
    }

    /**
     * 获取AppInfo
     */
    public AppInfo getReqAppInfo() {
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo;
    }

    /**
     * 获取Secreykey
     */
    public String getSecreKey() {
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getSecreKey();
    }

    /**
     * 是否自己打开
     */
    public boolean isOwnOpen() {
        UCLogUtil.e("mReqAppInfo.packageName = " + mReqAppInfo.packageName);
        return mReqAppInfo == null || CommonConstants.USERCENTRT_PKG_NAGE.equalsIgnoreCase(mReqAppInfo.packageName);
    }

    /**
     * 设置请求客户端信息
     */
    public void setReqAppInfo(String appInfoJson) {
        // Empty JSON, or JSON that AppInfo.fromJson turns into null, leaves the current value
        // untouched.
        if (!TextUtils.isEmpty(appInfoJson)) {
            AppInfo appInfo = AppInfo.fromJson(appInfoJson);
            // 不为空 代表带了参数
            if (appInfo != null) {
                int appCode = appInfo.getAppVersion();
                String secreKey = appInfo.getSecreKey();
                String packageName = appInfo.packageName;
                // Treated as carrying no real client: an empty key, version 0 and a dotless
                // package name such as "foo" reset to the default. A null package name keeps the
                // parsed info.
                if (TextUtils.equals(secreKey, "") && appCode == 0
                        && packageName != null && !packageName.contains(PACKAGE_SYMBOL)) {
                    UCLogUtil.e("GlobalReqPackageManager is appCode = 0 and key empty");
                    this.mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
                } else {
                    this.mReqAppInfo = appInfo;
                }
            }
        }
        if (mReqAppInfo == null) {
            mReqAppInfo = CommonConstants.USER_CENTER_APPINFO;
        }
        // Read before the mapping below, so the version lookup at the end uses the unmapped name.
        String packageName = mReqAppInfo.getPackageName();
        if (UCCommonXor8Provider.getNormalStrByDecryptXOR8("kge&gxxg&{m||afo{").equals(packageName)) {
            mReqAppInfo.setPackageName("com.android.settings");
        }

        // A version of 0 or less is replaced by the installed version code of that package. When
        // mReqAppInfo is the default, this setter and the one above change the shared
        // USER_CENTER_APPINFO object itself.
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(ApkInfoHelper.getVersionCode(BaseApp.mContext, packageName));
        }
    }

    /**
     * 设置请求客户端信息
     */
    public void setReqAppinfo(AppInfo appinfo) {
        // A null argument is ignored, and unlike the JSON variant no package mapping or version
        // fill happens.
        if (appinfo != null) {
            this.mReqAppInfo = appinfo;
        }
    }
}
