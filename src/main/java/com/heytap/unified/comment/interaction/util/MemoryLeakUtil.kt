/*
 * Uses reflection to null out InputMethodManager's private view fields when they still point at a
 * view created with the given context, so the manager no longer keeps that context reachable.
 */
package com.heytap.unified.comment.interaction.util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object MemoryLeakUtil {
    /**
     * 清除 InputMethodManager 中仍指向该 context 下 View 的引用，避免内存泄漏
     */
    fun clearInputMethodLeaks(context: Context?) {
        if (context == null) {
            return
        }
        val imm =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm?.let {
            val params = arrayOf("mCurRootView", "mServedView", "mNextServedView")
            // Fields are checked in order. A field holding a view from a different context ends
            // the loop and leaves later fields untouched; a null or non-view field moves on to the
            // next.
            for (param in params) {
                try {
                    val imm_params = imm.javaClass.getDeclaredField(param)
                    if (!imm_params.isAccessible) {
                        imm_params.isAccessible = true
                    }
                    val obj = imm_params[imm]
                    if (obj != null && obj is View) {
                        val obj_ctx = obj.context
                        // Identity comparison, so a wrapper around the same context does not
                        // match.
                        if (obj_ctx === context) {
                            imm_params[imm] = null
                        } else {
                            break
                        }
                    }
                } catch (e: Exception) {
                    // A missing field or denied access only prints the trace, and the loop
                    // continues with the next name.
                    e.printStackTrace()
                }
            }
        }
    }
}
