/*
 * Hosts a single HomeSubFragment as the whole content of the product page, so this fragment only
 * supplies the frame around it. In onViewCreated it first pads the root below the status bar and
 * sets up the toolbar, then adds the child, configured only through its argument bundle. Nothing
 * is loaded by this page itself, so it uses an empty view model and shows no loading view.
 */
package com.heytap.store.homemodule

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.toolbar.ToolbarConfig
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.home.R
import com.heytap.store.home.databinding.FragmentProductBinding
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils

/**
 * 产品页
 */
class ProductFragment : StoreBaseFragment<EmptyBaseVModel, FragmentProductBinding>() {

    private fun setupSystemPaddingAndToolbar() {
        // The top padding equals the status bar height, which keeps the toolbar from being drawn
        // under the status bar.
        binding?.root?.setPadding(0, SystemUIUtils.getStatusBarHeight(), 0, 0)
        // This toolbar version has no centre custom view or style number: the default config (no
        // back button, both icons) is the plain product-page bar.
        binding?.toolbar?.init(ToolbarConfig())
    }

    override val layoutId: Int
        get() = R.layout.fragment_product

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupSystemPaddingAndToolbar()
        // The child goes into the R.id.fragment_id container through the child fragment manager,
        // so its lifecycle follows this fragment.
        FragmentUtils.addFragment(
            childFragmentManager,
            HomeSubFragment().apply {
                // These keys are read by HomeSubFragment; here the tab name is fixed and the
                // booleans switch on only the go-to-top image.
                arguments = Bundle().apply {
                    putString("oms_id", "530001")
                    putString("tab_name", "产品")
                    putBoolean("need_goto_top_image", true)
                    putBoolean("need_top_bg_image", false)
                    putBoolean("is_tab_visible", false)
                    putBoolean("need_content_top_padding", false)
                    putBoolean("need_top_bar_bg", false)
                }
            },
            R.id.fragment_id
        )
    }

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override val needLoadingView: Boolean
        get() = false

}
