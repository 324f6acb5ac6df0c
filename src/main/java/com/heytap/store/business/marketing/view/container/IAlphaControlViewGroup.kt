/*
 * Contract for view groups whose touch handling depends on their alpha.
 */
package com.heytap.store.business.marketing.view.container

interface IAlphaControlViewGroup {
    fun setAlphaThreshold(threshold: Float)
}
