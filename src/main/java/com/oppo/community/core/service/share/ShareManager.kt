/*
 * Builds and shows a bottom-sheet share panel, then hands the chosen target to either the in-app
 * chat flow or the platform share model, and reports the click. show() refills the shared item
 * list and wires a grid adapter whose click dismisses the panel and calls doShare(). It also adds
 * cell spacing once the grid has been laid out. doShare() turns the local bean into a ShareBean,
 * filling in a default title and image and adjusting the url by platform and by host package. The
 * dismiss listener clears the dialog and grid references, so isShowing() and dismiss() act only on
 * a live panel.
 */
package com.oppo.community.core.service.share

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.garberex.appcompat.panel.COUIBottomSheetDialog
import com.heytap.store.apm.util.reportException
import com.heytap.store.platform.share.ShareModel
import com.heytap.store.platform.share.bean.ShareBean
import com.oppo.community.core.common.utils.appContext
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.common.utils.toLogTag
import com.oppo.community.core.common.utils.Views
import com.oppo.community.core.service.R
import com.oppo.community.core.service.data.account.AccountBean
import com.oppo.community.core.service.data.share.LocalShareBean
import com.oppo.community.core.service.data.share.ShareDialogItemBean
import com.oppo.community.core.service.login.AccountHelper
import com.oppo.community.core.service.login.LoginHelperCallBack
import com.oppo.community.core.service.report.ReportManager
import com.oppo.community.core.service.services.ChatService
import com.oppo.community.core.service.widget.InnerItemDecoration
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter

import java.io.UnsupportedEncodingException
import java.net.URLEncoder

/**
 * Reused through obtain(), so the list and the inner-chat flag carry over from one show() to the
 * next. The dialog is kept only until it is dismissed.
 */
class ShareManager {

    // Platform id of the in-app chat share target
    private var innerChatPlatform = 0

    /**
     * Replaced on each show() and set back to null when that show's dialog is dismissed.
     */
    private var recyclerView: RecyclerView? = null
    private var bottomSheetDialog: COUIBottomSheetDialog? = null
    /**
     * The same list object is given to each new adapter; show() clears and refills it, so it holds
     * only the current targets.
     */
    private var shareItems: MutableList<ShareDialogItemBean> = mutableListOf()
    private var showInnerChat: Boolean = false

    /**
     * Gap between grid cells in dp, converted to pixels in show(); spanCount is the number of grid
     * columns.
     */
    private val spacingDp = 32
    private val spanCount = 4

    /**
     * Does nothing when no dialog is open.
     */
    fun dismiss() {
        bottomSheetDialog?.dismiss()
    }

    fun isShowing(): Boolean {
        // The dialog is null before the first show() and again once it is dismissed.
        return bottomSheetDialog != null && bottomSheetDialog!!.isShowing
    }

    fun show(activity: Activity, shareBean: LocalShareBean) {
        // Must be set before addShareItems(), which reads it to decide whether the chat target
        // comes first.
        showInnerChat = shareBean.thread != null
        shareItems.clear()
        addShareItems(activity)

        val inflate = LayoutInflater.from(activity)
            .inflate(R.layout.dialog_share_root, null)
        recyclerView = inflate?.findViewById(R.id.select_circle_rlv)
        recyclerView?.layoutManager = GridLayoutManager(activity, spanCount)
        val adapter = ShareDialogAdapter(shareItems)
        adapter.setOnShareClickListener(object : ShareDialogAdapter.OnShareClickListener {
            override fun onShareClick(platform: Int) {
                // Dismisses first, so the panel is gone before a share screen or the chat screen
                // opens.
                bottomSheetDialog?.dismiss()
                doShare(platform, activity, shareBean)
            }
        })
        recyclerView?.adapter = adapter

        // Converts the spacing with the system display metrics, not the activity's.
        val spacingPx = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, spacingDp.toFloat(),
            Resources.getSystem().displayMetrics
        )
        // Runs after the grid has been laid out, so the grid size and the first cell's size are
        // known; if no cell exists yet, both cell sizes stay 0.
        recyclerView?.post {
            val width = recyclerView?.width
            val height = recyclerView?.height
            var chileViewWidth = 0
            var chileViewHeight = 0
            try {
                chileViewWidth = recyclerView?.layoutManager?.getChildAt(0)?.width ?: 0
                chileViewHeight =
                    recyclerView?.layoutManager?.getChildAt(0)?.height ?: 0
            } catch (e: NullPointerException) {
                e.reportException()
                e.message
            }

            // One decoration is added per show(), since each show() inflates a new grid.
            recyclerView?.addItemDecoration(
                // 动态创建自定义间距
                InnerItemDecoration(
                    spacingPx.toInt(), height ?: 0, width ?: 0, chileViewHeight, chileViewWidth,
                    spanCount
                )
            )
        }

