/*
 * A typed, named option whose mutable isChoose flag starts false and counts in data-class
 * equality.
 */
package com.oppo.community.feature.usercenter.data.bean

import java.io.Serializable

data class ManagerSwitchBean(
    val type: Int,
    val name: String,
    var isChoose: Boolean = false
) : Serializable
