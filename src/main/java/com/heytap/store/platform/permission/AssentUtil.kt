/*
 * Maps Assent Permission objects to their value strings in iteration order; an empty input yields
 * an empty list.
 */
package com.heytap.store.platform.permission

import com.afollestad.assent.Permission

object AssentUtil {

    fun toStringList(permissions: Collection<Permission>): List<String> {
        return ArrayList<String>().apply {
            permissions.forEach {
                add(it.value)
            }
        }
    }

}
