/*
 * JvmOverloads gives Java both a no-argument and a message constructor.
 */
package com.heytap.store.product.common.http

import kotlin.jvm.JvmOverloads

class EmptyException @JvmOverloads constructor(message: String? = null) : Throwable(message)
