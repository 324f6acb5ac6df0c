/*
 * Shares a ShareBean to WeChat through the WeChat open SDK. share checks the network and whether
 * WeChat is installed, and creates and registers one IWXAPI per wrapper instance on first use. It
 * then dispatches at once if the bean already has an image, or else after
 * ShareModel.prepareImageAsync completes. dispatchByScene maps type 1 to a chat session, 2 to the
 * timeline and 3 to a mini program. Each send method builds a WXMediaMessage, wraps it in a
 * SendMessageToWX.Req and sends it through wxApi, so wxApi must have been created by share before
 * any send method runs.
 */
package com.oppo.store.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.oppo.http.HttpResultSubscriber
import com.oppo.store.ContextGetter
import com.oppo.store.config.UrlConfig
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.store.util.BitmapUtils
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject
import com.tencent.mm.opensdk.modelmsg.WXTextObject
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import java.io.File
import java.io.FileOutputStream
import java.io.UnsupportedEncodingException
import java.net.URLEncoder

class WeixinShareApiWrapper {
    /**
     * The thumbnail size limits are exposed only through the getters below; no code in this class
     * reads them.
     */
    private val thumbMinSize = 210
    private val thumbMaxSize = 360
    /**
     * Stays null until the first share call that passes both checks, and is then reused. The send
     * methods dereference it with !!.
     */
    private var wxApi: IWXAPI? = null
    private var currentShareType = -1

    fun getThumbMaxSize(): Int {
        return thumbMaxSize
    }

    fun getThumbMinSize(): Int {
        return thumbMinSize
    }

    fun share(type: Int, bean: ShareBean): Boolean {
        // The network is checked before installation, so the "not installed" toast appears only
        // when the device is online.
        if (!ConnectivityManagerProxy.checkNetworkOrToast(ContextGetter.getContext())) return false
        if (!isWxInstalled()) return false
        if (currentShareType != type) {
            currentShareType = type
        }
        try {
            if (wxApi == null) {
                wxApi = WXAPIFactory.createWXAPI(
                    ContextGetter.getContext(),
                    "YOUR_WECHAT_APP_ID",
                    true
                )// 将该app注册到微信
                wxApi!!.registerApp("YOUR_WECHAT_APP_ID")
            }
        } catch (e: Exception) {
            // Registration failures are only logged. share still goes on to dispatch and return
            // true.
            LogUtil.logWarnAlways(
                WeixinShareApiWrapper::class.java.simpleName,
                "将App注册到微信出错！！！"
            )
        }
        // A bean that already has imgBitmap is sent synchronously. Otherwise images are prepared
        // first, and the flag passed is true for mini-program shares and for beans without a url.
        if (bean.imgBitmap != null) {
            dispatchByScene(type, bean)
        } else {
            ShareModel.prepareImageAsync(bean,  3 == type || TextUtils.isEmpty(bean.url), object : HttpResultSubscriber<Void>() {
                override fun onComplete() {
                    dispatchByScene(type, bean)
                }

                override fun onSuccess(aVoid: Void) {
                }
            })
        }
        // Returns true for any type that passes the checks, including types that dispatchByScene
        // ignores.
        return true
    }

    private fun dispatchByScene(type: Int, bean: ShareBean) {
        // For types 1 and 2, plainText takes precedence over media. Type 3 always sends a mini
        // program, and other values send nothing.
        when (type) {
            1 -> {
                if (!TextUtils.isEmpty(bean.plainText)) {
                    sendTextMessage(bean.plainText!!, true)
                } else {
                    sendMediaMessage(bean, true)
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(bean.plainText)) {
                    sendTextMessage(bean.plainText!!, false)
                } else {
                    sendMediaMessage(bean, false)
                }
            }
            3 -> {
                sendMiniProgram(bean)
            }
        }
    }

    /**
     * 创建请求
     */
    private fun createTransaction(type: String?): String {
        // Prefixes the current epoch milliseconds with the type, so "text" at 12345 ms gives
        // "text12345", and null gives just "12345".
        return if (type == null) {
            System.currentTimeMillis().toString()
        } else {
            type + System.currentTimeMillis()
        }
    }

    /**
     * 发送文本消息到微信
     * @param isSessionShareScene session分享还是朋友圈分享
     */
    private fun sendTextMessage(text: String?, isSessionShareScene: Boolean) {
        val webPage = WXTextObject()
        webPage.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = webPage
        // The text is also used as the description.
        msg.description = text

        val req = SendMessageToWX.Req()
        req.transaction = createTransaction("text")
        req.message = msg
        // 设置分享内容是否是聊天对话分享
        req.scene =
            if (isSessionShareScene) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        wxApi!!.sendReq(req)
    }

