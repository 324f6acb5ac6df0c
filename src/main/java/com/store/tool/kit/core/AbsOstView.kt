package com.store.tool.kit.core

import android.content.Context
import android.os.Bundle
import android.view.View

/**
 * A floating view of the Ost developer tool.
 */
abstract class AbsOstView {

    /** Creates the view's content. */
    abstract fun onCreateView(context: Context): View?

    open fun onCreate(bundle: Bundle?) {}

    open fun onDestroy() {}
}
