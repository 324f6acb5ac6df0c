/*
 * Inflates one of two selector layouts into a parent and wraps the resulting binding, so callers
 * pick the layout by resource id and then work only through PfLiveVideoDefinitionWrapper. JvmName
 * gives Java callers the class PfLiveVideoDefinitionWrapperKt rather than the default
 * PfLiveVideoDefinitionWrapperKtKt.
 */
@file:JvmName("PfLiveVideoDefinitionWrapperKt")

package com.heytap.store.business.livevideo.delegate.liveBindingWrapper

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionLanScreenSelectorBinding
import com.heytap.store.business.livevideo.databinding.PfLivevideoDefinitionSelectorBinding

fun createDefinitionWrapper(layoutResId: Int, parent: ViewGroup?): PfLiveVideoDefinitionWrapper? {
    // A null parent returns null before anything is inflated.
    parent ?: return null
    // Any id other than the two listed layouts falls to else and returns null without inflating
    // anything.
    return when(layoutResId) {
        R.layout.pf_livevideo_definition_selector -> {
            // Passing true attaches the inflated view to parent, so each call adds another copy:
            // two calls with the same parent leave two selectors in it.
            val binding = DataBindingUtil.inflate<PfLivevideoDefinitionSelectorBinding>(
                LayoutInflater.from(parent.context),
                R.layout.pf_livevideo_definition_selector,
                parent,
                true
            )
            PfLiveVideoDefinitionPortraitImpl(binding)

        }
        R.layout.pf_livevideo_definition_lan_screen_selector -> {
            val binding = DataBindingUtil.inflate<PfLivevideoDefinitionLanScreenSelectorBinding>(
                LayoutInflater.from(parent.context),
                R.layout.pf_livevideo_definition_lan_screen_selector,
                parent,
                true
            )
            PfLiveVideoDefinitionLanImpl(binding)

        }
        else -> null
    }
}
