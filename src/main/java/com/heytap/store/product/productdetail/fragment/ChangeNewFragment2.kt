/*
 * Builds on WebBrowserFragment2 and puts page titles into the content of the WebDialogViewModel
 * taken from the activity's ViewModelProvider. The provider and the view model are resolved lazily
 * on first use, which keeps requireActivity from running before the fragment is attached.
 */
package com.heytap.store.product.productdetail.fragment

import android.webkit.WebView
import androidx.lifecycle.ViewModelProvider
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.product.productdetail.viewmodel.WebDialogViewModel
import com.oppo.store.webview.WebBrowserFragment2

class ChangeNewFragment2 : WebBrowserFragment2() {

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
        // Null titles and any title containing "https" are skipped, leaving content unchanged.
        if (title != null && !title.contains("https")) {
            getDialogViewModel().content.value = title
        }
    }
}
