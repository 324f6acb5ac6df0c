/*
 * Wraps the PfLivevideoDefinitionLanScreenSelectorBinding that createDefinitionWrapper inflates,
 * and exposes its choice list and root layout through PfLiveVideoDefinitionWrapper.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionLanScreenSelectorBinding

class PfLiveVideoDefinitionLanImpl( val binding: PfLivevideoDefinitionLanScreenSelectorBinding): PfLiveVideoDefinitionWrapper {

    /**
     * Always null here, unlike in PfLiveVideoDefinitionPortraitImpl, so callers must check for
     * null before using the image.
     */
    override fun getCoverImage(): ImageView? {
        return null
    }

    override fun getRecyclerView(): RecyclerView {
        return binding.ryDefinitionChoice
    }

    override fun getRootLayout(): FrameLayout {
        return binding.flRootLy
    }
}
