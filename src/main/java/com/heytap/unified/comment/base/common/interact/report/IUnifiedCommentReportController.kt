/*
 * Declares the controller half of the comment report dialog. It holds the report target map and
 * the extra otherInfo, requests the reason list and submits the report. It also gives the view the
 * host activity and the list adapter. It is paired with IUnifiedCommentReportView: each side
 * receives the other through its setter. It also inherits activity control, reason-selection
 * callbacks and private bus key registration.
 */
package com.heytap.unified.comment.base.common.interact.report

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.callback.IUnifiedReportReasonSelectChanged
import com.heytap.unified.comment.base.common.interact.IUnifiedActivityController
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister

interface IUnifiedCommentReportController : IUnifiedActivityController,
        IUnifiedReportReasonSelectChanged,
        IUnifiedPrivateBusKeyRegister {

    /**
     * 设置view
     */
    fun setCommentReportView(commentReportView: IUnifiedCommentReportView)

    /**
     * 举报的额外信息 otherInfo
     */
    var otherInfo: Any?

    fun getTargetInfo(): Map<String, String>?

    fun setTargetInfo(targetInfo: Map<String, String>)

    /**
     * 请求举报理由
     */
    fun requestReportReasonList()

    fun updateBaseParam(param: BaseParam)

    /**
     * 举报评论
     */
    fun reportComment(retryCount: Int = 0)

    fun getActivity(): FragmentActivity?

    /**
     * 获取recycleView 的adapter
     */
    fun <T : RecyclerView.ViewHolder> getRecyclerViewAdapter(): RecyclerView.Adapter<T>

    /**
     * Only forwards to the default in IUnifiedPrivateBusKeyRegister, so implementers get the
     * inherited key setup unless they override it again.
     */
    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    /**
     * Read-only here; each implementation decides whether several reasons may be selected at once.
     */
    val isEnableMultiChoice: Boolean
}
