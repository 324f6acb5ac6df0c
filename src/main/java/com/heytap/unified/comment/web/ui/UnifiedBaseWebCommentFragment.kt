package com.heytap.unified.comment.web.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.heytap.unified.comment.base.common.R
import com.heytap.unified.comment.base.common.jsapi.IUnifiedJSAPIEntry
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedCommentWebView
import com.heytap.unified.comment.base.common.ui.webview.IUnifiedWebCommentViewFactory

/**
 * Base of the comment panels that show the H5 comment page in a web view. The builder sets the
 * JS API entry, the view factory and the view tree helper; the page address comes from the "url"
 * argument. Creating the view builds the content, then the subclass's views, its web view and its
 * JS APIs, in that order.
 */
abstract class UnifiedBaseWebCommentFragment<T : IUnifiedCommentWebView> : UnifiedCommentFragment() {

    /**
     * The web view of the page. A host may set it before the view is created; otherwise
     * initWebView provides one.
     */
    var webView: T? = null

    /**
     * Address of the H5 comment page, read from the "url" argument when the panel attaches.
     */
    var h5Url: String? = null

    /**
     * Registers the JS APIs on the web view.
     */
    var jsapiRegister: IUnifiedJSAPIEntry? = null

    var viewFactory: IUnifiedWebCommentViewFactory? = null

    /**
     * The private bus key that UnifiedCommentFragment.onViewCreated puts on the root view as a tag.
     * Empty until then.
     */
    val mPrivateBusKeyName: String
        get() = view?.getTag(R.id.unified_private_bus_tag_key) as? String ?: ""

    /**
     * Setup that needs the attached panel: reads the page address from the arguments.
     */
    protected fun initOnAttach() {
        h5Url = arguments?.getCharSequence("url")?.toString()
    }

    abstract fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ViewGroup

    abstract fun initView()

    abstract fun initWebView()

    abstract fun registerJSAPIs()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val root = createContentView(inflater, container, savedInstanceState)
        // The containers of the view tree helper are looked up in the content view.
        viewTreeHelper?.setDefaultRootLayout(root)
        initView()
        initWebView()
        registerJSAPIs()
        return root
    }
}
