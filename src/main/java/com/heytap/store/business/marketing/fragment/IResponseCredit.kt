/*
 * Callback contract that reports alpha changes, a loaded CreditEntity, or a load error whose
 * exception may be null.
 */
package com.heytap.store.business.marketing.fragment

import com.heytap.store.usercenter.CreditEntity

interface IResponseCredit {

    fun onAlphaChanged(alpha: Float)

    fun onCreditLoaded(entity: CreditEntity)

    fun onCreditError(e:Exception?)


}
