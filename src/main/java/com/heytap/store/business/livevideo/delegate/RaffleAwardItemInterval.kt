/*
 * Supplies the raffle award item spacing in pixels, read from a dimension resource on each call.
 */
package com.heytap.store.business.livevideo.delegate

import com.heytap.store.base.core.util.context
import com.heytap.store.business.livevideo.R

internal object RaffleAwardItemInterval : () -> Int {
    override fun invoke(): Int {
        return context().resources.getDimensionPixelOffset(R.dimen.pf_livevideo_raffle_award_item_interval)
    }

}
