/*
 * Shows a full-screen dialog, anchored to the bottom, that hosts a web-browser fragment loading
 * the URL passed in the "order_list_url" argument. onCreate sets the dialog theme. onCreateView
 * then inflates the layout, sets both dismiss targets and puts the web fragment into the child
 * container. onViewCreated restyles the window last.
 */
package com.heytap.store.message.dialog

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentFactory
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.apm.util.reportException
import com.heytap.store.message.R
import com.heytap.store.message.service.ITempWebViewService
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.config.WebViewSwitchConfigViewModel

class OrderListDialogFragment : DialogFragment(), View.OnClickListener {


    var orderListUrl: String? = null

    /**
     * The router-provided class name wins; otherwise the refactor switch picks the fallback name,
     * and the class is built through its public no-arg constructor.
     */
    private fun loadOrderListFragment(orderListUrl: String) {

        val service = HTAliasRouter.getInstance()
            .getService(ITempWebViewService::class.java)
            ?.getWebViewClass()

        // A failed lookup or construction is reported and gives null, so no fragment is loaded and
        // the content area stays empty.
        val fragment = try {
            // Without a context the result is also null.
            context?.let { ctx ->
                if (WebViewSwitchConfigViewModel.isRefactorEnabled()) {
                    FragmentFactory.loadFragmentClass(
                        ctx.classLoader,
                        service?.name ?: "com.oppo.store.webview.WebBrowserFragment2"
                    ).getConstructor().newInstance()
                } else {
                    FragmentFactory.loadFragmentClass(
                        ctx.classLoader,
                        service?.name ?: "com.oppo.store.web.WebBrowserFragment"
                    ).getConstructor().newInstance()
                }
            }
        } catch (e: Exception) {
            e.reportException()
            e.printStackTrace()
            null
        }

        if (fragment != null) {
            val params = Bundle()
            activity?.let {
                // The separator lets the extra parameter join an existing query, so "list?x=1"
                // becomes "list?x=1&nightModelEnable=false" and "list" becomes
                // "list?nightModelEnable=false" when b returns false.
                val separator = if (orderListUrl.contains("?")) "&" else "?"
                val isNightMode = COUIDarkModeUtil.b(it)
                params.putString(
                    "url",
                    "$orderListUrl${separator}nightModelEnable=$isNightMode"
                )
            } ?: params.putString("url", orderListUrl)
            params.putBoolean("fitSystemWindows", false)
            params.putBoolean("showProgressBar", false)

            fragment.arguments = params

            // The child fragment manager ties the web fragment's lifecycle to this dialog.
            FragmentUtils.loadFragment(
                childFragmentManager,
                fragment,
                R.id.fl_fragment_order_list_content
            )
        }
    }

    private fun applyDialogWindowStyle() {
        // Returns without styling when there is no dialog or window yet.
        val window = dialog?.window ?: return
        window.decorView.setPadding(0, 0, 0, 0)
        window.setWindowAnimations(R.style.pf_message_dialog_anim_bottom)

        val windowParams = window.attributes
        windowParams.gravity = Gravity.BOTTOM

        windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        windowParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        window.attributes = windowParams

        // Clearing the translucent flag and using layout-fullscreen with a transparent bar lets
        // content draw behind the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = android.graphics.Color.TRANSPARENT
    }

    /**
     * Both the empty top area and the close icon lead here.
     */
    override fun onClick(v: View?) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.pf_message_order_list_dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.pf_message_order_list_dialog_layout, container, false)
        view.findViewById<View>(R.id.fl_top_empty_layout).setOnClickListener(this)
        view.findViewById<View>(R.id.iv_dialog_close).setOnClickListener(this)

        // A missing argument becomes an empty string, which is still loaded, or becomes
        // "?nightModelEnable=…" when an activity is present.
        val url = arguments?.getString("order_list_url")
        loadOrderListFragment(url ?: "")
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyDialogWindowStyle()
    }
}