        bottomSheetDialog = COUIBottomSheetDialog(activity, com.support.panel.R.style.COUIFitContentBottomSheetDialog)
        bottomSheetDialog?.apply {
            setContentView(inflate)
            setCancelable(true)
            create()
            setCanceledOnTouchOutside(true)
            b3(false)
            setOnDismissListener {
                // A dismiss from an earlier dialog that arrives after a newer show() must not
                // clear the newer dialog's references.
                if (bottomSheetDialog === it) {
                    bottomSheetDialog = null
                    recyclerView = null
                }
            }
            show()
        }
    }

    private fun doShare(platform: Int, activity: Activity, shareBean: LocalShareBean) {


        // Platform code sent with the click report
        val sourceName: String
        // Maps the platform id to the report code. The cases are tried in order, so the fixed ids
        // match before innerChatPlatform; with innerChatPlatform at 0, only id 0 gives "5". Ids
        // with no case, such as 3, 6 and 8 from addShareItems, all report "4".
        when (platform) {
            2 -> {
                sourceName = "0"
            }
            1 -> {
                sourceName = "2"
            }
            4 -> {
                sourceName = "3"
            }
            5 -> {
                sourceName = "1"
            }
            99 -> {
                sourceName = "99"
            }
            innerChatPlatform -> {
                sourceName = "5"
            }
            else -> {
                sourceName = "4"
            }
        }

        val shareBean1 = ShareBean()
        shareBean1.url = shareBean.url
        // Shared as a WeChat mini program
        if (platform == 3) {
            shareBean1.isMiniProgram = true
            val url = shareBean.url
            // Tags the caller's url once: "/post" becomes "/post?utm_source=community_share", and
            // "/post?id=1" gets "&utm_source=community_share"; a url that already holds utm_source
            // is left as it is. shareBean1.url was copied earlier, so only the mini program path
            // carries the tag.
            if (url != null && !url.contains("utm_source")) {
                shareBean.url += if (url.contains("?")) "&utm_source=community_share" else "?utm_source=community_share"
            }
            try {
                // The whole url is percent-encoded so it fits into the single src query value; a
                // null url gives an empty src.
                val jumpUrl = String.format("/pages/webview/webview?needLogin=true&src=%s", URLEncoder.encode(shareBean.url ?: "", "UTF-8"))
                shareBean1.miniProgramUrl = jumpUrl
            } catch (e: UnsupportedEncodingException) {
                e.reportException()
                val message = "${shareBean.javaClass.simpleName} exception: ${e.message}"
                val priority = LogLevel.ERROR.priority
                val caller = Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                log(priority, caller?.toLogTag() ?: "", message, null)
                // Fall back to the unencoded url
                shareBean1.miniProgramUrl = String.format("/pages/webview/webview?needLogin=true&src=%s", shareBean.url)
            }
        }
        // Only an empty title is replaced. It gets the generic title, or the vote/PK title when
        // the thread is a vote or PK. Inside the community app, the store name is then swapped for
        // the forum name.
        if (TextUtils.isEmpty(shareBean.title)) {
            shareBean.title = activity.getString(R.string.community_share_default_title)
            shareBean.thread?.let {
                if (it.isVoteOrPk) {
                    shareBean.title = appContext().getString(R.string.community_share_pk_title)
                }
            }
            if (isCommunityApp(activity)) {
                shareBean.title = shareBean.title!!.replace("Acme商店", "Acme论坛")
            }
        }
        shareBean1.setTitle(shareBean.title)
        // A null image url is passed on as an empty string.
        if (shareBean.imageUrl == null) {
            shareBean1.imageUrl = ""
        } else {
            shareBean1.imageUrl = shareBean.imageUrl
        }


        shareBean1.platform = platform
        shareBean1.setDesc(shareBean.description)
        // Inside the community app the url host is rewritten before sharing.
        if (isCommunityApp(activity)) {
            shareBean1.url = shareBean1.url?.replace("bbs.example", "www.example")
        }
        // The chat target needs a signed-in account. checkLogin(true, ...) handles login, the chat
        // picker opens with the thread on success, and a failed login ends the share with no
        // further action.
        if (platform == innerChatPlatform) {
            AccountHelper.getInstance().checkLogin(true, object : LoginHelperCallBack {
                override fun loginSuccess(accountInfo: AccountBean) {
                    HTAliasRouter.getInstance().getService(ChatService::class.java)?.apply {
                        this.launchAtFriendForChat(activity, shareBean.thread)
                    }
                }

                override fun loginFailed() {
                }
            })
        } else {
            // Every other platform, copy link included, goes through the platform share model.
            ShareModel(activity).sortLinks(shareBean1)
        }

        // The click report is sent whichever branch ran above; a uid of 0 is reported as an empty
        // string.
        ReportManager.instance.reportContentClickDetail(
            shareBean.source,
            "分享",
            shareBean.tid.toString(),
            if (shareBean.uid != 0L) shareBean.uid.toString() else "",
            "",
            sourceName,
            shareBean.contentTransparent,
            Views.getCurrentModuleName()
        )
    }

    /**
     * Fills shareItems in display order: the chat target first when showInnerChat is set, then the
     * fixed targets, with the weibo target added only outside the community app. Each platform id
     * set here is the value onShareClick later passes to doShare().
     */
    private fun addShareItems(context: Context) {
        if (showInnerChat) {
            val shareDialogItemView = ShareDialogItemBean()
            shareDialogItemView.icon = R.drawable.ic_inner_chat
            shareDialogItemView.name = context.getString(R.string.inner_chat)
            shareDialogItemView.platform = innerChatPlatform
            shareItems.add(shareDialogItemView)
        }
        val shareDialogItemView = ShareDialogItemBean()
        shareDialogItemView.icon = R.drawable.ic_weixin_friends_normal
        shareDialogItemView.name = context.getString(R.string.wechat_friend)
        shareDialogItemView.platform = 2
        shareItems.add(shareDialogItemView)

        val wechatView = ShareDialogItemBean()
        wechatView.icon = R.drawable.ic_weixin_normal
        wechatView.name = context.getString(R.string.wechat_normal)
        wechatView.platform = 3
        shareItems.add(wechatView)

        // qq
        val qqView = ShareDialogItemBean()
        qqView.icon = R.drawable.ic_qq_normal
        qqView.name = context.getString(R.string.qq_normal)
        qqView.platform = 4
        shareItems.add(qqView)
        // qq空间
        val qqZoneView = ShareDialogItemBean()
        qqZoneView.icon = R.drawable.ic_qq_zone_normal
        qqZoneView.name = context.getString(R.string.qq_zone)
        qqZoneView.platform = 5
        shareItems.add(qqZoneView)
        // 微博
        if (!isCommunityApp(context)) {
            val weiboView = ShareDialogItemBean()
            weiboView.icon = R.drawable.icon_weibo
            weiboView.name = context.getString(R.string.weibo_normal)
            weiboView.platform = 6
            shareItems.add(weiboView)
        }
        // 复制链接
        val copyView = ShareDialogItemBean()
        copyView.icon = R.drawable.store_icon_share_link
        copyView.name = context.getString(R.string.community_copy)
        copyView.platform = 8
        shareItems.add(copyView)
    }

    /**
     * Tells the community app apart from other host apps by its package name.
     */
    private fun isCommunityApp(context: Context): Boolean {
        return "com.oppo.community" == context.packageName
    }

    companion object {
        private var instance: ShareManager? = null

        @JvmStatic
        fun obtain(): ShareManager {
            // Creates the instance on the first call only; later calls return that same object.
            return instance ?: ShareManager().also { instance = it }
        }
    }
}
