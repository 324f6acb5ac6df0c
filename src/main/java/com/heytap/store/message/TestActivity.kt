/*
 * Test screen that loads a web browser fragment by reflection and shows it with a fixed test
 * address. The class name comes from ITempWebViewService when the router provides one, and
 * otherwise from a hard-coded fallback chosen by the refactor switch. The resulting fragment
 * replaces whatever is in the container.
 */
package com.heytap.store.message

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.message.databinding.PfMessageActivityLayoutBinding
import com.heytap.store.message.service.ITempWebViewService
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.LogUtils
import com.oppo.store.config.WebViewSwitchConfigViewModel
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@Route(path = "/messagecomponent/TestActivity")
class TestActivity : StoreBaseActivity<EmptyBaseVModel, PfMessageActivityLayoutBinding>() {
    private val layoutId = R.layout.pf_message_activity_layout
    private val needAppBar = false
    private val needLoadingView = false
    private fun initView() {
        val service = HTAliasRouter.getInstance().getService(ITempWebViewService::class.java)
        var fragment: Fragment? = null
        // Null when the router has no ITempWebViewService or the service returns no class.
        val fragmentClass = service?.webViewClass
        LogUtils.e("thll ", "FragmentClass: ${fragmentClass?.name}")
        try {
            // The switch only picks the fallback name, so a class from the service is loaded in
            // either branch.
            if (WebViewSwitchConfigViewModel.isRefactorEnabled()){
                // The class must extend Fragment and have a public no-argument constructor, or
                // this call throws.
                fragment = FragmentFactory.loadFragmentClass(
                    classLoader,
                    fragmentClass?.name ?: "com.oppo.store.webview.WebBrowserFragment2"
                ).getConstructor().newInstance() as Fragment
            }else{
                fragment = FragmentFactory.loadFragmentClass(
                    classLoader,
                    fragmentClass?.name ?: "com.oppo.store.web.WebBrowserFragment"
                ).getConstructor().newInstance() as Fragment
            }

        } catch (e: Exception) {
            // Load or instantiation failures are reported and logged, and fragment stays null.
            e.reportException()
            e.printStackTrace()
            LogUtils.e("thll ", "Exception: ${e.message}")
        }
        // Arguments are set only when a fragment was created, with the address stored under the
        // url key.
        fragment?.arguments = Bundle().apply {
            putString("url", "https://test.example/cn/app/demoTest/customNav")
        }
        FragmentUtils.replace(supportFragmentManager, fragment, R.id.fl_msg_fragment_container)
        binding?.run {
            setOnclick(clickListener)
        }
    }

    override fun getLayoutId(): Int {
        return layoutId
    }

    override fun createViewModel(): EmptyBaseVModel {
        return EmptyBaseVModel()
    }

    override fun getNeedAppBar(): Boolean {
        return needAppBar
    }

    override fun getNeedLoadingView(): Boolean {
        return needLoadingView
    }

    override fun onCreateActivityFragment() {
        // Setup runs from this hook, not from onCreate.
        initView()
    }

    private val clickListener =
        View.OnClickListener {
            handleClick(this@TestActivity, it)
        }

    @SensorsDataInstrumented
    private fun handleClick(activity: TestActivity, view: View) {
        when (view.id) {
            R.id.iv_title_bar_back -> {
                activity.finish()
            }
        }
        // Each click is reported to SensorsData after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
