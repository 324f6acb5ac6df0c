package com.heytap.store.platform.imagepicker.gallerypager

import android.view.View
import android.view.ViewGroup

/**
 * Supplies one view per indicator. Highlight and restore do nothing unless a subclass overrides
 * them.
 */
abstract class IndicatorBaseAdapter<Q : View> {

    /*
     * get count of indicators
     */
    abstract fun getCount(): Int

    /**
     * get one indicator item View
     */
    abstract fun getView(position: Int, parent: ViewGroup?): Q

    /**
     * highLightIndicator
     * selection is true
     */
    open fun highLightIndicator(indicatorView: Q) {}

    /**
     * restoreIndicator
     * selection is false
     */
    open fun restoreIndicator(indicatorView: Q) {}
}
