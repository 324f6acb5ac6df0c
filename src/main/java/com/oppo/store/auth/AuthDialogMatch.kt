/*
 * Holds a matched AuthRuleDialogBean together with its typeForApi string.
 */
package com.oppo.store.auth

import com.oppo.store.bean.AuthRuleDialogBean

data class AuthDialogMatch(
    val rule: AuthRuleDialogBean, // 命中的 rule bean
    val typeForApi: String,
)
