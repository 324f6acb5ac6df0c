/*
 * Runs the product card, like button and coupon pop-ups of a live room's floating content view. It
 * reacts to view-model LiveData and to IM messages passed into onImMessage. Goods come from the
 * goodsPush observer (converted in onGoodsPush) or from IM code 20002, and both end in
 * ItemProductCard.bindGoods. Coupons from IM code 20003 pass a login check, are queued in coupons,
 * and are shown one dialog at a time by createCouponDialog, with each dismissal re-entering
 * showCouponDialog(null) for the next one. isActive and stopped, set by release, onStop and
 * onResume, gate goods pushes and coupon display.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.view.View
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveGoodsPushForm
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.Operation
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLayoutBinding
import com.heytap.store.business.livevideo.mlvb.LiveVideoGlobalConfig
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.utils.DoubleUtils
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.TCConstants
import com.heytap.store.business.livevideo.utils.isMagicWindow
import com.heytap.store.business.livevideo.utils.jumpByUt
import com.heytap.store.business.livevideo.view.CouponDialog
import com.heytap.store.business.livevideo.view.ItemProductCard
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.tools.LogUtils

/**
 * Delegate whose content view is binding.root and whose content mode is LIVE.
 */
class LiveFloatDelegate(
    override val env: LiveDelegateEnv,
    val binding: PfLivevideoMarketFloatLiveContentLayoutBinding
) : ILiveMainDelegate() {

    private val tag = "MarketFloatLiveContent"
    private val viewModel: LiveContentViewModel = env.model
    /**
     * Cleared by release and never set back to true here, so any goods push after release is
     * ignored.
     */
    private var isActive = true
    private val context = env.hostContext
    private var isInitialized = false
    private var itemCard: ItemProductCard? = null
    private var couponDialog: CouponDialog? = null
    /**
     * True between onStop and onResume; while set, an incoming coupon for a non-suspended
     * LiveNormalDelegate empties the queue instead of showing.
     */
    var stopped: Boolean = false
    /**
     * Time of the last accepted coupon-claim tap, compared by DoubleUtils.isFastDoubleClick to
     * drop rapid repeats.
     */
    private var lastShowTime: Long = 0

    /**
     * Pending coupons; createCouponDialog shows the newest (last) entry and removes it, and
     * release clears the list.
     */
    private val coupons: MutableList<IMCustomChannelBean.IMCoupon> = mutableListOf()

    /**
     * initView must run before initViewClickable, because itemCard is null until initView creates
     * it and the click callback would otherwise never be set.
     */
    init {
        attach()
        initView()
        initViewClickable()
        initObserve()
    }

    private fun initObserve() {
        viewModel.goodsPush.observe(this) { onGoodsPush(it) }
        // A null flag is ignored, so the like view keeps its previous playing state.
        viewModel.appointmentFlag.observe(this) { b -> b?.let { binding.quickClickLikeView.setIsPlaying(b) } }
        // Uses whatever dialog couponDialog holds when the result arrives; with no dialog, only
        // the failure path has a visible effect.
        viewModel.operation.observe(this) { showCouponResult(context, couponDialog, viewModel, it) }
        viewModel.accountInfo.observe(this) { binding.messageRv.nikeName = it?.userName }
    }

    private fun initView() {
        LogUtils.d(tag, "initView: ")
        itemCard = ItemProductCard(binding.clLrProductCard, viewModel.roomInfo, env.style)
    }

    private fun initViewClickable() {
        binding.quickClickLikeView.setLikeListener {
            env.manager?.likeButtonDelegate?.performLike()
        }

        // A card tap opens the easy-buy page for the SKU, announces the purchase in chat, and
        // reports the click.
        itemCard?.clickCallback = { _, skuId, name, productStatus, adPosition ->
            openFloatWindow(skuId)
            LiveReportMgr.reportProductClick(
                viewModel.roomInfo?.title,
                viewModel.roomId,
                "商品卡片",
                skuId,
                name,
                "",
                viewModel.anchorId,
                env.style,
                productStatus,
                adPosition
            )
        }
    }

    private fun isLoginRequired(context: Context): Boolean {
        viewModel.isFullScreen.value = true
        return isMagicWindow(context)
    }


    private fun updateGoodsCard(imGoods: IMCustomChannelBean.IMGoods) {
        itemCard?.setRoomInfo(viewModel.roomInfo)
        itemCard?.bindGoods(imGoods)
    }


    private fun onRoomCouponMsg(imCoupon: IMCustomChannelBean.IMCoupon?) {
        if (context is Activity && !context.isFinishing && imCoupon != null) {
            viewModel.checkLogin {
                // A null account from checkLogin ends handling without queueing or showing the
                // coupon.
                it ?: return@checkLogin
                val mainDelegate = env.manager?.mainDelegate
                if (mainDelegate is LiveNormalDelegate) {
                    // Queue the coupon while the room is suspended
                    if (mainDelegate.suspended) {
                        // The coupon stays queued and is shown by a later createCouponDialog call,
                        // which picks the newest entry.
                        coupons.add(imCoupon)
                        RxBus.get().post(RxBus.Event("live_home_couple_dialog", viewModel))
                        return@checkLogin
                    }
                    if (stopped) {
                        // Drops every queued coupon, including this one, so nothing pops up after
                        // the room comes back.
                        coupons.clear()
                        return@checkLogin
                    }
                }
                // Also reached when the main delegate is not a LiveNormalDelegate, where no
                // suspended or stopped check applies.
                showCouponDialog(imCoupon)
            }
        }
    }

    private fun openFloatWindow(skuId: String) {
        if (context !is Activity) return
        // Track params fall back to an empty string when the card is missing.
        val ut = itemCard?.trackParams ?: ""
        jumpToEasyBuy(skuId, ut)
        setBuyingMessage()
    }

    private fun setBuyingMessage() {
        viewModel.checkLogin {
            it?.userName?.let { nickName ->
                var showName = nickName
                // Example: a 14-character name keeps its first 11 characters followed by "...".
                if (showName.length > 11) {
                    showName = showName.substring(0, 11) + "..."
                }
                MLVBLiveRoom.getInstance(context).sendGroupCmd("customCommand", "buying", "$showName 正在去买")
                // The group command goes to other viewers; posting code 20009 locally also shows
                // the message in this client's own list.
                viewModel.imMessage.postValue(StoreImMessage(20009, IMCustomChannelBean.IMCommandBean().apply {
                    data = "$showName 正在去买"
                }))
            }
        }
    }

    private fun showCouponDialog(imCoupon: IMCustomChannelBean.IMCoupon?) {
        // Coupons show only when enableCoupon is exactly 1; a missing home bean or config blocks
        // them too.
        if (viewModel.roomHomeBean?.config?.enableCoupon != 1) return
        // A null argument queues nothing and only tries to show the next queued coupon.
        imCoupon?.let { coupons.add(it) }
        couponDialog = createCouponDialog(context, couponDialog, viewModel)
        // Dismissing re-enters this method, which drains the queue one dialog at a time; once it
        // is empty, createCouponDialog returns the same dialog and nothing new shows.
        couponDialog?.setOnDismissListener {
            LogUtils.d("live", "coupon onDismiss")
            if (context is Activity && !context.isFinishing) {
                showCouponDialog(null)
            }
        }

    }

    private fun jumpToEasyBuy(skuId: String, ut: String) {
        if (context !is Activity) return
        jumpByUt(context, "shopapp://www.shop.example/app/store/easybuy?skuId=$skuId&streamCode=${viewModel.streamCode}", ut)
    }


    override fun getContentMode(): ContentModeType {
        return ContentModeType.LIVE
    }

    override fun getContentView(): View {
        return binding.root
    }

    override fun bindData(liveRoomData: LiveRoomHomeBean) {
        val roomInfo = liveRoomData.roomInfoFrom
        viewModel.loadLivePushGoods(viewModel.streamCode)
        liveRoomData.config?.let {
            // lvBottomInteract is nullable, so when it is absent neither the share icon nor like
            // enabling is updated.
            binding.lvBottomInteract?.let { view ->
                view.thirdImageView.visibility = if (it.enableShare == 1) View.VISIBLE else View.GONE
                binding.quickClickLikeView.setIsLikeEnable(it.enableLike == 1)
            }
        }

        if (roomInfo != null) {
            LogUtils.d(tag, "onResHomePageData:  $roomInfo")
            LiveVideoGlobalConfig.roomId = viewModel.roomId
            LiveVideoGlobalConfig.anchorId = viewModel.anchorId
            LiveVideoGlobalConfig.roomTitle = roomInfo.title
            val status = roomInfo.status
            // Status 1 puts the like view in playing mode; status 2 additionally reveals the close
            // view.
            binding.quickClickLikeView.setIsPlaying(status == 1)
            if (status == 2) {
                binding.liveClose.visibility = View.VISIBLE
            }
        } else {
            // A home bean without room info is reported to the player as code 10002.
            viewModel.playerMessage.postValue(StorePlayerMessage(10002))
        }
    }

    override fun onConfigChanged(newConfig: Configuration) {

    }

    override fun onImMessage(message: StoreImMessage) {
        // Codes other than 20002 and 20003, and arguments of the wrong type, are ignored.
        when (message.messageCode) {
            20002 -> message.args?.let {
                if (it is IMCustomChannelBean.IMGoods) {
                    updateGoodsCard(it)
                }
            }
            20003 -> message.args?.let {
                if (it is IMCustomChannelBean.IMCoupon) {
                    onRoomCouponMsg(it)
                }
            }
        }
    }

    override fun release() {
        super.release()
        // Dismissing here fires the dismiss listener, but the cleared queue leaves it nothing to
        // show.
        couponDialog?.dismiss()
        coupons.clear()
        isActive = false
    }

    override fun onResume() {
        super.onResume()
        stopped = false
    }

    override fun onStop() {
        super.onStop()
        stopped = true
    }

    fun isTopDelegateActive(): Boolean {
        // False when there is no manager or no top delegate; otherwise the top delegate's answer
        // to close action 1.
        return env.manager?.topDelegate?.handleCloseAction(1) ?: false
    }

    fun onGoodsPush(liveGoodsPushForm: LiveGoodsPushForm?) {
        if (!isActive) return
        liveGoodsPushForm ?: return
        // Pushes without an icon URL are ignored entirely; absent fields keep the IMGoods
        // defaults.
        if (liveGoodsPushForm.iconUrl != null) {
            val imGoods = IMCustomChannelBean.IMGoods()
            if (liveGoodsPushForm.skuId != null) {
                imGoods.skuId = liveGoodsPushForm.skuId ?: 0
            }
            if (liveGoodsPushForm.skuName != null) {
                imGoods.skuName = liveGoodsPushForm.skuName
            }
            if (liveGoodsPushForm.sellPoint != null) {
                imGoods.sellPoint = liveGoodsPushForm.sellPoint
            }
            if (liveGoodsPushForm.skuUrl != null) {
                imGoods.skuUrl = liveGoodsPushForm.skuUrl
            }
            if (liveGoodsPushForm.iconUrl != null) {
                imGoods.iconUrl = liveGoodsPushForm.iconUrl
            }
            if (liveGoodsPushForm.weight != null) {
                imGoods.weight = liveGoodsPushForm.weight ?: 0
            }
            // Stay at least 6 seconds, unless the one-off state asks for the pushed value as is
            imGoods.staySeconds = if (liveGoodsPushForm.staySeconds != null && liveGoodsPushForm.staySeconds ?: 0 > 6) (liveGoodsPushForm.staySeconds ?: 0).toLong() else 6
            // State 2 is consumed here (set back to 1), so only one push uses the raw value; for
            // example, a pushed 4 then stays 4.
            if (TCConstants.goodsPushState == 2) {
                TCConstants.goodsPushState = 1
                imGoods.staySeconds = if (liveGoodsPushForm.staySeconds != null)  (liveGoodsPushForm.staySeconds ?: 0).toLong() else 6
            }
            if (liveGoodsPushForm.price != null) {
                imGoods.price = liveGoodsPushForm.price?.toFloat() ?: 0f
            }
            imGoods.topParameter = liveGoodsPushForm.topParameter
            itemCard?.let {
                it.setRoomInfo(viewModel.roomInfo)
                it.bindGoods(imGoods)
                it.bindTopLabel(liveGoodsPushForm.topParameter, liveGoodsPushForm.weight)
            }
        }
    }

    /**
     * Returns the current dialog unchanged when it is still showing, the context cannot host a
     * dialog, or the queue is empty; otherwise it builds, shows and returns a dialog for the
     * newest coupon.
     */
    fun createCouponDialog(context: Context, couponDialog: CouponDialog?, viewModel: LiveContentViewModel): CouponDialog? {
        if ((couponDialog != null && couponDialog.isShowing) || context !is Activity || context.isFinishing || coupons.isEmpty()) {
            return couponDialog
        }

        val coupon = coupons.lastOrNull() ?: return null
        // The countdown is in milliseconds, so staySeconds 5 gives 5000.
        val dialog = CouponDialog(context, R.style.pf_livevideo_dialog_coupon, coupon.staySeconds * 1000)
        dialog.setStreamId(viewModel.anchorId)
        dialog.setLiveStyle(env.style)
        dialog.setCouponInfo(coupon.couponId, coupon.couponMid, coupon.name)
        dialog.showIfNeeded()
        viewModel.roomInfo?.let {
            dialog.setLiveId(viewModel.roomId)
            dialog.setLiveTitle(it.title)
            LiveReportMgr.reportPopUpsWithId(it.title, viewModel.roomId, "优惠券", coupon.couponId, coupon.name, viewModel.anchorId, env.style)
        }
        dialog.setContentText(coupon.name)
        dialog.setCouponCallback { cId, cMid ->
            if (DoubleUtils.isFastDoubleClick(lastShowTime)) return@setCouponCallback Unit
            viewModel.bindCoupon(cId, cMid)
            lastShowTime = System.currentTimeMillis()
        }
        // Removed once the dialog is built, so the same coupon is not shown again on the next
        // dismissal.
        coupons.remove(coupon)
        return dialog
    }


    companion object {
        fun showCouponResult(context: Context, couponDialog: CouponDialog?, viewModel: LiveContentViewModel, ret: Operation?) {
            // A null Operation counts as a failed claim and shows a toast plus an exception
            // report; any other result goes to the dialog.
            if (ret == null) {
                ToastUtil.show(context, R.string.pf_livevideo_dialog_coupon_fail)
                LiveReportMgr.reportExceptionShort(viewModel.roomInfo?.title ?: "", viewModel.roomId, "领取优惠券", "领取异常", viewModel.anchorId, "")
            } else couponDialog?.handleCouponResult(ret)
        }
    }
}
