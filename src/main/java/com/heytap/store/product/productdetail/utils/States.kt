/*
 * Provides one-entry state arrays for Android state lists. A positive attribute id matches when
 * that state is on, and the negated id matches when it is off.
 */
package com.heytap.store.product.productdetail.utils

internal object States {

    /**
     * Each getter builds a new array on every read, so a caller that changes one array does not
     * affect later reads.
     */
    val enabledState: IntArray
        get() {
            return intArrayOf(android.R.attr.state_enabled)
        }

    /**
     * The minus sign turns the attribute into a condition that the state must not be set.
     */
    val disabledState: IntArray
        get() {
            return intArrayOf(-android.R.attr.state_enabled)
        }

    val checkedState: IntArray
        get() {
            return intArrayOf(android.R.attr.state_checked)
        }

    val uncheckedState: IntArray
        get() {
            return intArrayOf(-android.R.attr.state_checked)
        }

    val pressedState: IntArray
        get() {
            return intArrayOf(android.R.attr.state_pressed)
        }

    val notPressedState: IntArray
        get() {
            return intArrayOf(-android.R.attr.state_pressed)
        }

    val selectedState: IntArray
        get() {
            return intArrayOf(android.R.attr.state_selected)
        }

    val notSelectedState: IntArray
        get() {
            return intArrayOf(-android.R.attr.state_selected)
        }

}
