package com.oppo.community.core.service.util

import android.view.View

/**
 * Small view helpers shared by the community widgets.
 */
object Views {

    /** Sets [listener] as the click listener of every non-null view. */
    @JvmStatic
    fun setOnClickListeners(listener: View.OnClickListener?, vararg views: View?) {
        views.forEach { it?.setOnClickListener(listener) }
    }

    /** Changes the visibility only when it differs, to spare a layout pass. */
    @JvmStatic
    fun setVisibilityIfChanged(view: View?, visibility: Int) {
        if (view != null && view.visibility != visibility) {
            view.visibility = visibility
        }
    }
}
