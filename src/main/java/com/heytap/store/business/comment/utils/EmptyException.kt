/*
 * Declares an exception whose message defaults to an empty string.
 */
package com.heytap.store.business.comment.utils

class EmptyException(msg: String = "") : Exception(msg)
