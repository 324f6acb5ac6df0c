/*
 * Reports request outcomes as permission strings, with all-granted and permanent-denial flags.
 */
package com.heytap.store.platform.permission

interface PermissionCallback {
    fun onGranted(permissions: List<String>, isAllGranted: Boolean)
    fun onDenied(permissions: List<String>, permanentlyDenied: Boolean)
}
