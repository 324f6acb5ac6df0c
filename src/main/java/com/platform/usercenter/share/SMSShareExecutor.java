/*
 * Singleton SMS executor whose share method does nothing, so its callback is never invoked.
 */
package com.platform.usercenter.share;

import android.app.Activity;

import org.json.JSONObject;

/**
 * 短信分享
 */
public class SMSShareExecutor extends AbsShareExecutor {

    /**
     * Created eagerly; ShareProxyProvider caches this same instance for the SMS type.
     */
    private static SMSShareExecutor INSTANCE = new SMSShareExecutor();

    public static SMSShareExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void share(Activity activity, JSONObject object, ShareManager.ShareType type, ShareManager.Callback callback) {
    }

}
