@file:JvmName("EmptyMessageHolder")

package com.oplus.gallery.olivesdk.util

// Default message block for log calls made without one.
private val EMPTY_MESSAGE: () -> String = { "" }

/**
 * Returns the one shared block, so default arguments allocate no new lambda.
 */
fun getEmptyMessage(): () -> String {
    return EMPTY_MESSAGE
}
