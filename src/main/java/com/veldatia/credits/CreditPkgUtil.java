/*
 * Static package checks for the credits code: matching a name against two fixed pictorial package
 * names, testing that the UC package is installed, and loading that package's PackageInfo.
 */
package com.veldatia.credits;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.platform.usercenter.mcbasic.provider.McCommonXor8Provider;
import com.platform.usercenter.mctools.McApkInfoHelper;
import com.platform.usercenter.mctools.datastructure.StringUtil;
import com.platform.usercenter.mctools.log.McLogUtil;

public final class CreditPkgUtil {

    /**
     * Null or empty input returns false at once; otherwise only an exact, case-sensitive match
     * with either literal counts.
     */
    public static boolean isPictorialPackage(String pkg) {
        if (StringUtil.isEmpty(pkg)) {
            return false;
        }
        return "com.coloros.pictorial".equals(pkg)
                || "com.heytap.pictorial".equals(pkg);
    }

    /**
     * 检测UC是否安装
     */
    public static boolean hasUcApk(Context context) {
        return McApkInfoHelper.hasAPK(context, McCommonXor8Provider.getUCPackageName());
    }

    /**
     * An empty resolved name and a NameNotFoundException, which is logged, both return null, so
     * callers must null-check; GET_ACTIVITIES also fills the returned info's activities array.
     */
    public static PackageInfo getUcPackageInfo(Context context) {
        String packageName = McApkInfoHelper.getUcPackage(context);
        if (!TextUtils.isEmpty(packageName)) {
            try {
                return context.getPackageManager().getPackageInfo(packageName,
                        PackageManager.GET_ACTIVITIES);
            } catch (PackageManager.NameNotFoundException e) {
                McLogUtil.e("CreditPkgUtil", e);
                return null;
            }
        }
        return null;
    }
}
