/*
 * Shows a bottom-anchored dialog of actions for one comment and passes the chosen action on.
 * showCommentActionDialog asks the black-list controller about the comment's user. bindCommentData
 * then reads the SourceCommentData from the bundle and derives a cache key from five booleans. For
 * each new key it builds a menu list (getDialogItems) and a dialog (createActionDialog), then sets
 * the title and shows the dialog. onClick turns the clicked index back into the menu cached under
 * the same key: copy is handled here, and other items go to the list-action controller after a
 * network check. The menuFlags bit mask decides which menus get built, so it must be set before a
 * key's first build.
 */
package com.heytap.unified.comment.interaction.view

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.Gravity
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.interact.CommentContextMenu
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionView
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.util.NavigationBarUtil
import com.heytap.unified.comment.interaction.view.menu.BlackListMenu
import com.heytap.unified.comment.interaction.view.menu.CopyMenu
import com.heytap.unified.comment.interaction.view.menu.DeleteMenu
import com.heytap.unified.comment.interaction.view.menu.RemoveBlackListMenu
import com.heytap.unified.comment.interaction.view.menu.ReplyCommentMenu
import com.heytap.unified.comment.interaction.view.menu.ReplyReplyMenu
import com.heytap.unified.comment.interaction.view.menu.ReportMenu
import com.heytap.unified.statistic.events.CancelDeleteCommentEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import java.util.ArrayList
import java.util.HashMap

open class DefaultUnifiedCommentListActionView(private val component: UnifiedComponent) : IUnifiedCommentListActionView {
  /**
   * When this is null no dialog is created, and onClick skips both the clipboard copy and the
   * network check.
   */
  private val context: Context? = component.context

  /**
   * 记录当前使用的Dialog
   */
  private val actionDialogMap by lazy {
    // Dialogs are keyed by getDialogKey. hideCommentActionDialog only dismisses an entry, while
    // removeDialog drops it so it is rebuilt on the next bind.
    HashMap<String, Dialog?>()
  }

  /**
   * 记录每个不同情况(见[getDialogKey])的ContextMenu
   */
  private val menuItemMap by lazy {
    // Filled by getDialogItems. List order equals the dialog's item order, which onClick relies on
    // when it indexes with `which`.
    HashMap<String, ArrayList<CommentContextMenu>>()
  }

  protected var listActionController: IUnifiedCommentListActionController? = null

  /**
   * Holds the bundle from the last bindCommentData call; that call recycles the bundle it
   * replaces.
   */
  protected var currentData: UnifiedDataBundle? = null
  var ownerAction = false// 是否评论主
  var authorAction = false// 是否作者
  protected var reply = false
  protected var skipBlackListCheck = false// 黑名单信息未获取时跳过黑名单检查
  protected var blackListed = false// 是否当前用户已被拉黑

  // 状态标记，用于区分动态菜单
  private val replyFlag = 1 shl 0
  private val deleteFlag = 1 shl 4
  private val blackListFlag = 1 shl 8
  private val copyFlag = 1 shl 12
  private val removeBlackListFlag = 1 shl 16
  /**
   * Each flag uses its own bit (0, 4, 8, 12, 16). The default is 1 or 16 or 256 = 273, which
   * enables reply, delete and report; copy and block/unblock stay off. Note that blackListFlag
   * gates ReportMenu, while removeBlackListFlag gates the block and unblock entries.
   */
  private val defaultFlags = replyFlag or deleteFlag or blackListFlag
  /**
   * Changed through toggleFlags or addFlags. It is read only when a key's menu list is first
   * built.
   */
  protected var menuFlags = defaultFlags // 记录当前的flags

  protected var blackListController: IUnifiedCommentUserBlackListController? = null

  override fun setCommentListActionController(commentListActionController: IUnifiedCommentListActionController) {
    this.listActionController = commentListActionController
  }

  override fun setUserBlackListController(userBlackListController: IUnifiedCommentUserBlackListController) {
    this.blackListController = userBlackListController
  }

  override fun shouldShowContentAtListTitle(): Boolean {
    return true
  }

  /**
   * With no black-list controller set, nothing is shown. On failure the bind uses isBlackListed
   * false and skip true, which yields its own cache key and a menu without block/unblock.
   */
  override fun showCommentActionDialog(data: UnifiedDataBundle) {
    blackListController?.checkUserInBlackList(data, {
      bindCommentData(data, it, false)
    }, {
      // 初始化数据失败，按默认工作模式处理
      bindCommentData(data, false, true)
    })
  }

  override fun hideCommentActionDialog() {
    // The key comes from the last bound state, so only the dialog for that combination is
    // dismissed.
    val dialog = actionDialogMap[getDialogKey()]
    dialog?.dismiss()
  }

