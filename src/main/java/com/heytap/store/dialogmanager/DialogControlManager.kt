/*
 * Shows at most one queued dialog per page at a time, picking the head of a per-page priority
 * queue and enforcing display-count limits. A request goes into its page's queue through
 * addPageDialog. When its data arrives, onDialogRequestSuccess shows it only if it is the queue
 * head, the page is not paused, no other dialog is showing and the limits allow it. The IDialog
 * callbacks then update state: onDialogShown records the showing dialog and counts the show in
 * memory, in the database or both. onDialogDismissed clears the page's showing slot and tries the
 * next head. All methods share the pageDialogs, pausedPages, pageQueues and showedCounts maps.
 */
package com.heytap.store.dialogmanager

import android.content.Context
import com.heytap.store.base.core.util.thread.AppThreadExecutor
import com.heytap.store.dialogmanager.callback.IDialogListener
import com.heytap.store.dialogmanager.constant.DialogCheckPeriodType
import com.heytap.store.dialogmanager.constant.DialogPageType
import com.heytap.store.dialogmanager.constant.DialogParentType
import com.heytap.store.dialogmanager.db.DialogRecord
import com.heytap.store.dialogmanager.viewmodel.DialogControlViewModel
import com.heytap.store.platform.tools.LogUtils
import kotlinx.coroutines.runBlocking
import java.util.concurrent.PriorityBlockingQueue

/**
 * 每次请求弹窗时，都会将其加入对应页面的队列中。
 * 每当有弹窗关闭时，都会检查队列的头部是否有弹窗需要显示。
 * 如果条件满足（例如，页面未暂停，且未达到显示次数限制），则显示队列头部的弹窗。
 *
 */
internal object DialogControlManager: IDialogListener {

    val TAG = "DialogControlManager"
    // 存储每个页面当前显示的弹窗
    private val pageDialogs = mutableMapOf<String, IDialog<*>?>()
    // 存储每页面是否暂停展示
    private val pausedPages = mutableMapOf<String, Boolean>()
    // 存储每个页面的弹窗队列
    private val pageQueues = mutableMapOf<String, PriorityBlockingQueue<IDialog<*>>>()

    // 内存缓存实现
    // Map<PageType, Map<ParentType, Count>>
    // 当前PeriodType为会话级
    private val showedCounts = mutableMapOf<String, MutableMap<String, Int>>()

    /**
     * 初始化
     *
     */
    private var isInitialized = false
    /**
     * The context argument is not read; the only work is a one-time background cleanup of old
     * records through DialogControlViewModel.
     */
    fun init(context: Context) {
        if (isInitialized) {
            return
        }
        // The flag is set before the task is scheduled, so a repeated init call returns at once
        // and does not queue a second cleanup.
        isInitialized = true
        AppThreadExecutor.getInstance().executeNormalTask {
            // 删除过期的弹窗记录
            DialogControlViewModel.deleteOldRecords()
        }
    }

    /**
     * IDialog回调 dialog生命周期变化
     */
    override fun onDialogShown(dialog: IDialog<*>) {
        val pageType = dialog.getPageType().value
        val parentType = dialog.getParentType().value
        val childType = dialog.getChildType()
        val periodType = dialog.getCheckPeriodType()
        LogUtils.debug(
            TAG,
            "onShow, page:$pageType, childType:$childType, priority:${dialog.priority()}, periodType:$periodType"
        )
        // From here until onDialogDismissed, isShowing is true for this page and
        // onDialogRequestSuccess rejects other dialogs on it.
        pageDialogs[pageType] = dialog

        // 更新 showedCounts
        when (periodType) {
            DialogCheckPeriodType.NO_CHECK -> {
                LogUtils.debug(TAG, "onShow, periodType == DialogPeriodType.NO_CHECK, ignore showed count!")
            }
            // Session-only shows are counted in memory only, matching the key-0 limit check that
            // checkCount runs for SESSION_ONLY.
            DialogCheckPeriodType.SESSION_ONLY -> {
                incrementShowedCount(pageType, parentType)
            }
            // Period-based shows are stored as database records only, so the day-based limits in
            // checkCount can count them later.
            DialogCheckPeriodType.DAILY_WEEKLY_MONTHLY -> {
                saveToDB(pageType, parentType, childType)
            }
            // ALL_PERIODS feeds both sources because checkCount checks both the session limits and
            // the day-based limits for it.
            DialogCheckPeriodType.ALL_PERIODS -> {
                incrementShowedCount(pageType, parentType)
                saveToDB(pageType, parentType, childType)
            }
        }
    }

