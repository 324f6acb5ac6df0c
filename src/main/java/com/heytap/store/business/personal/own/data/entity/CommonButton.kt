/*
 * Holds a button's text, colours and link target, each nullable and defaulting to null.
 */
package com.heytap.store.business.personal.own.data.entity

import androidx.annotation.Keep

@Keep
data class CommonButton(var text: String? = null, var textColor: String? = null, var backgroundColor: String? = null, var borderColor: String? = null, var linkUrl: String? = null)
