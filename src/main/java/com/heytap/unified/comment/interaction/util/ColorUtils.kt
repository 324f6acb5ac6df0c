package com.heytap.unified.comment.interaction.util

import android.content.Context
import android.content.res.Configuration

object ColorUtils {

    /** True while the context's configuration is in night (dark) mode. */
    fun isDarkMode(context: Context): Boolean {
        return (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
            Configuration.UI_MODE_NIGHT_YES
    }
}
