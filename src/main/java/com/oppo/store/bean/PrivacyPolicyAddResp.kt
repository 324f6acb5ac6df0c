/*
 * Pairs an integer status code with a nullable message string.
 */
package com.oppo.store.bean

data class PrivacyPolicyAddResp(
    val code: Int,
    val message: String?
)
