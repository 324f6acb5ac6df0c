/*
 * Groups Assent permissions by the feature that needs them, so a feature can ask for its whole
 * group at once, and lets a Context check one group through checkContextPermissions.
 */
package com.heytap.store.platform.permission

import com.afollestad.assent.Permission

/**
 * The permissions asked for together for one feature.
 */
enum class PermissionsGather(val value: List<Permission>) {
    /**
     * Each entry's value lists its permissions in the order written here; most groups pair a read
     * permission with the matching write permission.
     */
    CALENDAR(listOf(Permission.READ_CALENDAR, Permission.WRITE_CALENDAR)),
    CALL(listOf(Permission.CALL_PHONE)),
    CALL_LOG(listOf(Permission.READ_CALL_LOG, Permission.WRITE_CALL_LOG)),
    CAMERA(listOf(Permission.CAMERA)),
    CONTACTS(listOf(Permission.READ_CONTACTS, Permission.WRITE_CONTACTS)),
    LOCATION(listOf(Permission.ACCESS_FINE_LOCATION, Permission.ACCESS_COARSE_LOCATION)),
    STORAGE(listOf(Permission.READ_EXTERNAL_STORAGE, Permission.WRITE_EXTERNAL_STORAGE)),
}

/**
 * Whether every permission of [permissions] is granted.
 */
fun android.content.Context.checkPermissions(permissions: PermissionsGather): Boolean =
    checkContextPermissions(permissions)
