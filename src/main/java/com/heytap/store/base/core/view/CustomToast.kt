package com.heytap.store.base.core.view

import android.content.Context
import android.widget.Toast

/**
 * Toast with a title line over a message; either may be empty. Nothing is shown when both are.
 */
fun showCustomToast(context: Context?, title: String?, message: String?) {
    if (context == null) return
    val text = listOf(title, message).filter { !it.isNullOrEmpty() }.joinToString("\n")
    if (text.isEmpty()) return
    Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
}
