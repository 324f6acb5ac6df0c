/*
 * Connects a live-room share button to one of three share flows and reports share clicks and share
 * results. The init block runs its steps in order: it attaches the delegate, registers the click
 * handler, observes the view model's mini-program image and subscribes to share events on RxBus.
 * bindData decides whether the QR image is requested. When the image arrives as base64 it is
 * decoded into posterBitmap and pushed into any open poster dialog. shareTag holds the platform
 * chosen last, so the later RxBus result is reported against it, and release undoes the bus
 * subscription.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import com.heytap.store.base.core.util.BitmapUtils
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.TCFrequeControl
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.share.LiveMiniProgramLanShareDialog
import com.heytap.store.platform.share.LivePosterDialog
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share.bean.ShareResultBean
import com.heytap.store.platform.share_domestic.R
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * 分享代理
 *
 * @property shareButton 点击分享按钮
 */
class LiveShareDelegate(
    override val env: LiveDelegateEnv,
    val shareButton: View
) : ILiveDelegate() {
    private val logTag: String = "LiveShareDelegate"
    private val viewModel: LiveContentViewModel = env.model
    private val context: Context = env.context

    //防抖频率控制
    var frequeControl: TCFrequeControl? = null

    private var posterDialog: LivePosterDialog? = null

    //上报使用，记录分享向哪个平台
    private var shareTag: Int = 0

    //海报上的小程序码
    private var posterBitmap: Bitmap? = null

    private var busDisposable: Disposable? = null
    private var busObservable: Observable<RxBus.Event>? = null

    init {
        attach()
        initEmpty()
        bindClickListener()
        observePosterQr()
        subscribeShareResult()
    }

    private fun initEmpty() {
    }

    private fun bindClickListener() {
        shareButton.setOnClickListener {
            if (frequeControl == null) {
                frequeControl = TCFrequeControl().apply {
                    setLimit(1, 2)
                }
            }
            // When the limiter refuses a permit, the click is dropped silently, with no report and
            // no dialog.
            if (frequeControl?.tryAcquire() == false) {
                return@setOnClickListener
            }
            LiveReportMgr.reportModuleClickWithAttach(
                viewModel.roomInfo?.title ?: "",
                viewModel.roomId,
                "分享",
                "",
                viewModel.anchorId,
                env.style
            )
            // If showWxCode is true and the player is full screen, the mini-program panel opens.
            // If showWxCode is true and the player is not full screen, the standard panel opens.
            // If showWxCode is false, or roomInfo is null, the poster dialog opens.
            if (viewModel.roomInfo?.showWxCode == true) {
                if (env.mainWrapper.isFullScreen) {
                    showMiniProgramPanel()
                } else {
                    showSharePanel()
                }
            } else {
                showPosterDialog()
            }
        }
    }

    /**
     * 展示微信小程序分享面板
     */
    private fun showMiniProgramPanel() {
        // The cast throws ClassCastException if env.context is not an Activity.
        val activity = context as Activity
        LiveMiniProgramLanShareDialog(activity).apply {
                shareBean = buildShareBean()
                // The listener builds a new ShareModel for each selection and shares the bean
                // built once when the panel opened.
                clickListener = { tag, sharBean ->
                    val shareModel = ShareModel(activity)
                    shareToPlatform(shareModel, sharBean, tag)
                }
            }.show()
    }

    /**
     * 清爽海报模式
     */
    private fun showPosterDialog() {
        val activity = context as Activity
        val dialog = LivePosterDialog(activity, env.mainWrapper.isFullScreen)
        dialog.setPosterType(1)
        dialog.setOnShareClick { shareClick, shareBean ->
            shareTag = shareClick
            LiveReportMgr.reportShareFloatLayerClick(shareClick)
            false
        }
        dialog.show()
        // Kept in a field so observePosterQr can push a QR image that arrives after the dialog is
        // already open.
        posterDialog = dialog
        posterDialog?.loadPosterAndQr(
            viewModel.roomInfo?.posterUrl ?: "",
            viewModel.roomInfo?.posterQR ?: ""
        )
        // Covers the other order, where the QR image was decoded before this dialog was created;
        // this call passes posterBitmap even when it is null.
        posterDialog?.setQrBitmap(posterBitmap)
        LiveReportMgr.reportShareClick()
    }

    /**
     * 普通分享面板（微信）
     */
    private fun showSharePanel() {
        val activity = context as Activity
        val shareModel = ShareModel(activity)
        val bean = buildShareBean()
        // Each button tap goes through shareToPlatform, which shares the same bean built before
        // the dialog opened.
        shareModel.createShareDialog("1,2,9", false).setOnShareBtnClickListener { tag ->
            shareToPlatform(shareModel, bean, tag)
            true
        }
    }

    private fun shareToPlatform(
        shareModel: ShareModel,
        bean: ShareBean,
        tag: Int
    ) {
        // Tag -9 does not share; it switches to the poster dialog, and shareTag keeps its earlier
        // value.
        if (tag == -9) {
            showPosterDialog()
            return
        }
        //小程序分享
        shareTag = tag
        // This label is used only for statistics: tag 1 maps to share_wx and every other tag maps
        // to share_friends.
        val part2 = if (tag == 1) {
            context.resources.getString(R.string.share_wx)
        } else {
            context.resources.getString(R.string.share_friends)
        }
        // Without a poster URL the bundled default poster is used instead. Tag 1 gets the full
        // bitmap, and other tags get a thumbnail made by createThumbnail.
        if (bean.imageUrl.isNullOrEmpty()) {
            //默认图片
            val drawable =
                BitmapFactory.decodeResource(context.resources, R.drawable.default_poster)
            if (tag == 1) {
                bean.imgBitmap = drawable
            } else {
                ShareModel.createThumbnail(bean, drawable) //生成缩略图
            }
        }
        StatisticsUtil.sharePlatformClick(
            bean.url,
            part2,
            "直播",
            "标准"
        )
        // Only tag 1 is remapped, to 3; other tags pass through unchanged, so tag 2 stays 2.
        bean.platform = if (tag == 1) 3 else tag
        shareModel.sortLinks(bean)
    }

    private fun buildShareBean(): ShareBean {
        val miniProgramPath = viewModel.roomInfo?.miniProgramShareUrl ?: ""
        val bean = ShareBean()
        bean.isMiniProgram = true
        // The separator depends on whether the path already has a query string. For example,
        // "pages/live?id=5" becomes "pages/live?id=5&utm_medium=zhibo&utm_campaign=zhibojiandibu".
        bean.miniProgramUrl = if (miniProgramPath.contains("?")) {
            miniProgramPath + "&utm_medium=zhibo&utm_campaign=zhibojiandibu"
        } else {
            "$miniProgramPath?utm_medium=zhibo&utm_campaign=zhibojiandibu"
        }
        bean.url = viewModel.roomInfo?.h5ShareUrl ?: ""
        bean.setTitle(viewModel.roomInfo?.title ?: "")
        val posterUrl = viewModel.roomInfo?.posterUrl
        // A null posterUrl leaves imageUrl untouched, which leads shareToPlatform to use the
        // default poster.
        if (posterUrl != null) {
            bean.imageUrl = posterUrl
        }

        bean.setDesc("")
        return bean
    }

    private fun fetchWxCode() {
        // The result is not returned here; it arrives asynchronously through
        // viewModel.miniProgramImage.
        env.model.loadMiniProgramShareImage(viewModel.roomId, viewModel.streamCode)
    }

    private fun observePosterQr() {
        // A null value clears posterBitmap but leaves any QR already set on an open dialog in
        // place.
        viewModel.miniProgramImage.observe(this) {
            if (it == null) {
                posterBitmap = null
                return@observe
            }
            posterBitmap = BitmapUtils.base64ToBitmap(it)
            posterDialog?.setQrBitmap(posterBitmap)
        }
    }

    private fun subscribeShareResult() {
        // The registered observable is stored so release can pass the same instance to unregister.
        val observable = RxBus.get().register(RxBus.Event::class.java)
        observable.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                    busDisposable = d
                }

                override fun onNext(t: RxBus.Event) {
                    // Only events tagged "share" that carry a ShareResultBean are reported. A
                    // result of 0 counts as success and any other value as failure.
                    if (t.tag == "share") {
                        val result = t.o
                        if (result is ShareResultBean) {//成功为0
                            val success = result.result == 0
                            LiveReportMgr.reportShareResult(
                                shareTag,
                                "直播", success
                            )
                        }
                    }
                }

                override fun onError(e: Throwable) {}
                override fun onComplete() {}
            })
        busObservable = observable
    }

    override fun bindData(liveRoomData: LiveRoomHomeBean) {
        val roomInfoFrom = liveRoomData.roomInfoFrom
        // Clearing posterBitmap when the QR is off stops a bitmap from earlier room data from
        // reaching a later poster dialog.
        if (roomInfoFrom?.showWxCode == true) {
            fetchWxCode()
        } else {
            posterBitmap = null
        }
    }

    override fun onConfigChanged(newConfig: Configuration) {

    }

    override fun onImMessage(message: StoreImMessage) {

    }

    /**
     * The bus registration is removed first, and then the subscription is disposed so onNext no
     * longer fires.
     */
    override fun release() {
        super.release()
        if (busObservable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, busObservable)
        }
        busDisposable?.dispose()
    }
}
