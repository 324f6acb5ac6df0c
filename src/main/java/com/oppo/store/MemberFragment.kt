/*
 * Hosts the member page as a child WebBrowserFragment2, placed into the layout's container once
 * the view exists. The page URL comes from the common config, with a fallback passed in for when
 * it has none. refresh and reportTabClick forward to that child. They do nothing before
 * onViewCreated has created it.
 */
package com.oppo.store

import android.os.Bundle
import android.view.View
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.platform.tools.FragmentUtils
import com.oppo.store.config.CommonGlobalConfigViewModel
import com.oppo.store.main.R
import com.oppo.store.main.databinding.PfMainMemberLayoutBinding
import com.oppo.store.mvp.view.IRefreshAction
import com.oppo.store.webview.WebBrowserFragment2

class MemberFragment : StoreBaseFragment<MemberViewModel,PfMainMemberLayoutBinding>(),
    IRefreshAction{

    override fun createViewModel(): MemberViewModel {
        return MemberViewModel()
    }

    /**
     * Null until initWebView runs, so the safe calls in refresh and reportTabClick are no-ops
     * before then.
     */
    var webFragment: WebBrowserFragment2? = null

    override val layoutId: Int
        get() = R.layout.pf_main_member_layout


    override val needLoadingView: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initWebView()
    }

    private fun initWebView() {
        webFragment = WebBrowserFragment2().apply {
            setPreload(true)
        }
        Bundle().apply {
            putString("url",
                CommonGlobalConfigViewModel.getStringConfig("common_config",
                    "COMMON_MEMBER_CENTER_PAGE_URL",
                    "https://member.example/member-fusion/equity?toolbarType=1&isTab=1"))
        }.run {
            // Arguments are set before loadFragment so the child can read the url when it starts.
            webFragment?.arguments = this
        }
        FragmentUtils.loadFragment(childFragmentManager, webFragment, R.id.pf_web_container_layout)
    }

    /**
     * Reloads the child web page rather than reloading anything in this fragment.
     */
    override fun refresh() {
        webFragment?.reloadWeb()
    }

    fun reportTabClick() {
        webFragment?.reportTabClick()
    }
}
