/*
 * Declares the credit operations an implementation provides: setup from the user center config, a
 * balance and sign-in query reported through a callback, and launching the market, history and
 * instructions screens.
 */
package com.heytap.store.usercenter.credit

import android.content.Context

import com.heytap.store.usercenter.CreditCallBack
import com.heytap.store.usercenter.UserCenterConfig

interface IUcCredit {

    fun init(context: Context, config: UserCenterConfig)

    fun startCreditMarketActivity(context: Context)

    fun getCredit(context: Context, creditCallBack: CreditCallBack)

    fun startCreditHistoryActivity(context: Context)

    fun startCreditInstructionsActivity(context: Context)
}
