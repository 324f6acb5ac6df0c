/*
 * Pairs a no-permission error code with a message-only Throwable subclass.
 */
package com.store.tool.preview.exception

const val NO_PERMISSION_CODE = 1000400

class PreviewNoPermissionException(message: String) : Throwable(message)
