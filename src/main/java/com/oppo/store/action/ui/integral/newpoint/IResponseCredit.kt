/*
 * Callbacks that a host gets from CreditsRootFragment: balance result, scroll progress and errors.
 */
package com.oppo.store.action.ui.integral.newpoint

import com.oppo.store.db.entity.bean.CreditCallbackEntity

interface IResponseCredit {
    fun onSuccess(data: CreditCallbackEntity)
    fun onScrollProgress(progress: Float)
    fun onError(e: Exception?)
}
