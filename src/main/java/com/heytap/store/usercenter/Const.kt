/*
 * Shared user-center constants: a log tag, a business id, account login, logout and change
 * broadcast actions, and a router path.
 */
package com.heytap.store.usercenter

const val storeUserTag = "store_user"
const val businessId = "11001"
const val logoutActionOppo = "com.oppo.usercenter.account_logout"
const val logoutActionHeytap = "com.heytap.usercenter.account_logout"
const val getSignAction = "com.heytap.store.ACTION_GET_SIGN"
const val loginAccountsChangedAction = "android.accounts.LOGIN_ACCOUNTS_CHANGED"
const val loginActionHeytap = "com.heytap.usercenter.account_login"

const val userCenterServicePath = "/usercenter/service"
