/*
 * Wraps a subclass's data-binding layout in a container fragment, lays a full-size state layer
 * over it for loading, empty and error views, and reacts when the network comes back. onAttach
 * registers networkObserver with NetworkUtils and onDetach removes it. onCreateView builds the
 * container only once, binds the state layer when needLoadingView is true, and starts in the
 * loading state. Every IStateViewHelper method here passes its arguments unchanged to one private
 * StateViewHelper.
 */
package com.heytap.store.base.core.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.BR
import com.heytap.store.base.core.R
import com.heytap.store.base.core.callback.CallBack
import com.heytap.store.base.core.state.IStateViewHelper
import com.heytap.store.base.core.state.StateViewHelper
import com.heytap.store.base.core.state.StateViewService
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.widget.state.data.StateEmptyBean
import com.heytap.store.base.widget.state.data.StateErrorBean
import com.heytap.store.base.widget.state.data.StateLoadBean
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.OnNetworkStatusChangedListener
import com.heytap.store.platform.tools.SimpleNetworkInfo

/**
 * 场景类页面的父类
 *
 */

abstract class StoreBaseFragment<VM : BaseViewModel, T : ViewDataBinding> : ViewModelFragment<VM>(),
    CallBack, IStateViewHelper {
    /**
     * Stays null until the first onCreateView inflates layoutId. It also stays null if
     * DataBindingUtil returns no binding.
     */
    var binding: T? = null
    /**
     * Holds the last availability that onConnected reported, and starts as false. So the first
     * report with isAvailable true can already trigger onReload.
     */
    private var isAvailable: Boolean = false
    private var fragmentContainer: ViewGroup? = null

    /**
     * Built from the active network on first read. onConnected may later overwrite it with null,
     * and the next read then builds it again.
     */
    var simpleNetworkInfo: SimpleNetworkInfo? = null
        private set
        get() {
            if (field == null) {
                field = NetworkUtils.createSimpleNetworkInfo(
                    ContextGetterUtils.getContext(),
                    NetworkUtils.getActiveNetwork()
                )
            }
            return field
        }

    /**
     * 重试会回调此方法，可以在此方法中执行业务的请求，例如重新调用initData方法
     * 默认调用reload
     */
    open var mStateClickAction: ((String, String) -> Unit)? = null

    /**
     * Default retry action, which ignores both string arguments. It shows the loading view first,
     * then uses postDelayed to call reload after 500 ms.
     */
    private fun getDefaultStateClickAction(): (String, String) -> Unit {
        return { _, _ ->
            showLoadingView()
            postDelayed(500L) {
                reload()
            }
        }
    }

    /**
     * 若需全屏中心展示，则改写此方法
     */
    open val isStateViewFullScreenCenter = false

    /**
     * 状态布局背景色
     */
    open var stateBgColor: Int? = null

    /**
     * 当需要使用业务自定义布局的ID，将自定义布局的根布局id，用于支持自定义布局的加载效果
     */
    open val contentLayoutId: Int? = null

    open var emptyIconResourceId: Int? = null
    open var emptyTextResourceId: Int? = null

    /**
     * 需要自定义的界面的background || 背景色
     */
    open var replaceBgColorResourceId: Int? = null

    open var loadingBgColorResourceId: Int? = null

    /**
     * 为true的话，出现loadingview的时候，背景为透明色
     * 否则选择loadingbackground
     */
    open var loadingIsBgTransparent: Boolean = false

    /**
     * 是否需要load加载的布局或者动画，对于不需要加载视图的，直接返回false
     */
    abstract val needLoadingView: Boolean

    /**
     * The one object that all of the state-view overrides below forward to.
     */
    private val stateViewHelper: StateViewHelper = StateViewHelper()

    @get:LayoutRes
    abstract val layoutId: Int

    /**
     * 加载动画，可继承此类重写
     */
    open val scene: String = ""

    private val handler by lazy {
        Handler(Looper.getMainLooper())
    }

    /**
     * onDisconnected is empty, so only onConnected reports change isAvailable or trigger a reload.
     */
    val networkObserver = object : OnNetworkStatusChangedListener {
        override fun onDisconnected() {}
        override fun onConnected(networkInfo: SimpleNetworkInfo?) {
            simpleNetworkInfo = networkInfo
            if (networkInfo == null)
                return
            // Reloads only on a change from unavailable to available while the fragment has a
            // context. For example, stored false and reported true calls onReload. Stored true and
            // reported true does nothing. A null availability is stored as false.
            if (context != null && isAvailable != networkInfo.isAvailable) {
                if (networkInfo.isAvailable == true) {
                    onReload()
                }
            }
            isAvailable = networkInfo.isAvailable ?: false
        }
    }

    /**
     * Hook for subclasses to run when the network becomes available again. The default does
     * nothing.
     */
    open fun onReload() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The check prevents a second registration of the same observer when the fragment is
        // attached again.
        if (!NetworkUtils.isRegistered(networkObserver)) {
            NetworkUtils.registerNetworkStatusChangedListener(networkObserver)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The container outlives view recreation. Later calls return the same views, so the
        // binding and the state layer are set up only once.
        if (fragmentContainer == null) {
            fragmentContainer = inflater.inflate(
                R.layout.pf_core_fragment_container,
                container,
                false
            ) as ViewGroup
            // The subclass layout is attached to the container, and the viewModel is passed in as
            // the binding's data variable.
            val mBinding = DataBindingUtil.inflate<T>(
                LayoutInflater.from(context),
                layoutId, fragmentContainer, true
            )
            binding = mBinding
            mBinding?.setVariable(BR.data, viewModel)

            // A second container is inflated with no parent, then added with MATCH_PARENT in both
            // directions (the -1 values). Because it is added after the content, it sits above it
            // and serves as the default state layer.
            val loadingView = inflater.inflate(R.layout.pf_core_fragment_container, null) as ViewGroup
            fragmentContainer?.addView(loadingView, FrameLayout.LayoutParams(-1, -1))

            if (needLoadingView) {
                // When contentLayoutId is set, the state views go into that view inside the
                // subclass layout. If the id is not found, they fall back to the overlay.
                val stateLayout = if (contentLayoutId != null) {
                    fragmentContainer?.findViewById<ViewGroup>(contentLayoutId!!) ?: loadingView
                } else loadingView

                // A subclass's own action is kept; the default is used only when none was set.
                if (mStateClickAction == null) {
                    mStateClickAction = getDefaultStateClickAction()
                }
                bindStateLayout(
                    stateLayout,
                    scene,
                    stateBgColor,
                    mStateClickAction,
                    contentLayoutId != null,
                    isStateViewFullScreenCenter
                )
                // Pages with a state layer start out loading. A subclass later calls
                // showFragmentContentView or one of the empty or error methods.
                showLoadingView()
            } else {
                // Without a state layer, the content is shown at once.
                showFragmentContentView()
            }
        }
        return fragmentContainer
    }

    override fun onDetach() {
        super.onDetach()
        // Unregisters without checking, unlike the check in onAttach.
        NetworkUtils.unregisterNetworkStatusChangedListener(networkObserver)
    }

    /**
     * Only calls the parent class. The default retry action reaches the parent's reload through
     * this method.
     */
    override fun reload() {
        super.reload()
    }

    /**
     * Hides the loading view only when a state layer was bound, then asks the helper to show the
     * content.
     */
    open fun showFragmentContentView() {
        if (needLoadingView) {
            hideLoadingView()
        }
        showContentView()
    }

    override fun showEmptyView() {
        stateViewHelper.showEmptyView()
    }

    override fun showErrorView() {
        stateViewHelper.showErrorView()
    }

    override fun showNetWorkErrorView() {
        stateViewHelper.showNetWorkErrorView()
    }

    override fun showEmptyView(emptyBean: StateEmptyBean?) {
        stateViewHelper.showEmptyView(emptyBean)
    }

    override fun showErrorView(errorBean: StateErrorBean?) {
        stateViewHelper.showErrorView(errorBean)
    }

    override fun showNetWorkErrorView(errorBean: StateErrorBean?) {
        stateViewHelper.showNetWorkErrorView(errorBean)
    }

    override fun addCreator(stateViewKey: String, service: StateViewService) {
        stateViewHelper.addCreator(stateViewKey, service)
    }

    override fun addEmptyViewCreator(service: StateViewService) {
        stateViewHelper.addEmptyViewCreator(service)
    }

    override fun addErrorViewCreator(service: StateViewService) {
        stateViewHelper.addErrorViewCreator(service)
    }

    override fun addLoadingViewCreator(service: StateViewService) {
        stateViewHelper.addLoadingViewCreator(service)
    }

    override fun addNetworkErrorViewCreator(service: StateViewService) {
        stateViewHelper.addNetworkErrorViewCreator(service)
    }

    /**
     * Passes every argument on unchanged. onCreateView calls this with the resolved layout, scene,
     * stateBgColor and retry action.
     */
    override fun bindStateLayout(
        stateLayout: ViewGroup?,
        scene: String?,
        @IdRes stateBgColor: Int?,
        stateClickAction: ((String, String) -> Unit)?,
        isCustomLayout: Boolean,
        isFullScreenCenter: Boolean
    ) {
        stateViewHelper.bindStateLayout(
            stateLayout,
            scene,
            stateBgColor,
            stateClickAction,
            isCustomLayout,
            isFullScreenCenter
        )
    }

    /**
     * Answers from the helper's own record of state views.
     */
    override fun containsNoneStateView(): Boolean {
        return stateViewHelper.containsNoneStateView()
    }

    override fun containsStateView(stateViewKey: String): Boolean {
        return stateViewHelper.containsStateView(stateViewKey)
    }

    override fun hideLoadingView() {
        stateViewHelper.hideLoadingView()
    }

    override fun hideStateLayout() {
        stateViewHelper.hideStateLayout()
    }

    override fun hideStateView(stateViewKey: String) {
        stateViewHelper.hideStateView(stateViewKey)
    }

    override fun showContentView() {
        stateViewHelper.showContentView()
    }

    override fun showErrorStateView(exception: Exception) {
        stateViewHelper.showErrorStateView(exception)
    }

    /**
     * Unlike showLoadingView, this passes a StateLoadBean to the helper.
     */
    override fun showLoadView(loadBean: StateLoadBean?) {
        stateViewHelper.showLoadView(loadBean)
    }

    override fun showLoadingView() {
        stateViewHelper.showLoadingView()
    }

    override fun showStateLayout() {
        stateViewHelper.showStateLayout()
    }

    override fun showStateView(stateViewKey: String) {
        stateViewHelper.showStateView(stateViewKey)
    }

    /**
     * Hands the new empty-state bean to the helper; the fragment keeps no copy of it.
     */
    override fun updateEmptyRes(emptyBean: StateEmptyBean) {
        stateViewHelper.updateEmptyRes(emptyBean)
    }

    /**
     * Hands the new loading bean to the helper, the same way as updateEmptyRes.
     */
    override fun updateLoadRes(loadBean: StateLoadBean) {
        stateViewHelper.updateLoadRes(loadBean)
    }

}
