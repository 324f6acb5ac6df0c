/*
 * Hosts a WebBrowserFragment in a half-screen shell with a close button and optional title, or
 * fully transparent when the "transparent" argument is true. On view creation it builds the child
 * and copies web state from WebFragmentCache, keyed by query parameters of the host activity's
 * intent data. It then adjusts the shared arguments and loads the child into web_container. Pause
 * and resume reach the child as visibility changes, and the close button notifies the child before
 * running closeAction.
 */
package com.oppo.store.web

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.web.browser.R
import com.oppo.store.web.browser.databinding.WebbrowserTransparentWebBrowserFragmentBinding
import com.oppo.store.web.util.WebFragmentCache

class TransparentWebBrowserFragment :
    StoreBaseFragment<BaseViewModel, WebbrowserTransparentWebBrowserFragmentBinding>() {

    /**
     * Null until initView runs, so the lifecycle calls below do nothing before then.
     */
    var webBrowserFragment: WebBrowserFragment? = null

    /**
     * Set by the host; this fragment only invokes it and never clears it.
     */
    var closeAction: (() -> Unit)? = null

    companion object {
        fun newInstance(): TransparentWebBrowserFragment {
            return TransparentWebBrowserFragment()
        }
    }

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override val layoutId: Int
        get() = R.layout.webbrowser_transparent_web_browser_fragment

    override val needLoadingView: Boolean
        get() = false

    override fun onPause() {
        super.onPause()
        webBrowserFragment?.callJSVisibleChanged(false)
    }

    override fun onResume() {
        super.onResume()
        webBrowserFragment?.callJSVisibleChanged(true)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        binding?.apply {
            closeBtn.setOnClickListener {
                webBrowserFragment?.OnCloseHalfScreen()
                // closeAction runs 50 ms after OnCloseHalfScreen, so the child is notified first.
                closeBtn.postDelayed({
                    closeAction?.invoke()
                }, 50)
            }
            webBrowserFragment = WebBrowserFragment()
            // Must follow the assignment above, because cached state is copied into this new
            // instance.
            getCacheWebWebView()
            webBrowserFragment?.let { fragment ->
                val isTransparent = arguments?.getBoolean("transparent", false) ?: false
                if (isTransparent) {
                    binding?.closeBtn?.visibility = View.GONE
                    binding?.webTitle?.visibility = View.GONE
                    binding?.container?.setBackgroundColor(Color.TRANSPARENT)
                    binding?.contentContainer?.setBackgroundColor(Color.TRANSPARENT)
                    // These flags go into the same arguments before they are handed to the child
                    // below, so the child sees them.
                    arguments?.putBoolean("fullScreenTransparent", true)
                    arguments?.putBoolean("showProgressBar", false)
                }
                fragment.arguments = arguments
                fragment.isNoToolbar = true
            }
            FragmentUtils.loadFragment(
                childFragmentManager,
                webBrowserFragment,
                R.id.web_container
            )
        }
    }

    fun getCacheWebWebView() {
        try {
            val dataString =
                activity?.intent?.dataString ?: ""
            val uri = Uri.parse(dataString)
            val cacheKey = uri.getQueryParameter("fragment_cache_key")
            val title = uri.getQueryParameter("c_web_title")
            binding?.webTitle?.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.webTitle?.text = title ?: ""
            // A missing fragment_cache_key makes !! throw, and the catch swallows it: the title is
            // already set, but no cached state is copied.
            val fragmentRef = WebFragmentCache.getAndRemoveWebBrowserFragmentRef(cacheKey!!)
            // A null entry or a cleared reference leaves the new child with its own defaults.
            fragmentRef?.get()?.let { fragment ->
                this.webBrowserFragment?.run {
                    webRef = fragment.webRef
                    heyTapJSInterfaceManager = fragment.heyTapJSInterfaceManager
                    mWebviewTitle = fragment.mWebviewTitle
                    reserveToolbarHeight = fragment.reserveToolbarHeight
                    isGradientNav = fragment.isGradientNav
                }
            }
        }catch (e:Exception){
        }
    }
}
