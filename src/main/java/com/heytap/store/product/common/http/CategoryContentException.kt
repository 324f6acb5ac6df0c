/*
 * Throwable with only an optional message, null when none is passed.
 */
package com.heytap.store.product.common.http

import kotlin.jvm.JvmOverloads

class CategoryContentException @JvmOverloads constructor(message: String? = null) : Throwable(message)
