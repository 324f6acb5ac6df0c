/*
 * Contract for components whose scrolling a caller can switch on or off.
 */
package com.oppo.community.feature.circle.widget

interface NestedBaseManager {
    fun setCanScroll(canScroll: Boolean)
}
