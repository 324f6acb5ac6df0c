/*
 * Shows a fixed error toast on the given activity when invoked, without settling any promise.
 */
package com.heytap.store.business.rn.component

import android.app.Activity
import com.heytap.store.base.core.util.ToastUtil

internal class ShowShareDialogErrorAction(private val activity: Activity) : Function0<Unit> {

    override fun invoke() {
        ToastUtil.show(activity, "分享数据异常...")
    }
}
