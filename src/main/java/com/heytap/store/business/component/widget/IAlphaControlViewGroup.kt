/*
 * Lets a view group take an alpha threshold, such as the one that gates touch in
 * OStoreAlphaTabLayout.
 */
package com.heytap.store.business.component.widget

/**
 *  <禁用逻辑>
 */
interface IAlphaControlViewGroup {
    fun setAlphaThreshold(threshold: Float)
}
