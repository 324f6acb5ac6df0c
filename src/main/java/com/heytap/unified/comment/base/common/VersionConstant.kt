/*
 * Exposes a single version code, 114, as an object property.
 */
package com.heytap.unified.comment.base.common

object VersionConstant {

    val VERSION_CODE = 114
}
