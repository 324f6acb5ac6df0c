/*
 * Starts face liveness detection and hands the outcome to a DetectCallback. faceDetect forwards to
 * a helper that first registers a one-shot local broadcast receiver for ACTION_RESULT_FACE_DETECT
 * and then launches LoadingActivity with a detectionTypeNum taken from the request JSON. The
 * result broadcast carries either a cancel flag or a set of extras, and the receiver turns the
 * extras into a JSONObject for onDetect. JSON errors while building that object, and exceptions
 * thrown during handling, become onDetectFailed with an "err: " message.
 */
package com.nearme.living;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.megvii.livenesslib.R;
import com.nearme.living.megvii.LoadingActivity;

import org.json.JSONObject;

/**
 * @description: 人脸识别
 */
public class LivingDetect {

    private static final String TAG      = "LivingDetect";
    /**
     * 人脸检测结果广播
     */
    public static final  String ACTION_RESULT_FACE_DETECT = "action_result_face_detect";
    private static final String KEY_SP_FLAG  = "sp";
    private static final String KEY_EXTRA_DATA = "data";

    /**
     * Implemented by callers; its methods are invoked from the local broadcast receiver, which
     * LocalBroadcastManager runs on the main thread.
     */
    public interface DetectCallback {
        /**
         * 人脸检测结果
         * @param result 结果集
         */
        void onDetect(JSONObject result);

        /**
         * 取消检测
         */
        void onDetectCancel();

        /**
         * 检测失败
         * @param msg 错误信息
         */
        void onDetectFailed(String msg);
    }

    private static void detectByFaceSp(Context context, JSONObject jsonObject, final DetectCallback callback) {
        // 4 is used when the JSON is null or lacks detectionTypeNum; if the key is present but not
        // numeric, optInt yields 0.
        int num = 4;
        if (jsonObject != null && jsonObject.has("detectionTypeNum")) {
            num = jsonObject.optInt("detectionTypeNum");
        }
        // Registered before startActivity so the receiver is in place by the time LoadingActivity
        // broadcasts its result.
        processFaceDetectForResult(context, new ResultCallback() {
            @Override
            void onResult(Intent intent) {
                // LoadingActivity sets isCancel to true after a license failure, a denied camera
                // permission or a capture that did not return RESULT_OK.
                if (intent.getBooleanExtra("isCancel",false)) {//取消
                    callback.onDetectCancel();
                } else {//检测完成
                    try {
                        // Extras that are absent come back as null, and put with a null value
                        // leaves the key out, so photos that were not captured produce no key.
                        JSONObject jo = new JSONObject();
                        jo.put("isLive", intent.getBooleanExtra("isLive",false));
                        jo.put("delta", intent.getStringExtra("delta"));
                        jo.put("frontPhoto", intent.getStringExtra("frontPhoto"));
                        jo.put("envPhoto", intent.getStringExtra("envPhoto"));
                        jo.put("livePhoto1", intent.getStringExtra("livePhoto1"));
                        jo.put("livePhoto2", intent.getStringExtra("livePhoto2"));
                        jo.put("livePhoto3", intent.getStringExtra("livePhoto3"));
                        jo.put("livePhoto4", intent.getStringExtra("livePhoto4"));
                        jo.put("livePhoto5", intent.getStringExtra("livePhoto5"));
                        if (callback != null) {
                            callback.onDetect(jo);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A JSONException from put is reported as a failure with the message
                        // prefixed by "err: ".
                        notifyFailed(callback, "err: " + e.getMessage());
                    }
                }
            }

            @Override
            void onError(String msg) {
                // Reached when onResult throws inside the receiver.
                notifyFailed(callback, msg);
            }
        });

        Intent intent = new Intent(context, LoadingActivity.class);
        intent.putExtra("detectionTypeNum", num);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.nx_push_up_enter_activitydialog, R.anim.nx_zoom_fade_exit);
        }
    }

    /**
     * A missing sp key or a null jsonObject only prints a stack trace; detection starts in every
     * case.
     */
    public static void faceDetect(Context context, JSONObject jsonObject, DetectCallback callback) {
        try {
            jsonObject.getString(KEY_SP_FLAG);
        } catch (Exception e) {
            e.printStackTrace();
        }
        detectByFaceSp(context, jsonObject, callback);
    }

    private static void notifyFailed(DetectCallback callback, String msg) {
        // Every failure is logged, even when there is no callback to notify.
        Log.e(TAG, "notifyFailed() called with: callback = [" + callback + "], msg = [" + msg + "]");
        if (callback != null) {
            callback.onDetectFailed(msg);
        }
    }

    private static void processFaceDetectForResult(final Context context, final ResultCallback resultCallback) {
        final LocalBroadcastManager manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters on the first delivery, so each receiver handles at most one result;
                // every faceDetect call registers a receiver of its own.
                manager.unregisterReceiver(this);
                try {
                    if (ACTION_RESULT_FACE_DETECT.equals(intent.getAction())) {
                        if (resultCallback != null) {
                            resultCallback.onResult(intent);
                        }
                    }
                } catch (Exception e) {
                    // Exceptions thrown from onResult are passed to onError, so the caller still
                    // receives a failure.
                    e.printStackTrace();
                    if (resultCallback != null) {
                        resultCallback.onError("err: " + e.getMessage());
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_RESULT_FACE_DETECT);
        manager.registerReceiver(receiver, filter);
    }

    /**
     * Bridges the raw broadcast and DetectCallback: onResult receives the result Intent, and
     * onError a message.
     */
    private static abstract class ResultCallback {

        abstract void onResult(Intent intent);
        abstract void onError(String msg);
    }

}
