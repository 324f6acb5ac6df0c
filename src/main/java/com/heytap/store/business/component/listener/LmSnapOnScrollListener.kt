/*
 * Extends SnapOnScrollListener, passing the snap helper, behavior and optional position listener
 * through unchanged, and overrides only the starting snap position, which is -2.
 */
package com.heytap.store.business.component.listener

import androidx.recyclerview.widget.SnapHelper
import com.heytap.store.base.widget.recycler.OnSnapPositionChangeListener
import com.heytap.store.base.widget.recycler.SnapOnScrollListener

class LmSnapOnScrollListener constructor(
    snapHelper: SnapHelper,
    behavior: Behavior = Behavior.NOTIFY_ON_SCROLL,
    onSnapPositionChangeListener: OnSnapPositionChangeListener? = null
) :
    SnapOnScrollListener(snapHelper, behavior, onSnapPositionChangeListener) {

    override var snapPosition = -2
}
