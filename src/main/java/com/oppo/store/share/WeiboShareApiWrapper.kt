/*
 * Shares a ShareBean to Weibo through the Weibo SDK. Construction installs the SDK and registers a
 * WbShareHandler for the given Activity, so the wrapper must exist before share is called. share
 * checks the network and whether Weibo is installed, accepts only type 6, and builds the message
 * in sendMessage once ShareModel has finished preparing images. The host passes the returned
 * Intent to handleResult, and the SDK then calls one of the three WbShareCallback methods. Each of
 * these shows a toast and posts a ShareResultBean on RxBus under the "share" tag.
 */
package com.oppo.store.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils

import com.heytap.store.base.core.util.RxBus
import com.oppo.http.HttpResultSubscriber
import com.oppo.store.ContextGetter
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share.bean.ShareResultBean
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.sina.weibo.sdk.WbSdk
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.share.WbShareCallback
import com.sina.weibo.sdk.share.WbShareHandler
import com.sina.weibo.sdk.utils.Utility

class WeiboShareApiWrapper(context: Activity) : WbShareCallback {

    companion object {
        const val DEFAULT_SHARE_TYPE = 1
    }

    private val activity: Activity = context
    /**
     * 微博分享进行处理类对象
     */
    private lateinit var shareHandler: WbShareHandler
    /**
     * Holds the type from the latest share call that passed the network and install checks, and
     * stays -1 until then; this class only writes it.
     */
    private var currentShareType = -1

    init {
        // Runs during construction, so shareHandler is set before share or handleResult can touch
        // the lateinit field.
        initSdk()
    }

    private fun initSdk() {
        WbSdk.install(
            activity,
            AuthInfo(
                activity,
                "YOUR_WEIBO_APP_KEY",
                "http://www.sina.com",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"
            )
        )
        // The handler is created only after WbSdk.install, so it works against the installed SDK
        // configuration.
        shareHandler = WbShareHandler(activity)
        shareHandler.registerApp()
    }

    fun share(type: Int, bean: ShareBean): Boolean {
        // The checks short-circuit, so when there is no network the install check and its toast
        // are skipped.
        if (!ConnectivityManagerProxy.checkNetworkOrToast(ContextGetter.getContext()) || !isWeiboInstalled()) {
            return false
        }
        if (currentShareType != type) {
            currentShareType = type
        }
        // Only type 6 goes on to send. Any other type returns false even after both checks passed
        // and currentShareType was updated.
        if (6 == type) {
            ShareModel.prepareImageAsync(bean, true, object : HttpResultSubscriber<Void>() {
                override fun onSuccess(aVoid: Void?) {

                }

                override fun onComplete() {
                    // The message is sent from onComplete, and onSuccess is empty, so bean is read
                    // only after preparation has finished.
                    sendMessage(bean)
                }
            })
            // true means preparation has started, not that the share worked; the outcome arrives
            // later through the callbacks.
            return true
        }
        return false
    }

    fun handleResult(intent: Intent?) {
        // Passes this wrapper as the callback, so the SDK's answer ends up in onWbShareFail,
        // onWbShareCancel or onWbShareSuccess.
        shareHandler.doResultIntent(intent, this)
    }

    fun release() {
    }

    private fun sendMessage(bean: ShareBean) {
        val message = WeiboMultiMessage()
        // Branch order sets the priority: plain text wins over an image, and an image wins over a
        // webpage card. A bean with both plainText and imgBitmap sends only the text.
        when {
            !TextUtils.isEmpty(bean.plainText) -> {
                message.textObject = createTextObject(bean.plainText!!)
            }
            bean.imgBitmap != null -> {
                message.textObject = createTextObjectWithUrl(bean.getTitle(), bean.url)
                message.imageObject = createImageObject(bean.imgBitmap)
            }
            else -> {
                message.mediaObject = createWebpageObject(bean)
                message.textObject = createTextObject(bean.getTitle())
            }
        }
        // 发送多媒体消息
        shareHandler.shareMessage(message, false)
    }

    /**
     * 创建分享的文本对象
     */
    private fun createTextObject(text: String?): TextObject {
        val textObject = TextObject()
        val shareTxt = if (TextUtils.isEmpty(text)) {
            ContextGetter.getContext().resources.getString((R.string.post_share_content_text))
        } else {
            text
        }
        textObject.text = shareTxt
        return textObject
    }

    /**
     * 创建分享的文本对象
     */
    private fun createTextObjectWithUrl(text: String?, url: String?): TextObject {
        val textObject = TextObject()
        val shareTxt = if (TextUtils.isEmpty(text)) {
            ContextGetter.getContext().resources.getString((R.string.post_share_content_text))
        } else {
            // The title and url are joined with no separator. When the title is empty, the
            // fallback string is used and the url is dropped.
            text + url
        }
        textObject.text = shareTxt
        return textObject
    }

    /**
     * 创建分享的图片对象
     */
    private fun createImageObject(bitmap: Bitmap?): ImageObject {
        val imageObject = ImageObject()
        imageObject.setImageObject(bitmap)
        return imageObject
    }

    /**
     * 创建分享的网页对象
     */
    private fun createWebpageObject(bean: ShareBean): WebpageObject {
        val mediaObject = WebpageObject()
        // A new GUID is generated on every call, so no two webpage objects share an identifier.
        mediaObject.identify = Utility.generateGUID()
        val title = if (TextUtils.isEmpty(bean.getTitle())) {
            ContextGetter.getContext().resources.getString((R.string.post_share_title_text))
        } else {
            bean.getTitle()
        }
        mediaObject.title = title
        // The description is passed through as it is, with no fallback, unlike the title.
        mediaObject.description = bean.getDesc()

        mediaObject.setThumbImage(bean.thumbBitmap)
        mediaObject.actionUrl = bean.url

        return mediaObject
    }

    override fun onWbShareFail() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享失败")
        val shareResultBean =
            ShareResultBean(6, -1)
        RxBus.get().post(RxBus.Event("share", shareResultBean))
    }

    override fun onWbShareCancel() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享取消")
        val shareResultBean =
            ShareResultBean(6, -2)
        RxBus.get().post(RxBus.Event("share", shareResultBean))
    }

    override fun onWbShareSuccess() {
        ToastUtil.showToast(ContextGetter.getContext(), "分享成功")
        val shareResultBean =
            ShareResultBean(6, 0)
        RxBus.get().post(RxBus.Event("share", shareResultBean))
    }

    private fun isWeiboInstalled(): Boolean {
        // Looks for Weibo by its package name and shows a "not installed" toast when it is
        // missing.
        return if (DeviceInfoUtil.isAppInstalled(ContextGetter.getContext(), "com.sina.weibo")) {
            true
        } else {
            ToastUtil.showToastRes(ContextGetter.getContext(), R.string.share_wb_not_install)
            false
        }
    }
}
