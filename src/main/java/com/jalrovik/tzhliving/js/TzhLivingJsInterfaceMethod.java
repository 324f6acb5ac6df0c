/*
 * Exposes four page-callable bridge methods, identified by their JSBridge methodId, that start ID
 * card album selection, face liveness detection, single-side ID card OCR and two-side ID card
 * scanning on the current Activity. The Activity comes from the injected FragmentWebManager. Each
 * method reads optional fields from the JSON the page sends, builds a request bean, starts the
 * native flow, and turns the asynchronous cancel, fail or success outcome into a JSONObject
 * returned through JsCallback.invokeJsCallback. setFragmentWebManager has to run before any bridge
 * method, because every method reaches the Activity or context through that field. The album and
 * two-side scan methods share one parameter rule on fToken, subjectId and business.
 */
package com.jalrovik.tzhliving.js;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.baseliving.callback.FaceDetectResultCallBack;
import com.jalrovik.baseliving.statistics.StatisticProxy;
import com.jalrovik.permission.PermissionUtils;
import com.jalrovik.tzhliving.R;
import com.jalrovik.tzhliving.bean.OcrVerifyBean;
import com.jalrovik.tzhliving.bean.OcrVerifyResultBean;
import com.jalrovik.tzhliving.bean.TzhFaceVerifyBean;
import com.jalrovik.tzhliving.bean.TzhFaceVerifyResultBean;
import com.jalrovik.tzhliving.face.TzhFaceDetectUtil;
import com.jalrovik.tzhliving.ocr.TzhOcrDetectUtil;
import com.jalrovik.tzhliving.ocr.callback.DetectCallback;
import com.jalrovik.tzhliving.photo.photo.albumselect.PhotoSelector;
import com.jalrovik.tzhliving.photo.photo.albumselect.event.IdAlbumSelectUrlEvent;
import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;
import com.nearme.common.util.AppUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 活体检测与身份证识别相关的 JS 桥接方法
 */
@Keep
public class TzhLivingJsInterfaceMethod implements BaseJSInterface {

    /**
     * Log tag used when a JSONException is caught while building a result payload.
     */
    public static final String TAG = "TzhLiving";

    /**
     * Set only by setFragmentWebManager; every bridge method dereferences it without a null check.
     */
    private FragmentWebManager fragmentWebManager;
    /**
     * JSON key read by both OCR methods to pass the portrait flag into OcrVerifyBean.
     */
    private String isPortraitValue = "isPortrait";

    private static final String BUSINESS = "business";


