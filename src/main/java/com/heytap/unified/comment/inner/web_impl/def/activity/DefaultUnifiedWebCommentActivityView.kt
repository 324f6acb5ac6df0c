/*
 * Builds the screen for either a comment page or a topic detail page, choosing the layout by
 * asking the controller isTopicDetailPage(). The required order is
 * setWebCommentActivityController, then createContentView, then init. Without a controller the
 * comment layout is used and no bars are built. Without a content view, init only logs. init
 * attaches the title and bottom bars to containers in the inflated layout. On topic pages it also
 * installs a scroll listener that switches the title bar between transparent and titled, and hands
 * header views to the controller. Bar click handlers look up the controller when clicked, so
 * setController redirects later clicks.
 */
package com.heytap.unified.comment.inner.web_impl.def.activity

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityController
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentActivityView
import com.heytap.unified.comment.base.common.widget.IUnifiedTopicActivityBottomBarView
import com.heytap.unified.comment.base.common.widget.title_bar.IUnifiedCommentTitleBarView
import com.heytap.unified.comment.inner.web_impl.R
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.unified_topic.view.OnScrollAroundEdgeListener
import com.heytap.unified.unified_topic.view.UnifiedTopicActivityBottomBarView
import com.heytap.unified.unified_topic.view.UnifiedTopicDetailLayout
import com.heytap.unified.unified_topic.view.UnifiedTopicTitleBarView

/**
 * 评论页面及话题详情页的View，包含内容区域、头部标题栏和底部按钮。
 */
open class DefaultUnifiedWebCommentActivityView : IUnifiedWebCommentActivityView {

    /**
     * Nearly every method branches on this reference. While it is null, no bars are created,
     * createContentView picks the comment layout, and scroll binding is skipped.
     */
    private var controller: IUnifiedWebCommentActivityController? = null

    private var contentView: View? = null

    private val tag: String = DefaultUnifiedWebCommentActivityView::class.java.simpleName

    private var titleString: String = ""

    /**
     * A new bar is built only when the controller exposes an activity, and each call replaces the
     * stored bar. Otherwise the previously stored bar, possibly null, is returned unchanged.
     */
    override fun createActivityBottomBar(): IUnifiedTopicActivityBottomBarView? {
        controller?.activity?.run {
            bottomBar = UnifiedTopicActivityBottomBarView(this)
            bottomBar?.setCommentBtnClick {
                getController()?.onCommentBtnClick(it)
            }
            bottomBar?.setShareBtnClick {
                getController()?.onShareBtnClick(it)
            }
        }
        return bottomBar
    }

    /**
     * Kept in a field so the scroll callbacks can restyle the same bar after init has attached it.
     */
    private var titleBar: UnifiedTopicTitleBarView? = null

    /**
     * Kept so getCommentBottomBarContainer can search inside the bar that was last built.
     */
    private var bottomBar: UnifiedTopicActivityBottomBarView? = null

    override fun createActivityTitleBar(): IUnifiedCommentTitleBarView? {

        controller?.activity?.run {
            titleBar = UnifiedTopicTitleBarView(this)
            titleBar?.setOnBackClickListener { getController()?.onTopBarBackBtnClick(it) }
            titleBar?.setOnActionClickListener { getController()?.onTopBarActionBtnClick(it) }
        }

        // A topic detail page starts with a transparent bar, which the scroll callbacks later
        // switch. Other pages call resetContentHeight instead.
        if (controller?.isTopicDetailPage() == true) {
            titleBar?.setTransparent(true)
        } else {
            titleBar?.resetContentHeight()
        }

        return titleBar
    }

    /**
     * Returns null until createActivityBottomBar has built a bar.
     */
    override fun getCommentBottomBarContainer(): ViewGroup? {
        return bottomBar?.findViewById(R.id.bottom_container_layout)
    }

    /**
     * Inflating with a null parent means layout params on the XML root are not applied. The lint
     * annotation suppresses the warning about that.
     */
    @SuppressLint("InflateParams")
    override fun createContentView(activity: FragmentActivity): View? {

        contentView = if (controller?.isTopicDetailPage() == true) {
            LayoutInflater.from(activity)
                .inflate(R.layout.unified_topic_detail_activity_view, null, false)
        } else {
            LayoutInflater.from(activity)
                .inflate(R.layout.unified_comment_activity_base_comment, null, false)
        }
        return contentView
    }

    override fun setWebCommentActivityController(controller: IUnifiedWebCommentActivityController) {
        this.controller = controller
    }

    /**
     * Steps run in this order: title bar, bottom bar, scroll listener, then topic binding. A bar
     * is silently skipped if its container id is missing from the inflated layout.
     */
    override fun init() {
        if (contentView != null) {
            UnifiedLogKit.instance.logInfo(tag, "init(), mContentView != null")
            createActivityTitleBar()?.contentView?.let {
                contentView?.findViewById<FrameLayout>(R.id.titleBar_container)?.addView(it)
            }

            createActivityBottomBar()?.contentView?.let {
                contentView?.findViewById<FrameLayout>(R.id.activity_bottomBar_root_layout)
                    ?.addView(it)
            }

            bindScrollListener()

            if (controller?.isTopicDetailPage() == true) {
                bindTopicViews()
            }

        } else {
            UnifiedLogKit.instance.logInfo(tag, "init(), mContentView is null")
        }
    }

