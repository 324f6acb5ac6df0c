/*
 * Exposes face verification to web pages through JS bridge method 84. openAliyunFace reads the
 * request fields from the page's JSON with defaults and adds the meta info cached by
 * AliyunFaceUtil. It hands the resulting bean and the current activity to
 * AliFaceDetectUtil.faceDetect, and answers the page through JsCallback for each of the cancel,
 * failure and success outcomes. setFragmentWebManager must be called before any request, since the
 * activity comes from that manager.
 */
package com.jalrovik.aliface.js;

import android.util.Log;

import com.jalrovik.aliface.bean.AliyFaceVerifyBean;
import com.jalrovik.aliface.bean.AliyFaceVerifyResult;
import com.jalrovik.aliface.constant.AliFaceDetectUtil;
import com.jalrovik.aliface.constant.AliyunFaceUtil;
import com.jalrovik.baseliving.callback.FaceDetectResultCallBack;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class JSMethod implements BaseJSInterface {

    @NotNull
    private static final String TAG = "openAliyunFace";

    @NotNull
    private static final String BUSINESS = "business";

    @NotNull
    private static final String CERTIFY_ID = "certifyId";

    @NotNull
    private static final String CANCEL = "cancel";

    @NotNull
    private static final String SUCCESS = "success";

    @NotNull
    private static final String FAILURE = "failure";

    @NotNull
    private static final String CODE = "code";

    @NotNull
    private static final String KEY_MODEL = "model";


    /**
     * Supplies the activity the verification runs on. While it is null, every request fails with
     * "current activity = null".
     */
    private FragmentWebManager fragmentWebManager;


    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }


    @JSBridge(methodId = 84)
    public void openAliyunFace(JSONObject data, JsCallback callback) {
        if (data == null) {
            JsCallback.invokeJsCallback(callback, false, new JSONObject(), "data can not be null");
            return;
        }
        // Missing keys fall back to defaults: provideType to "ali", model to "LIVENESS", sceneId
        // to 0, and every other field to an empty string.
        String business = data.optString(BUSINESS);
        String provideType = data.optString("provideType", "ali");
        long sceneId = data.optLong("sceneId");
        String certName = data.optString("certName", "");
        String certNo = data.optString("certNo", "");
        String model = data.optString(KEY_MODEL, "LIVENESS");
        String productCode = data.optString("productCode", "");
        String ip = data.optString("ip", "");
        String userId = data.optString("userId");
        String certType = data.optString("certType", "");

        if (fragmentWebManager == null || fragmentWebManager.getCurrentActivity() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "current activity = null");
            return;
        }
        AliyFaceVerifyBean bean = new AliyFaceVerifyBean();
        bean.setBusiness(business);
        bean.setProvideType(provideType);
        bean.setSceneId(sceneId);
        bean.setCertName(certName);
        bean.setCertNo(certNo);
        // This stays null until AliyunFaceUtil.init has fetched the meta info, and the bean then
        // carries null.
        bean.setMetaInfo(AliyunFaceUtil.getInstance().getMetaInfos());
        bean.setModel(model);
        bean.setProductCode(productCode);
        bean.setIp(ip);
        bean.setUserId(userId);
        bean.setCertType(certType);

        // One result object is created per call and filled only by the cancel or success branch;
        // the failure branch sends a fresh empty object instead.
        JSONObject jsonObject = new JSONObject();
        AliFaceDetectUtil.INSTANCE.faceDetect(fragmentWebManager.getCurrentActivity(), bean, new FaceDetectResultCallBack<AliyFaceVerifyResult>() {
            @Override
            public void onCannel() {
                try {
                    // The page receives {"cancel":true} with a true status and the message
                    // "cancel".
                    jsonObject.put(CANCEL, true);
                    JsCallback.invokeJsCallback(callback, true, jsonObject, CANCEL);
                } catch (JSONException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
            }

            @Override
            public void onFailed(@NotNull String errorCode, @NotNull String errorMsg, @NotNull String msg) {
                // The SDK code arrives as text and goes back as a number: "1005" becomes 1005,
                // while non-numeric text leaves -1. errorMsg is not forwarded, only msg.
                int code = -1;
                try {
                    code = Integer.parseInt(errorCode);
                } catch (NumberFormatException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                }
                JsCallback.invokeJsCallbackWithError(callback, code, new JSONObject(), msg);
            }

            @Override
            public void onSussce(AliyFaceVerifyResult result) {
                try {
                    // On success the page gets certifyId and code with a true status and the
                    // message "success". If writing either field throws, it gets a false status
                    // with "failure".
                    jsonObject.put(CERTIFY_ID, result.getCertifyId());
                    jsonObject.put(CODE, result.getCode());
                    JsCallback.invokeJsCallback(callback, true, jsonObject, SUCCESS);
                } catch (JSONException e) {
                    Log.e(TAG, e.getLocalizedMessage());
                    JsCallback.invokeJsCallback(callback, false, jsonObject, FAILURE);
                }
            }
        });

    }


}
