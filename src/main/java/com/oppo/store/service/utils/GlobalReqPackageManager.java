/*
 * Keeps one process-wide record of the app that requests are made for, and falls back to
 * NewConstants.USER_CENTER_APPINFO whenever that record is null or cleared. Callers set it from
 * JSON or from an AppInfo object. They read its fields through the get methods, and each of these
 * restores the default before it dereferences the record.
 */
package com.oppo.store.service.utils;

import android.text.TextUtils;

import com.oppo.store.ContextGetter;
import com.oppo.store.service.bean.AppInfo;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.LogUtil;

public class GlobalReqPackageManager {

    private AppInfo mReqAppInfo = NewConstants.USER_CENTER_APPINFO;

    /**
     * This is the holder idiom: INSTANCE is created on the first getInstance call, and JVM class
     * initialisation makes sure it is built only once.
     */
    private static class LazyHolder {
        static final GlobalReqPackageManager INSTANCE = new GlobalReqPackageManager();
    }

    public static GlobalReqPackageManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    public void clearReqPackage() {
        mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
    }

    public String getAppCode() {
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getAppCode();
    }

    public int getAppVersion() {
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getAppVersion();
    }

    public String getPackageName() {
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getPackageName();
    }

    public AppInfo getReqAppInfo() {
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo;
    }

    public String getSecreKey() {
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        return mReqAppInfo.getSecreKey();
    }

    public boolean isOwnOpen() {
        LogUtil.e("GlobalReqPackageManager", "mReqAppInfo.packageName = " + mReqAppInfo.packageName);
        // Compares the stored package name, ignoring case, with a fixed package literal.
        return null == mReqAppInfo || "com.oppo.usercenter".equalsIgnoreCase(mReqAppInfo.packageName);
    }

    /**
     * An empty json keeps the previous value rather than resetting it, and a parse result of null
     * falls back to the default.
     */
    public void setReqAppInfo(String json) {
        if (!TextUtils.isEmpty(json)) {
            mReqAppInfo = AppInfo.fromJson(json);
        }
        if (null == mReqAppInfo) {
            mReqAppInfo = NewConstants.USER_CENTER_APPINFO;
        }
        // A version of zero or less is replaced by DeviceInfoUtil.getAppVersionCode for the current package name.
        if (mReqAppInfo.getAppVersion() <= 0) {
            mReqAppInfo.setAppVersion(DeviceInfoUtil.getAppVersionCode(ContextGetter.getContext(), mReqAppInfo.getPackageName()));
        }
    }

    /**
     * A null argument is ignored and the current value is kept.
     */
    public void setReqAppinfo(AppInfo reqAppInfo) {
        if (reqAppInfo != null) {
            mReqAppInfo = reqAppInfo;
        }
    }
}