  /**
   * 通过[ownerAction]、[reply]、[blackListed]来确定当前的ContextMenu
   */
  @Suppress("DEPRECATION")
  open fun bindCommentData(
    data: UnifiedDataBundle,
    isBlackListed: Boolean,
    skipBlackListCheck: Boolean
  ) {
    // Only a different bundle is recycled; rebinding the same instance keeps it usable.
    if (currentData != null && currentData !== data) {
      currentData!!.recycle()
    }
    currentData = data
    blackListed = isBlackListed
    this.skipBlackListCheck = skipBlackListCheck

    // If the bundle has no source comment, the role flags keep their previous values, and the
    // dialog cached under the resulting key is shown with its old title.
    val sourceCommentData = data.getValue("key_source_comment") as SourceCommentData?
    sourceCommentData?.let {
      ownerAction = it.isOwnerAction
      reply = it.isReply
      authorAction = it.isAuthorAction

      // 获取菜单选项
      if (actionDialogMap[getDialogKey()] == null) {
        // On the first show for a key, the menu list is built and cached here. It stays cached
        // even if the context check below returns early.
        val items: Array<String> = getDialogItems(data, isBlackListed, skipBlackListCheck)
        // A null context returns before any dialog is stored or shown.
        context ?: return

        // 创建Dialog
        actionDialogMap[getDialogKey()] = createActionDialog(data, items)
      }

      val nickName = it.userName
      var builderString = it.content
      if (builderString != null) {
        // Long content is cut to its first 200 characters plus the "more" suffix; for example, a
        // 250-character comment shows 200 characters and then the suffix.
        if (builderString.length > 200) {
          builderString = builderString.substring(0, 200) + context?.getString(R.string.unified_comment_comment_more_dot)
        }
      }

      // A subclass can return false to keep the title unchanged.
      if (shouldShowContentAtListTitle()) {
        updateDialogMessage("${nickName}:${builderString}")
      }

    }

    val dialog = actionDialogMap[getDialogKey()]
    dialog?.let {
      dialog.show()
      // The immersive navigation bar is applied after show(), to the dialog's window.
      if (shouldHideNavigationBar()) {
        NavigationBarUtil.setImmersiveNavigationBar(dialog.window)
      }
    }
  }

  /**
   * 创建菜单选项
   */
  open fun createActionDialog(data: UnifiedDataBundle, items: Array<String>): Dialog? {
    // Passing `this` as the item listener routes item taps to onClick with the tapped index. The
    // cancel button posts the cancel event and then dismisses.
    return context?.let { context ->
      // 创建Dialog
      NearAlertDialog.Builder(context, getDialogTheme())
        .setWindowGravity(Gravity.BOTTOM)
        .setDeleteDialogOption(3)
        .setItems(items, this)
        .setNegativeButton(
          context.getString(R.string.unified_comment_dialog_cancel)
        ) { dialog, which ->
          // 发起取消删除埋点
          sendPageTypeEvent(currentData?.getValue("comment_page_type") as String? ?: "topComment")
          dialog.dismiss()
        }.create()
    }
  }

  @Suppress("DEPRECATION")
  private fun sendPageTypeEvent(commentPageType: String) {
    // Without a controller, the event is posted under an empty bus key.
    val privateBusKey = listActionController?.mPrivateBusKey ?: ""
    val dataBundle = UnifiedDataBundle.obtain().apply {
      put(CancelDeleteCommentEvent.CancelDeleteCommentEventDataProviderImpl.commentPageTypeKey, commentPageType)
    }
    UnifiedStatEventManager.postNamedStatEvent(
      privateBusKey,
      CancelDeleteCommentEvent::class.java,
      dataBundle
    )
  }

  /**
   * 菜单选项点击事件
   */
  override fun onClick(dialog: DialogInterface?, which: Int) {
    // A CopyMenu exists only when copyFlag was set at build time. Copy needs no network, so it is
    // handled locally, the dialog is dismissed, and the method returns.
    if (hasCopyFlag()) {
      // 复制状态要特殊判断一下
      val item = menuItemMap[getDialogKey()]?.get(which)
      if (item is CopyMenu) {
        // 复制
        (context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager)?.setPrimaryClip(
          ClipData.newPlainText(
            "Label",
            (currentData?.getValue("key_source_comment") as SourceCommentData?)?.content
          )
        )
        context?.let {
          UnifiedToast.instance.showToastByResource(it, R.string.unified_comment_copy_success, 0)
        }
        dialog?.dismiss()
        return
      }
    }

    // 其它状态判断网络
    context?.let {
      // Every other action needs the network. When it is unavailable, a toast is shown and the
      // dialog stays open.
      if (!HttpUtil.isNetworkAvailable(context)) {
        UnifiedToast.instance.showToastByResource(
          context,
          R.string.unified_comment_no_net_tips,
          300
        )
        return
      }
    }

    // 触发菜单功能
    currentData?.let { data ->
      menuItemMap[getDialogKey()]?.let {
        // `which` indexes the cached list directly, because the dialog items were built from that
        // same list in the same order.
        listActionController?.onClickContextMenu(data, it[which])
      }
    }
  }