    override fun onDialogDismissed(dialog: IDialog<*>) {
        val pageType = dialog.getPageType().value
        val parentType = dialog.getParentType()
        val childType = dialog.getChildType()
        val priority = dialog.priority()
        LogUtils.info(
            TAG,
            "onDismiss! page:$pageType, parentType:$parentType, childType:$childType, priority:$priority"
        )
        // The slot is cleared before the next head is tried, so isShowing turns false and later
        // request successes on this page are no longer rejected.
        pageDialogs[pageType] = null
        // 移除当前dialog，判断队列后面是否需要显示
        removeAndCheckHeader(dialog)
    }

    /**
     * 每个弹窗请求都需要记录各页面队列中
     *
     * @param dialog
     */
    fun addPageDialog(dialog: IDialog<*>) {
        // Dialogs with PRIORITY_NO_CHECK never enter a queue. isDialogQueueHeader treats them as
        // the head, so they bypass queue ordering entirely.
        if (dialog.priority() == IDialog.PRIORITY_NO_CHECK) {
            // 队列中不进行优先级权重的处理
            LogUtils.warn(TAG, "addPageDialog, priority == PRIORITY_NO_CHECK, do not add to queue!")
            return
        }
        LogUtils.debug(TAG, "addPageDialog, page:${dialog.getPageType()}, childType:${dialog.getChildType()}，priority:${dialog.priority()}")
        // The queue has no comparator, so it orders by IDialog's natural ordering; its elements
        // must therefore be Comparable, or add throws.
        val queue = pageQueues.getOrPut(dialog.getPageType().value) { PriorityBlockingQueue() }
        // 队列不包含才添加
        if (!queue.contains(dialog)) {
            // contains and remove compare with equals, so a dialog equal to one already queued is
            // not added a second time.
            queue.add(dialog)
        }

        // The queue cannot be empty here because the dialog was just added or was already present,
        // so peek returns non-null.
        val header = queue.peek()
        LogUtils.debug(
            TAG,
            "queue header -> childType：${header.getChildType()}，priority：${header.priority()}"
        )
    }

    /**
     * 设置页面暂停展示弹窗
     * @param isPause true：暂停
     */
    fun setPaused(pausePage: String, isPause: Boolean) {
        pausedPages[pausePage] = isPause
        val dialog = pageDialogs[pausePage]
        // Pausing does not hide a dialog that is already visible; it only stops
        // checkDialogAndShow. Resuming a page with nothing showing tries the queue head right
        // away.
        if (!isPause && dialog == null) {
            checkHeaderAndShow(pausePage)
        }
    }

    /**
     * 从对应页面的队列中移除该Dialog
     * @param dialog
     */
    fun removePageDialog(dialog: IDialog<*>): PriorityBlockingQueue<IDialog<*>>? {
        val page = dialog.getPageType()
        val childType = dialog.getChildType()
        val priority = dialog.priority()
        LogUtils.debug(
            TAG,
            "removePageDialog, page:$page, childType:$childType，priority:$priority"
        )
        // Returns null when the page has never had a queue. Otherwise it returns that page's queue
        // after the dialog is removed.
        val removeQueue = pageQueues[dialog.getPageType().value]
        removeQueue?.remove(dialog)
        return removeQueue
    }

