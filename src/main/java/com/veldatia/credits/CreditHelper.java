/*
 * Static helpers that tell whether the running app is the UC package and whether the UC package
 * supports the store. isUcPackage caches its answer in ucPackageCache, and getSourceTag builds its
 * tag on it. isSupportHeytapStore reads the UC package info and decides from the orange runtime
 * flag, the version code and the package metadata.
 */
package com.veldatia.credits;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.platform.usercenter.mctools.McApkInfoHelper;
import com.platform.usercenter.mctools.log.McLogUtil;
import com.platform.usercenter.mctools.os.McRuntimeEnvironment;

/**
 * 积分SDK工具类
 * <p>
 * 提供积分SDK相关的通用功能：
 * - 环境判断（UC包名检测）
 * - 来源标识获取
 * - 商店支持检测
 */
public final class CreditHelper {

    /**
     * Null until the first isUcPackage call; it is never reset after that, so later calls return
     * the first answer whatever context they pass.
     */
    public static Boolean ucPackageCache;

    /**
     * 获取来源标识
     * <p>
     * 根据当前应用包名是否为UC包名返回对应标识
     *
     * @param context 上下文对象
     * @return 标识，"UC_VIP" 或 "UC_CREDIT"
     */
    public static String getSourceTag(Context context) {
        boolean isUcPackage = isUcPackage(context);
        return isUcPackage ? "UC_VIP" : "UC_CREDIT";
    }

    /**
     * 检查是否支持商店功能
     * <p>
     * 根据包版本和元数据判断当前应用是否支持商店功能
     *
     * @param context 上下文对象
     * @return true表示支持商店功能，false表示不支持
     */
    public static boolean isSupportHeytapStore(Context context) {
        PackageInfo packageInfo = CreditPkgUtil.getUcPackageInfo(context);
        if (packageInfo == null) {
            McLogUtil.w("UcCreditSdk", "isSupportHeytapStore packageInfo == null");
            return false;
        }

        long versionCode;
        // getLongVersionCode exists from API 28; older releases only have the int versionCode
        // field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            versionCode = packageInfo.getLongVersionCode();
        } else {
            versionCode = packageInfo.versionCode;
        }
        if (McRuntimeEnvironment.isOrange) {
            return McApkInfoHelper.getMetaData(context, packageInfo.packageName)
                    .getBoolean("support_heytap_store", false);
        } else {
            // Outside the orange runtime, a version code of 83700 or more reads the
            // support_heytap_store metadata flag, 82000 returns true without metadata, and 81304
            // or less returns false.
            if (versionCode >= 83700L) {
                return McApkInfoHelper.getMetaData(context, packageInfo.packageName)
                        .getBoolean("support_heytap_store", false);
            } else {
                return versionCode > 81304L;
            }
        }
    }

    public static boolean isUcPackage(Context context) {
        if (ucPackageCache != null) {
            return ucPackageCache;
        }

        // A null package name counts as not UC and is cached as false.
        if (context.getPackageName() != null && context.getPackageName().equals(McApkInfoHelper.getUcPackage(context))) {
            ucPackageCache = true;
            McLogUtil.i("CreditHelper", "sIsUcPackage = true");
        } else {
            ucPackageCache = false;
            McLogUtil.i("CreditHelper", "sIsUcPackage = false");

        }
        return ucPackageCache;
    }
}
