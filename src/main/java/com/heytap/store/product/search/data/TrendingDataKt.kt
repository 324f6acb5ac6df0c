/*
 * Preset label background colours keyed by label id, with the first entry as default.
 */
package com.heytap.store.product.search.data

import android.graphics.Color

val labelColors: Map<String, Int> = mapOf(
    "201" to Color.parseColor("#F63434"),
    "202" to Color.parseColor("#FC8F22"),
    "203" to Color.parseColor("#6CE5B3")
)
