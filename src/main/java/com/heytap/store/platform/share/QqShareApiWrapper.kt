/*
 * Wraps the Tencent SDK to share a ShareBean to QQ chat or Qzone from an Activity. share checks
 * the network and creates the SDK instance lazily on first use. It then checks that the target app
 * is installed and builds a request Bundle whose fields depend on whether the bean has a URL. The
 * SDK call is posted to the UI thread, so share returns true before the share actually starts. The
 * listener passed to share is kept so that onActivityResult can forward the SDK's result codes to
 * it. shareText is a separate path that sends plain text to QQ through a system chooser.
 */
package com.heytap.store.platform.share

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.heytap.store.base.core.connectivity.ConnectivityManagerProxy
import com.heytap.store.base.core.util.DeviceInfoUtil
import com.heytap.store.platform.share.bean.ShareBean
import com.heytap.store.platform.share_domestic.R
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.ThreadUtils
import com.heytap.store.platform.tools.ToastUtils
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

internal class QqShareApiWrapper (context: Activity) {
    private var tencentApi: Tencent? = null
    private var uiListener: IUiListener? = null
    /**
     * Holds the last target tag passed to share; -1 until the first call.
     */
    private var shareAppTag = -1
    private var activity: Activity? = context

    fun release() {
        tencentApi?.releaseResource()
    }

    /**
     *@param shareAppTag 分享目标标识
     *@param shareBean 分享内容数据对象
     *@param l UI回调接口 com.tencent.tauth.IUiListener
     *@description 根据分享渠道分享指定内容
     *@return 是否已发起分享
     */
    fun share(shareAppTag: Int, shareBean: ShareBean, l: IUiListener?): Boolean {
        // Returns false without sharing when the network check fails, the SDK instance cannot be
        // created, the tag is neither 4 (QQ chat) nor 5 (Qzone), or the needed app is missing;
        // that last case also shows a toast.
        if (!ConnectivityManagerProxy.checkNetworkState(ContextGetterUtils.getApp().baseContext)) {
            return false
        }
        // Stored before any early return below, so onActivityResult reports to the listener of the
        // most recent call, even one that did not share.
        uiListener = l
        if (this.shareAppTag != shareAppTag) {
            this.shareAppTag = shareAppTag
        }
        try {
            // 检查是否是单例
            if (tencentApi == null) {
                val context: Context = ContextGetterUtils.getApp().baseContext
                tencentApi = Tencent.createInstance(Util.getWeiboAppKey(context),
                        ContextGetterUtils.getApp())
            }
        } catch (e: Exception) {
            LogUtils.error(this.javaClass.simpleName, "将App注册到QQ出错！！！")
            return false
        }
        if (4 == shareAppTag) {
            if (isQqInstalled) {
                shareToQq(shareBean, l)
                return true
            }
        } else if (5 == shareAppTag) {
            if (isQqOrQzoneInstalled) {
                shareToQzone(shareBean, l)
                return true
            }
        }
        return false
    }