    /**
     * 弹窗请求成功
     * 请求成功时，dialog未执行show()，需要check队列以及showedCounts，满足条件就show
     * 若页面已有正在显示的dialog，则不处理此dialog
     * @param dialog
     */
    fun onDialogRequestSuccess(dialog: IDialog<*>) {
        val page = dialog.getPageType().value
        val parentType = dialog.getParentType()
        val childType = dialog.getChildType()
        val priority = dialog.priority()
        LogUtils.debug(
            TAG,
            "onDialogRequestSuccess, page:$page, parentType:$parentType, childType:$childType, priority:$priority"
        )
        val showingDialog = pageDialogs[page]
        // The dialog is left in the queue, so it can still be shown later when the showing dialog
        // is dismissed and removeAndCheckHeader tries the head.
        if (showingDialog != null) {
            val pageShowingPT = showingDialog.getParentType()
            val pageShowingChild = showingDialog.getChildType()
            LogUtils.warn(
                TAG,
                "onDialogRequestSuccess, but page:$page is showing !" +
                        "  do not checkDialogAndShow！" +
                        "  showing dialog: parentType:${pageShowingPT}, childType:$pageShowingChild"
            )
            return
        }
        checkDialogAndShow(dialog)
    }

    /**
     * 弹窗请求失败
     * 请求失败时，dialog未执行show()，只需要从队列中将其清除就好
     * 若页面已有正在显示的dialog，则不check队列头部的dialog
     * @param dialog
     */
    fun onDialogRequestFailed(dialog: IDialog<*>) {
        val page = dialog.getPageType().value
        LogUtils.debug(TAG, "onDialogRequestFailed, page:$page, childType:${dialog.getChildType()}")
        val showingDialog = pageDialogs[page]
        if (showingDialog != null) {
            val pageShowingPT = showingDialog.getParentType()
            val pageShowingChild = showingDialog.getChildType()
            LogUtils.debug(
                TAG, "onDialogRequestFailed, and page:$page is showing !" +
                        " So remove but do not check header." +
                        " showing dialog: parentType:${pageShowingPT}, childType:$pageShowingChild"
            )
            // The failed dialog is dropped, but the head is not tried now; the showing dialog's
            // dismissal will try it.
            removePageDialog(dialog)
            return
        }
        // With nothing showing, removing the failed dialog may promote another queued dialog to
        // head, so the new head is tried at once.
        removeAndCheckHeader(dialog)
    }

    /**
     * 页面是否有弹窗正在显示
     *
     * @param page
     * @return true 有弹窗正在显示
     */
    fun isShowing(page: String): Boolean {
        return pageDialogs[page] != null
    }

    /**
     * 清除page对应的队列和showing状态
     * @param page
     */
    fun clear(page: String) {
        // Only the queue and the showing slot are reset. Paused flags and the session counts in
        // showedCounts are kept.
        pageQueues[page]?.clear()
        pageDialogs[page] = null
        LogUtils.debug(TAG, "clear, page:$page")
    }

