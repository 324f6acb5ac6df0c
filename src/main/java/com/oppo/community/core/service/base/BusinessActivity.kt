/*
 * Base screen for view-binding pages: onCreate styles the system bars, then calls the overridable
 * hooks setupViews, initializeView, observedData and initData3 in that order. switchState turns a
 * request Result into the error, no-network, loading, empty or content view, and the update
 * methods customise those views. It also pins font scale to 1, resyncs login on each resume, shows
 * the back view once, and lets BackViewHelper veto finish.
 */
package com.oppo.community.core.service.base

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.MenuRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding

import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.R
import com.heytap.store.base.core.callback.JumpFromOutSideCall
import com.heytap.store.base.core.dpback.BackViewHelper
import com.heytap.store.base.core.util.permission.PermissionDialog
import com.heytap.store.base.widget.state.isOStoreStateNetError
import com.oppo.community.core.common.base.BaseBindingActivity
import com.oppo.community.core.common.loadingview.ViewType
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.insetsControllerCompat
import com.oppo.community.core.common.utils.isDarkMode
import com.oppo.community.core.common.utils.setupSystemBars
import com.oppo.community.core.service.delegate.CustomViewType
import com.oppo.community.core.service.delegate.EmptyViewDelegate
import com.oppo.community.core.service.delegate.ErrorViewDelegate
import com.oppo.community.core.service.delegate.LoadingViewDelegate
import com.oppo.community.core.service.delegate.NoNetViewDelegate
import com.oppo.community.core.service.delegate.SkeletonLoadingViewDelegate
import com.oppo.community.core.service.delegate.setMenuId
import com.oppo.community.core.service.delegate.setOnMenuItemClick
import com.oppo.community.core.service.login.AccountHelper

abstract class BusinessActivity<VB : ViewBinding> : BaseBindingActivity<VB>(), JumpFromOutSideCall {

    /**
     * 启动来源
     */
    private var startedFromOutside = false

