/*
 * Frames the anchor's live video and decides whether the full-screen button shows. Stream size
 * events go through calculateRatioType into screenRatioLiveData and a per-URL map.
 * applyLayoutRatio turns a ratio type into ConstraintLayout params, and updateFullScreenButton
 * sets the button's visibility. The full-screen button passes screenRatioLiveData and the manager
 * to LiveDelegateManager's static fields and opens TCAudienceLanActivity. The back button forces
 * portrait and reapplies the ratio captured at construction.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MutableLiveData
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.business.livevideo.TCAudienceLanActivity
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.isLandscape
import com.heytap.store.business.livevideo.utils.isPortWindow2
import com.heytap.store.business.livevideo.utils.isPortWindowByParent2
import com.heytap.store.business.livevideo.utils.setStickyImmersiveMode
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.ui.TXCloudVideoView

class LiveScreenTypeDelegate(
    override val env: LiveDelegateEnv,
    private val anchorVideoView: TXCloudVideoView,
    private val fullScreenBtn: View,
    private val leftBackBtn: View,
    private val screenRatioLiveData: MutableLiveData<LiveContentViewModel.LiveScreenRatioType>
): ILiveDelegate(), ILiveVideoScreenDelegate {

    val context: Context = env.hostContext
    val viewModel: LiveContentViewModel = env.model
    /**
     * Read from screenRatioLiveData once in init. show() restores it and nothing here reassigns
     * it, so later stream size changes don't alter what show() brings back.
     */
    var currentRatioType: LiveContentViewModel.LiveScreenRatioType? = null

    init {
        attach()
        bindClickListeners()

        currentRatioType = screenRatioLiveData.value
    }

    private fun bindClickListeners() {
        // Full-screen opens the landscape activity; the left back button runs show(), which
        // returns to portrait.
        fullScreenBtn.setOnClickListener(::onFullScreenClick)
        leftBackBtn.setOnClickListener (::onBackClick)
    }

    private fun onFullScreenClick(v: View?) {
        switchToAudienceLanActivity()
    }

    private fun onBackClick(v: View?) {
        show()
    }

    private fun isPortraitWindow(): Boolean{
        return if(context is Activity){
            isLandscape(context)
        } else {
            false
        }
    }

    fun switchToAudienceLanActivity(){
        // Any host context that isn't an Activity makes this a no-op.
        if(context !is Activity){
            return
        }

        // The main delegate is hidden only when it is a LiveNormalDelegate; other delegate types
        // are left as they are.
        val delegate = env.manager?.mainDelegate
        if(delegate is LiveNormalDelegate){
            delegate.hide()
        }

        // The activity is started with a bare Intent, so the live data and manager go through
        // LiveDelegateManager's static fields, set before startActivity.
        LiveDelegateManager.screenRatioLiveData = screenRatioLiveData
        LiveDelegateManager.instance = env.manager


        val intent = Intent(context, TCAudienceLanActivity::class.java)
        context.startActivity(intent)
    }

    /**
     * Always null; this delegate reports no screen state.
     */
    override val screenState: Int?
        get() = null

    override fun show() {
        if (context !is Activity){
            return
        }

        // Acts only while in landscape; in portrait the call has no effect.
        if(isLandscape(context)){
            LogUtils.printLog("onClick: SCREEN_ORIENTATION_PORTRAIT")
            DisplayUtil.setActivityScreenOrientation(context, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            val ratioType = currentRatioType
            // A null ratio from construction skips the layout and button refresh, but the
            // visibility changes and immersive mode below still apply.
            if(ratioType != null){
                screenRatioLiveData.value = ratioType
                applyLayoutRatio(ratioType)
                updateFullScreenButton(ratioType)
            }

            fullScreenBtn.visibility = View.VISIBLE
            leftBackBtn.visibility = View.GONE

            //设置沉浸式
            (context as? Activity)?.let { setStickyImmersiveMode(it, true) }
        }
    }

    override fun hide() {
        //DoNothing
    }

    override fun onResume() {
        super.onResume()

        // Clears LiveDelegateManager's shared player and view model each time the host resumes.
        LiveDelegateManager.vodPlayer = null
        LiveDelegateManager.sharedViewModel = null
    }

    override fun bindData(data: LiveRoomHomeBean) {
        //DoNothing
    }

    override fun onConfigChanged(newConfig: Configuration) {
        //DoNothing
    }

    override fun onImMessage(message: StoreImMessage) {
        //DoNothing
    }

    /**
     * 根据配置刷新
     */
    fun updateFullScreenButton(ratioType: LiveContentViewModel.LiveScreenRatioType, skipSetFull: Boolean? = false){

        if (context !is Activity){
            return
        }

        // Only 4:3 and 16:9 streams can get the button; any other type, or skipSetFull == true,
        // hides it. A null skipSetFull counts as false.
        if(ratioType != LiveContentViewModel.LiveScreenRatioType.RATIO_4_3 && ratioType != LiveContentViewModel.LiveScreenRatioType.RATIO_16_9
            || skipSetFull == true) {
            LogUtils.logMessage("直播间分辨率 关闭全屏按钮")
            fullScreenBtn.visibility =  View.GONE
        } else {
            //通过计算进行适配

            val h = anchorVideoView.height
            val w = anchorVideoView.width


            var pH = 0
            var pW = 0
            val parent = anchorVideoView.parent
            if( parent is View){
                pH = parent.height
                pW = parent.width
            }
            LogUtils.logMessage("直播间分辨率 直播view的 高度: $h  宽度：$w  parent height: $pH  parent width: $pW")

            // Parent sizes are used only once the parent is laid out (both above zero) and the
            // LIVE_SCREEN_CHECK_BY_PARENT switch, default true, allows it; otherwise
            // isPortWindow2() decides without sizes.
            val snapshotFullPortWindow = if(pH > 0 && pW > 0){
                GlobalConfigViewModel.getSwitchConfig("LIVE_SCREEN_CHECK_BY_PARENT",true)
            } else{
                false
            }

            val isFull = if(snapshotFullPortWindow){
                LogUtils.logMessage("直播间分辨率 通过直播view的父容器进行判断")
                isPortWindowByParent2(pW,pH)
            } else{
                isPortWindow2()
            }

            if(isFull){
                LogUtils.logMessage("直播间分辨率 展示全屏按钮")
                fullScreenBtn.visibility =  View.VISIBLE
            } else{
                LogUtils.logMessage("直播间分辨率 关闭全屏按钮")
                fullScreenBtn.visibility =  View.GONE
            }


        }
    }

    /**
     * 处理直播流的事件，监听到推流画面大小发生改变后，重新计算对应的画面比例位置
     * @param extraInfo Bundle? 事件Bundle
     */
    fun onPlayerEvent(extraInfo: Bundle?) {
        // A null bundle leaves all state unchanged.
        val bundle = extraInfo ?: return
        // EVT_PARAM1 becomes calculateRatioType's first argument and EVT_PARAM2 its second; a
        // missing key reads as 0.
        val currentHeight = bundle.getInt(TXLiveConstants.EVT_PARAM1, 0).toFloat()
        val currentWidth = bundle.getInt(TXLiveConstants.EVT_PARAM2, 0).toFloat()
        val currentRatio = calculateRatioType(currentHeight, currentWidth)
        // Cached per pull URL before the live data update; with no room info or pull URL only the
        // live data changes.
        viewModel?.roomInfo?.pullUrl?.let { viewModel?.screenRatioMap?.put(it, currentRatio) }
        screenRatioLiveData.value = currentRatio
    }

    fun applyLayoutRatio(ratioType: LiveContentViewModel.LiveScreenRatioType){
        // Fresh params on every call, so earlier margins or other settings are dropped. A 0×0 size
        // means match constraints, and all four edges pin to the parent, so without a
        // dimensionRatio the view fills the parent.
        val layoutParams = ConstraintLayout.LayoutParams(0, 0)
        layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        when(ratioType){
            LiveContentViewModel.LiveScreenRatioType.RATIO_FULL_16_9 -> {
                layoutParams.dimensionRatio = null
            }
            // With a ratio string the view keeps that aspect inside the parent and, being
            // constrained on both sides, stays centered.
            LiveContentViewModel.LiveScreenRatioType.RATIO_16_9,
            LiveContentViewModel.LiveScreenRatioType.RATIO_4_3 -> {
                //根据ratio设置layoutParams
                layoutParams.dimensionRatio = ratioType.ratioString
                LogUtils.logMessage("直播间分辨率 RATIO_16_9 是否为 isPortWindow ${isPortWindow2()}")
            }
            LiveContentViewModel.LiveScreenRatioType.RATIO_9_16 -> {
                LogUtils.logMessage("直播间分辨率 RATIO_9_16  直接关闭各种不相干的配置")
                //关闭约束
                layoutParams.dimensionRatio = null
                //恢复原始默认值
                layoutParams.setMargins(0, 0, 0, 0)
            }
            else -> {}
        }
        anchorVideoView.layoutParams = layoutParams
    }

    companion object {

        /**
         * Divides the second argument by the first and buckets the result: below 0.6 is
         * RATIO_16_9, below 0.8 RATIO_4_3, otherwise RATIO_9_16. For example (1920, 1080) gives
         * 0.5625, so RATIO_16_9; (1440, 1080) gives 0.75, so RATIO_4_3; (1080, 1920) gives 1.78,
         * so RATIO_9_16. A zero first argument yields NaN or infinity, which falls through to
         * RATIO_9_16. RATIO_FULL_16_9 is never returned.
         */
        fun calculateRatioType(width: Float, height: Float): LiveContentViewModel.LiveScreenRatioType {
            LogUtils.logMessage("直播间分辨率 witdh $width height is  $height")

            val target = height/width
            return if (target < 0.6f) {
                LiveContentViewModel.LiveScreenRatioType.RATIO_16_9
            } else if (target < 0.8f) {
                LiveContentViewModel.LiveScreenRatioType.RATIO_4_3
            } else {
                LiveContentViewModel.LiveScreenRatioType.RATIO_9_16
            }
        }

    }

}
