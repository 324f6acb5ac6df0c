/*
 * Checks and requests runtime permissions through the Assent library. The check functions return
 * true only when Assent reports every listed permission as granted. Each request path first runs
 * that check and, if it passes, reports success at once without prompting. Otherwise it calls
 * askForPermissions and turns the result into either one Boolean for a lambda or granted and
 * denied lists for a PermissionCallback. The named group helpers only pass a PermissionsGather
 * entry's value list into one of these two paths.
 */
package com.heytap.store.platform.permission

import android.app.Activity
import android.content.Context
import androidx.core.app.ActivityCompat
import com.afollestad.assent.Permission
import com.afollestad.assent.askForPermissions
import com.afollestad.assent.isAllGranted

fun Activity.checkActivityPermissions(permissions: PermissionsGather): Boolean {
    return checkActivityPermissionList(permissions.value)
}

fun Activity.checkActivityPermissionList(permissions: List<Permission>): Boolean {
    return isAllGranted(*permissions.toTypedArray())
}

fun Context.checkContextPermissions(permissions: PermissionsGather): Boolean {
    return checkContextPermissionList(permissions.value)
}

fun Context.checkContextPermissionList(permissions: List<Permission>): Boolean {
    return isAllGranted(*permissions.toTypedArray())
}

/**
 * Lambda variants receive only whether every permission in the group ended up granted.
 * WithCallback variants receive the split lists and the permanent-denial flag.
 */
fun Activity.requestCalendarPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.CALENDAR, resultCallback)
}

fun Activity.requestCallPermissionsWithCallback(resultCallback: PermissionCallback) {
    requestGatheredPermissions(PermissionsGather.CALL, resultCallback)
}

fun Activity.requestCallPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.CALL, resultCallback)
}

fun Activity.requestCallLogPermissionsWithCallback(resultCallback: PermissionCallback) {
    requestGatheredPermissions(PermissionsGather.CALL_LOG, resultCallback)
}

fun Activity.requestCallLogPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.CALL_LOG, resultCallback)
}

fun Activity.requestCameraPermissionsWithCallback(resultCallback: PermissionCallback) {
    requestGatheredPermissions(PermissionsGather.CAMERA, resultCallback)
}

fun Activity.requestCameraPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.CAMERA, resultCallback)
}

fun Activity.requestContactsPermissionsWithCallback(resultCallback: PermissionCallback) {
    requestGatheredPermissions(PermissionsGather.CONTACTS, resultCallback)
}

fun Activity.requestContactsPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.CONTACTS, resultCallback)
}

fun Activity.requestLocationPermissionsWithCallback(resultCallback: PermissionCallback) {
    requestGatheredPermissions(PermissionsGather.LOCATION, resultCallback)
}

fun Activity.requestLocationPermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestGatheredPermissionsWithLambda(PermissionsGather.LOCATION, resultCallback)
}

private fun Activity.requestGatheredPermissions(permissions: PermissionsGather, resultCallback: PermissionCallback) {
    requestPermissionsWithCallback(permissions.value, resultCallback)
}

/**
 * This is inline with crossinline because the lambda is forwarded into requestPermissionList,
 * which calls it from inside the askForPermissions result callback, where a non-local return is
 * not allowed.
 */
private inline fun Activity.requestGatheredPermissionsWithLambda(permissions: PermissionsGather, crossinline resultCallback: (isAllGranted: Boolean) -> Unit) {
    requestPermissionList(permissions.value, resultCallback)
}

/**
 * When everything is already granted, onGranted receives the full request with true and onDenied
 * is never called. Otherwise both callbacks can fire for one result, grants first. For example,
 * asking for CAMERA and ACCESS_FINE_LOCATION with only CAMERA granted calls onGranted([CAMERA],
 * false) and then onDenied([ACCESS_FINE_LOCATION], flag).
 */
fun Activity.requestPermissionsWithCallback(permissions: List<Permission>, resultCallback: PermissionCallback) {
    if (checkActivityPermissionList(permissions)) {
        resultCallback.onGranted(AssentUtil.toStringList(permissions), true)
    } else {
        askForPermissions(*permissions.toTypedArray()) { result ->
            val isAllGranted: Boolean = result.isAllGranted(*permissions.toTypedArray())
            val notGranted: Set<Permission> = result.denied()
            val permanentlyDenied: Collection<Permission> = result.permanentlyDenied()
            val permanentlyGranted: Collection<Permission> = result.granted()
            // This is skipped when nothing was granted, so a full refusal produces only onDenied.
            if (permanentlyGranted.isNotEmpty()) {
                resultCallback.onGranted(AssentUtil.toStringList(permanentlyGranted), isAllGranted)
            }
            if (notGranted.isNotEmpty()) {
                // 没有永久拒绝的结果时，不再显示说明的被拒权限视为永久拒绝
                val deniedPermissions = permanentlyDenied.ifEmpty {
                    notGranted.filter {
                        !ActivityCompat.shouldShowRequestPermissionRationale(this, it.value)
                    }
                }
                // The list passed is the whole denied set, and deniedPermissions only feeds the
                // Boolean. That Boolean is true when Assent marks any permission permanently
                // denied or, if it marks none, when any denied one would show no rationale.
                resultCallback.onDenied(AssentUtil.toStringList(notGranted), deniedPermissions.isNotEmpty())
            }
        }
    }
}

/**
 * This is public and inline so the private lambda helper can forward its crossinline callback. The
 * pre-check path invokes the callback directly with true; the prompt path invokes it later with
 * Assent's all-granted result.
 */
inline fun Activity.requestPermissionList(permissions: List<Permission>, crossinline resultCallback: (isAllGranted: Boolean) -> Unit) {
    if (checkActivityPermissionList(permissions)) {
        resultCallback.invoke(true)
    } else {
        askForPermissions(*permissions.toTypedArray()) { result ->
            val isAllGranted: Boolean = result.isAllGranted(*permissions.toTypedArray())
            resultCallback.invoke(isAllGranted)
        }
    }
}

fun Activity.requestStoragePermissionsWithCallback(resultCallback: PermissionCallback) {
    requestPermissionsWithCallback(mutableListOf(Permission.WRITE_EXTERNAL_STORAGE), resultCallback)
}

/**
 * This follows the same flow as requestPermissionList for the single WRITE_EXTERNAL_STORAGE
 * permission, so the Boolean reflects only that one grant.
 */
fun Activity.requestStoragePermissions(resultCallback: (isAllGranted: Boolean) -> Unit) {
    val permissions = mutableListOf(Permission.WRITE_EXTERNAL_STORAGE)
    if (checkActivityPermissionList(permissions)) {
        resultCallback.invoke(true)
    } else {
        askForPermissions(*permissions.toTypedArray()) { result ->
            val isAllGranted: Boolean = result.isAllGranted(*permissions.toTypedArray())
            resultCallback.invoke(isAllGranted)
        }
    }
}
