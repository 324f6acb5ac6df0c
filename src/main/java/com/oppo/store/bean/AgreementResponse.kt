/*
 * Pairs a numeric response code with one agreement entry from PermissionsGrantHelper.
 */
package com.oppo.store.bean

import com.oppo.store.util.PermissionsGrantHelper

data class AgreementResponse(
    val code: Int,
    val data: PermissionsGrantHelper.AgreementEntry
)
