/*
 * Shares content to WeChat through the Tencent open SDK, as text, image, webpage or mini-program
 * messages. A caller passes a scene tag and a ShareBean to share. share checks the network and
 * that WeChat is installed, then creates and registers the IWXAPI held in api on first use. It
 * dispatches at once when imgBitmap is set, or first lets ShareModel prepare the bean
 * asynchronously. shareByAppTag routes by tag and plainText to the send methods, which build a
 * SendMessageToWX.Req for api, so share must have set api before any of them runs.
 */
package com.heytap.store.platform.share

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Environment
import android.text.TextUtils

import androidx.core.content.FileProvider

import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.BitmapUtils
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.SpUtil
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ToastUtils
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
     * Records the most recent tag passed to share; it is -1 until the first share call.
     */
    private var shareTag: Int = -1

    /**
     * Created and registered once by share and reused afterwards; every send method dereferences
     * it with !!, so they run only after share has set it.
     */
    private var api: IWXAPI? = null

    val thumbWidth = 210
    val thumbHeight = 360

    /**
     * Builds a request id from a type prefix and the current millisecond time: "img" at time 1234
     * gives "img1234", and a null type yields the time alone.
     */
    private fun buildTransaction(type: String?): String {
        return if (type == null) System.currentTimeMillis().toString() else type + System.currentTimeMillis()
    }

    // 缩小缩略图，直到不超过38KB或达到缩放次数上限
    private fun compressThumb(shareBean: ShareBean, numberOfVisits: Int) {
        var result: Bitmap?
        var i = 0
        // Each pass checks the current thumbBitmap and stops on a null, recycled or zero-sized
        // bitmap, once byteCount is within 38 KB, or after numberOfVisits halvings. For a 400x400
        // bitmap at 4 bytes per pixel and a limit of 3, 640000 bytes becomes 200x200 (160000),
        // then 100x100 (40000, still above 38912), then 50x50, where i reaches 3 and the loop
        // ends.
        while (shareBean.thumbBitmap != null) {
            result = shareBean.thumbBitmap
            if (result != null && !result.isRecycled && result.width != 0 && result.height != 0) {
                if (result.byteCount <= 38 * 1024 || i >= numberOfVisits) break
                i++
                shareBean.thumbBitmap =
                    Bitmap.createScaledBitmap(result, result.width / 2, result.height / 2, true)
                // The old bitmap is recycled only after the scaled copy has been stored back into
                // the bean, since createScaledBitmap reads from it.
                if (!result.isRecycled) result.recycle()
            } else break
        }
    }

    /**
     * Content URIs are used for the shared image file only on Android 7.0 (API 24) and later.
     */
    private val isNougatOrLater: Boolean
        get() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N

    /**
     * 判断当前微信版本是否支持FileUri
     */
    private fun isWxSupportFileUri(context: Context?): Boolean {
        val wxSdkVersion = api!!.wxAppSupportAPI
        // Accepts WeChat's reported supported API value only inside this half-open range, with the
        // lower bound inclusive and the upper bound exclusive.
        return 0x27000D00 <= wxSdkVersion && wxSdkVersion < 0x27001537
    }

    private fun getShareFileUri(context: Context, file: File?): String {
        if (file != null && file.exists()) {
            // Wraps the file in a content URI under the fixed FileProvider authority and grants
            // the WeChat package read access, so WeChat can open a file from this app's storage; a
            // null or missing file yields an empty string.
            val uri = FileProvider.getUriForFile(context,
                "com.oppo.store.fileprovider", file)
            context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
            return uri.toString()
        }
        return ""
    }

    private fun isWeixinInstalled(): Boolean {
        val packageInfo = DeviceInfoUtil.checkPackage(ContextGetterUtils.getApp(), "com.tencent.mm")
        if (packageInfo) {
            return true
        } else {
            // Shows a not-installed toast before returning false, so share's caller gets false
            // without needing its own message.
            ToastUtils.showToast(R.string.share_wx_not_install, 0)
            return false
        }
    }

    private fun sendTextMessage(text: String, isWx: Boolean) {
        val textObj = WXTextObject()
        textObj.text = text
        val msg = WXMediaMessage()
        msg.mediaObject = textObj
        msg.description = text
        val req = SendMessageToWX.Req()
        req.transaction = buildTransaction("text")
        req.message = msg
        // isWx true sends to a chat session and false sends to the timeline; sendMedia uses the
        // same mapping.
        req.scene = if (isWx) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
        api!!.sendReq(req)
    }

    private fun sendMiniProgram(shareBean: ShareBean) {
        try {
            val miniProgramObj = WXMiniProgramObject()
            // 低版本微信打开分享的小程序
            miniProgramObj.webpageUrl = shareBean.url
            miniProgramObj.userName = "YOUR_MINI_PROGRAM_USER_NAME"
            // 小程序类型
            val curMinProgramType = SpUtil.getString("current_min_program_type", "0")

            miniProgramObj.miniprogramType = when (curMinProgramType) {
                "1" -> {
                    WXMiniProgramObject.MINIPROGRAM_TYPE_TEST
                }
                "2" -> {
                    WXMiniProgramObject.MINIPROGRAM_TYPE_PREVIEW
                }
                else -> {
                    WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE
                }
            }
            // 未设置小程序路径时走默认打开h5的逻辑
            if (TextUtils.isEmpty(shareBean.miniProgramUrl)) {
                // Falls back to a webview page whose src query carries the URL-encoded share URL;
                // encode is the only call here that can throw the caught
                // UnsupportedEncodingException.
                miniProgramObj.path = "pages/webview/webview?src=" +
                    URLEncoder.encode(shareBean.url, "UTF-8")
            } else {
                miniProgramObj.path = shareBean.miniProgramUrl
            }
            // 小程序轻应用消息对象，你可以也可以单独设置 message.mediaObject = miniProgramObj;
            val msg = WXMediaMessage(miniProgramObj)
            // 小程序消息title
            msg.title = shareBean.getTitle()
            // 小程序消息desc
            msg.description = shareBean.getDesc()
            // 小程序消息封面图片，小于128k
            var isDefaultThumb = true
            // 小程序分享的时候，优先取 imgBitmap
            if (shareBean.imgBitmap != null && shareBean.imgBitmap?.isRecycled == false) {
                // imgBitmap is compressed by quality toward a 128 KB target and used only if the
                // result is non-empty and really within 128 KB; otherwise the bundled icon,
                // decoded as RGB_565, becomes the cover.
                val bytes = BitmapUtils.compressByQuality(shareBean.imgBitmap, 128 * 1024L, true)
                if (!NullObjectUtil.isNullOrEmpty(bytes) && bytes.size <= 128 * 1024) {
                    isDefaultThumb = false
                    msg.thumbData = bytes
                }
            }
            if (isDefaultThumb) {
                val options = BitmapFactory.Options()
                options.inPreferredConfig = Bitmap.Config.RGB_565
                val thumbBmp = BitmapFactory
                    .decodeResource(ContextGetterUtils.getApp().resources,
                        R.drawable.mini_programs_icon, options)
                msg.thumbData = Util.bitmapToPngBytes(thumbBmp, isDefaultThumb)
            }
            // 小程序消息transaction字段用于唯一标识一个请求
            val req = SendMessageToWX.Req()
            // The request goes out with an empty transaction and always to the chat session scene,
            // whatever tag the caller passed.
            req.transaction = ""
            // 目前只支持会话
            req.scene = SendMessageToWX.Req.WXSceneSession
            // 目前支持小程序
            req.message = msg
            api!!.sendReq(req)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }
    }

    private fun sendMedia(shareBean: ShareBean, isWx: Boolean) {
        // An empty url means an image share; a non-empty url means a webpage card with a
        // thumbnail.
        if (TextUtils.isEmpty(shareBean.url)) {
            try {
                // 初始化WXImageObject和WXMediaMessage对象
                val bitmap: Bitmap? = if (shareBean.imgBitmap == null) {
                    shareBean.thumbBitmap
                } else {
                    shareBean.imgBitmap
                }
                val imgObj = WXImageObject(bitmap)
                val msg = WXMediaMessage()
                msg.mediaObject = imgObj
                if (isNougatOrLater) {
                    // 判断微信版本
                    if (isWxSupportFileUri(ContextGetterUtils.getApp())) {
                        val fileFolder = ContextGetterUtils.getApp()
                            .getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                        val shareFile = File(fileFolder?.path + "/share_post.png")
                        // Deleting first lets createNewFile start from an empty file, so the
                        // previous shared image is replaced.
                        shareFile.delete()
                        // File外链路径
                        if (!shareFile.parentFile!!.exists()) shareFile.parentFile!!.mkdirs()
                        shareFile.createNewFile()
                        val out = FileOutputStream(shareFile)
                        try {
                            shareBean.imgBitmap?.compress(Bitmap.CompressFormat.PNG, 100, out)
                            val fileUri = getShareFileUri(ContextGetterUtils.getApp(), shareFile)
                            imgObj.setImagePath(fileUri)
                        } finally {
                            // Closes the stream even if compress or URI creation throws; such an
                            // exception then reaches the outer catch and nothing is sent.
                            out.close()
                        }
                    }
                }
                // Recycles the bean's imgBitmap once the image object and the file have been built
                // from it.
                shareBean.imgBitmap?.recycle()
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("img")
                req.message = msg
                req.scene =
                    if (isWx) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                api!!.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            try {
                val webpage = WXWebpageObject()
                webpage.webpageUrl = shareBean.url
                val msg: WXMediaMessage?
                msg = WXMediaMessage(webpage)
                // An empty title or description falls back to the app's default post-share
                // strings.
                msg.title = if (TextUtils.isEmpty(shareBean.getTitle())) ContextGetterUtils.getApp()
                    .resources.getString(R.string.post_share_title_text)
                else shareBean.getTitle()
                msg.description = if (TextUtils.isEmpty(shareBean.getDesc())) ContextGetterUtils.getApp()
                    .resources.getString(R.string.post_share_content_text)
                else shareBean.getDesc()

                // Shrinks only thumbBitmap, with at most three halvings; when imgBitmap is set, it
                // still takes priority for the thumbnail below.
                compressThumb(shareBean, 3)
                val mThumbBmp: Bitmap? = if (shareBean.imgBitmap == null) {
                    shareBean.thumbBitmap
                } else {
                    shareBean.imgBitmap
                }
                // If both bitmaps are null, the !! throws, the catch prints the error, and no
                // request is sent.
                msg.thumbData = Util.bitmapToPngBytes(mThumbBmp!!, true)
                // 构造一个Req
                val req = SendMessageToWX.Req()
                req.transaction = buildTransaction("webpage")
                req.message = msg
                req.scene =
                    if (isWx) SendMessageToWX.Req.WXSceneSession else SendMessageToWX.Req.WXSceneTimeline
                // 调用api接口，发送数据到微信
                api!!.sendReq(req)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun shareByAppTag(shareAppTag: Int, shareBean: ShareBean) {
        // Tag 1 targets a chat session and tag 2 the timeline, each sending plainText as text when
        // it is non-empty and media otherwise. Tag 3 ignores plainText and sends a mini program
        // only when Util's app flag is set, else media to a session. Any other tag sends nothing.
        when (shareAppTag) {
            1 -> {
                if (!TextUtils.isEmpty(shareBean.plainText)) {
                    sendTextMessage(shareBean.plainText!!, true)
                } else {
                    sendMedia(shareBean, true)
                }
            }
            2 -> {
                if (!TextUtils.isEmpty(shareBean.plainText)) {
                    sendTextMessage(shareBean.plainText!!, false)
                } else {
                    sendMedia(shareBean, false)
                }
            }
            3 -> {
                if (Util.isOppoStoreApp) {
                    sendMiniProgram(shareBean)
                } else {
                    sendMedia(shareBean, true)
                }
            }
        }
    }

    /**
     * Returns false when there is no network or WeChat is missing; otherwise it returns true once
     * dispatch has started, which on the async path is before anything is sent.
     */
    fun share(shareAppTag: Int, shareBean: ShareBean): Boolean {
        val isNetSataus =
            ConnectivityManagerProxy.checkNetworkState(ContextGetterUtils.getApp().baseContext)
        if (!isNetSataus) {
            return false
        }
        val isInstalled = isWeixinInstalled()
        if (!isInstalled) {
            return false
        }
        if (shareTag != shareAppTag) {
            shareTag = shareAppTag
        }
        try {
            // The API is created and registered only on the first call; a failure is only logged,
            // and share still proceeds.
            if (api == null) {
                val appId: String = Util.getWechatAppId(ContextGetterUtils.getApp().baseContext)
                // 通过WXAPIFactory工厂，获取IWXAPI的实例
                api = WXAPIFactory.createWXAPI(ContextGetterUtils.getApp(), appId, true)
                // 将该app注册到微信
                api!!.registerApp(appId)
            }
        } catch (e: Exception) {
            LogUtils.error(WeixinShareApiWrapper::class.java.simpleName, "将App注册到微信出错！！！")
        }
        // A bean that already carries imgBitmap is shared at once. Otherwise ShareModel prepares
        // it first, with the mini-program flag true only when Util's app flag is set and the tag
        // is 3 or url is empty, and the share runs in onComplete.
        if (shareBean.imgBitmap != null) {
            shareByAppTag(shareAppTag, shareBean)
        } else {
            val isMini = shareAppTag == 3 ||
                TextUtils.isEmpty(shareBean.url)
            ShareModel.prepareShareAsync(shareBean, Util.isOppoStoreApp && isMini,
                object : HttpResultSubscriber<Void>() {
                    // onSuccess does nothing; sending waits for onComplete.
                    override fun onSuccess(aVoid: Void) {}
                    override fun onComplete() {
                        shareByAppTag(shareAppTag, shareBean)
                    }
                })
        }
        return true
    }
}
