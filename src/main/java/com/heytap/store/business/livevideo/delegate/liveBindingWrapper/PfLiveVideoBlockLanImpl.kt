/*
 * Adapts PfLivevideoBlockLanPopupwindowBinding to PfLiveVideoBlockPopupWrapper by returning its
 * definitionContainer and blockClosed views. PfLiveVideoFloatLanImpl builds a new one each time
 * blockPopup is read.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.View
import com.heytap.store.business.livevideo.databinding.PfLivevideoBlockLanPopupwindowBinding

class PfLiveVideoBlockLanImpl(val binding: PfLivevideoBlockLanPopupwindowBinding): PfLiveVideoBlockPopupWrapper {
    override fun getDefinitionContainer(): View {
        return binding.definitionContainer
    }

    override fun getBlockClosedView(): View {
        return binding.blockClosed
    }
}
