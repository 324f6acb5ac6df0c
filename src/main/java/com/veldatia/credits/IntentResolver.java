/*
 * Helpers for deciding whether an external app can take over a credits screen. One checks whether
 * any activity resolves an intent action. The other copies the package name, version name, version
 * code and enabled state of the package from CreditPkgUtil.getUcPackageInfo into a
 * UcCreditExtInfo.
 */
package com.veldatia.credits;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.platform.usercenter.credits.data.response.UcCreditExtInfo;

/**
 * 查询intent是否跳转外部app 辅助类
 */
public final class IntentResolver {

    /**
     * 检查 是否有可以处理Action的应用
     */
    public static boolean isIntentResolvable(Context context, String action) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(action);
        // resolveActivity returns the best matching component or null, so null means no installed
        // activity takes this action.
        ComponentName componentName = intent.resolveActivity(packageManager);
        return componentName != null;
    }

    /**
     * 构建UC外部信息
     */
    public static UcCreditExtInfo buildUcExtInfo(Context context) {
        UcCreditExtInfo ucCreditExtInfo = new UcCreditExtInfo();
        PackageInfo ucPackageInfo = CreditPkgUtil.getUcPackageInfo(context);
        // With no package info the object is returned with its default fields, never null.
        if (ucPackageInfo != null) {
            ucCreditExtInfo.ucPkgName = ucPackageInfo.packageName;
            ucCreditExtInfo.ucVerName = ucPackageInfo.versionName;
            // getLongVersionCode is available from API 28; older devices read the int versionCode
            // field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                ucCreditExtInfo.ucVerCode = ucPackageInfo.getLongVersionCode();
            } else {
                ucCreditExtInfo.ucVerCode = ucPackageInfo.versionCode;
            }
            if (ucPackageInfo.applicationInfo != null) {
                ucCreditExtInfo.ucEnabled = ucPackageInfo.applicationInfo.enabled;
            }
            ucCreditExtInfo.isSupportHeytapStore = CreditHelper.isSupportHeytapStore(context);
        }
        return ucCreditExtInfo;
    }
}
