/*
 * Callback that reports a selected circle type by its Int position.
 */
package com.oppo.community.feature.circle.viewmodel.discovery

interface OnCircleTypeSelectListener {
    fun onCircleTypeSelected(position: Int)
}
