package com.heytap.unified.comment.base.common.callback

import android.widget.Checkable

/**
 * 这个回调在举报详页面选择框被勾选的时候回调。
 */
interface IUnifiedReportReasonSelectChanged {

    /**
     * [view] 绑定的Checkable
     * [reasonId] 绑定的举报原因id。
     * [detail] 选项内容描述。
     * [checked] 是否被勾选。
     */
    fun onSelectChanged(view: Checkable, reasonId: Int, detail: String, checked: Boolean)
}
