/*
 * Sends monitoring events through the store's track proxy and shows the comment report dialogs.
 * reportEditFail packs failure data into a JSON payload and passes it to trackEvent, which
 * dispatches only when APM is enabled. The dialog helpers return the user's choice through caller
 * callbacks.
 */
package com.heytap.store.business.comment.utils

import android.annotation.SuppressLint
import android.content.Context
import com.heytap.store.apm.ApmClient
import com.heytap.store.base.core.util.GsonUtils
import com.heytap.store.base.facade.HTStoreFacade
import com.heytap.store.business.comment.data.entity.CommentEditFailData
import com.heytap.store.business.comment.data.entity.IssueType
import com.heytap.store.business.comment.widgets.report.ReportDialog
import com.heytap.store.business.comment.widgets.report.ReportSelectDialog
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.track.EventData
import org.json.JSONObject

/**
 *  举报
 */
class CommentReportUtil {

    private val logTag = "CommentReportUtil"

    @SuppressLint("CheckResult")
    private fun showIssueDialog(
        context: Context, issueList: List<IssueType>?, reportListener: (selectedPos: Int, content: String) -> Unit
    ) {
    }

    /**
     * 监控上报
     * eventGroup 事件组
     */
    fun trackEvent(eventGroup: String = "monitor", event: String, eventJson: JSONObject) {
        // Exceptions while logging or tracking are caught and logged here, so they do not reach
        // the caller.
        try {
            if (ApmClient.debug) {
                LogUtils.log(logTag, "eventTrackOBus eventJson: $eventJson")
            }
            val eventData = EventData<JSONObject>()
            eventData.value = eventJson
            // When APM is disabled the event is built but not sent; a null proxy also skips
            // sending.
            if (ApmClient.isEnabled()) {//检查是否开启并开启上报
                HTStoreFacade.getInstance().getTrackProxy(0)?.trackGroupEvent(eventGroup, event, eventData)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.log(logTag, "eventTrackOBus error: $e")
        }
    }

    /**
     * 评论编辑失败相关上报
     */
    fun reportEditFail(reportData: CommentEditFailData) {
        try {
            val monitorJson = JSONObject()
            monitorJson.put("c1", "comment_edit_fail_monitor")
            // The whole failure object is serialised with Gson under the mag key and sent as a
            // custom_monitor event in the default monitor group.
            val c2 = GsonUtils.toJsonString(reportData)
            monitorJson.put("mag", c2)
            LogUtils.log(logTag, "reportCommentEditFailConfig c2 : $c2")
            trackEvent(
                event = "custom_monitor",
                eventJson = monitorJson
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showReportDialog(activity: Context, reportClickListener: (isReport: Boolean) -> Unit) {
        ReportDialog(activity).apply {
            setCallback(reportClickListener)
        }.show()
    }

    fun showReportSelectDialog(
        activity: Context, list: List<IssueType>,
        reportListener: (selectedPos: Int, content: String) -> Unit
    ) {
        // An empty issue list shows a toast instead of opening the dialog.
        if (list.isNotEmpty()) {
            ReportSelectDialog(activity)
                .apply {
                    setCallback {
                        // Indexes outside the list are ignored; a valid pick passes that entry's
                        // issueId and issueType to the listener, not the position.
                        if (it < list.size)
                            reportListener.invoke(list[it].issueId, list[it].issueType)
                    }
                }
                .apply {
                    show()
                }
                .apply {
                    setIssueTypes(list.toMutableList())
                }
        } else {
            ToastUtilx.showText(
                "暂时无法举报，请稍后重试"
            )
        }
    }
}
