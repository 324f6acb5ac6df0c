package com.store.tool.kit

import android.content.Context

/**
 * One tool of the Ost developer tool panel.
 */
abstract class AbstractKit {

    /** Name shown in the panel. */
    open val name: String = ""

    /** Run when the tool is picked; true when it handled the click. */
    open fun onClickWithReturn(context: Context): Boolean = false
}
