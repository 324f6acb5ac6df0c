/*
 * Throwable carrying an optional message; JvmOverloads adds a no-argument constructor.
 */
package com.heytap.store.message.data.http

class EmptyException @JvmOverloads constructor(message: String? = null) : Throwable(message)