    /**
     * 发送多媒体消息到微信
     */
    private fun sendMediaMessage(bean: ShareBean, isSessionShareScene: Boolean) {
        // An empty url produces an image message; otherwise a webpage card is sent.
        if (TextUtils.isEmpty(bean.url)) {
            try {
                // 初始化一个 WXImageObject 对象，填充原始图片字节
                val imageObject =
                    WXImageObject(if (bean.imgBitmap == null) bean.thumbBitmap else bean.imgBitmap)
                // 初始化 WXMediaMessage 对象
                val msg = WXMediaMessage()
                msg.mediaObject = imageObject
                // On Android 7.0+ with a WeChat API version in the accepted range, imgBitmap is
                // also written as a PNG file, and the file's content URI is set as the image path.
                if (isNougatOrLater()) {
                    if (isFileSharingSupported(ContextGetter.getContext())) {
                        val picturePath = ContextGetter.getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.path + "/share_post.png"
                        val picFile = File(picturePath)
                        // Deleting first means each share overwrites the single share_post.png
                        // file.
                        picFile.delete()
                        if (!picFile.parentFile.exists()) {
                            picFile.parentFile.mkdirs()
                        }
                        picFile.createNewFile()
                        val fos = FileOutputStream(picFile)
                        bean.imgBitmap?.compress(Bitmap.CompressFormat.PNG, 100, fos)
                        imageObject.setImagePath(getShareFileUri(ContextGetter.getContext(), picFile))
                        fos.close()
                    }
                }
                if (bean.imgBitmap != null) {
                    // imgBitmap is recycled once the message is built, so later use of this bean
                    // must check isRecycled, as sendMiniProgram does.
                    bean.imgBitmap!!.recycle()
                }
                // 构造一个 Req
                val req = SendMessageToWX.Req()
                req.transaction = createTransaction("img")
                req.message = msg
                req.scene =
                        if (isSessionShareScene) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                // 调用 api 接口，发送数据到微信
                wxApi!!.sendReq(req)
            } catch (e: Exception) {
                // Any failure while writing the file or sending is printed, and no request is
                // sent.
                e.printStackTrace()
            }
        } else {
            try {
                // 初始化一个 WXWebpageObject 对象
                val webPage = WXWebpageObject()
                webPage.webpageUrl = bean.url
                // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
                val msg = WXMediaMessage(webPage)
                val title = if (TextUtils.isEmpty(bean.getTitle())) {
                    ContextGetter.getContext().resources.getString((R.string.post_share_title_text))
                } else {
                    bean.getTitle()
                }
                msg.title = title
                val description = if (TextUtils.isEmpty(bean.getDesc())) {
                    ContextGetter.getContext().resources.getString((R.string.post_share_content_text))
                } else {
                    bean.getDesc()
                }
                msg.description = description

                // Halves thumbBitmap up to 3 times to bring it under the 38 KB byteCount limit
                // before it is encoded.
                compressThumb(bean, 3)

                // A missing thumbnail leaves the card without thumbnail data.
                bean.thumbBitmap?.let { msg.thumbData = Util.toPngBytes(it, true) }
                // 构造一个 Req
                val req = SendMessageToWX.Req()
                req.transaction = createTransaction("webpage")
                req.message = msg
                req.scene =
                    if (isSessionShareScene) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline

                wxApi!!.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * 发送小程序消息到微信
     */
    private fun sendMiniProgram(bean: ShareBean) {
        try {
            val miniProgram = WXMiniProgramObject()
            miniProgram.webpageUrl = bean.url
            miniProgram.userName = "YOUR_MINI_PROGRAM_ID"
            // Preview builds use the preview type and test builds the test type. Other builds
            // keep the object's default.
            if (UrlConfig.ENV.isPreRelease) {
                miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
            } else if (UrlConfig.ENV.currentEnv == com.heytap.store.base.core.state.UrlConfig.Environment.TEST) {
                miniProgram.miniprogramType = WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
            }
            if (TextUtils.isEmpty(bean.miniProgramUrl)) {
                // Without a mini-program path, the url is URL-encoded into the src parameter of
                // the webview page. For example, "a b" becomes "a+b".
                miniProgram.path = "pages/webview/webview?src=" + URLEncoder.encode(bean.url, "UTF-8")
            } else {
                miniProgram.path = bean.miniProgramUrl
            }
            val msg = WXMediaMessage(miniProgram)
            msg.title = bean.getTitle()
            msg.description = bean.getDesc()
            // Tries to build a thumbnail from imgBitmap, capped at 128 * 1024 bytes. If
            // compression gives an empty array or an oversized result, the bundled icon is decoded
            // in RGB_565 and used instead.
            var isNeedNewThumb = true
            if (bean.imgBitmap != null && !bean.imgBitmap!!.isRecycled) {
                val thumBmp = com.heytap.store.platform.utils.BitmapUtils.compressToMaxSize(bean.imgBitmap!!, 128 * 1024L, true)
                if (!NullObjectUtil.isByteArrayEmpty(thumBmp) && thumBmp.size <= 128 * 1024) {
                    msg.thumbData = thumBmp
                    isNeedNewThumb = false
                }
            }
            if (isNeedNewThumb) {
                val option = BitmapFactory.Options()
                option.inPreferredConfig = Bitmap.Config.RGB_565
                val bitmap = BitmapFactory.decodeResource(ContextGetter.getContext().resources, R.drawable.mini_programs_icon, option)
                msg.thumbData = Util.toPngBytes(bitmap, true)
            }

            val req = SendMessageToWX.Req()
            // Unlike the other requests, this one has an empty transaction and always targets the
            // chat session scene.
            req.transaction = ""
            req.message = msg
            req.scene = SendMessageToWX.Req.WXSceneSession
            wxApi!!.sendReq(req)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    /**
     * 判断该设备Android版本是不是7.0或更高
     * @return
     */
    private fun isNougatOrLater(): Boolean {
        // SDK level 24 is Android 7.0.
        return if (android.os.Build.VERSION.SDK_INT >= 24) {
            true
        } else false
    }


    /**
     * 检查微信的API版本是否在支持文件共享的范围内
     * @return
     */
    private fun isFileSharingSupported(context: Context): Boolean {
        val wxSdkSupportsFileSharing = wxApi?.wxAppSupportAPI
        // Accepts WeChat API versions between the two constants, inclusive at both ends.
        return (654314752 <= wxSdkSupportsFileSharing!!
                && 654316854 >= wxSdkSupportsFileSharing)
    }


    private fun getShareFileUri(context: Context, file: File?): String {
        if (file != null && file.exists()) {
            // The authority must match a FileProvider declared for the app. Read permission on the
            // URI is granted only to the WeChat package, and an empty string is returned when the
            // file is null or missing.
            val uri =
                FileProvider.getUriForFile(context, "com.oppo.store.fileprovider", file)
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return uri.toString()
        }
        return ""
    }

    private fun isWxInstalled(): Boolean {
        // Looks for WeChat by its package name and shows a "not installed" toast when it is
        // missing.
        return if (DeviceInfoUtil.isAppInstalled(ContextGetter.getContext(), "com.tencent.mm")) {
            true
        } else {
            ToastUtil.showToastRes(ContextGetter.getContext(), R.string.share_wx_not_install)
            false
        }
    }

    /**
     * Repeatedly halves thumbBitmap's width and height while its byteCount exceeds 38 * 1024 =
     * 38912 and fewer than maxSize passes have run. For example, a 400x400 ARGB_8888 bitmap
     * (640000 bytes) goes to 200x200 (160000), then 100x100 (40000), then 50x50 (10000), and stops
     * after the third pass.
     */
    private fun compressThumb(bean: ShareBean, maxSize: Int) {
        var times = 0
        //没超过38K,就不进行压缩
        while (null != bean.thumbBitmap
                && !bean.thumbBitmap!!.isRecycled
                && 0 != bean.thumbBitmap!!.width
                && 0 != bean.thumbBitmap!!.height
                && bean.thumbBitmap!!.byteCount > 38 * 1024
                && times < maxSize) {
            times++
            val bitmapSrc = bean.thumbBitmap
            val newBitmap: Bitmap =
                Bitmap.createScaledBitmap(
                    bitmapSrc!!,
                    bitmapSrc.width / 2,
                    bitmapSrc.height / 2,
                    true
                )
            // The scaled copy replaces the bean's thumbnail before the source is recycled, so the
            // bean never holds a recycled bitmap.
            bean.thumbBitmap = newBitmap
            if (!bitmapSrc.isRecycled){
                bitmapSrc.recycle()
            }
        }
    }
}