    /**
     * 当前dialog进行前的检查
     * 1. 队列是否满足显示本弹窗的所有条件
     * 2. 显示次数是否满足
     * 3. 能够显示：
     *    显示dialog
     * 4. 次数不允许：
     *    将dialog移除
     *
     * @param dialog
     */
    private fun checkDialogAndShow(dialog: IDialog<*>) {
        val page = dialog.getPageType().value
        val parentType = dialog.getParentType()
        val childType = dialog.getChildType()
        val priority = dialog.priority()
        val periodType = dialog.getCheckPeriodType()
        LogUtils.info(
            TAG,
            "checkDialogAndShow, page:$page, parentType:$parentType,childType:$childType, priority:$priority, periodType:$periodType"
        )

        val queue = pageQueues[page]
        // If the page has no queue at all, the head check is skipped and the dialog goes straight
        // to the pause and count checks.
        if (queue != null && !isDialogQueueHeader(dialog, queue)) {
            LogUtils.warn(TAG, "checkDialogAndShow, not header !")
            return
        }

        // A paused page returns without removing the dialog; it stays queued until setPaused(page,
        // false) calls checkHeaderAndShow.
        if (pausedPages[page] == true) {
            LogUtils.debug(TAG, "checkDialogAndShow, is pause !")
            return
        }

        // runBlocking blocks the calling thread until checkCount returns, including any database
        // count queries.
        runBlocking {
            val isCountValid = checkCount(dialog)
            if (!isCountValid) {
                LogUtils.debug(
                    TAG,
                    "checkDialogAndShow, isCountValid = false, now remove from Queue !"
                )
                // 弹窗本身已不允许显示，直接remove
                dialog.dismiss()
                // This chains back into checkHeaderAndShow, so a run of over-limit heads is
                // dismissed and removed one after another until a head passes or the queue
                // empties.
                removeAndCheckHeader(dialog)
                return@runBlocking
            }

            // A head that is not showable stays queued and keeps blocking the dialogs behind it.
            // It is tried again only on a later dismissal, failure, resume or request success.
            if (!dialog.isShowable()) {
                LogUtils.debug(TAG, "checkDialogAndShow, canShow=false !")
                return@runBlocking
            }

            LogUtils.info(
                TAG,
                "checkDialogAndShow，" +
                        " to show !!! page:$page, parentType:$parentType,childType:$childType, priority:$priority, periodType:$periodType"
            )
            dialog.show()
        }
    }

    /**
     * 弹窗是否为队列头部
     * priority的值与上一个dialog均相同的特殊情况，也只取头部，不会同时放出2个优先级相同的弹窗
     */
    private fun isDialogQueueHeader(
        dialog: IDialog<*>,
        queue: PriorityBlockingQueue<IDialog<*>>
    ): Boolean {
        // 不判断队列的情况，可自行show
        val priority = dialog.priority()
        if (priority == IDialog.PRIORITY_NO_CHECK) {
            LogUtils.debug(
                TAG,
                "checkQueueHeader, priority == PRIORITY_NO_CHECK, do not check queue header !"
            )
            return true
        }

        // The head is compared by identity (===), while contains and remove use equals. Dialogs
        // with equal priority are still shown one at a time, whichever the queue returns first.
        val isDialogHeader = queue.peek() === dialog
        return isDialogHeader
    }

    /**
     * 移除dialog，并检查对应page的头部
     * 1. 从队列中移除该弹窗
     * 2. 检查队列头部dialog并尝试显示
     */
    private fun removeAndCheckHeader(dialog: IDialog<*>): PriorityBlockingQueue<IDialog<*>>? {
        LogUtils.debug(TAG, "~~~~~ removeAndCheckHeader ~~~~~")

        // PRIORITY_NO_CHECK dialogs were never queued, so there is nothing to remove. Dismissing
        // one does not advance the page's queue.
        if (dialog.priority() == IDialog.PRIORITY_NO_CHECK) {
            // 队列中不进行优先级权重的处理,也不用从队列中remove
            LogUtils.debug(
                TAG,
                "removeAndCheckHeader, but priority == PRIORITY_NO_CHECK，return."
            )
            return null
        }
        val removeQueue = removePageDialog(dialog)
        checkHeaderAndShow(dialog.getPageType().value)
        return removeQueue
    }

    /**
     * pageDialogs is not consulted here, so a caller must make sure the page has no dialog
     * showing; setPaused checks this before calling.
     */
    fun checkHeaderAndShow(page: String) {
        val queue = pageQueues[page]
        val header = queue?.peek()
        LogUtils.debug(TAG, "checkHeaderAndShow, page:$page, header:${header} . priority:${header?.priority()}")
        if (header != null) {
            checkDialogAndShow(header)
        }
    }

