/*
 * Adapts PfLivevideoBlockPopupwindowBinding to PfLiveVideoBlockPopupWrapper.
 * PfLiveVideoFloatPortraitImpl creates a new one from its vsMaskView binding each time blockPopup
 * is read.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import com.heytap.store.business.livevideo.databinding.PfLivevideoBlockPopupwindowBinding

class PfLiveVideoBlockPortraitImpl( val binding: PfLivevideoBlockPopupwindowBinding): PfLiveVideoBlockPopupWrapper {
    override fun getDefinitionContainer(): View {
        return binding.definitionContainer
    }

    override fun getBlockClosedView(): View {
        return binding.blockClosed
    }
}
