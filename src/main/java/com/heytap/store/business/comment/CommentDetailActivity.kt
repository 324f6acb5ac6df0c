/*
 * Shows a product's user reviews in a full-screen activity by loading a fragment class supplied by
 * ICommentService into comment_detail_frame. onCreateActivityFragment drives the whole setup in
 * order: it requests the shared product config, styles the window, creates the fragment through
 * its no-argument constructor, passes skuId and spuId to it as arguments, wires the toolbar back
 * button and reports one page view. The two id fields are the only state, and they are filled
 * before the bundle is built and before the page view is sent.
 */
package com.heytap.store.business.comment

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.base.core.vm.EmptyBaseVModel
import com.heytap.store.business.comment.config.CommentGlobalConfigViewModel
import com.heytap.store.business.comment.databinding.PfCommentActivityCommentDetailLayoutBinding
import com.heytap.store.business.comment.service.ICommentService
import com.heytap.store.business.comment.utils.reportPageView
import com.heytap.store.platform.htrouter.facade.annotations.Route
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.FragmentUtils
import com.heytap.store.platform.tools.SystemUIUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

@Route(path = "/comment/detail")
class CommentDetailActivity : StoreBaseActivity<EmptyBaseVModel, PfCommentActivityCommentDetailLayoutBinding>() {
    /**
     * Starts empty and stays empty unless the launching intent carries a non-empty spuId; the same
     * value goes both to the fragment and to the page-view report.
     */
    private var spuId: String = ""
    private var skuId: String = ""
    override fun getLayoutId(): Int = R.layout.pf_comment_activity_comment_detail_layout

    override fun getNeedLoadingView(): Boolean = false

    override fun getNeedAppBar(): Boolean = false

    override fun onCreateActivityFragment() {
        CommentGlobalConfigViewModel.requestConfig("product_config")
        val window = this.window
        setupWindowStyle(window)
        val service = HTAliasRouter.getInstance().getService(ICommentService::class.java)
        val clazz = service?.getDetailFragmentClass()
        // The fragment is created by reflection, so the class returned by the service needs a
        // public no-argument constructor.
        val productList =
            FragmentFactory.loadFragmentClass(classLoader, clazz?.name ?: "").getConstructor().newInstance() as Fragment
        // A title extra, when present, replaces the default toolbar title.
        val titleName = intent.getStringExtra("title") ?: "用户评价"
        binding.commonToolBarTitleTv.text = titleName
        val bundle = Bundle()
        // 仅在传入非空值时覆盖已有的 id
        val skuIdExtra = intent.getStringExtra("skuId").orEmpty()
        if (skuIdExtra.isNotEmpty()) {
            skuId = skuIdExtra
        }
        val spuIdExtra = intent.getStringExtra("spuId").orEmpty()
        if (spuIdExtra.isNotEmpty()) {
            spuId = spuIdExtra
        }
        bundle.putString("skuId", skuId)
        bundle.putString("spuId", spuId)
        productList.arguments = bundle
        FragmentUtils.loadFragment(supportFragmentManager, productList, R.id.comment_detail_frame)

        setBackClickListener()
        // 上报用户评价页曝光
        reportPageView("comment_page", "用户评价页", arrayListOf("product_ID_SPU" to spuId))
    }

    override fun createViewModel(): EmptyBaseVModel = EmptyBaseVModel()

    /**
     * Sizes the emptyV spacer to the status bar height so the toolbar sits below the status bar
     * while the layout runs full-screen; only the branch of setupWindowStyle where isDarkMode is
     * false calls it.
     */
    private fun applyStatusBarHeight() {
        binding.emptyV.layoutParams.apply {
            height = SystemUIUtils.getStatusBarHeight()
        }
    }

    private fun setBackClickListener() {
        binding.commonToolBarBackIv.setOnClickListener {

            // Runs the activity's back handling first, then records the click for analytics.
            onBackPressed()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun setupWindowStyle(window: Window) {
        // 让应用主体内容占用系统状态栏的空间
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            val isDarkMode: Boolean =
                COUIDarkModeUtil.b(ContextGetterUtils.getContext())
            window.statusBarColor =
                ContextCompat.getColor(this, com.heytap.store.base.core.R.color.oui_color_container_card)
            // When isDarkMode is true, the flags are replaced wholesale by LAYOUT_STABLE, which
            // drops the full-screen layout and both light-bar flags, so no spacer is needed;
            // otherwise full-screen layout stays and the spacer pushes the content down.
            if (isDarkMode) {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.navigationBarColor =
                    ContextCompat.getColor(this, com.heytap.store.base.core.R.color.transparent)
            } else {
                applyStatusBarHeight()
            }
        }
    }

}
