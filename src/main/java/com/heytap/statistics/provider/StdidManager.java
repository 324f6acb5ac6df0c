/*
 * Holds three device identifier strings (ouid, duid, guid) behind one lazily created shared
 * instance and fills them from StdIDSDK off the calling thread. Callers get the instance and call
 * init(), which queues buildStdId() on StatExecutorHelper. They later read the values through the
 * getters, which return "" until that task has filled them or when the SDK is unsupported.
 * buildStdId() runs under the instance lock, so once any id is non-empty a later run skips the
 * SDK.
 */
package com.heytap.statistics.provider;

import android.content.Context;
import android.text.TextUtils;

import com.heytap.statistics.helper.ContextGetter;
import com.heytap.statistics.helper.StatExecutorHelper;
import com.heytap.statistics.util.LogUtil;
import com.oplus.stdid.sdk.StdIDSDK;

public class StdidManager {


    /**
     * Double-checked locking in getInstance() relies on volatile so other threads see a fully
     * built instance.
     */
    private static volatile StdidManager sInstance;             //静态实例

    public String ouid;
    public String duid;
    public String guid;

    public String TAG;
    private Context context;

    //获取instance
    public static StdidManager getInstance() {

        if (null == sInstance) {
            synchronized (StdidManager.class) {
                if (null == sInstance) {
                    sInstance = new StdidManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Fields start as "" so buildStdId() treats them as unset; the app context is read once here.
     */
    public StdidManager() {
        TAG = "StdidManager";
        context = ContextGetter.getAppContext();
        ouid = "";
        duid = "";
        guid = "";
    }

    /**
     * Each getter maps null to "" so callers never receive null.
     */
    public String getDUID() {
        return duid == null ? "" : duid;
    }

    public String getGUID() {
        return guid == null ? "" : guid;
    }

    public String getOUID() {
        return ouid == null ? "" : ouid;
    }

    public void init() {
        StatExecutorHelper.recordExecute(new Runnable() {
            @Override
            public void run() {
                buildStdId();
            }
        });
    }

    private void buildStdId() {
        synchronized (this) {
            // The SDK is queried only while all three ids are still empty; if any is set, it just
            // logs and returns.
            if (TextUtils.isEmpty(ouid) && TextUtils.isEmpty(duid)
                    && TextUtils.isEmpty(guid)) {
                // init and clear bracket the queries, and clear runs on both the supported and
                // unsupported paths.
                StdIDSDK.init(context);
                if (StdIDSDK.isSupported()) {
                    duid = StdIDSDK.getDUID(context);
                    // OUID is read only when getOUIDStatus reports true; otherwise it is reset to
                    // "".
                    if (StdIDSDK.getOUIDStatus(context)) {
                        ouid = StdIDSDK.getOUID(context);
                    } else {
                        ouid = "";
                    }

                    guid = StdIDSDK.getGUID(context);
                    LogUtil.e(
                            TAG,
                            "StdIDSDK getOUID[%s],getDUID[%s],getGUID[%s]",
                            ouid, duid, guid);
                } else {
                    LogUtil.e(
                            TAG,
                            "StdIDSDK isSupported[%s]",
                            StdIDSDK.isSupported());
                }
                StdIDSDK.clear(context);
            } else {
                LogUtil.e(TAG, "StdIDSDK buildStdId but stdId is not null");
            }
        }
    }
}
