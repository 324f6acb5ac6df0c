/*
 * Inflates the toolbar layout and copies a ToolbarConfig onto it. onCreateToolbar creates the
 * binding first and then calls applyConfig with the base class's config, so the binding always
 * exists before the config is read.
 */
package com.oppo.community.core.service.delegate

import android.annotation.SuppressLint
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oppo.community.core.common.loadingview.BaseToolbarViewDelegate
import com.oppo.community.core.common.loadingview.ToolbarConfig
import com.oppo.community.core.common.utils.findActivity
import com.oppo.community.core.common.utils.windowInsetsController
import com.oppo.community.core.service.databinding.LayoutToolbarBinding

class ToolbarViewDelegate : BaseToolbarViewDelegate() {

    private lateinit var binding: LayoutToolbarBinding
    /**
     * Calling this before onCreateToolbar throws, because binding is a lateinit set only there.
     */
    @SuppressLint("ResourceType")
    override fun applyConfig(config: ToolbarConfig) {
        binding.root.apply {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // If no activity can be found from the context, the navigation-bar appearance is
                // left unchanged.
                context.findActivity()?.let { windowInsetsController(it.window.decorView) }?.isAppearanceLightNavigationBars = true
            }
            title = config.title
            config.navigationIcon?.let { setNavigationIcon(it) }
            setNavigationOnClickListener(config.navigationClickListener)
            // The item-click listener is attached only when a menuId is set, so onMenuItemClick
            // alone has no effect.
            config.menuId?.let {
                inflateMenu(it)
                config.onMenuItemClick?.let { listener -> setOnMenuItemClickListener(listener) }
            }
        }
    }

    override fun onCreateToolbar(inflater: LayoutInflater, parent: ViewGroup): View {
        binding=LayoutToolbarBinding.inflate(inflater,parent,false)

        applyConfig(config)
        return binding.root
    }

}
