/*
 * Hosts a WebBrowserFragment2 as a child fragment under a title and close button, and can make the
 * whole screen transparent. In initView, this fragment's arguments pick the close icon and
 * transparent mode, and the new child is filled from a cached fragment found through the intent.
 * The child then gets the same arguments and is added to web_container. Pause and resume reach the
 * child as visibility changes, and the close button closes the child's half screen before the
 * host's close action runs.
 */
package com.oppo.store.webview

import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.webview.databinding.TransportWebBrowserFragmentBinding
import com.oppo.store.webview.util.WebFragmentCache

class TransparentWebBrowserFragment :
    StoreBaseFragment<BaseViewModel, TransportWebBrowserFragmentBinding>() {
    /**
     * Null until initView creates it, so the lifecycle callbacks and the click handler use safe
     * calls.
     */
    var webBrowserFragment: WebBrowserFragment2? = null
    /**
     * Supplied by the host through setCloseAction; when it is null, the close button only notifies
     * the child.
     */
    private var mCloseAction: (() -> Unit)? = null
    companion object {
        fun create(): TransparentWebBrowserFragment {
            val transparentFragment = TransparentWebBrowserFragment()
            return transparentFragment
        }
    }

    override val layoutId: Int
        get() = R.layout.transport_web_browser_fragment

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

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

    fun getCloseAction(): (() -> Unit)? {
        return mCloseAction
    }

    fun setCloseAction(action: (() -> Unit)?) {
        mCloseAction = action
    }

    private fun initView() {
        binding?.apply {
            closeButton.setOnClickListener {
                webBrowserFragment?.OnCloseHalfScreen()
                // The close action runs 50 ms after OnCloseHalfScreen is called, not in the same
                // step.
                closeButton.postDelayed({
                    mCloseAction?.invoke()
                }, 50)
            }
            // Defaults to false when the key or the arguments are missing, so only an explicit
            // true swaps the close icon.
            val closeButtonRoundBgId = arguments?.getBoolean("transparent_close_round", false) ?: false
            if (closeButtonRoundBgId) {
                closeButton.setImageResource(R.drawable.pf_web_transparent_close)
            }
            webBrowserFragment = WebBrowserFragment2()
            // Must follow the creation of the child, because it copies cached state onto
            // webBrowserFragment.
            getCacheWebWebView()
            webBrowserFragment?.let { webFragment ->
                val transparent = arguments?.getBoolean("transparent", false) ?: false
                if (transparent) {
                    binding?.closeButton?.visibility = View.GONE
                    binding?.webTitle?.visibility = View.GONE
                    binding?.contentContainer?.setBackgroundColor(Color.TRANSPARENT)
                    binding?.rootLayout?.setBackgroundColor(Color.TRANSPARENT)
                    arguments?.putBoolean("fullScreenTransparent", true)
                    arguments?.putBoolean("showProgressBar", false)
                }
                webFragment.arguments = arguments
                webFragment.noToolbar = true
            }
            FragmentUtils.add(
                childFragmentManager, webBrowserFragment,
                R.id.web_container
            )
        }
    }

    // Shows the optional title from the intent and copies the state of the cached fragment named by fragment_cache_key
    fun getCacheWebWebView(){
        try {
            // Example: data "x?fragment_cache_key=k&c_web_title=Sale" shows the title "Sale" and
            // copies state from cache entry k.
            var url = activity?.intent?.dataString ?: ""
            var uri = Uri.parse(url)
            var cacheKey = uri.getQueryParameter("fragment_cache_key")
            var title = uri.getQueryParameter("c_web_title");

            // A missing or empty title hides the view and leaves empty text.
            binding?.webTitle?.visibility = if(title.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding?.webTitle?.text = title ?: ""
            // With no key, the !! throws after the title is set, and the empty catch ends the
            // method, so the child keeps its defaults.
            var newWebView = WebFragmentCache.takeReference(cacheKey!!)
            // If the reference or its target is null, nothing is copied.
            newWebView?.get()?.let {
               webBrowserFragment?.apply {
                   cachedWebView = it.cachedWebView
                   webTitle = it.webTitle
                   reserveToolbarHeight = it.reserveToolbarHeight
                   gradientNav = it.gradientNav
               }
            }
        }catch (ex:Exception){

        }
    }
}
