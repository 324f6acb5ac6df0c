/*
 * Switches the room background between the shared image and the cover placeholder, and loads the
 * image from the room's backgroundUrl. Loading runs from bindData and from player message 10017,
 * and it is the only place that sets hasBackground. The screen-ratio observer and IM code 20014
 * read that flag to decide whether to reveal the image. Until a load has happened the flag is
 * false, so those two paths leave the views unchanged unless the ratio is full 16:9.
 */
package com.heytap.store.business.livevideo.delegate

import android.content.res.Configuration
import android.view.View
import android.widget.ImageView
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.LogUtils

/**
 * 处理背景状态
 * 黑边部分
 *
 */
class LiveBackGroundDelegate(
    override val env: LiveDelegateEnv
) : ILiveDelegate() {

    // 视图部分

    // 黑边区
    private val topBlackBar: View? = null
    private val bottomBlackBar: View? = null


    // 背景区
    private val backgroundImage: ImageView? = env.mainWrapper.shareImage
    private val placeholderView: View? = env.mainWrapper.coverView


    // 状态管理
    private var hasBackground: Boolean = false

    init {
        attach()
        initObservable()
    }

    // 监听 ViewModel 状态
    private fun initObservable() {
        // 屏幕比例 → 16:9 显示占位背景，否则有背景图时显示背景图
        env.model.screenRatio.observe(this)
            { ratio: LiveContentViewModel.LiveScreenRatioType? ->
                when (ratio) {
                    // Full 16:9 always shows the placeholder and hides the image, even when a
                    // background was loaded.
                    LiveContentViewModel.LiveScreenRatioType.RATIO_FULL_16_9 -> {
                        showPlaceholder()

                    }
                    else -> {
                        // A null ratio also lands in this branch.
                        if (hasBackground) {
                            // 有背景图 → 显示背景
                            showBackgroundImage()
                        }

                    }
                }
            }

        // 播放器状态码 10017 → 隐藏黑边并加载背景
        env.model.playerMessage.observe(this) { msg: StorePlayerMessage? ->
            msg?.let {
                val code = it.messageCode

                LogUtils.log("backgorund 接收到的状态码： " + it.messageCode)

                // Other player codes are only logged.
                if (code == 10017) {
                    hideBlackBars()

                }
            }
        }


    }


    /**
     * 隐藏黑边并加载背景
     */
    private fun hideBlackBars() {
        topBlackBar?.visibility = View.GONE
        bottomBlackBar?.visibility = View.GONE
        loadBackground()
    }

    /**
     * 显示占位背景（16:9）
     */
    private fun showPlaceholder() {
        backgroundImage?.visibility = View.GONE
        placeholderView?.visibility = View.VISIBLE

    }

    /**
     * 显示真实背景图
     */
    private fun showBackgroundImage() {
        backgroundImage?.visibility = View.VISIBLE
        placeholderView?.visibility = View.GONE
    }

    /**
     * 显示黑边
     */
    private fun showBlackBars() {
        topBlackBar?.visibility = View.VISIBLE
        bottomBlackBar?.visibility = View.VISIBLE
        backgroundImage?.visibility = View.GONE
        placeholderView?.visibility = View.GONE
    }

    /**
     * 加载背景、自动判断是否有背景
     */
    private fun loadBackground() {
        val roomData = env.model.roomInfo
        val url = roomData?.backgroundUrl

        // A missing roomInfo gives a null url, so it takes this branch too.
        if (url.isNullOrEmpty()) {
            // 没有背景图 → 显示占位
            showPlaceholder()
            hasBackground = false
            return
        }

        // 有背景图 → 加载网络图
        backgroundImage?.let {
            ImageLoader
                .load(url)
                .loadWithListener(it)
        }

        // The image view is made visible right after the load call, without checking how the load
        // turned out.
        showBackgroundImage()
        hasBackground = true
    }

    /**
     * 刷新背景
     */
    override fun bindData(data: LiveRoomHomeBean) {
        // The passed data is not read; the URL comes from env.model.roomInfo.
        loadBackground()
    }


    override fun onConfigChanged(newConfig: Configuration) {
    }

    override fun onImMessage(message: StoreImMessage) {
        when (message.messageCode) {
            20014 -> {
                // 20014 only re-shows a background that was already loaded; it never starts a
                // load.
                if (hasBackground) {
                    showBackgroundImage()
                }
            }

        }
    }
}