    /**
     * @param data     从h5获取的参数
     * @param callback JS 中的回调函数
     */
    @JSBridge(methodId = 83)
    public void idCardAlbumSelectByUrl(final JSONObject data, final JsCallback callback) {
        // Each of these three defaults to the empty string, so a missing key and a null data
        // object are treated the same way by the check below.
        String f_Token = "";
        String subjectId = "";
        String business = "";
        if(data != null){
           f_Token = data.optString("fToken", "");
            subjectId = data.optString("subjectId", "");
            business = data.optString(BUSINESS, "");
        }
        // 参数要么全部为空，要么全部非空且不为 "null"
        if((TextUtils.isEmpty(f_Token) && TextUtils.isEmpty(subjectId) && TextUtils.isEmpty(business)) || (!TextUtils.isEmpty(f_Token) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(business) && !isNullString(f_Token, subjectId, business))) {
            final Activity currentActivity = fragmentWebManager.getCurrentActivity();
            PermissionUtils permissionUtils = PermissionUtils.getInstance();
            // Both storage permissions must already be held to skip the request dialog. Otherwise
            // the same pair is requested and the picker starts only from onGranted.
            if (permissionUtils.hasPermissions(currentActivity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE})) {
                selectPhotoFromAlbum(data, callback);
            } else {
                permissionUtils.requestPermissions(currentActivity,
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},new PermissionUtils.RequestPermissionCallBack() {


                            @Override
                            public void onGranted() {
                                selectPhotoFromAlbum(data, callback);
                            }

                            @Override
                            public void onDenied(String[] strings) {
                                // On denial the page gets success=false with an empty JSONObject,
                                // not null, plus a localized message.
                                JsCallback.invokeJsCallback(callback, false, new JSONObject(), currentActivity.getResources().getString(R.string.request_permission_failed));
                            }
                        }
                );
            }
        } else {
            // The param-error path never touches fragmentWebManager or permissions, so an invalid
            // request fails at once.
            JsCallback.invokeJsCallback(callback, false, null, AppUtil.getAppContext().getString(R.string.text_param_error));
        }
    }

    /**
     * 从相册选取身份证照片
     */
    private void selectPhotoFromAlbum(final JSONObject data, final JsCallback callback) {
        // Fixed picker configuration: no crop, no camera entry, photo check skipped. photoType is
        // hard-set to 2 for this ID card flow.
        PhotoSelector.PhotoOptions options = new PhotoSelector.PhotoOptions();
        options.needCrop = false;
        options.showCamera = false;
        options.skipPhotoCheck = true;
        options.photoType = 2;
        options.fastDecode = false;
        // The picker runs asynchronously. Its result comes back as a local broadcast, not as a
        // return value, which is why a receiver is registered right after.
        PhotoSelector.with(fragmentWebManager.getCurrentActivity()).setOptions(options).start();
        // The receiver is anonymous and registered only here, so each call sets up its own
        // one-shot listener on the "action_living_result" action.
        LocalBroadcastManager.getInstance(fragmentWebManager.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregistering first means this receiver handles exactly one broadcast. A later
                // result broadcast will not reach this callback again.
                LocalBroadcastManager.getInstance(fragmentWebManager.getApplicationContext()).unregisterReceiver(this);
                if (intent == null) {
                    StatisticProxy.INSTANCE.onOcrCall("album", "tzh", "fail", "", "认证失败");
                    JsCallback.invokeJsCallback(callback, false, null, "intent is null");
                    return;
                }
                // The result is the Parcelable under "living_result". A missing extra gives null,
                // which is reported below as a user cancel.
                IdAlbumSelectUrlEvent event = intent.getParcelableExtra("living_result");
                JSONObject json = new JSONObject();
                try {
                    // Success requires a non-null event not flagged isCancel. Both image fields
                    // are copied as-is into the payload.
                    if (event != null && !event.isCancel) {
                        StatisticProxy.INSTANCE.onOcrCall("album", "tzh", "success", "", "认证成功");
                        json.put("front_card_img", event.frontCardImg);
                        json.put("back_card_img", event.backCardImg);
                        json.put("cancel", false);
                        JsCallback.invokeJsCallback(callback, true, json, "idCardAlbumSelectByUrl success.");
                    } else {
                        StatisticProxy.INSTANCE.onOcrCall("album", "tzh", "cancel", "", "认证取消");
                        json.put("cancel", true);
                        // A cancel is reported with success=false but still carries {"cancel":
                        // true}, so the page can tell it apart from a hard failure.
                        JsCallback.invokeJsCallback(callback, false, json, "cancel select by user");
                    }
                } catch (JSONException ex) {
                    JsCallback.invokeJsCallback(callback, false, null, "");
                }
            }
        }, new IntentFilter("action_living_result"));
    }

    @JSBridge(methodId = 17)
    public void onFaceDetect(JSONObject data, JsCallback callback){
        final Activity currentActivity = fragmentWebManager.getCurrentActivity();

        // With no current Activity the method returns without invoking the callback, so the page
        // receives no response.
        if(currentActivity == null){
            return;
        }

        // Default detection count is 4 only when the key is absent. A present but non-numeric
        // value makes optInt return 0.
        int num = 4;
        if(data != null && data.has("detectionTypeNum")){
            num = data.optInt("detectionTypeNum");
        }

        TzhFaceVerifyBean detectRequestData = new TzhFaceVerifyBean();
        detectRequestData.setDetectionTypeNum(num);

        TzhFaceDetectUtil.INSTANCE.faceDetect(currentActivity, detectRequestData, new FaceDetectResultCallBack<TzhFaceVerifyResultBean>(){
            @Override
            public void onCannel() {
                JsCallback.invokeJsCallback(callback, false, null, "onDetectCancel");
            }

            @Override
            public void onFailed(@Nullable String s, @Nullable String s1, @Nullable String detail) {
                // Only the detail argument reaches the page; the first two failure arguments are
                // dropped.
                JsCallback.invokeJsCallback(callback, false, null, "onDetectFailed:" + detail);
            }

            @Override
            public void onSussce(TzhFaceVerifyResultBean detectResultData) {
                // Success payload copies the liveness flag, delta, front and environment photos,
                // and five live photos under fixed keys, in whatever form the result bean returns
                // them.
                JSONObject json = new JSONObject();
                try {
                    json.put("isLive", detectResultData.isLive());
                    json.put("delta", detectResultData.getDelta());
                    json.put("frontPhoto", detectResultData.getFrontPhoto());
                    json.put("envPhoto", detectResultData.getEnvPhoto());
                    json.put("livePhoto1", detectResultData.getLivePhoto1());
                    json.put("livePhoto2", detectResultData.getLivePhoto2());
                    json.put("livePhoto3", detectResultData.getLivePhoto3());
                    json.put("livePhoto4", detectResultData.getLivePhoto4());
                    json.put("livePhoto5", detectResultData.getLivePhoto5());
                    JsCallback.invokeJsCallback(callback, true, json, null);
                } catch (JSONException e) {
                    Log.d(TAG, e.getLocalizedMessage());
                    JsCallback.invokeJsCallback( callback, false, null, "onDetectFailed exception");
                }
            }
        });
    }

    @JSBridge(methodId = 20)
    public void onIDCardDetect(JSONObject data, JsCallback callback){
        // cardSide is 1 only when data is null. If data exists but lacks "cardSide", optInt falls
        // back to 0. isPortrait defaults to false here, unlike the two-side scan.
        int cardSide = 1;
        boolean isPortrait = false;
        if(data != null){
            cardSide = data.optInt("cardSide", 0);
            isPortrait = data.optBoolean(isPortraitValue);
        }
        final Activity currentActivity = fragmentWebManager.getCurrentActivity();
        if(currentActivity == null){
            return;
        }

        OcrVerifyBean ocrRequestData = new OcrVerifyBean();
        ocrRequestData.setIdCardSide(cardSide);
        ocrRequestData.setPortrait(isPortrait);
        TzhOcrDetectUtil.INSTANCE.pickIDCardPhoto(currentActivity, ocrRequestData, new DetectCallback(){

            @Override
            public void onCancel() {
                JSONObject json = new JSONObject();
                try {
                    json.put("cancel", true);
                    // Cancel in this OCR flow is reported with success=true and {"cancel": true},
                    // which differs from the album flow's success=false.
                    JsCallback.invokeJsCallback(callback, true, json, "scan canceled");
                } catch (JSONException e) {
                    Log.d(TAG, e.getLocalizedMessage());
                    JsCallback.invokeJsCallback( callback, false, null, "onIDCardDetect exception");
                }
            }

            @Override
            public void onFailed(String code, String msg, String detail) {
                // code, msg and detail are all discarded; the page sees only a fixed failure
                // message.
                JsCallback.invokeJsCallback( callback, false, null, "onIDCardDetect exception");
            }

            @Override
            public void onSuccess(OcrVerifyResultBean resultData) {
                JSONObject json = new JSONObject();
                try {
                    // Returns which side was captured along with the card and head images taken
                    // from the result bean.
                    json.put("cardSide", resultData.getCardSide());
                    json.put("cardPhoto", resultData.getCardPhoto());
                    json.put("headPhoto", resultData.getHeadPhoto());
                    JsCallback.invokeJsCallback(callback, true, json, null);
                } catch (JSONException e) {
                    Log.d(TAG, e.getLocalizedMessage());
                    JsCallback.invokeJsCallback( callback, false, null, "onIDCardDetect exception");
                }
            }
        });

    }

    @JSBridge(methodId = 21)
    public void onIDCardScanTwoSides(JSONObject data, JsCallback callback) {
        // Album mode is on only when data exists and the flag is true.
        boolean isSelectFromtAlbum = data != null && data.optBoolean("isSelectFromtAlbum");
        // Portrait defaults to true and is overridden only when the key is present.
        boolean isPortrait = true;
        if(data != null && data.has(isPortraitValue)){
            isPortrait = data.optBoolean(isPortraitValue);
        }
        String f_Token = "";
        String subjectId = "";
        String business = "";
        if(data != null){
            f_Token = data.optString("fToken", "");
            subjectId = data.optString("subjectId", "");
            business = data.optString(BUSINESS, "");
        }
        // The && binds tighter than ||, so this reads as all-empty OR (all non-empty AND none
        // equals "null"). That accepts the same inputs as the check in idCardAlbumSelectByUrl.
        if((TextUtils.isEmpty(f_Token) && TextUtils.isEmpty(subjectId) && TextUtils.isEmpty(business)) || ((!TextUtils.isEmpty(f_Token) && !TextUtils.isEmpty(subjectId) && !TextUtils.isEmpty(business))) && !isNullString(f_Token, subjectId, business)) {
            final Activity currentActivity = fragmentWebManager.getCurrentActivity();
            if (currentActivity == null) {
                return;
            }

            OcrVerifyBean ocrRequestData = new OcrVerifyBean();
            ocrRequestData.setSelectFromtAlbum(isSelectFromtAlbum);
            // Auto mode is always on for this entry point. The three tokens are forwarded even
            // when all are empty.
            ocrRequestData.setAuto(true);
            ocrRequestData.setPortrait(isPortrait);
            ocrRequestData.setF_Token(f_Token);
            ocrRequestData.setSubjectId(subjectId);
            ocrRequestData.setBusiness(business);
            TzhOcrDetectUtil.INSTANCE.autoScanIDCardSides(currentActivity, ocrRequestData, new DetectCallback() {
                @Override
                public void onCancel() {
                    JSONObject json = new JSONObject();
                    try {
                        json.put("cancel", true);
                        JsCallback.invokeJsCallback(callback, true, json, "scan canceled");
                    } catch (JSONException e) {
                        Log.d(TAG, e.getLocalizedMessage());
                        JsCallback.invokeJsCallback(callback, false, null, "onIDCardScanTwoSides exception");
                    }
                }

                @Override
                public void onFailed(String code, String msg, String detail) {
                    JsCallback.invokeJsCallback(callback, false, null, "onIDCardScanTwoSides exception");
                }

                @Override
                public void onSuccess(OcrVerifyResultBean resultData) {
                    JSONObject json = new JSONObject();
                    try {
                        // Success returns only the front and back images; unlike onIDCardDetect,
                        // no cardSide or head photo is included.
                        json.put("front_card_img", resultData.getFrontCardImg());
                        json.put("back_card_img", resultData.getBackCardImg());
                        JsCallback.invokeJsCallback(callback, true, json, null);
                    } catch (JSONException e) {
                        Log.d(TAG, e.getLocalizedMessage());
                        JsCallback.invokeJsCallback(callback, false, null, "onIDCardScanTwoSides exception");
                    }
                }
            });
        }else {
            // The shared param-error string is used, the same one returned by
            // idCardAlbumSelectByUrl for a mixed or "null" parameter set.
            JsCallback.invokeJsCallback(callback, false, null, AppUtil.getAppContext().getString(R.string.text_param_error));
        }
    }

    /**
     * A case-insensitive match of the literal text "null" in any one argument is enough to return
     * true. Empty strings do not match.
     */
    private boolean isNullString(String f_token, String subjectId, String business) {
        return "null".equalsIgnoreCase(f_token) || "null".equalsIgnoreCase(subjectId)|| "null".equalsIgnoreCase(business);
    }

    @Override
    public void setFragmentWebManager(FragmentWebManager fragmentWebManager) {
        this.fragmentWebManager = fragmentWebManager;
    }

}
