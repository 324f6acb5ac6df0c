/*
 * Supplies the main activity's layout resource id when invoked.
 */
package com.oppo.store

private object LayoutIdProvider : () -> Int {
    override fun invoke(): Int = R.layout.main_activity_layout
}