    /**
     * 返回窗展示状态
     */
    private var backViewShown = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupSystemBars()
        // Status bar icons get the light appearance only outside dark mode; if the insets
        // controller is null, nothing is set.
        val lightStatusBars = !isDarkMode(this)
        window.decorView.insetsControllerCompat()?.isAppearanceLightStatusBars = lightStatusBars
        // Returning false from shouldColorBars leaves both bar colours untouched; otherwise both
        // bars use the same colour resource.
        if (shouldColorBars()) {
            // 设置导航栏颜色为白色
            val color = ContextCompat.getColor(this, R.color.oui_color_bg_white)
            window.navigationBarColor = color
            // 设置状态栏颜色为白色
            val color2 = ContextCompat.getColor(this, R.color.oui_color_bg_white)
            window.statusBarColor = color2
        }
        // The hooks run in this fixed order, so observedData can rely on views prepared in
        // setupViews and initializeView.
        setupViews()
        initializeView()
        observedData()
        initData3()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // PermissionDialog is called after the framework callback, whatever the request code.
        PermissionDialog.onRequestPermissionsResult(this)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first one after onCreate, so login state is
        // re-synced each time the page returns.
        AccountHelper.getInstance().syncLoginState(false)
    }

    open fun setupViews() {}

    /**
     * 初始化视图，在 setupViews 之后调用，子类可重写
     */
    open fun initializeView() {}

    /**
     * 订阅数据，在 initializeView 之后、initData3 之前调用，子类可重写
     */
    open fun observedData() {}

    /**
     * 承载页面内容的视图，子类可重写
     */
    open fun getContentView(): View? = null

    /**
     * 要不要把白色设置成导航栏和状态栏的颜色
     */
    open fun shouldColorBars(): Boolean = true

    /**
     * 在 onCreate 最后调用，子类可重写
     */
    open fun initData3() {}

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // backViewShown limits the back view to one show per activity instance, however often
        // focus returns.
        if (hasFocus && !backViewShown) {
            val backViewHelper = BackViewHelper()
            backViewHelper.showBackView(this)
            backViewShown = true
        }
    }

    override fun isJumpFromOutside(intent: Intent?) {}
    override fun isActivityStartForOutsideCall(): Boolean {
        return startedFromOutside
    }

    override fun getJumpUrl(): String? {
        return BackViewHelper.getBackAPPDeepLink()
    }

    override fun getResources(): Resources {
        val res = super.getResources()
        // Any font scale other than 1 is written back as 1 into the returned Resources'
        // configuration, so a system scale of 1.3, for example, gives text sized as at 1.0.
        res?.configuration?.fontScale?.let {
            if (it != 1f) {
                with(res.configuration) {
                    fontScale = 1f
                    res.updateConfiguration(this, res.displayMetrics)
                }
            }
        }
        return res!!
    }

    override fun onBackPressed() {
        try {
            finish()
        } catch (e: Exception) {
            reportException(e)
            finish()
        }
    }

    protected fun switchState(
        state: Result<Any>,
        force: Boolean = false,
        showSkeleton: Boolean = false
    ) {
        // Fail shows the error view; Error shows no-network for network errors and the
        // system-error view otherwise; Loading and Success are decided below.
        when (state) {
            is Result.Fail -> {
                showErrorView()
            }
            is Result.Error -> {
                if (state.exception.isOStoreStateNetError()) {
                    switchToViewType(CustomViewType.NO_NET)
                } else {
                    switchToViewType(CustomViewType.SYS_ERROR)
                }
            }
            is Result.Loading -> {
                // With force true, Loading leaves the current view as it is; otherwise
                // showSkeleton picks resetLoadingState over the plain loading view.
                if (!force) {
                    if (showSkeleton) {
                        resetLoadingState()
                    } else {
                        showLoadingView()
                    }
                }
            }
            is Result.Success -> {
                // Empty means null data, a LoadMoreBean with null or empty rows, or an empty List;
                // any other value shows content. For example, Success(emptyList()) gives the empty
                // view and Success(listOf(1)) gives content.
                when (val data = state.data) {
                    null -> {
                        showEmptyView()
                    }
                    is LoadMoreBean<*> -> {
                        if (data.rows.isNullOrEmpty()) {
                            showEmptyView()
                        } else {
                            showContentView()
                        }
                    }
                    is List<*> -> {
                        if (data.isEmpty()) {
                            showEmptyView()
                        } else {
                            showContentView()
                        }
                    }
                    else -> showContentView()
                }
            }
        }
    }

    protected fun configTitle(@StringRes title: Int, @DrawableRes backRes: Int? = null, @MenuRes menu: Int? = null, menuClick: Toolbar.OnMenuItemClickListener? = null) {
        // The optional back icon, menu and click listener are applied inside the toolbar block;
        // nulls go straight to those setters.
        initActivityToolbar(title) {
            this.setBackIcon(backRes)
            this.setMenuId(menu)
            this.setOnMenuItemClick(menuClick)
        }
    }



    /**
     * 配置空页面
     */
    protected fun updateEmpty(iconRes: Int? = null, hintContent: CharSequence? = null, isRaw: Boolean = false) {
        // Each update method forwards the icon and hint to one view type's delegate; setContent
        // here always gets null as its third argument.
        configureViewDelegate<EmptyViewDelegate>(ViewType.EMPTY) {
            setContent(iconRes, hintContent, null, isRaw)
        }
    }

    /**
     * 配置错误页面
     */
    protected fun updateError(iconRes: Int? = null, hintContent: CharSequence? = null) {
        configureViewDelegate<ErrorViewDelegate>(ViewType.ERROR) {
            setError(iconRes, hintContent)
        }
    }

    /**
     * 配置加载页面
     */
    protected fun updateLoading(iconRes: Int? = null, hintContent: CharSequence? = null, isRaw: Boolean = false) {
        configureViewDelegate<LoadingViewDelegate>(ViewType.LOADING) {
            setLoadingContent(iconRes, hintContent, isRaw)
        }
    }

    /**
     * 配置网络不可用页面
     */
    protected fun updateNoNet(iconRes: Int? = null, hintContent: CharSequence? = null) {
        // Uses the custom NO_NET type, the same one switchState selects for network errors.
        configureViewDelegate<NoNetViewDelegate>(CustomViewType.NO_NET) {
            setNetError(iconRes, hintContent)
        }
    }

    /**
     * 配置骨架加载页面
     */
    protected fun updateSkeletonLoading(iconRes: Int? = null) {
        configureViewDelegate<SkeletonLoadingViewDelegate>(ViewType.SKELETON_LOADING) {
            setIcon(iconRes)
        }
    }

    override fun finish() {
        // BackViewHelper can intercept and keep the activity open, which also stops onBackPressed
        // from closing it; the isFinishing check prevents a second super.finish.
        if (BackViewHelper.getInstance().backIntercept()) return
        if (!isFinishing) {
            super.finish()
        }
    }
}
