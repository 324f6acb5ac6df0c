/*
 * Exposes two JS bridge methods, tagged by methodId, that capture both sides of an ID card. One
 * runs Living's auto-scan flow; the other lets the user pick photos from the album. Both get the
 * current activity from the FragmentWebManager stored by setFragmentWebManager, so it must be set
 * before either is invoked. Results reach the page only through JsCallback.invokeJsCallback, with
 * a success flag, a JSON payload and a message. The album path answers only once a local broadcast
 * arrives.
 */
package com.megvii.idcardlib.js;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.jalrovik.webview.jsbridge.BaseJSInterface;
import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallback;
import com.nearme.annotation.JSBridge;
import com.nearme.common.permission.PermissionUtils;
import com.nearme.livingauth.Living;
import com.nearme.livingauth.R;
import com.nearme.wallet.photo.albumselect.PhotoSelector;
import com.nearme.wallet.photo.albumselect.event.IdAlbumSelectUrlEvent;

import org.json.JSONException;
import org.json.JSONObject;

public class JSMethod implements BaseJSInterface {
    private static final String TAG = "JSMethod";
    private FragmentWebManager fragmentWebManager;
    /**
     * Key read from the request data; when the key is absent, scanning defaults to portrait.
     */
    private String isPortraitValue = "isPortrait";

    @Override
    public void setFragmentWebManager(FragmentWebManager manager) {
        this.fragmentWebManager = manager;
    }

    @JSBridge(methodId = 21)
    public void onIDCardScanTwoSides(JSONObject data, final JsCallback callback) {
        boolean isSelectFromtAlbum = false;
        if (data != null) {
            // optBoolean returns false for a missing key, so album selection stays off unless the
            // page asks for it.
            isSelectFromtAlbum = data.optBoolean("isSelectFromtAlbum");
        }
        boolean isPortrait = true;
        if (data != null && data.has(isPortraitValue)) {
            isPortrait = data.optBoolean(isPortraitValue);
        }
        final Activity activity = fragmentWebManager.getCurrentActivity();
        // Without an activity the scan cannot start, so the page gets a failure with an empty
        // message straight away.
        if (activity == null) {
            JsCallback.invokeJsCallback(callback, false, null, "");
            return;
        }
        Living.autoScanIDCardSides(activity, isSelectFromtAlbum, isPortrait, new Living.AutoScanSidesCallback() {

            @Override
            public void onError(Exception e) {
                JsCallback.invokeJsCallback(callback, false, null, "onIDCardScanTwoSides exception");
            }

            @Override
            public void onScanSuccess(JSONObject jsonObject) {
                JsCallback.invokeJsCallback(callback, true, jsonObject, null);
            }

            @Override
            public void onScanCancel(JSONObject jsonObject) {
                // A cancel still reports success as true, with the scanner's JSON, and only the
                // "scan canceled" message tells it apart from onScanSuccess.
                JsCallback.invokeJsCallback(callback, true, jsonObject, "scan canceled");
            }
        });
    }

    @JSBridge(mainThread = false, methodId = 83)
    public void idCardAlbumSelectByUrl(final JSONObject data, final JsCallback callback) {
        final Activity activity = fragmentWebManager.getCurrentActivity();
        // Storage permissions are checked first. If they are missing they are requested, and
        // selection starts only from onGranted. A denial returns a failure with an empty JSON
        // object and the localized request_permission_failed text.
        if (false == PermissionUtils.getInstance().checkPermission(activity, new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE})) {
            PermissionUtils.getInstance().doRequestPermission(activity,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE}, new PermissionUtils.RequestPermissionCallBack() {

                        @Override
                        public void onGranted() {
                            selectPhotoFromAlbum(data, callback);
                        }

                        @Override
                        public void onDenied(String[] permissions) {
                            JsCallback.invokeJsCallback(callback, false, new JSONObject(), activity.getResources().getString(R.string.request_permission_failed));
                        }
                    });
        } else {
            selectPhotoFromAlbum(data, callback);
        }

    }

    private void selectPhotoFromAlbum(final JSONObject data, final JsCallback callback) {
        PhotoSelector.PhotoOptions options = new PhotoSelector.PhotoOptions();
        options.isShowCamera = false;
        options.isShowVideo = false;
        options.isCompress = true;
        // The picker allows at most two items; the reply later carries one front and one back
        // image URL.
        options.maxChooseMedia = 2;
        options.isCrop = false;
        PhotoSelector.with(fragmentWebManager.getCurrentActivity()).setMediaOptions(options)
                .openNormalPhotoSelectActivity();

        //注册通知监听
        LocalBroadcastManager.getInstance(fragmentWebManager.getApplicationContext()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                LocalBroadcastManager.getInstance(fragmentWebManager.getApplicationContext()).unregisterReceiver(this);
                if (intent == null) {
                    JsCallback.invokeJsCallback(callback, false, null, "intent is null");
                    return;
                }

                final IdAlbumSelectUrlEvent selectEv = (IdAlbumSelectUrlEvent) intent.getParcelableExtra("living_result");
                JSONObject result = new JSONObject();
                try {
                    // A missing extra and a user cancel both give a failure, with cancel set to
                    // true in the result.
                    if (selectEv != null && !selectEv.cancelSelectByUser) {
                        result.put("front_card_img", selectEv.frontPicUrl);
                        result.put("back_card_img", selectEv.backPicUrl);
                        result.put("cancel", false);
                        JsCallback.invokeJsCallback(callback, true, result, "idCardAlbumSelectByUrl success.");
                    } else {
                        result.put("cancel", true);
                        JsCallback.invokeJsCallback(callback, false, result, "cancel select by user");
                    }
                } catch (JSONException e) {
                    // If filling the result throws, the page gets a failure with a null payload
                    // and an empty message.
                    JsCallback.invokeJsCallback(callback, false, null, "");
                }
            }
        }, new IntentFilter("action_living_result"));
    }
}
