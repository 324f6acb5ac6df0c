/*
 * Describes the view side of the comment bottom bar, which is wired to its controller through
 * setCommentBottomBarController. It builds the bar layout, can float the bar over the page instead
 * of embedding it, and drives the input dialog, the keyboard, the topic list dialog and the GIF
 * list. Data such as doc config, hint text, topic tags, picture previews and comment counts
 * arrives through the update and setter methods.
 */
package com.heytap.unified.comment.base.common.interact.bottom_bar

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.heytap.unified.comment.base.common.CommentDocConfig
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListDialogWrapper
import com.heytap.unifiedstatistic.UnifiedDataBundle

interface IUnifiedCommentBottomBarView {

    var commentConfig: UnifiedCommentConfig?

    fun setCommentBottomBarController(bottomBarController: IUnifiedCommentBottomBarController)

    /**
     * 创建底部栏布局
     */
    fun onCreateBottomBarView(context: Context): View

    fun isFloatBottomBarView(): Boolean

    fun isFloatBottomBarViewDefaultShowed(): Boolean

    fun isDialogInit(): Boolean

    fun showKeyBoard()

    fun hideKeyBoard()

    /**
     * Unlike the controller's version, this one also takes hint text, which defaults to empty.
     * isReply has no default, so every caller must state it.
     */
    fun showCommentInputDialog(
        data: UnifiedDataBundle?,
        withKeyBoard: Boolean = true,
        hintText: String = "",
        isReply: Boolean
    )

    /**
     * 创建底部栏具体输入框Dialog
     */
    fun <T> createInputDialog(): T?

    /**
     * 初始化底部栏布局
     */
    fun initView(root: ViewGroup)

    fun onInitListBottomPadding(context: Context): Int

    fun onAddFloatBottomBarView(context: Context, bottomBarView: View?)

    fun onRemoveFloatBottomBarView()

    fun showBottomBar()

    fun hideBottomBar()

    fun getInputDialogText(): String

    fun initPrivateBusKey(privateBusKey: String)

    fun initPicturePreShow(uri: Uri?)

    fun setPopupEditTextContent(text: String)

    /**
     * 设置底部栏输入框提示文案
     */
    fun setInputDialogHint(hintText: String)

    /**
     * 设置底部栏输入框话题内容
     */
    fun setInputDialogTopicTag(topicTag: TopicBean?)

    fun showTopicListDialog()

    fun isTopicDialogShowing(): Boolean

    fun onTopicListItemClick(bean: TopicBean)

    fun onDocConfigUpdate(config: CommentDocConfig)

    fun onCommentNumChange(num: Int)

    /**
     * The return type is non-null, so an implementation has to supply a wrapper even before the
     * topic dialog has been shown.
     */
    fun getTopicDialogInstance(): IUnifiedTopicListDialogWrapper

    fun updateGifList(gifList: ArrayList<String>)

    fun hideCommentInputDialog()

    fun needShowQuickCommentButton(): Boolean
}
