/*
 * Bean filled from RN-supplied data. json2Intent turns its fields into an Android Intent, applying
 * the action, package, class, data URI and string extras only when each is present.
 */
package com.heytap.store.business.rn.bean;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.heytap.store.apm.util.DataReportUtilKt;
import com.heytap.store.base.core.util.app.HostDomainCenter;

import java.util.Map;

/**
 * 解析 RN 上传的 Intent 数据
 */
@Keep
public class IntentJson {
    public String pkgName;

    public String className;

    public String action;

    public String dataUri;

    public Map<String, String> extra;

    /**
     * json 转 intent
     *
     * @param context 上下文
     * @return intent
     */
    public Intent json2Intent(Context context) {
        // A null context returns null instead of an intent, because setClassName needs a context.
        if (context == null) {
            return null;
        }
        Intent intent = new Intent();

        // Any exception is reported and printed, and the partly built intent is still returned
        // with whatever fields were set before the failure.
        try {
            if (!TextUtils.isEmpty(action)) {
                intent.setAction(action);
            }

            // The package is set only when HostDomainCenter.verifyPackageNameWitheList accepts it;
            // otherwise the intent carries no package restriction.
            if (!TextUtils.isEmpty(pkgName) && HostDomainCenter.verifyPackageNameWitheList(pkgName)) {
                intent.setPackage(pkgName);
            }

            if (!TextUtils.isEmpty(className)) {
                intent.setClassName(context, className);
            }

            if (!TextUtils.isEmpty(dataUri)) {
                intent.setData(Uri.parse(dataUri));
            }

            // Every extra is stored as a String value, so receivers must read these extras as
            // strings.
            if (extra != null && !extra.isEmpty()) {
                for (String key : extra.keySet()) {
                    intent.putExtra(key, extra.get(key));
                }
            }
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
        return intent;
    }
}
