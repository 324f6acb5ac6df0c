/*
 * Wraps the PfLivevideoDefinitionSelectorBinding that createDefinitionWrapper inflates for
 * pf_livevideo_definition_selector, and exposes its choice list, closeImage and root layout.
 */
package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionSelectorBinding

class PfLiveVideoDefinitionPortraitImpl (val binding: PfLivevideoDefinitionSelectorBinding): PfLiveVideoDefinitionWrapper {
    override fun getRecyclerView(): RecyclerView {
        return binding.ryDefinitionChoice
    }

    /**
     * Returns binding.closeImage. The interface allows null only because
     * PfLiveVideoDefinitionLanImpl has no such image.
     */
    override fun getCoverImage(): ImageView? {
        return binding.closeImage
    }

    override fun getRootLayout(): FrameLayout {
        return binding.flRootLy
    }
}
