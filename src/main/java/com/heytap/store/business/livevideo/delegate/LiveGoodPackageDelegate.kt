/*
 * Drives the shopping-bag part of a live room's bottom bar: it shows or hides the entry view and a
 * count badge, opens a goods panel inside a dialog, and routes item, banner, coupon, gift and
 * video clicks to reports, coupon draws and deep-link navigation. Counts come from the view
 * model's goodsNum and from IM messages, and both pass through updateGoodsNum, which the enabled
 * flag gates. utParams stays empty until bindData runs, and bindData also pushes room data into
 * the current panel. A click on the entry view or a true subscribeFlag builds a fresh panel and
 * dialog each time. Release, a config change or a full 16:9 ratio dismiss the dialogs.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.heytap.store.base.core.util.ToastUtil
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.IMCustomChannelBean
import com.heytap.store.business.livevideo.bean.LiveGoodData
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.ProductVideoInfo
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.IPfLivevideoLvBottomWrapper
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.packaget.GoodPackageDialogFragment
import com.heytap.store.business.livevideo.packaget.LiveGiftDetailNearPanelFragment
import com.heytap.store.business.livevideo.packaget.LiveGoodPackageNearPanelFragment
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.isMagicWindow
import com.heytap.store.business.livevideo.utils.jumpByUt
import com.heytap.store.business.livevideo.view.LiteLoadingDialog
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.message.service.IMessageService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.LogUtils

/**
 * 直播间购物袋：角标、商品面板与赠品面板。
 */
