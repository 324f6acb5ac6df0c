/*
 * Launches the ID-card capture screen and hands its outcome back through a callback. Each public
 * entry point registers a one-shot receiver on the in-process broadcast bus, then starts
 * LivingActivity with the requested options as extras. The activity later broadcasts an action
 * that carries either a cancel flag or image strings. The receiver unregisters itself, turns those
 * extras into a JSONObject and calls the matching callback method. One static field per flow holds
 * the pending receiver, so a new call drops the previous one, and the receiver is registered
 * before the activity starts so its result broadcast has somewhere to go.
 */
package com.nearme.livingauth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.nearme.livingauth.megvii.LivingActivity;

import org.json.JSONObject;

public class Living {
    /**
     * Receiver still waiting for a single-side result. It is replaced on each pickIDCardPhoto call
     * and cleared when it fires, so at most one is registered at a time.
     */
    private static BroadcastReceiver sPickReceiver;
    /**
     * Same role as sPickReceiver, but for the two-side flow started by autoScanIDCardSides.
     */
    private static BroadcastReceiver sAutoScanReceiver;
    /**
     * Starts a capture of one card side (0 front, 1 back) and returns at once; the callback runs
     * later on the main thread, where LocalBroadcastManager delivers. On success the JSON holds
     * cardSide, cardPhoto and headPhoto. A key whose extra is missing is left out, because
     * JSONObject.put with a null value removes the name; for example, a back-side result has no
     * headPhoto.
     */
    public static void pickIDCardPhoto(Context context, int side, boolean isVertical,
                                       final DetectCallback callback) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters before doing anything else, so this receiver fires at most once even
                // if another broadcast with the same action arrives.
                localBroadcastManager.unregisterReceiver(this);
                // Clears the static only while it still points at this receiver, since a newer
                // call may already have replaced it and that newer one must stay tracked.
                if (sPickReceiver == this) {
                    sPickReceiver = null;
                }
                try {
                    String action = intent.getAction();
                    if (LivingConst.ACTION_IDCARD_DETECT_RESULT.equals(action)) {
                        JSONObject json = new JSONObject();
                        // Only the presence of the cancel flag is checked, not its value, and it
                        // takes priority over any image extras.
                        if (intent.hasExtra(LivingConst.KEY_IDCARD_IS_SCAN_CANCEL)){
                            if (callback != null) {
                                json.put("cancel", true);
                                callback.onCancel(json);
                                Log.d("pickIDCardPhoto","onCancel:"+json.toString());
                            }
                        } else {
                            // Falls back to 0, the front side, when the extra is absent.
                            int cardSide = intent.getIntExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_SIDE, 0);
                            json.put(LivingConst.KEY_IDCARD_DETECTED_RESULT_SIDE, cardSide);
                            json.put(LivingConst.KEY_IDCARD_DETECTED_RESULT_IMG, intent.getStringExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_IMG));
                            json.put(LivingConst.KEY_IDCARD_DETECTED_RESULT_HEAD_IMG, intent.getStringExtra(LivingConst.KEY_IDCARD_DETECTED_RESULT_HEAD_IMG));
                            if (callback != null) {
                                callback.onDetect(json);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LivingConst.ACTION_IDCARD_DETECT_RESULT);
        // Drops an earlier pending request, so the old callback is never called for this new
        // capture.
        if (sPickReceiver != null) {
            localBroadcastManager.unregisterReceiver(sPickReceiver);
        }
        sPickReceiver = broadcastReceiver;
        // Registered before startActivity, so a receiver already exists by the time the activity
        // can send its result.
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        // IDCardDetect reads these two extras in its init step. KEY_IDCARD_IS_AUTO is not set
        // here, so it defaults to false and gives a single-side scan.
        Intent intent = new Intent(context, LivingActivity.class);
        intent.putExtra(LivingConst.KEY_IDCARD_SIDE, side);
        intent.putExtra(LivingConst.KEY_IDCARD_IS_PORTAINT, isVertical);
        context.startActivity(intent);

    }

    /**
     * Starts a scan that takes both sides in one session. On success the JSON carries the
     * front_card_img and back_card_img strings, and a side missing from the result is left out.
     * isSelectAlbum is passed on to the scan screen as the album-upload option.
     */
    public static void autoScanIDCardSides(Context context, boolean isSelectAlbum, boolean isVertical,
                                       final AutoScanSidesCallback callback) {
        final LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                localBroadcastManager.unregisterReceiver(this);
                if (sAutoScanReceiver == this) {
                    sAutoScanReceiver = null;
                }
                try {
                    String action = intent.getAction();
                    if (LivingConst.ACTION_IDCARD_AUTO_DETECT_RESULT.equals(action)) {
                        JSONObject json = new JSONObject();
                        if (intent.hasExtra(LivingConst.KEY_IDCARD_IS_SCAN_CANCEL)){
                            if (callback != null) {
                                json.put("cancel", true);
                                callback.onScanCancel(json);
                                Log.d("autoScanIDCardSides","onScanCancel:"+json.toString());
                            }
                        } else {
                            json.put(LivingConst.KEY_FRONT_CARD_IMG, intent.getStringExtra(LivingConst.KEY_FRONT_CARD_IMG));
                            json.put(LivingConst.KEY_BACK_CARD_IMG, intent.getStringExtra(LivingConst.KEY_BACK_CARD_IMG));
                            if (callback != null) {
                                callback.onScanSuccess(json);
                                Log.d("autoScanIDCardSides","onScanSuccess");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onError(e);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(LivingConst.ACTION_IDCARD_AUTO_DETECT_RESULT);
        if (sAutoScanReceiver != null) {
            localBroadcastManager.unregisterReceiver(sAutoScanReceiver);
        }
        sAutoScanReceiver = broadcastReceiver;
        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
        Intent intent = new Intent(context, LivingActivity.class);
        // Side is fixed at 0 here, because the auto flag set below asks for both sides to be
        // detected.
        intent.putExtra(LivingConst.KEY_IDCARD_SIDE, 0);
        intent.putExtra(LivingConst.KEY_IDCARD_IS_PORTAINT, isVertical);
        intent.putExtra(LivingConst.KEY_IDCARD_IS_AUTO, true);
        intent.putExtra(LivingConst.KEY_IDCARD_SELECT_ALBUM, isSelectAlbum);
        context.startActivity(intent);
    }

    /**
     * Listener for pickIDCardPhoto. Its methods run from the broadcast receiver on the main
     * thread.
     */
    public interface DetectCallback {
        void onDetect(JSONObject json);
        void onCancel(JSONObject json);
        void onError(Exception e);
    }

    /**
     * Listener for autoScanIDCardSides. Its methods run from the broadcast receiver on the main
     * thread.
     */
    public interface AutoScanSidesCallback {
        void onScanSuccess(JSONObject json);
        void onScanCancel(JSONObject json);
        void onError(Exception e);
    }
}
