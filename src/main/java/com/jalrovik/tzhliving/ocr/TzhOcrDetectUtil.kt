/*
 * Launches LivingActivity to capture ID-card images and delivers the outcome to a DetectCallback
 * through a one-shot local broadcast. Each of the two entry points registers its receiver before
 * starting the activity, so it is already listening before the activity is launched. Each flow
 * keeps its receiver in its own field, so a repeated call unregisters the previous pending
 * receiver instead of stacking them. A receiver unregisters itself on the first broadcast it gets.
 * A cancel extra maps to onCancel; otherwise image extras are copied into an OcrVerifyResultBean
 * for onSuccess, and exceptions become onFailed, with each outcome also sent to statistics.
 */
package com.jalrovik.tzhliving.ocr

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.jalrovik.baseliving.statistics.StatisticProxy
import com.jalrovik.tzhliving.bean.OcrVerifyBean
import com.jalrovik.tzhliving.bean.OcrVerifyResultBean
import com.jalrovik.tzhliving.ocr.callback.DetectCallback
import com.jalrovik.tzhliving.ocr.view.LivingActivity

/**
 *
 * @className:TzhOcrDetectUtil
 */
object TzhOcrDetectUtil {

    const val TAG = "TzhOcrDetectUtil"
    /**
     * Pending receiver of the auto-scan flow; at most one is registered at a time.
     */
    private var autoScanReceiver: BroadcastReceiver? = null
    private var pickReceiver: BroadcastReceiver? = null
    /**
     * 自动拍摄身份证正反面
     */
    fun autoScanIDCardSides(
        context: Context?,
        verifyBean: OcrVerifyBean,
        callback: DetectCallback?
    ) {
        // 初始化监听广播
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(context!!.getApplicationContext())
        // Handles a single result: it unregisters itself before reading the intent, so later
        // broadcasts are ignored.
        val broadcastReceiver =
            object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    localBroadcastManager.unregisterReceiver(this)
                    // The identity check keeps a receiver from an earlier call from clearing the
                    // field after a newer one has replaced it.
                    if (autoScanReceiver === this) autoScanReceiver = null
                    try {
                        if ("ACTION_IDCARD_AUTO_DETECT_RESULT" == intent.action) { // 是否取消认证
                            // The mere presence of the cancel extra signals cancellation; its
                            // value is not read.
                            if (intent.hasExtra("key_idcard_is_scan_cancel")) {
                                callback?.onCancel()
                                StatisticProxy.onOcrCall("camera", "tzh","cancel","","认证取消")
                            } else {
                                // Both image extras are read as strings and stay null if the
                                // sender left them out.
                                val resultBean = OcrVerifyResultBean()
                                resultBean.frontCardImg = intent.getStringExtra("front_card_img")
                                resultBean.backCardImg = intent.getStringExtra("back_card_img")
                                callback?.onSuccess(resultBean)
                                StatisticProxy.onOcrCall("camera", "tzh","success","","认证成功")

                            }
                        }
                    } catch (e: Exception) {
                        // Any exception while reading extras or running the callback lands here,
                        // including one thrown from onSuccess, which then also triggers onFailed.
                        Log.e(TAG, e.localizedMessage)
                        callback?.onFailed("", "", e.localizedMessage)
                        StatisticProxy.onOcrCall("camera", "tzh","fail","","认证失败")
                    }
                }
            }

        val intentFilter = IntentFilter()
        intentFilter.addAction("ACTION_IDCARD_AUTO_DETECT_RESULT")

        // A receiver left from an earlier, unanswered call is removed so that only the newest
        // callback is notified.
        autoScanReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
        autoScanReceiver = broadcastReceiver
        localBroadcastManager.registerReceiver(broadcastReceiver,intentFilter)

        // 启动 入门activity LivingActivity
        val authIntent = Intent(context, LivingActivity::class.java)
        authIntent.putExtra("KEY_IDCARD_SIDE", verifyBean.idCardSide)
        authIntent.putExtra("KEY_IDCARD_IS_PORTAINT", verifyBean.isPortrait)

        //是否全自动拍摄
        authIntent.putExtra("key_idcard_is_auto", verifyBean.isAuto)
        //是否从相册选择
        authIntent.putExtra("key_idcard_select_album", verifyBean.isSelectFromtAlbum)
        authIntent.putExtra("F-Token", verifyBean.f_Token)
        authIntent.putExtra("Subject-Id", verifyBean.subjectId)
        //业务编号
        authIntent.putExtra("business", verifyBean.business)

        // Reached only with a non-null context, since the earlier non-null assertion throws for
        // null before any receiver is registered.
        context.startActivity(authIntent)

    }


    /**
     * 单拍照：拍摄身份证头像面或者国徽面
     */
    fun pickIDCardPhoto(
        context: Context,
        verifyBean: OcrVerifyBean,
        callback: DetectCallback?,
    ) {
        val localBroadcastManager  = LocalBroadcastManager.getInstance(
            context.getApplicationContext())
        val broadcastReceiver = object : BroadcastReceiver(){
            override fun onReceive(context: Context, intent: Intent) {
                // Unregistering first makes this receiver one-shot, the same as in the auto-scan
                // flow.
                localBroadcastManager.unregisterReceiver(this)
                if (pickReceiver === this) pickReceiver = null
                try{
                    // This lower-case action differs from the auto-scan one, so each flow's
                    // receiver only hears its own results.
                    if ("action_idcard_detect_result" == intent.action) { // 是否取消认证
                        if (intent.hasExtra("key_idcard_is_scan_cancel")) {
                            callback?.onCancel()
                            StatisticProxy.onOcrCall("camera", "tzh","cancel","","认证取消")
                        } else {
                            val resultBean = OcrVerifyResultBean()
                            // cardSide falls back to 0 when the extra is absent.
                            resultBean.cardSide = intent.getIntExtra(
                                "cardSide",
                                0
                            )
                            resultBean.cardPhoto = intent.getStringExtra("cardPhoto")
                            resultBean.headPhoto = intent.getStringExtra("headPhoto")
                            callback?.onSuccess(resultBean)
                            StatisticProxy.onOcrCall("camera", "tzh","success","","认证成功")
                        }
                    }
                }catch (e:Exception){
                    Log.e(TAG, e.localizedMessage)
                    callback?.onFailed("", "", e.localizedMessage)
                    StatisticProxy.onOcrCall("camera", "tzh","fail","","认证失败")
                }
            }

        }

        val intentFilter = IntentFilter()
        intentFilter.addAction("action_idcard_detect_result")
        // Only pickReceiver is replaced, so a pending auto-scan receiver stays registered and the
        // two flows can wait at the same time.
        pickReceiver?.let { localBroadcastManager.unregisterReceiver(it) }
        pickReceiver = broadcastReceiver
        localBroadcastManager.registerReceiver(broadcastReceiver,  intentFilter)

        //启动入口
        val authIntent = Intent(context, LivingActivity::class.java)
        authIntent.putExtra("KEY_IDCARD_SIDE", verifyBean.idCardSide)
        authIntent.putExtra("KEY_IDCARD_IS_PORTAINT", verifyBean.isPortrait)
        // Only side and orientation are sent here, unlike the auto-scan launch, which adds the
        // auto, album, token, subject and business extras.
        context.startActivity(authIntent)
    }




}
