/*
 * Shows a web page inside a dialog by hosting a browser fragment in its frl container. loadData
 * wires the back and close buttons, picks one of two browser fragment classes from a config
 * switch, and hands it url as its "url" argument. Later, the close button finds that page's
 * WebView by using the same url as a view tag. The dialog height is derived from the screen
 * height.
 */
package com.heytap.store.product.productdetail.dialog

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.Fragment
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.R
import com.heytap.store.product.databinding.PfProductProductDetailDialogWebBinding
import com.heytap.store.product.productdetail.base.StoreBaseNearDialogFragment
import com.heytap.store.product.productdetail.fragment.ChangeNewFragment
import com.heytap.store.product.productdetail.fragment.ChangeNewFragment2
import com.heytap.store.product.productdetail.utils.setFastClickListener
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel
import com.oppo.store.config.WebViewSwitchConfigViewModel

class WebDialogFragment : StoreBaseNearDialogFragment<WebDialogViewModel, PfProductProductDetailDialogWebBinding>() {

    /**
     * Must be set before loadData runs. It becomes the web fragment's "url" argument and is
     * also the tag used to find its WebView.
     */
    var url: String = ""

    override fun loadData() {
        binding.ivWebBack.setFastClickListener {
            dismiss()
        }
        binding.ivWebClose.setFastClickListener {
            // Go back inside the web page first, close the dialog once there is no history left
            val v = view?.findViewWithTag<WebView>(url)
            if (v?.canGoBack() == true) {
                v.goBack()
            } else {
                dismiss()
            }
        }
        val webFragment: Fragment = if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
            ChangeNewFragment2()
        } else {
            ChangeNewFragment()
        }

        val bundle = Bundle()
        bundle.putString("url", url)
        webFragment.arguments = bundle
        // Because it is added through childFragmentManager, the web fragment is tied to this
        // dialog's lifecycle.
        FragmentUtils.add(childFragmentManager, webFragment, R.id.frl)
    }

    override fun getHeight(): Int {
        // For example, at density 3 a 2400 px screen exceeds 740 dp (2220 px), so the height is
        // 700 dp, which is 2100 px. A 2000 px screen gives 2000 minus 40 dp (120 px), which is
        // 1880 px.
        val max: Int = DisplayUtil.getScreenHeight(context)
        return if (max > SizeUtils.dp2px(740)) SizeUtils.dp2px(700) else max - SizeUtils.dp2px(40)
    }

    override fun getLayoutId(): Int {
        return R.layout.pf_product_product_detail_dialog_web
    }

    override fun createViewModel(): WebDialogViewModel {
        return getActivityScopeViewModel(WebDialogViewModel::class.java)
    }

}
