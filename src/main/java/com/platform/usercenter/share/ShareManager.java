/*
 * Routes a share request to an executor by ShareType and defines the result reported back.
 * ShowShareMenu goes straight to ShowShareMenuExecutor, and every other type is resolved through
 * ShareProxyProvider's per-type cache. Results are Callback.Data objects with code 0 for success,
 * 1 for error and 2 for cancel. asObject turns them into JSON with code, type and message keys.
 */
package com.platform.usercenter.share;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分享功能代理类：分享功能的具体实现，通过分享类型进行区分。
 * 通过{@link #execute(Activity, JSONObject, ShareType, Callback)}方法，调用AbsShareExecutor的不同具体实现类，例如：{@link SMSShareExecutor}
 */

public class ShareManager {


    /*
        分享类型。用于区分不同的调用。
     */
    public enum ShareType {

        ShowShareMenu,//显示系统分享列表

        QQ, Wechat,

        SMS, Facebook, Messenger, WhatsApp, Twitter

    }

    /*
        内部分享回调接口
     */
    public interface Callback {

        void onShared(final Data data);

        class Data {
            private final int code;
            private final String type;
            private final String message;

            public Data(int code, String type, String message) {
                this.code = code;
                this.type = type;
                this.message = message;
            }

            public static Data error(final String type, final String message) {
                return new Data(1, type, message);
            }

            public static Data cancel(final String type) {
                return new Data(2, type, "user canceled");
            }

            public static Data success(final String type) {
                return new Data(0, type, "success");
            }

            /**
             * A null type or message leaves that key out, since put with a null value removes the
             * mapping in Android's org.json.
             */
            public JSONObject asObject() {
                JSONObject object = new JSONObject();
                try {
                    object.put("code", code);
                    object.put("type", type);
                    object.put("message", message);
                } catch (JSONException ignore) {
                }
                return object;
            }

        }
    }


    public static void execute(final Activity activity, final JSONObject object, final ShareType shareType, final Callback callback) {
        // Only ShowShareMenu bypasses the provider; its executor is a fixed singleton.
        if (shareType == ShareType.ShowShareMenu) {
            ShowShareMenuExecutor.getInstance().share(activity, object, shareType, callback);
        } else {
            ShareProxyProvider.loadProxy(shareType).share(activity, object, shareType, callback);
        }


    }


}
