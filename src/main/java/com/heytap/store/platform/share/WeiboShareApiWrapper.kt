/*
 * Shares a ShareBean to the Weibo client through the Weibo SDK and reports the result on RxBus.
 * The constructor keeps the activity and registers the SDK at once. shareByTag checks the network,
 * the installed client and the platform tag 6. It then lets ShareModel.prepareShareAsync fill in
 * the bean, and only when that completes builds and sends the WeiboMultiMessage. The client's
 * answer arrives only if the host passes the returned intent to handleResultIntent. The SDK then
 * calls this class's WbShareCallback methods, which show a toast and post a "share" event.
 */
package com.heytap.store.platform.share

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.text.TextUtils
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share.bean.ShareResultBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.ToastUtils
import com.sina.weibo.sdk.api.ImageObject
import com.sina.weibo.sdk.api.TextObject
import com.sina.weibo.sdk.api.WebpageObject
import com.sina.weibo.sdk.api.WeiboMultiMessage
import com.sina.weibo.sdk.auth.AuthInfo
import com.sina.weibo.sdk.common.UiError
import com.sina.weibo.sdk.openapi.IWBAPI
import com.sina.weibo.sdk.openapi.WBAPIFactory
import com.sina.weibo.sdk.share.WbShareCallback
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.UUID

class WeiboShareApiWrapper(context: Activity) : WbShareCallback {

    //微博客户端接口
    private var weiboApi:IWBAPI?=null
    private var activity:Activity? =null
    private var lastShareTag:Int = -1
    companion object {
        const val shareRequestCode = 10001
    }

    /**
     * Registration runs here, so weiboApi is set before any share or result call.
     */
    init {
        activity = context
        registerWeiboApi()
    }

    private fun createImageObject(bitmap: Bitmap): ImageObject {
        val imageObject = ImageObject()
        imageObject.setImageData(bitmap)
        return imageObject
    }

    private fun createTextObject(text: String?): TextObject {
        val textObject = TextObject()
        // An empty or null text is replaced by the default share-content string resource.
        textObject.text = if (TextUtils.isEmpty(text)) ContextGetterUtils.getContext().resources.getString(R.string.post_share_content_text) else text
        return textObject
    }

    private fun createTitleUrlTextObject(title: String?, url: String?): TextObject {
        val textObject = TextObject()
        // Title and URL are joined with no separator. When the title is empty, the default string
        // is used and the URL is dropped.
        textObject.text =
            if (TextUtils.isEmpty(title)) ContextGetterUtils.getContext().resources.getString(R.string.post_share_content_text)  else title + url
        return textObject
    }

    private fun createWebpageObject(shareBean: ShareBean): WebpageObject {
        val webpage = WebpageObject()
        // Each webpage object gets a fresh random identifier.
        webpage.identify = UUID.randomUUID().toString()
        webpage.title = if (TextUtils.isEmpty(shareBean.getTitle()) ) ContextGetterUtils.getContext().resources.getString(R.string.post_share_title_text) else shareBean.getTitle()
        webpage.description = shareBean.getDesc()
        var os: ByteArrayOutputStream? = null
        // 设置 Bitmap 内容到 mediaObject
        try {
            os = ByteArrayOutputStream()
            // The thumbnail is encoded as JPEG at quality 100 without size reduction. A null
            // thumbBitmap leaves thumbData as an empty byte array.
            shareBean.thumbBitmap?.compress(Bitmap.CompressFormat.JPEG, 100, os)
            webpage.thumbData = os.toByteArray()
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            try {
                os?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        webpage.actionUrl = shareBean.url
        return webpage
    }

    /**
     * 注册微博客户端
     */
    private fun registerWeiboApi() {
        // The SDK instance is created from the activity's application. It is registered with an
        // app key, a redirect URL and a comma-separated list of permission scopes.
        val api = WBAPIFactory.createWBAPI(activity?.application)
        api.registerApp(activity, AuthInfo(activity,
            "YOUR_WEIBO_APP_KEY",
            "http://www.sina.com",
            "email,direct_messages_read,direct_messages_write,"
                    + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
                    + "follow_app_official_microblog," + "invitation_write"))
        weiboApi = api
    }

    /**
     * Shows a toast before returning false, so callers need not tell the user themselves.
     */
    private fun isWeiboInstalled() :Boolean{
        val installed = DeviceInfoUtil.checkPackage(ContextGetterUtils.getContext(), "com.sina.weibo")
        if (!installed){
            ToastUtils.show(R.string.share_wb_not_install, 0)
            return false
        }
        return true
    }

    /**
     * 第三方向新浪微博客户端发送消息的调用接口
     */
    private fun shareMessage(shareBean: ShareBean) {
        // Content is chosen in priority order. Non-empty plainText is sent as text only. Otherwise
        // an imgBitmap is sent with title+url text. Failing both, a webpage card is sent with the
        // title as text.
        val message: WeiboMultiMessage = WeiboMultiMessage()
        if (!TextUtils.isEmpty(shareBean.plainText)) {
            message.textObject = createTextObject(shareBean.plainText)
        } else if (shareBean.imgBitmap != null) {
            message.textObject = createTitleUrlTextObject(shareBean.getTitle(), shareBean.url)
            message.imageObject = createImageObject(shareBean.imgBitmap!!)
        } else {
            message.mediaObject = createWebpageObject(shareBean)
            message.textObject = createTextObject(shareBean.getTitle())
        }
        weiboApi?.shareMessage(activity, message, false)
    }

    /**
     * Must receive the result intent of the share activity; otherwise none of onCancel, onComplete
     * or onError is called.
     */
    fun handleResultIntent(intent:Intent?) {
        weiboApi?.doResultIntent(intent, this)
    }

    fun release() {

    }

    /**
     * @return true表示分享请求已发起
     */
    fun shareByTag(
        shareAppTag: Int,
        shareBean: ShareBean
    ): Boolean {
        // The checks run in order, network first and then the installed client. Either failure
        // returns false before any preparation starts.
        if(!ConnectivityManagerProxy.checkNetworkState(ContextGetterUtils.getApp().baseContext)) return false
        //只分享在已安装应用中选择的平台
        if (!isWeiboInstalled() ) return false
        if (lastShareTag != shareAppTag){
            lastShareTag = shareAppTag
        }
        // Only tag 6 is handled here; any other tag returns false. The message is sent from the
        // subscriber's onComplete, not from onSuccess.
        if (6 == shareAppTag) {
            ShareModel.prepareShareAsync(
                shareBean, true,
                object : HttpResultSubscriber<Void>() {
                    override fun onSuccess(t: Void?) {

                    }

                    override fun onComplete() {
                        shareMessage(shareBean)
                    }
                }
            )
            // true means preparation has started, not that the share was sent or succeeded.
            return true
        }
        return false
    }



    /**
     * Each callback posts a ShareResultBean with platform 6 and a status code: -2 for cancel, 0
     * for success and -1 for error.
     */
    override fun onCancel() {
        ToastUtils.show("分享取消", 0)
        val bean = ShareResultBean(6, -2)
        RxBus.get().post(RxBus.Event("share", bean))
    }

    override fun onComplete() {
        ToastUtils.show("分享成功", 0)
        val bean = ShareResultBean(6, 0)
        RxBus.get().post(RxBus.Event("share", bean))
    }

    override fun onError(p0: UiError?) {
        ToastUtils.show("分享失败", 0)
        val bean = ShareResultBean(6, -1)
        RxBus.get().post(RxBus.Event("share", bean))
    }
}