    /**
     * 显示弹窗前检查显示次数是否未超过限制
     * note：
     * 1. 会话级的显示次数记录在内存showedCounts中
     * 2. periodType为DAILY_WEEKLY_MONTHLY/ALL_PERIODS时从数据库读取显示次数
     *
     * @param dialog
     */
    suspend fun checkCount(dialog: IDialog<*>): Boolean {
        val pageType = dialog.getPageType().value
        val parentType = dialog.getParentType().value
        val periodType = dialog.getCheckPeriodType()
        // NO_CHECK dialogs skip all limits; onDialogShown likewise does not count their shows.
        if (periodType == DialogCheckPeriodType.NO_CHECK) {
            // 不做显示次数限制的弹窗，不处理，走其他业务逻辑
            LogUtils.debug(TAG, "checkCount, periodType:${periodType}, do not check count !")
            return true
        }
        var isCountValid = true

        // Each show is counted under all four keys by incrementShowedCount or DB records, so a
        // limit on a wildcard key caps shows across pages or types. For page "home" and parent
        // "ad", the pairs checked in turn are (home, ad), (home, ALL_TYPE), (ALL_PAGE, ad) and
        // (ALL_PAGE, ALL_TYPE).
        val parentTypes = listOf(
            pageType to parentType,
            pageType to DialogParentType.ALL_TYPE.value,
            DialogPageType.ALL_PAGE.value to parentType,
            DialogPageType.ALL_PAGE.value to DialogParentType.ALL_TYPE.value
        )

        when (periodType) {
            DialogCheckPeriodType.SESSION_ONLY -> {
                // Only limit entries keyed 0 apply here, and they are compared against the
                // in-memory session counts.
                for ((pageTypeKey, parentTypeKey) in parentTypes) {
                    isCountValid =
                        checkCountForPageParentType(
                            pageTypeKey,
                            parentTypeKey,
                            { it.key == 0 },
                            { pt, ptKey, _ -> showedCounts[pt]?.get(ptKey) ?: 0 },
                            isCountValid
                        )
                    if (isCountValid == false) {
                        return false
                    }
                }
            }
            DialogCheckPeriodType.DAILY_WEEKLY_MONTHLY -> {
                // Only limit entries with a non-zero key apply here; each key is passed as the
                // days argument to the database count query.
                for ((pageTypeKey, parentTypeKey) in parentTypes) {
                    isCountValid =
                        checkCountForPageParentType(
                            pageTypeKey,
                            parentTypeKey,
                            { it.key != 0 },
                            { pt, ptKey, days -> DialogControlViewModel.getShowedCountFromDB(pt, ptKey, days) },
                            isCountValid
                        )
                    if (isCountValid == false) {
                        return false
                    }
                }
            }
            DialogCheckPeriodType.ALL_PERIODS -> {
                // ALL_PERIODS first checks every key pair against the session limits, then checks
                // them all again against the day-based database limits.
                for ((pageTypeKey, parentTypeKey) in parentTypes) {
                    isCountValid =
                        checkCountForPageParentType(
                            pageTypeKey,
                            parentTypeKey,
                            { it.key == 0 },
                            { pt, ptKey, _ -> showedCounts[pt]?.get(ptKey) ?: 0 },
                            isCountValid
                        )
                    if (isCountValid == false) {
                        return false
                    }
                }
                for ((pageTypeKey, parentTypeKey) in parentTypes) {
                    isCountValid =
                        checkCountForPageParentType(
                            pageTypeKey,
                            parentTypeKey,
                            { it.key != 0 },
                            { pt, ptKey, days -> DialogControlViewModel.getShowedCountFromDB(pt, ptKey, days) },
                            isCountValid
                        )
                    if (isCountValid == false) {
                        return false
                    }
                }
            }
            else -> {}
        }

        // isCountValid is true here on every path, because any failure already returned false.
        LogUtils.info(TAG, "checkCount, isCountValid:${isCountValid}")
        return isCountValid
    }

