/*
 * Shares content from a store activity to QQ or QQ Zone through the Tencent SDK, plus a plain-text
 * share sent to QQ by Intent. share() is the entry point: it checks the network, creates the
 * Tencent instance once, checks that QQ or QQ Zone is installed, and then builds a Bundle of SDK
 * keys for the chosen target. The SDK call itself is posted to the main handler. Results come back
 * through onActivityResult, which passes them to the listener that the latest share() call saved.
 */
package com.oppo.store.share

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.oppo.store.ContextGetter
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.store.util.DeviceInfoUtil
import com.oppo.store.util.LogUtil
import com.oppo.store.util.ToastUtil
import com.oppo.store.util.connectivity.ConnectivityManagerProxy
import com.tencent.open.utils.ThreadManager
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent

class QqShareApiWrapper(context: Activity) {
    private var tencent: Tencent? = null
    private var activity: Activity? = null

    /**
     * 当前分享类型，4为QQ，5为QQ空间
     */
    private var shareType = -1

    /**
     * Set by share() and read in onActivityResult, so results always go to the listener of the
     * most recent share() call that got past the network check.
     */
    private var listener: IUiListener? = null

    init {
        activity = context
    }

    /**
     * 分享到QQ空间
     *
     * @param params   分享到qzone所需要的参数，包括req_type等
     * @param listener qzone的回调
     */
    private fun dispatchQzoneShare(params: Bundle, listener: IUiListener?) {
        //在主线程执行分享
        ThreadManager.getMainHandler().post {
            // A missing "req_type" counts as 1 and goes to shareToQzone. Any other value goes to
            // publishToQzone, such as the 3 set by shareToQzone's branch with no URL.
            if (tencent != null) {
                if (params.getInt("req_type", 1) == 1) tencent!!.shareToQzone(
                    activity,
                    params,
                    listener
                ) else tencent!!.publishToQzone(activity, params, listener)
            }
        }
    }

    //QQ是否安装
    private val isQqInstalled: Boolean
        /**
         * Reading this property has a side effect: each read where QQ is missing shows a toast.
         */
        private get() = if (DeviceInfoUtil.isAppInstalled(
                ContextGetter.getContext(),
                "com.tencent.mobileqq"
            )
        ) true else {
            //QQ未安装时
            ToastUtil.showToast(ContextGetter.getContext(), R.string.share_qq_not_install)
            false
        }

    // Qzone 或者 QQ是否安装
    private val isQqOrQzoneInstalled: Boolean
        /**
         * True when either the QQ or the QQ Zone package is installed; a toast appears only when
         * both are missing.
         */
        private get() = if (DeviceInfoUtil.isAppInstalled(
                ContextGetter.getContext(),
                "com.tencent.mobileqq"
            ) ||
            DeviceInfoUtil.isAppInstalled(ContextGetter.getContext(), "com.qzone")
        ) true else {
            //QQ和QQ空间都未安装时
            ToastUtil.showToast(ContextGetter.getContext(), R.string.share_qq_not_install)
            false
        }

    /**
     * 分享到QQ
     *
     * @param bean：分享到QQ所需要的数据
     */
    private fun shareWebToQq(bean: ShareBean, listener: IUiListener?) {
        val qqParams = Bundle()
        // With an empty or null URL, the bean is sent as an image-only share (req_type 5), and
        // imageUrl is passed as a local image path.
        if (TextUtils.isEmpty(bean.url)) {
            // 纯图片分享
            qqParams.putInt("req_type", 5)
            qqParams.putString("imageLocalUrl", bean.imageUrl)
        } else {
            // 图文分享
            qqParams.putInt(
                "req_type",
                1
            )
            qqParams.putString("imageUrl", bean.imageUrl)
            // The length check runs before the empty check. A 35-character title is cut to its
            // first 29 characters, a 20-character title is kept, and an empty title is replaced by
            // the default string resource.
            qqParams.putString(
                "title", if (bean.getTitle().length > 30) bean.getTitle().substring(
                    0,
                    30 - 1
                ) else if (TextUtils.isEmpty(bean.getTitle())) activity!!.resources.getString(
                    R.string.post_share_title_text
                ) else bean.getTitle()
            )
            // The same rule as for the title, with a limit of 40. A 50-character description
            // becomes 39 characters, and an empty one becomes the default content string.
            qqParams.putString(
                "summary", if (bean.getDesc().length > 40) bean.getDesc().substring(
                    0,
                    40 - 1
                ) else if (TextUtils.isEmpty(bean.getDesc())) activity!!.resources.getString(
                    R.string.post_share_content_text
                ) else bean.getDesc()
            )
            qqParams.putString("targetUrl", bean.url)
        }
        doShareToQq(qqParams, listener)
    }