    /**
     * 分享文本到qq
     *
     * @param content 分享文字
     */
    fun shareText(content: String) {
        // The intent targets QQ's JumpActivity directly but is still wrapped in a chooser; if
        // activity is null, nothing is started.
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, "分享")
        intent.putExtra(Intent.EXTRA_TEXT, content)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.component = ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity")
        activity?.let {
            it.startActivity(Intent.createChooser(intent, "Share"))
        }
    }

    protected fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only these two request codes are passed to the SDK with the stored uiListener; any other
        // result is ignored here.
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, uiListener)
        }
    }

    /**
     * 分享网页到qq对话
     */
    private fun shareToQq(shareBean: ShareBean, l: IUiListener?) {
        // Without a URL, only the local image path is sent. With a URL, a title over 30 chars is
        // cut to its first 29 (a 35-char title becomes 29, one of exactly 30 is kept), and a
        // description over 40 is cut to 39. Empty values get default strings from the activity's
        // resources.
        val params = Bundle()
        if (TextUtils.isEmpty(shareBean.url)) { // 纯图片 无网页地址
            params.putInt("req_type", 5)
            params.putString("imageLocalUrl", shareBean.imageUrl)
        } else {
            params.putInt("req_type", 1)
            params.putString("imageUrl", shareBean.imageUrl)
            val shareTitle: String
            shareTitle = if (shareBean.getTitle().length > 30) {
                shareBean.getTitle().substring(0, 29)
            } else {
                if (TextUtils.isEmpty(shareBean.getTitle())) {
                    activity!!.resources.getString(R.string.post_share_title_text)
                } else {
                    shareBean.getTitle()
                }
            }
            params.putString("title", shareTitle)
            val shareContent: String
            shareContent = if (shareBean.getDesc().length > 40) {
                shareBean.getDesc().substring(0, 39)
            } else {
                if (TextUtils.isEmpty(shareBean.getDesc())) {
                    activity!!.resources.getString(R.string.post_share_content_text)
                } else {
                    shareBean.getDesc()
                }
            }
            params.putString("summary", shareContent)
            params.putString("targetUrl", shareBean.url)
        }
        dispatchQqShare(params, l)
    }

    /**
     * 分享网页到QQ空间
     */
    protected fun shareToQzone(shareBean: ShareBean, l: IUiListener?) {
        // Qzone allows longer text: titles over 200 chars become 199 and descriptions over 600
        // become 599. The image-only branch uses req_type 3 with a fixed targetUrl, and the link
        // branch uses req_type 1; doQzoneShare chooses the SDK method from this value.
        val params = Bundle()
        if (TextUtils.isEmpty(shareBean.url)) { // 纯图片无网页链接
            params.putInt("req_type", 3)
            val shareTitle: String
            shareTitle = if (shareBean.getTitle().length > 200) {
                shareBean.getTitle().substring(0, 199)
            } else {
                if (TextUtils.isEmpty(shareBean.getTitle())) {
                    ContextGetterUtils.getApp().resources.getString(R.string.post_share_title_text)
                } else {
                    shareBean.getTitle()
                }
            }
            params.putString("title", shareTitle)
            params.putString("targetUrl", "http://www.shop.example")
            val imageUrls = shareBean.getImageList()
            params.putStringArrayList("imageUrl", imageUrls)
        } else {
            params.putInt("req_type", 1)
            val shareTitle: String
            shareTitle = if (shareBean.getTitle().length > 200) {
                shareBean.getTitle().substring(0, 199)
            } else {
                if (TextUtils.isEmpty(shareBean.getTitle())) {
                    ContextGetterUtils.getApp().resources.getString(R.string.post_share_title_text)
                } else {
                    shareBean.getTitle()
                }
            }
            params.putString("title", shareTitle)
            val shareContent: String
            shareContent = if (shareBean.getDesc().length > 600) {
                shareBean.getDesc().substring(0, 599)
            } else {
                if (TextUtils.isEmpty(shareBean.getDesc())) {
                    ContextGetterUtils.getApp().resources.getString(R.string.post_share_content_text)
                } else {
                    shareBean.getDesc()
                }
            }
            params.putString("summary", shareContent)
            params.putString("targetUrl", shareBean.url)
            params.putStringArrayList("imageUrl", shareBean.getImageList())
        }
        dispatchQzoneShare(params, l)
    }

    private val isQqInstalled: Boolean
        get() {
            if (DeviceInfoUtil.checkPackage(ContextGetterUtils.getApp(), "com.tencent.mobileqq")) {
                return true
            }
            ToastUtils.showToastRes(R.string.share_qq_not_install, 0)
            return false
        }

    /**
     * Passes if either QQ or the Qzone app is installed, so a Qzone share may proceed with only QQ
     * present.
     */
    private val isQqOrQzoneInstalled: Boolean
        get() {
            if (!DeviceInfoUtil.checkPackage(ContextGetterUtils.getApp(), "com.tencent.mobileqq")
                    && !DeviceInfoUtil.checkPackage(ContextGetterUtils.getApp(), "com.qzone")) {
                ToastUtils.showToastRes(R.string.share_qq_not_install, 0)
                return false
            }
            return true
        }

    /**
     * Posting to the UI thread means the SDK call runs after share has already returned true.
     */
    private fun dispatchQqShare(params: Bundle, qqShareListener: IUiListener?) {
        ThreadUtils.runOnUiThread(Runnable { doQqShare(this, params, qqShareListener) })
    }

    private fun doQqShare(wrapper: QqShareApiWrapper, params: Bundle, listener: IUiListener?) {
        wrapper.tencentApi?.shareToQQ(wrapper.activity, params, listener)
    }

    private fun dispatchQzoneShare(params: Bundle, qqShareListener: IUiListener?) {
        ThreadUtils.runOnUiThread(Runnable { doQzoneShare(this, params, qqShareListener) })
    }

    private fun doQzoneShare(wrapper: QqShareApiWrapper, params: Bundle, listener: IUiListener?) {
        if (wrapper.tencentApi != null) {
            // A missing req_type defaults to 1, which goes to shareToQzone; any other value, such
            // as the image-only 3, goes to publishToQzone.
            val reqType = params.getInt("req_type", 1)
            if (reqType == 1) {
                wrapper.tencentApi!!.shareToQzone(wrapper.activity, params, listener)
            } else {
                wrapper.tencentApi!!.publishToQzone(wrapper.activity, params, listener)
            }
        }
    }
}