    /**
     * 按周期检查某页面、某父类型的已显示次数是否达到上限
     */
    private suspend fun checkCountForPageParentType(
        pageType: String,
        parentType: String,
        filterCondition: (Map.Entry<Int, Int>) -> Boolean,
        sharedPrefCountProvider: suspend (String, String, Int) -> Int,
        isCountValid: Boolean
    ): Boolean {
        var isCountValidTemp = isCountValid
        // The returned map goes from period key to maximum count; a null map means no limits are
        // configured for this pair, so the passed-in validity is returned unchanged.
        val sharedPrefCounts =
            DialogControlViewModel.getPageParentTypeShowLimitCount(pageType, parentType)
                ?: return isCountValidTemp

        // Only entries passing filterCondition are checked: key 0 for session counts, and non-zero
        // keys for database counts over that many days.
        sharedPrefCounts.filter(filterCondition).forEach { (period, limitCount) ->
            val count = sharedPrefCountProvider(pageType, parentType, period)
            // The limit is the maximum number of shows allowed. With limit 3, counts 0 to 2 pass
            // and a count of 3 blocks the dialog.
            if (count >= limitCount) {
                isCountValidTemp = false
            }

            if (!isCountValidTemp) {
                LogUtils.e(
                    TAG,
                    "checkCountForPageParentType, isCountValidTemp:$isCountValidTemp " +
                            "!!! page:$pageType, parentType:$parentType，" +
                            "period:$period, limitCount:$limitCount, showedCount:$count"
                )
                // Returns on the first period over its limit, so the later periods in the map are
                // not queried.
                return isCountValidTemp
            }
        }
        return isCountValidTemp
    }

    /**
     * 弹窗本次显示次数进行增加
     * 增加：
     * 1. 具体某一page，具体某一parent类型
     * 2. 具体某一page，全类型
     * 3. 全page，具体某一parent类型
     * 4. 全page，全类型
     */
    private fun incrementShowedCount(
        pageType: String,
        parentType: String
    ) {
        // getOrPut ensures the page's map exists, so the safe calls on showedCounts[pageType]
        // below always find it.
        val pageTypeMap = showedCounts.getOrPut(pageType) { mutableMapOf() }
        val parentTypeMap = pageTypeMap[parentType] ?: 0
        pageTypeMap[parentType] = parentTypeMap + 1

        // Bumps the (ALL_PAGE, parentType) cell, which checkCount reads for limits that span all
        // pages.
        val allPageTypeMap =
            showedCounts.getOrPut(DialogPageType.ALL_PAGE.value) { mutableMapOf() }
        val allPageTypeMapCount = allPageTypeMap[parentType] ?: 0
        allPageTypeMap[parentType] = allPageTypeMapCount + 1

        val allPageTypeParentType = DialogParentType.ALL_TYPE.value
        val pageTypeAllParentType =
            showedCounts[pageType]?.get(allPageTypeParentType) ?: 0
        // Bumps the (pageType, ALL_TYPE) cell, which counts every parent type shown on this page.
        showedCounts[pageType]?.set(allPageTypeParentType, pageTypeAllParentType + 1)

        val allPageTypeAllParentType =
            showedCounts[DialogPageType.ALL_PAGE.value]?.get(allPageTypeParentType) ?: 0
        // Bumps (ALL_PAGE, ALL_TYPE), the overall session total; the ALL_PAGE map was created by
        // getOrPut a few lines above.
        showedCounts[DialogPageType.ALL_PAGE.value]?.set(
            allPageTypeParentType,
            allPageTypeAllParentType + 1
        )
    }

    private fun saveToDB(
        pageType: String,
        parentType: String,
        childType: String
    ) {
        // Blocks the calling thread, usually the one delivering onDialogShown, until
        // insertDialogRecord returns.
        runBlocking {
            // Every show inserts its own record, stamped with the current time.
            val dialogRecord = DialogRecord(
                page = pageType,
                parentType = parentType,
                childType = childType,
                timestamp = System.currentTimeMillis()
            )
            DialogControlViewModel.insertDialogRecord(dialogRecord)
        }
    }
}