  /**
   * Dialog的key，用来区分[actionDialogMap]和[menuItemMap]
   *
   * 由[ownerAction] 、[authorAction]，[reply]，[blackListed]，[skipBlackListCheck]组合而成
   */
  open fun getDialogKey(): String {
    // Dialogs and menu lists are cached per combination of these five values; menuFlags is not
    // part of the key, so flag changes only affect combinations whose menu has not been built yet.
    return "${ownerAction}_${authorAction}_${reply}_${blackListed}_$skipBlackListCheck"
  }

  /**
   * 更新Dialog中的消息内容
   */
  open fun updateDialogMessage(title: String) {
    (actionDialogMap[getDialogKey()] as? NearAlertDialog)?.setMessage(title)
  }

  /**
   * 获取菜单选项
   *
   * 参考[getDialogKey], 将可能不止一个[CommentContextMenu]
   */
  open fun getDialogItems(
    data: UnifiedDataBundle,
    isBlackListed: Boolean,
    skipBlackListCheck: Boolean = false
  ): Array<String> {
    // 尝试初始化ContextMenu
    if (menuItemMap[getDialogKey()] == null) {
      // 构建ContextMenu
      val list = ArrayList<CommentContextMenu>()
      // The list is stored before it is filled, so a cached key always returns the existing list
      // and ignores the arguments passed in.
      menuItemMap[getDialogKey()] = list

      // Reply to a reply or reply to a comment, depending on the `reply` role of the source
      // comment.
      if (hasReplyFlag()) {
        list.add(
          if (reply) ReplyReplyMenu(context)
          else ReplyCommentMenu(context)
        )
      }

      // Delete is offered only to the comment owner or the author, and only when deleteFlag is
      // set.
      if (ownerAction || authorAction) {
        if (hasDeleteFlag()) {
          list.add(DeleteMenu(context))
        }
      }

      // Block or unblock needs a non-owner, removeBlackListFlag, and known black-list state. Which
      // entry appears follows isBlackListed.
      if (!ownerAction && hasRemoveBlackListFlag() && !skipBlackListCheck) {
        list.add(
          if (isBlackListed) RemoveBlackListMenu(context)
          else BlackListMenu(context)
        )
      }

      // Report is offered to non-owners whenever blackListFlag is set.
      if (!ownerAction && hasBlackListFlag()) {
        list.add(
          ReportMenu(context)
        )
      }

      if (hasCopyFlag()) {
        list.add(
          CopyMenu(context)
        )
      }
    }

    // Menus without text become empty strings, so the array always has one entry per menu.
    return menuItemMap[getDialogKey()]!!.let { list ->
      ArrayList<String>(list.size).apply {
        list.forEach { add(it.text.orEmpty()) }
      }
    }.toTypedArray()
  }

  open fun getDialogTheme(): Int {
    // Zero asks the dialog builder for its default theme; subclasses may override it.
    return 0
  }

  fun toggleFlags(newFlag: Int) {
    // XOR flips the given bits. For example, 273 toggled with 4096 gives 4369, and toggling again
    // gives 273. Dialogs already cached keep their menus.
    menuFlags = newFlag xor menuFlags
  }

  fun addFlags(newFlag: Int) {
    // OR sets the given bits; adding a bit that is already set leaves menuFlags unchanged.
    menuFlags = newFlag or menuFlags
  }

  fun removeDialog() {
    // Only the dialog for the current key is dropped. The next bind rebuilds it from the
    // still-cached menu list, so flag changes made since then are not applied.
    val key = getDialogKey()
    actionDialogMap.remove(key)
  }

  private fun hasReplyFlag(): Boolean {
    // `and` binds tighter than `!=` in Kotlin, so this tests (menuFlags and replyFlag) != 0.
    return menuFlags and replyFlag != 0
  }

  private fun hasDeleteFlag(): Boolean {
    return menuFlags and deleteFlag != 0
  }

  private fun hasBlackListFlag(): Boolean {
    return menuFlags and blackListFlag != 0
  }

  private fun hasCopyFlag(): Boolean {
    return menuFlags and copyFlag != 0
  }

  private fun hasRemoveBlackListFlag(): Boolean {
    return menuFlags and removeBlackListFlag != 0
  }

  /**
   * These getters expose the private bit values so callers can pass them to toggleFlags and
   * addFlags.
   */
  fun getReplyFlag(): Int {
    return replyFlag
  }

  fun getDeleteFlag(): Int {
    return deleteFlag
  }

  fun getBlackListFlag(): Int {
    return blackListFlag
  }

  fun getCopyFlag(): Int {
    return copyFlag
  }

  fun getRemoveBlackListFlag(): Int {
    return removeBlackListFlag
  }

  fun getDefaultFlags(): Int {
    return defaultFlags
  }
}
