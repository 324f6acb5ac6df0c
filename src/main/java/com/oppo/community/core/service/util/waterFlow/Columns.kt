/*
 * Contract for one yes-or-no device or window check, exposed as state().
 */
package com.oppo.community.core.service.util.waterFlow

interface Columns {

    fun state(): Boolean
}