class LiveGoodPackageDelegate(
    val bottomBinding: IPfLivevideoLvBottomWrapper,
    val viewModel: LiveContentViewModel,
    val context: Context?,
    override val env: LiveDelegateEnv,
) : ILiveDelegate() {

    // region 字段
    private var goodPackageDialog: GoodPackageDialogFragment? = null
    /**
     * Holds the second dialog opened from a gift click; it is separate from goodPackageDialog so
     * both can be dismissed together.
     */
    private var giftPackageDialog: GoodPackageDialogFragment? = null
    private var giftDetailPanel: LiveGiftDetailNearPanelFragment? = null
    /**
     * Set at the end of init so that bindData's updateNearPanelData always finds a panel, even
     * before any dialog is shown; showGoodsPanel replaces it each time.
     */
    private lateinit var nearPanel: LiveGoodPackageNearPanelFragment
    private var createTime = 0L
    /**
     * Created lazily on the first coupon click and reused afterwards; it stays null when context
     * is null.
     */
    private var loadingDialog: LiteLoadingDialog? = null
    /**
     * Records the last count passed to updateBadgeView, including zero.
     */
    private var badgeCount = 0

    /** UT 参数（房间号+UP号），onPrepare 时设置 */
    private var utParams = ""

    /** 是否响应商品货包事件，release 后置为 false */
    private var enabled = true
    // endregion

    // region 初始化
    init {
        attach()
        recordCreateTime()
        observeViewModel()
        bindClickListener()
        // Creating the panel here, after the listeners are wired, keeps the lateinit field
        // initialized before bindData can call updateNearPanelData.
        nearPanel = LiveGoodPackageNearPanelFragment()
    }

    private fun recordCreateTime() {
        createTime = System.currentTimeMillis()
    }

    private fun observeViewModel() {
        // A null count becomes 0, and zero hides the badge in updateBadgeView.
        viewModel.goodsNum.observe(this) { digitalById ->
            val num = digitalById?.num ?: 0
            updateGoodsNum(num)
        }
        viewModel.screenRatio.observe(this) { type ->
            if (type == LiveContentViewModel.LiveScreenRatioType.RATIO_FULL_16_9) {
                goodPackageDialog?.dismiss()
                giftPackageDialog?.dismiss()
            }
        }
        viewModel.subscribeFlag.observe(this) { subscribeFlag ->
            if (subscribeFlag) {
                // Marks the panel as opened through the subscribe path, whereas a tap on the entry
                // view sets isRoomLive to false before opening it.
                viewModel.isRoomLive = true
                showGoodsPanel()
            }
        }
    }

    private fun bindClickListener() {
        bottomBinding.getEmojiView()?.setOnClickListener {
            viewModel.isRoomLive = false
            showGoodsPanel()
        }
    }
    // endregion

    // region 核心业务：商品面板与交互
    fun isEnabled(): Boolean = enabled
    /**
     * While false, this blocks badge updates, item clicks and openSkuUrl; release sets it false
     * for good.
     */
    fun setEnabled(value: Boolean) {
        enabled = value
    }

    fun dismissDialogs() {
        goodPackageDialog?.dismiss()
        giftPackageDialog?.dismiss()
    }

    /**
     * Opens directly when checkLoginReady is true. Otherwise the open call goes to
     * LiveTopDelegate.checkAndStartFloat as a lambda, and a true return from it opens the URL
     * right here. A null skuUrl becomes empty, and openSkuUrl then drops it.
     */
    fun goToSkuDetail(skuUrl: String?) {
        val ctx = context
        if (ctx !is Activity) return
        LogUtils.d("LiveContentViewModel", "goodCardGotoProductDetail，skuUrl:$skuUrl")
        if (checkLoginReady(ctx)) {
            openSkuUrl(skuUrl.orEmpty())
            return
        }
        if (LiveTopDelegate.checkAndStartFloat(ctx, env, true) { openSkuUrl(skuUrl.orEmpty()) }
        ) {
            openSkuUrl(skuUrl.orEmpty())
        }
    }

    fun openSkuUrl(skuUrl: String) {
        // Both guards matter because goToSkuDetail and its deferred lambda can reach this after
        // release or with a missing URL.
        if (!enabled || TextUtils.isEmpty(skuUrl)) return
        val ctx = context
        if (ctx is Activity) {
            jumpByUt(ctx, skuUrl.toString(), utParams)
        }
    }

    private fun checkLoginReady(ctx: Context?): Boolean {
        // Every call sets isFullScreen to true as a side effect, including calls made only for the
        // boolean. The result is true only for a non-null context that isMagicWindow accepts.
        viewModel.isFullScreen.value = true
        return ctx != null && isMagicWindow(ctx)
    }

    private fun handleQuickOrderClick(data: LiveGoodData, view: View): Boolean {
        // A true return means the click was the quick-order button on an item with a skuId and
        // isQuickOrder equal to 1, and quickBuy took over. Any other case falls through to the
        // normal detail flow.
        if (data.skuId == null || view.id != R.id.dialog_goods_list_item_togo) return false
        val quickOrder = data.isQuickOrder
        if (quickOrder != 1) return false
        quickBuy(data)
        return true
    }

    private fun reportGoodClick(data: LiveGoodData, view: View, productId: String) {
        // Quick-order clicks stop here, so they skip this report, the buying notice and the detail
        // page, and keep only quickBuy's own report.
        if (handleQuickOrderClick(data, view)) return
        viewModel.roomInfo?.let { roomInfo ->
            val title = roomInfo.title
            val roomId = viewModel.roomId
            val skuName = data.skuName
            val anchorId = viewModel.anchorId
            val style = env.style
            val copywriting = data.topParameter?.topCopyWriting ?: ""
            LiveReportMgr.reportProductClick(
                title,
                roomId,
                "购物袋",
                productId,
                skuName,
                "去看看",
                anchorId,
                style,
                copywriting,
                data.position.toString()
            )
        }
        // Sends the buying notice before navigation; it runs even when roomInfo is null and the
        // report above is skipped.
        sendBuyingNotice()
        goToSkuDetail(data.skuUrl)
    }

    private fun onGoodsItemClick(data: LiveGoodData?, view: View) {
        if (data == null || !enabled) return
        // A null skuId turns into the text "null" here and is passed on as the product id.
        val skuId = data.skuId.toString()
        val couponId = data.couponId
        // An item carrying both coupon fields first needs a logged-in user and a coupon draw;
        // without both fields it goes straight to reportGoodClick.
        if (!couponId.isNullOrEmpty() && !data.couponMid.isNullOrEmpty()) {
            viewModel.checkLogin(true) {
                // A null login result means no user, so the click ends here with only a warning
                // log and no report or navigation.
                if (it == null) {
                    LogUtils.w("LiveContentViewModel", "onGoodsListItemClick，checkLogin:false")
                    return@checkLogin
                }
                if (loadingDialog == null) {
                    loadingDialog = context?.let { LiteLoadingDialog(it) }
                }
                loadingDialog?.show()
                // The report and navigation run in this callback whatever the draw outcome; the
                // second value of the result pair, when not empty, is shown as a toast.
                viewModel.drawLiveCoupon(data.couponId!!, data.couponMid!!, skuId) {
                    loadingDialog?.dismiss()
                    reportGoodClick(data, view, skuId)
                    if (it.second.isNotEmpty()) ToastUtil.show(context, it.second)
                }
            }
            return
        }
        reportGoodClick(data, view, skuId)
    }

    fun quickBuy(goodModel: LiveGoodData) {
        LogUtils.d("LiveContentViewModel", "showGoodSelectDialog，productId:${goodModel.skuId}")
        // The report runs only when roomInfo is known, but openEasyBuy runs in either case.
        val productId = goodModel.skuId.toString()
        viewModel.roomInfo?.let { roomInfo ->
            val title = roomInfo.title
            val roomId = viewModel.roomId
            val skuName = goodModel.skuName
            val anchorId = viewModel.anchorId
            val style = env.style
            val copywriting = goodModel.topParameter?.topCopyWriting ?: ""
            LiveReportMgr.reportProductClick(
                title,
                roomId,
                "购物袋",
                productId,
                skuName,
                "马上抢",
                anchorId,
                style,
                copywriting,
                goodModel.position.toString()
            )
        }
        openEasyBuy(productId)
    }

    private fun openEasyBuy(productId: String) {
        val ctx = context
        if (ctx !is Activity) return
        // Combines the product id with the current stream code as query parameters.
        val uri = "storeapp://www.shop.example/app/store/easybuy?skuId=$productId&streamCode=${viewModel.streamCode}"
        jumpByUt(ctx, uri, utParams)
    }

    private fun openUrl(act: Activity, url: String) {
        val messageService =
            HTAliasRouter.getInstance().getService(IMessageService::class.java)
        // Customer-service URLs open through the message service; every other URL goes to
        // DeeplinkHelper.
        if (messageService?.isCustomerServiceUrl(url) == true) {
            messageService?.openCustomerService(act, url) { result ->
                if (result && !checkLoginReady(act)) {
                    LiveTopDelegate.startFloatService(act, viewModel)
                }
            }
        } else {
            DeeplinkHelper.navigation(act, url)
        }
    }

    fun openGoodsLink(url: String, supportUt: Boolean, view: View?) {
        val ctx = context
        if (ctx !is Activity) return
        // Only banner clicks report here; other views skip the report and go straight to
        // navigation.
        if (view?.id == R.id.flipper_image) { // 购物袋 banner 点击上报
            viewModel.roomInfo?.let { info ->
                LiveReportMgr.reportModuleClickWithAttach(
                    info.title,
                    viewModel.roomId,
                    "购物袋banner",
                    "",
                    viewModel.anchorId,
                    env.style
                )
            }
        }
        val messageService = HTAliasRouter.getInstance().getService(IMessageService::class.java)
        if (messageService?.isCustomerServiceUrl(url) == true) {
            // Customer-service URLs use the float check with an extra true argument and return
            // early, so they never take the UT path below.
            if (LiveTopDelegate.checkAndStartFloat(ctx, env, true, true) { openUrl(ctx, url) }) {
                openUrl(ctx, url)
            }
            return
        }
        // With supportUt false the jump gets an empty UT parameter; otherwise it gets the same
        // room and anchor layout that bindData builds.
        val utParam = if (supportUt) "gouwudai," + viewModel.roomId + "," + viewModel.anchorId else ""
        if (checkLoginReady(ctx)) {
            jumpByUt(ctx, url, utParam)
        } else {
            if (LiveTopDelegate.checkAndStartFloat(ctx, env, true) { jumpByUt(ctx, url, utParam) }
            ) {
                jumpByUt(ctx, url, utParam)
            }
        }
    }

    private fun sendBuyingNotice() {
        viewModel.checkLogin {
            it?.userName?.let { name ->
                val nickname = if (name.length > 11) name.substring(0, 11) + "..." else name
                // The text goes to the group as a custom command and is also posted to imMessage
                // with code 20009, so local observers get the same text.
                MLVBLiveRoom.getInstance(context).sendGroupCmd("customCommand", "buying", "$nickname 正在去买")
                viewModel.imMessage.postValue(
                    StoreImMessage(
                        20009,
                        IMCustomChannelBean.IMCommandBean().apply { data = "$nickname 正在去买" }
                    )
                )
            }
        }
    }

    private fun showGoodsPanel() {
        val ctx = env.hostContext
        // Without an AppCompatActivity host nothing opens, not even the report. Since
        // AppCompatActivity extends FragmentActivity, the cast at the final show call holds.
        if (ctx !is AppCompatActivity) return
        viewModel.roomInfo?.title?.let { title ->
            LiveReportMgr.reportModuleClickWithAttach(
                title,
                viewModel.roomId,
                "购物袋",
                "",
                viewModel.anchorId,
                env.style
            )
        }
        // A new panel and dialog are built on every open, so the listeners below attach to the
        // fresh panel only.
        nearPanel = LiveGoodPackageNearPanelFragment()
        goodPackageDialog = GoodPackageDialogFragment().apply {
            setMainPanelFragment(nearPanel)
        }
        nearPanel.setDialogOnKeyListener { _, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // The back key's handled flag comes from the panel's search state; other keys
                // report unhandled.
                nearPanel.isBackFromSearchMode()
            } else {
                false
            }
        }
        updateNearPanelData()
        goodPackageDialog?.setRoomInfo(viewModel.streamCode, viewModel.roomId)
        nearPanel.mOnDeepLinkListener = { url, isNeedUt, view ->
            openGoodsLink(url, isNeedUt, view)
        }
        nearPanel.setOnItemClick { goodModel, view ->
            onGoodsItemClick(goodModel, view)
        }
        nearPanel.onDialogProductVideoEntryClick = { videoUrl, videoTitle ->
            viewModel.roomInfo?.title?.let { title ->
                LiveReportMgr.reportModuleClickWithAttach(
                    title,
                    viewModel.roomId,
                    "商品讲解",
                    "",
                    viewModel.anchorId,
                    env.style
                )
            }
            viewModel.productVideo.value = ProductVideoInfo(true, videoUrl, 0, videoTitle)
            goodPackageDialog?.dismiss()
            giftPackageDialog?.dismiss()
            goodPackageDialog = null
            giftPackageDialog = null
        }
        nearPanel.onGiftClick = { giftDetailData ->
            giftPackageDialog = GoodPackageDialogFragment()
            giftPackageDialog?.setRoomInfo(viewModel.streamCode, viewModel.roomId)
            giftDetailPanel = LiveGiftDetailNearPanelFragment().apply {
                // Confirm closes only the gift dialog; the goods dialog underneath stays open.
                confirmClick = { giftPackageDialog?.dismiss() }
                // A null good card is ignored; otherwise its skuUrl goes through the same detail
                // flow as a list item.
                onGoodCardClick = { good -> good?.let { goToSkuDetail(it.skuUrl) } }
                onGiftItemClick = { goToSkuDetail(it) }
                setGiftDetailData(giftDetailData)
            }
            giftPackageDialog?.setMainPanelFragment(giftDetailPanel)
            giftPackageDialog?.showDialog(env.hostContext as FragmentActivity)
            viewModel.roomInfo?.let { info ->
                LiveReportMgr.reportModuleClickWithAttach(
                    info.title,
                    viewModel.roomId,
                    "购物袋赠品",
                    "",
                    viewModel.anchorId,
                    env.style
                )
            }
        }
        // Shown last, after data, room info and every listener are attached.
        goodPackageDialog?.showDialog(env.hostContext as FragmentActivity)
    }

    private fun updateNearPanelData() {
        nearPanel.setLiveRoomData(
            title = viewModel.roomInfo?.title,
            steamCode = viewModel.streamCode,
            roomId = viewModel.roomId,
            fromRaffle = false,
            recentBrowseSkuId = null,
            steamId = viewModel.liveStreamId,
            liveId = viewModel.liveId
        )
    }
    // endregion

    // region 生命周期与事件回调
    override fun bindData(roomInfo: LiveRoomHomeBean) {
        // UT parameters are the fixed prefix followed by room id and anchor id, comma-separated,
        // and openSkuUrl and openEasyBuy use them.
        utParams = "gouwudai," + viewModel.roomId + "," + viewModel.anchorId
        viewModel.loadGoodsNum(viewModel.streamCode)
        val enable = roomInfo.config?.enableGoods
        // Only enableGoods equal to 1 shows the entry and badge views; null or any other value
        // hides both.
        val show = enable == 1
        if (show) {
            bottomBinding.getEmojiView()?.visibility = View.VISIBLE
            bottomBinding.getTimeView()?.visibility = View.VISIBLE
        } else {
            bottomBinding.getEmojiView()?.visibility = View.GONE
            bottomBinding.getTimeView()?.visibility = View.GONE
        }
        // Refreshes the panel created in init, or the last one shown, with the room data now
        // loaded.
        updateNearPanelData()
    }

    /** 商品数量更新 */
    private fun updateGoodsNum(count: Int) {
        // Ignores updates after release so that late observer or IM callbacks cannot touch the
        // views.
        if (!enabled) return
        updateBadgeView(count)
    }

    private fun updateBadgeView(count: Int) {
        badgeCount = count
        val view = bottomBinding.getTimeView() ?: return
        // Zero hides the badge. A nonzero count shows it only while the entry view is visible, so
        // the badge follows the enableGoods state set in bindData.
        if (count == 0) {
            view.visibility = View.GONE
        } else {
            if (bottomBinding.getEmojiView()?.visibility == View.VISIBLE) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
            // Counts cap at "99+": 150 shows "99+", 42 shows "42", and a negative value prints as
            // it is.
            if (count > 99) {
                view.text = "99+"
            } else {
                view.text = count.toString()
            }
        }
    }

    override fun onImMessage(data: StoreImMessage) {
        // Only code 20010 with args is read; a count of zero or less from the message leaves the
        // current badge unchanged.
        if (data.messageCode == 20010) {
            val args = data.args ?: return
            val num = viewModel.extractLong(args, "goodsNum")
            if (num > 0) updateGoodsNum(num.toInt())
        }
    }

    override fun onConfigChanged(newConfig: Configuration) {
        // Any configuration change closes both dialogs and keeps no panel state.
        dismissDialogs()
    }

    override fun release() {
        // enabled is cleared after the superclass release and before the dialogs close, so
        // callbacks that run later find the delegate disabled.
        super.release()
        enabled = false
        goodPackageDialog?.dismiss()
        giftPackageDialog?.dismiss()
    }
    // endregion
}
