/*
 * Result callback for AccountHelper.checkLogin: success receives the account copied into an
 * AccountBean.
 */
package com.oppo.community.core.service.login

import com.oppo.community.core.service.data.account.AccountBean

interface LoginHelperCallBack {
    /**
     * 登录成功
     */
    fun loginSuccess(accountInfo: AccountBean)

    /**
     * 登录失败
     */
    fun loginFailed()
}
