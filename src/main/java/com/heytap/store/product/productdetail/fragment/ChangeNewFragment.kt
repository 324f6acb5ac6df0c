/*
 * Browser fragment that copies each readable page title into the content of WebDialogViewModel.
 * Both the ViewModelProvider and the view model are built lazily, so requireActivity, which throws
 * while the fragment is detached, is only called when the first title arrives.
 */
package com.heytap.store.product.productdetail.fragment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel
import com.oppo.store.web.WebBrowserFragment

class ChangeNewFragment : WebBrowserFragment() {

    private val viewModelProviderLazy = lazy {
        ViewModelProvider(requireActivity())
    }

    private fun <VM : BaseViewModel> getScopedViewModel(clazz: Class<VM>): VM {
        return getViewModelProvider().get(clazz)
    }

    private fun getViewModelProvider(): ViewModelProvider {
        return viewModelProviderLazy.value
    }

    private val dialogViewModelLazy = lazy {
        getScopedViewModel(WebDialogViewModel::class.java)
    }

    private fun getDialogViewModel(): WebDialogViewModel {
        return dialogViewModelLazy.value
    }

    override fun setReceivedTitle(view: WebView?, title: String?) {
        super.setReceivedTitle(view, title)
        // Titles containing "https", such as a bare address, are dropped, and content keeps its
        // previous value.
        if (title != null && !title.contains("https")) {
            getDialogViewModel().content.value = title
        }
    }
}