    protected fun shareToQzone(shareBean: ShareBean, listener: IUiListener?) {
        val params = Bundle()
        // With no URL, req_type 3 is used, so dispatchQzoneShare calls publishToQzone. A fixed
        // target URL is sent along with the image list.
        if (TextUtils.isEmpty(shareBean.url)) {
            params.putInt("req_type", 3)
            params.putString(
                "title", if (shareBean.getTitle().length > 200) shareBean.getTitle().substring(
                    0,
                    200 - 1
                ) else if (TextUtils.isEmpty(
                        shareBean.getTitle()
                    )
                ) ContextGetter.getContext().resources.getString(R.string.post_share_title_text) else shareBean.getTitle()
            )
            params.putString("targetUrl", "http://www.shop.example")
            params.putStringArrayList("imageUrl", shareBean.getImageList())
        } else {
            params.putInt("req_type", 1)
            // The title is cut at a limit of 200 (a longer title keeps 199 characters), and the
            // summary below at 600 (599 kept). An empty value falls back to a string resource, as
            // in shareWebToQq.
            params.putString(
                "title", if (shareBean.getTitle().length > 200) shareBean.getTitle().substring(
                    0,
                    200 - 1
                ) else if (TextUtils.isEmpty(shareBean.getTitle())) ContextGetter.getContext().resources.getString(
                    R.string.post_share_title_text
                ) else shareBean.getTitle()
            )
            params.putString(
                "summary", if (shareBean.getDesc().length > 600) shareBean.getDesc().substring(
                    0,
                    600 - 1
                ) else if (TextUtils.isEmpty(shareBean.getDesc())) ContextGetter.getContext().resources.getString(
                    R.string.post_share_content_text
                ) else shareBean.getDesc()
            )
            params.putString("targetUrl", shareBean.url)
            params.putStringArrayList("imageUrl", shareBean.getImageList())
        }
        dispatchQzoneShare(params, listener)
    }

    private fun doShareToQq(params: Bundle, listener: IUiListener?) {
        // 在主线程执行QQ分享
        ThreadManager.getMainHandler().post {
            if (tencent != null) {
                tencent!!.shareToQQ(activity, params, listener)
            }
        }
    }

    /**
     * Only request codes 10103 and 10104 are passed to the SDK; any other result is ignored here.
     */
    protected fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // 10103：QQ分享，10104：QQ空间分享
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, listener)
        }
    }

    /**
     * Does nothing if share() never created an instance. The reference is kept after
     * releaseResource(), so a later share() reuses it rather than creating a new one.
     */
    fun release() {
        if (tencent != null) {
            tencent!!.releaseResource()
        }
    }

    /**
     * The steps run in this order: network check, save the listener, create the instance, check
     * installation, dispatch. A return of true only means the share was posted; the outcome
     * arrives through the listener. Any type other than 4 or 5 returns false.
     */
    fun share(type: Int, shareBean: ShareBean, listener: IUiListener?): Boolean {
        //判断当前网络是否可用
        if (!ConnectivityManagerProxy.checkNetworkOrToast(ContextGetter.getContext())) return false
        this.listener = listener
        if (shareType != type) {
            shareType = type
        }
        // If creating the instance fails, it is logged and share() returns false.
        try {
            // The instance is created once and reused by later calls. If creation throws, the
            // warning is logged and the method stops before any share is built.
            if (tencent == null) {
                tencent = Tencent.createInstance("YOUR_QQ_APP_ID", ContextGetter.getContext())
            }
        } catch (e: Exception) {
            LogUtil.logWarnAlways(QqShareApiWrapper::class.java.simpleName, "将App注册到QQ出错！！！")
            return false
        }
        if (4 == type) {
            if (isQqInstalled) {
                shareWebToQq(shareBean, listener)
                return true
            }
        } else if (5 == type) {
            if (isQqOrQzoneInstalled) {
                shareToQzone(shareBean, listener)
                return true
            }
        }
        return false
    }

    /**
     * Bypasses the SDK entirely: a text/plain ACTION_SEND Intent is pinned to QQ's JumpActivity
     * component and wrapped in a chooser. Neither the network nor the QQ installation is checked.
     * Nothing starts if activity is null.
     */
    fun shareText(content: String) {
        val share = Intent(Intent.ACTION_SEND)
        share.type = "text/plain"
        share.putExtra(Intent.EXTRA_SUBJECT, "分享")
        share.putExtra(
            Intent.EXTRA_TEXT, content
        )
        share.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        val cn = ComponentName(
            "com.tencent.mobileqq",
            "com.tencent.mobileqq.activity.JumpActivity"
        )
        share.component = cn
        activity?.startActivity(
            Intent.createChooser(
                share,
                "Share"
            )
        )
    }
}
