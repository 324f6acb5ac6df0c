/*
 * Drives the landscape floating live-room content by observing the view model's appointment flag,
 * coupon-bind results and account info, and by applying room config in bindData. Coupons are
 * queued in pendingCoupons and shown one CouponDialog at a time. Each dialog's dismiss listener
 * calls showNextCoupon again, so the queue drains one coupon per dismissal. The stopped flag
 * follows onStop/onResume and decides whether a coupon for a visible normal delegate is dropped.
 * bindData sets the share icon and like view from config and copies room identifiers into
 * LiveVideoGlobalConfig. release dismisses the dialog and empties the queue.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.view.View
import androidx.lifecycle.Observer
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.Operation
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLanLayoutBinding
import com.heytap.store.business.livevideo.mlvb.LiveVideoGlobalConfig
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.utils.DoubleUtils
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.view.CouponDialog
import com.heytap.store.business.livevideo.view.LikeView
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils

/**
 * 悬浮直播间 横屏Delegate
 */
class LiveFloatLanDelegate(override val env: LiveDelegateEnv,
                           val binding: PfLivevideoMarketFloatLiveContentLanLayoutBinding,
                           val quickClickLikeView: LikeView?
) : ILiveMainDelegate() {

    private val tag  = "LiveFloatLanDelegate"
    /**
     * viewModel and context are read from env once at construction, and every observer and coupon
     * path uses these copies.
     */
    private val viewModel = env.model
    private var couponDialog: CouponDialog? = null
    //优惠券无法立即显示，先保存，然后再显示
    private val pendingCoupons = mutableListOf<IMCustomChannelBean.IMCoupon>()
    private var active = true
    /**
     * True between onStop and onResume; coupon handling checks it only when the main delegate is a
     * LiveNormalDelegate that is not suspended.
     */
    private var stopped = false

    /**
     * Time of the last bindCoupon request, given to DoubleUtils.isFastDoubleClick so that repeated
     * taps within its window send no new request.
     */
    private var lastCouponTime: Long = 0L
    private val context = env.hostContext

    init {
        // attach() runs before observeData, which registers observers with this delegate as
        // lifecycle owner.
        attach()
        initView()
        initLikeClick()
        observeData()
    }

    private fun observeData(){
        viewModel.appointmentFlag.observe(this, Observer {
            // A null flag returns from the lambda and leaves the like view unchanged.
            quickClickLikeView?.setIsPlaying(it?:return@Observer)
        })
        viewModel.operation.observe(this) {operation ->
            handleCouponResult(context,couponDialog,viewModel,operation)
        }

        viewModel.accountInfo.observe(this, Observer {
            binding.msgListView.nikeName = it?.userName
        })
    }

    private fun initView() {
        LogUtils.d(tag, "initView: ")
    }

    private fun initLikeClick() {
        quickClickLikeView?.setLikeListener {
            env.manager?.likeButtonDelegate?.onLikeClick()
        }
    }

    private fun handleCouponResult(
        context: Context,
        couponDialog: CouponDialog?,
        viewModel: LiveContentViewModel,
        ret: Operation?
    ) {
        // A null operation counts as a failed bind: it shows a toast and reports with an empty
        // title when roomInfo is missing. A non-null result is ignored if no dialog exists.
        if (ret == null) {
            ToastUtil.show(context, R.string.pf_livevideo_dialog_coupon_fail)
            val room = viewModel.roomInfo
            LiveReportMgr.reportPopUpsClick(room?.title ?: "", viewModel.roomId, "领取优惠券", "领取异常", viewModel.anchorId, env.style)
        } else {
            couponDialog?.handleCouponResult(ret)
        }
    }

    /**
     * 评论区优惠券消息
     */
    private fun onResponseRoomCouponMsg(coupon: IMCustomChannelBean.IMCoupon?) {
        // Nothing happens unless the context is an Activity that is not finishing and a coupon was
        // given.
        if (context !is Activity || context.isFinishing || coupon == null) return
        viewModel.checkLogin {
            // The checkLogin callback stops here when it gets null.
            if (it == null) return@checkLogin
            val delegate = env.manager?.mainDelegate
            if (delegate is LiveNormalDelegate) {
                // While the normal delegate is suspended, the coupon is only queued and an RxBus
                // event carrying the view model is posted instead of showing a dialog here.
                if (delegate.suspended) {
                    pendingCoupons.add(coupon)
                    RxBus.get().post(RxBus.Event("live_home_couple_dialog", viewModel)) // 通知home页弹窗
                    return@checkLogin
                } else if (stopped) {
                    //悬浮窗 stop状态
                    pendingCoupons.clear()
                    return@checkLogin
                }
            }
            // Reached when the main delegate is not a LiveNormalDelegate, or when it is neither
            // suspended nor stopped.
            showCouponDialog(coupon)
        }
    }

    private fun showNextCoupon(
        context: Context,
        couponDialog: CouponDialog?,
        viewModel: LiveContentViewModel
    ): CouponDialog? {
        // The current dialog is returned unchanged while it is showing, when the context is not a
        // live Activity, or when the queue is empty. Otherwise the newest queued coupon is shown
        // and only that one is removed. For example, with queue [A, B] and no dialog, B is shown
        // and [A] remains, and A follows after B is dismissed.
        if (couponDialog == null || !couponDialog.isShowing) {
            if (context is Activity && !context.isFinishing) {
                if (pendingCoupons.isNotEmpty()) {
                    val room = viewModel.roomInfo
                    val coupon = pendingCoupons.lastOrNull() ?: return null
                    // staySeconds is turned into milliseconds, so 5 becomes 5000.
                    val dialog = CouponDialog(context, R.style.pf_livevideo_dialog_coupon, coupon.staySeconds * 1000)
                    dialog.setStreamId(viewModel.anchorId)
                    dialog.setLiveStyle(env.style)
                    dialog.setCouponInfo(coupon.couponId, coupon.couponMid, coupon.name)
                    dialog.showIfNeeded()
                    // The live id, the title and the popup report are applied only when roomInfo
                    // exists, and they are set after showIfNeeded.
                    if (room != null) {
                        dialog.setLiveId(viewModel.roomId)
                        dialog.setLiveTitle(room.title)
                        LiveReportMgr.reportPopUpsWithId(room.title, viewModel.roomId, "优惠券", coupon.couponId, coupon.name, viewModel.anchorId, env.style)
                    }
                    dialog.setContentText(coupon.name)
                    dialog.setCouponCallback { couponId, activityId ->
                        if (DoubleUtils.isFastDoubleClick(lastCouponTime)) {
                            return@setCouponCallback Unit
                        } else {
                            viewModel.bindCoupon(couponId, activityId)
                            lastCouponTime = System.currentTimeMillis()
                        }
                    }
                    pendingCoupons.remove(coupon)
                    return dialog
                }
            }
        }
        return couponDialog
    }

    private fun showCouponDialog(coupon: IMCustomChannelBean.IMCoupon?) {
        // Coupons are handled only when the room config's enableCoupon equals 1; otherwise the
        // coupon is not even queued.
        if (viewModel.roomHomeBean?.config?.enableCoupon != 1) {
            return
        }
        if (coupon != null) pendingCoupons.add(coupon) // 保存最新一条优惠券信息
        couponDialog = showNextCoupon(context, couponDialog, viewModel)
        // The listener is attached to whatever dialog comes back, so each dismissal tries the next
        // queued coupon.
        couponDialog?.setOnDismissListener { onCouponDismiss(it) }
    }

    private fun onCouponDismiss(dialogInterface: DialogInterface) {
        LogUtils.d("live", "coupon onDismiss")
        // Once the Activity is finishing, the chain stops and any queued coupons stay in the list.
        if (context is Activity && !context.isFinishing) {
            couponDialog = showNextCoupon(context, couponDialog, viewModel)
            couponDialog?.setOnDismissListener { onCouponDismiss(it) }
        }
    }

    override fun bindData(liveRoomData: LiveRoomHomeBean) {
        val roomInfo = liveRoomData.roomInfoFrom
        // Pushed goods are requested on every bindData call, whether or not roomInfo is present.
        viewModel.loadLivePushGoods(viewModel.streamCode)

        val bottomBinding = binding.bottomInteractBinding
        // The share icon changes only when both config and the bottom binding exist, and it is
        // visible only when enableShare is 1.
        if (liveRoomData.config != null && bottomBinding != null){
            if (liveRoomData.config?.enableShare != 1){
                bottomBinding.shareIcon.setVisibility(View.GONE)
            }else{
                bottomBinding.shareIcon.setVisibility(View.VISIBLE)
            }
        }
        // Likes are enabled only when enableLike is 1, so a missing config disables them.
        quickClickLikeView?.setIsLikeEnable(liveRoomData.config?.enableLike == 1)
        
        if (roomInfo != null) {
            LogUtils.d(tag, "onResHomePageData:  $roomInfo")
            LiveVideoGlobalConfig.roomId = viewModel.roomId
            LiveVideoGlobalConfig.anchorId = viewModel.anchorId
            LiveVideoGlobalConfig.roomTitle = roomInfo.title
            // Room status 1 marks the like view as playing; any other status marks it not playing.
            quickClickLikeView?.setIsPlaying( roomInfo.status == 1)
        }else{
            // A missing roomInfo is reported by posting player message 10002 to the view model.
            viewModel.playerMessage.postValue(StorePlayerMessage(10002))
        }
    }


    override fun onResume() {
        super.onResume()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    override fun release() {
        super.release()
        couponDialog?.dismiss()
        // After the queue is cleared, showNextCoupon has nothing left to show on any later call.
        pendingCoupons.clear()
        active = false
    }


    override fun onConfigChanged(newConfig: Configuration) {
    }

    override fun getContentMode(): ContentModeType = ContentModeType.LIVE

    override fun getContentView(): View = binding.root

    override fun onImMessage(message: StoreImMessage) {
        when(message.messageCode){
            20003 -> {
                if (message.args is IMCustomChannelBean.IMCoupon){
                }
            }
        }
    }

}
