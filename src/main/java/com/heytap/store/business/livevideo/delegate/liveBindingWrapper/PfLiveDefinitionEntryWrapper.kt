/*
 * Pairs an optional definition view with a required definition text label as two read-only
 * properties, adding no behaviour of its own.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import android.widget.TextView

class PfLiveDefinitionEntryWrapper(val lvDefinition: View?, val tvDefinition: TextView) {
}