    protected fun getController(): IUnifiedWebCommentActivityController? {
        return controller
    }

    protected fun setController(controller: IUnifiedWebCommentActivityController?) {
        this.controller = controller
    }

    /**
     * The controller must be a DefaultUnifiedWebCommentActivityController, or this cast throws.
     * Any view id not found in the layout is passed to the controller as null.
     */
    private fun bindTopicViews() {
        val controller = controller as DefaultUnifiedWebCommentActivityController

        /**
         * 设置活动封面
         */
        controller.setBackImage(contentView?.findViewById(R.id.iv_topic_header))
        /**
         * 设置活动标题
         */
        controller.setTitleText(contentView?.findViewById(R.id.tv_topic_title))
        /**
         * 设置活动信息区域
         */
        controller.setContentLayout(contentView?.findViewById(R.id.topic_top_container))
        /**
         * 设置活动描述区域
         */
        controller.setDescribeLayout(contentView?.findViewById(R.id.topic_describe_container))
        /**
         * 设置活动说明文档区域
         */
        controller.setDocEntryLayout(contentView?.findViewById(R.id.topic_doc_des_container))
        /**
         * 设置模糊背景图区域
         */
        controller.setBlurImage(contentView?.findViewById(R.id.topic_top_container_background))
        /**
         * 设置活动说明文档标题
         */
        controller.setDocTitleText(contentView?.findViewById(R.id.topic_doc_title))
        /**
         * 设置活动参与数量区域
         */
        controller.setCommentCountText(contentView?.findViewById(R.id.tv_join_num))
        /**
         * 设置活动评论数量区域
         */
        controller.setFollowCountText(contentView?.findViewById(R.id.tv_comment_num))
        /**
         * 设置活动热榜
         */
        controller.setHotListText(contentView?.findViewById(R.id.tv_button_to_topic_list))
        /**
         * 设置第一个数量单位
         */
        controller.setCommentUnitText(contentView?.findViewById(R.id.tv_num_unit1))
        /**
         * 设置第二个数量单位
         */
        controller.setFollowUnitText(contentView?.findViewById(R.id.tv_num_unit2))
        /**
         * 设置文档icon
         */
        controller.setDocImageView(contentView?.findViewById(R.id.img_jump_arrow))
    }

    /**
     * Does nothing unless this is a topic detail page and the layout contains topic_detail_layout.
     */
    private fun bindScrollListener() {

        if (controller != null && controller?.isTopicDetailPage() == true) {

            contentView?.let {

                val mDetailContainer: UnifiedTopicDetailLayout? =
                    it.findViewById(R.id.topic_detail_layout)

                mDetailContainer?.setMScrollAroundEdgeListener(
                    object : OnScrollAroundEdgeListener {

                        /**
                         * 距离顶部边界距离 distanceFromEdge, 距离的百分比 percent
                         */
                        override fun onTopShowing(distance: Int, percent: Float) {
                            UnifiedLogKit.instance.logDebug(
                                tag,
                                "onScrollAwayFromEdge, distanceFromEdge=${distance}, percent=$percent"
                            )
                            titleBar?.getTitleView()

                            // The check is strict, so a distance of 25 makes the bar transparent
                            // and clears its title. A distance of exactly 10 leaves the bar
                            // unchanged.
                            if (distance > 10) {
                                titleBar?.setTransparent(true)
                                titleBar?.setTitleString("")
                            }
                        }

                        /**
                         * 距离顶部边界距离 distanceToEdge, 距离的百分比 percent
                         */
                        override fun onTopHiding(distance: Int, percent: Float) {
                            UnifiedLogKit.instance.logDebug(
                                tag,
                                "onScrollCloseToEdge, distanceToEdge=${distance}, percent=$percent"
                            )
                            titleBar?.getTitleView()
                            // Also strict: a distance of 4 restores the title and makes the bar
                            // opaque, while exactly 10 triggers neither callback's change.
                            if (distance < 10) {
                                // The title is read at scroll time, so a value set earlier through
                                // setTitleString appears the next time the bar turns opaque.
                                titleBar?.setTitleString(getTitleString())
                                titleBar?.setTransparent(false)
                            }
                        }
                    }
                )
            }

        }
    }

    /**
     * Starts as an empty string, so the bar shows no title on scroll-back until setTitleString is
     * called.
     */
    fun getTitleString(): String {
        return titleString
    }

    /**
     * Only stores the text. The title bar is updated later by onTopHiding, not by this call.
     */
    fun setTitleString(string: String) {
        titleString = string
    }
}
