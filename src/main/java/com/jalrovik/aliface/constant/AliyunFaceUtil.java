/*
 * Wraps the Aliyun ZIM face SDK in a lazily created singleton. init installs the SDK and caches
 * its device meta info once. startVerify needs init to have stored a context first; it runs a
 * verification on the UI thread and reports the response to a FaceDetectResultCallBack as success,
 * cancel or failure.
 */
package com.jalrovik.aliface.constant;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.aliyun.aliyunface.api.ZIMFacade;
import com.aliyun.aliyunface.api.ZIMFacadeBuilder;
import com.jalrovik.aliface.bean.AliyFaceVerifyResult;
import com.jalrovik.baseliving.callback.FaceDetectResultCallBack;

import java.lang.ref.WeakReference;

public class AliyunFaceUtil {
    public static final String TAG = "AliyunFaceUtil";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AliyunFaceUtil mInstance;
    private String metaInfos;
    /**
     * Held weakly, so the singleton never keeps an Activity alive.
     */
    private WeakReference<Context> contextRef;


    private AliyunFaceUtil() {
    }

    public static AliyunFaceUtil getInstance() {
        if (mInstance == null) {
            synchronized (AliyunFaceUtil.class){
                if (mInstance == null) {
                    mInstance = new AliyunFaceUtil();
                }
            }
        }
        return mInstance;
    }

    public String getMetaInfos() {
        return metaInfos;
    }

    public void init(Context context) {
        this.contextRef = new WeakReference<>(context);
        // Only a call made while the cache is null installs the SDK and fetches meta info; later
        // calls just replace the stored context.
        if (metaInfos == null) {
            ZIMFacade.install(context);
            metaInfos = ZIMFacade.getMetaInfos(context);
        }
    }


    public void startVerify(String certifyId, FaceDetectResultCallBack<AliyFaceVerifyResult> onFinishedListener) {
        Context context = contextRef == null ? null : contextRef.get();
        // If init never ran or the context has been collected, the listener is never called.
        // Otherwise the context must be an Activity, since the next step casts it to one to reach
        // the main thread.
        if (context == null) {
            Log.d(TAG, "context is not available");
            return;
        }
        // 确保在主线程调用
        ((Activity) context).runOnUiThread(() ->
                ZIMFacadeBuilder.create(context).verify(certifyId, true, zimResponse -> {
                    if (onFinishedListener != null && zimResponse != null) {
                        Log.d(TAG, "response=" + zimResponse.toString());
                        // Code 1000 gives success carrying the caller's certifyId. Codes 1001 and
                        // 1003 give cancel. Any other code gives onFailed with the code as text,
                        // an empty second argument, and the SDK message or empty text.
                        switch (zimResponse.code) {
                            case 1000:
                                AliyFaceVerifyResult result = new AliyFaceVerifyResult();
                                result.setCertifyId(certifyId);
                                result.setCode(zimResponse.code);
                                onFinishedListener.onSussce(result);
                                break;
                            case 1001:
                            case 1003:
                                //用户取消
                                onFinishedListener.onCannel();
                                break;
                            default:
                                onFinishedListener.onFailed(String.valueOf(zimResponse.code), "",
                                        TextUtils.isEmpty(zimResponse.msg) ? "" : zimResponse.msg);
                                break;
                        }
                    } else {
                        Log.d(TAG, "response is null");
                    }
                    return true;
                })
        );
    }


}
