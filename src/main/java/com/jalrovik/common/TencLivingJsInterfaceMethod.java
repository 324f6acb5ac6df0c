/*
 * Exposes two calls to web pages through the JS bridge: a face-verification flow (method id 103)
 * and an OCR flow (method id 102). Both read the current Activity from the FragmentWebManager
 * stored by setFragmentWebManager, so that setter must run before either call. Each call turns the
 * JSON parameters into a request, starts the native flow through TencentFaceDetectUtil or
 * OCRLiving, and maps its success, cancel and error callbacks onto JsCallback. The result goes
 * back either as a success flag with data and a message, or as an error with a numeric code.
 */
package com.jalrovik.common;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;

import com.jalrovik.baseliving.callback.FaceDetectResultCallBack;
import com.jalrovik.bean.TencFaceVerifyBean;
import com.jalrovik.bean.TencFaceVerifyResult;
import com.jalrovik.face.TencentFaceDetectUtil;
import com.jalrovik.ocr.livingauth.OCRLiving;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class TencLivingJsInterfaceMethod implements BaseJSInterface {
    /**
     * Supplies the Activity each flow starts from; it is read anew on every call.
     */
    private FragmentWebManager fragmentWebManager;

    public static final String TAG = "TencLiving";
    /** 成功 */
    private static final String SUCCESS = "success";

    /** 失败 */
    private final static String FAILURE = "failure";

    /** 取消 */
    private static final String CANCEL = "cancel";

    /** 订单号 */
    private static final String ORDER_NO = "orderNo";

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }

    /**
     *
     * @param params  JS传入的参数
     * @param callback 回调参数
     * */
    @JSBridge(methodId = 103)
    public void tencFaceDetect(JSONObject params, final JsCallback callback) {
        // Stops early with success false when there are no parameters or no current Activity,
        // since the native flow has to be started from an Activity.
        if (params == null || fragmentWebManager.getCurrentActivity() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "paramas is null, or activity is null");
        } else {
            // Missing certifyType and business keep the bean defaults; other missing fields become empty strings.
            String certifyType = params.optString("certifyType", "");
            String business = params.optString("business", "");

            String name = params.optString("name", "");
            String idNo = params.optString("idNo", "");


            String sourcePhotoStr = params.optString("sourcePhotoStr", "");
            String sourcePhotoType = params.optString("sourcePhotoType", "");

            // Created before the callback so that the success and cancel handlers fill the same
            // object that is sent back; it is final so the anonymous callback can capture it.
            final JSONObject data = new JSONObject();

            TencFaceVerifyBean tencFaceVerifyBean = new TencFaceVerifyBean();
            if (params.has("certifyType")) {
                tencFaceVerifyBean.setCertifyType(certifyType);
            }
            if (params.has("business")) {
                tencFaceVerifyBean.setBusiness(business);
            }
            tencFaceVerifyBean.setName(name);
            tencFaceVerifyBean.setIdNo(idNo);
            tencFaceVerifyBean.setSourcePhotoStr(sourcePhotoStr);
            tencFaceVerifyBean.setSourcePhotoType(sourcePhotoType);

            TencentFaceDetectUtil.INSTANCE.startFaceDetect(fragmentWebManager.getCurrentActivity(), tencFaceVerifyBean, new FaceDetectResultCallBack<TencFaceVerifyResult>() {

                @Override
                public void onFailed(@NotNull String code, @NotNull String desc, @NotNull String message) {
                    // Codes arrive as strings but JsCallback takes an int: a numeric code such as
                    // "1001" becomes 1001, while a non-numeric one is logged and sent as -1.
                    int code1 = -1;
                    try {
                        code1 = Integer.parseInt(code);
                    } catch (NumberFormatException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                    }
                    JsCallback.invokeJsCallbackWithError(callback, code1, new JSONObject(), message);

                }

                @Override
                public void onSussce(TencFaceVerifyResult tencFaceVerifyResult) {
                    // Counts as success only when the result carries a non-empty reason, which is
                    // returned under orderNo. A reason "A1" gives {"orderNo":"A1"} with message
                    // success; a null result or empty reason gives success false, message failure
                    // and an empty data object.
                    if (tencFaceVerifyResult != null && !TextUtils.isEmpty(tencFaceVerifyResult.getReason())) {
                        try {
                            data.put(ORDER_NO, tencFaceVerifyResult.getReason());
                            JsCallback.invokeJsCallback(callback, true, data, SUCCESS);
                        } catch (JSONException e) {
                            Log.e(TAG, e.getLocalizedMessage());
                            JsCallback.invokeJsCallback(callback, false, data, FAILURE);
                        }
                    } else {
                        JsCallback.invokeJsCallback(callback, false, data, FAILURE);
                    }

                }

                @Override
                public void onCannel() {
                    try {
                        // A cancel is reported with the success flag true, data {"cancel":true}
                        // and message cancel, so the flag alone does not tell a cancel from a
                        // success.
                        data.put(CANCEL, true);
                        JsCallback.invokeJsCallback(callback, true, data, CANCEL);
                    } catch (JSONException e) {
                        Log.e(TAG, e.getLocalizedMessage());
                        JsCallback.invokeJsCallback(callback, false, null, "");
                    }
                }
            });
        }


    }

    /**
     *
     * @param params  JS传入的参数
     * @param callback 回调参数
     * */
    @JSBridge(methodId = 102)
    public void tencOcr(JSONObject params, final JsCallback callback) {
        if (params == null || fragmentWebManager.getCurrentActivity() == null) {
            JsCallback.invokeJsCallback(callback, false, null, "paramas is null, or activity is null");
        } else {
            // optString without a fallback gives an empty string for a missing key, so a missing
            // actionType matches no branch and keeps type 0 with album and crop off, the same as
            // "3".
            String actionType = params.optString("actionType");
            String business = params.optString("business");
            boolean isAlbum = false;
            boolean isOpenCrop = false;
            int type = 0;
            // actionType picks the OCR mode: "1" is type 0 with album and crop, "2" is type 0 with
            // crop only, "3" is type 0 with neither, and "4" is type 1 with neither.
            if (TextUtils.equals(actionType, "1")) {
                type = 0;
                isAlbum = true;
                isOpenCrop = true;
            } else if (TextUtils.equals(actionType, "2")) {
                type = 0;
                isAlbum = false;
                isOpenCrop = true;
            } else if (TextUtils.equals(actionType, "3")) {
                type = 0;
                isAlbum = false;
                isOpenCrop = false;
            } else if (TextUtils.equals(actionType, "4")) {
                type = 1;
                isAlbum = false;
                isOpenCrop = false;
            } else if (TextUtils.equals(actionType, "5")) {
                // actionType 5 uses its own entry point that only needs the business
                OCRLiving.startBusinessOcr(fragmentWebManager.getCurrentActivity(), business, new OCRLiving.DetectCallback() {
                    @Override
                    public void onSuccess(JSONObject data) {
                        JsCallback.invokeJsCallback(callback, true, data, SUCCESS);
                    }

                    @Override
                    public void onCancel(JSONObject data) {
                        JsCallback.invokeJsCallback(callback, true, data, CANCEL);
                    }

                    @Override
                    public void onError(int code, String message) {
                        JsCallback.invokeJsCallbackWithError(callback, code, new JSONObject(), message);
                    }
                });

                // Without this return, the generic startOcr call below would start a second OCR
                // flow.
                return;
            }

            OCRLiving.startOcr(fragmentWebManager.getCurrentActivity(), type, isAlbum, isOpenCrop, business, new OCRLiving.DetectCallback() {
                @Override
                public void onSuccess(JSONObject data) {
                    JsCallback.invokeJsCallback(callback, true, data, SUCCESS);
                }

                @Override
                public void onCancel(JSONObject data) {
                    // As in face detection, a cancel is reported with the success flag true.
                    JsCallback.invokeJsCallback(callback, true, data, CANCEL);
                }

                @Override
                public void onError(int code, String message) {
                    // The OCR error code is passed through unchanged, with an empty data object.
                    JsCallback.invokeJsCallbackWithError(callback, code, new JSONObject(), message);
                }
            });
        }


    }

}
