/*
 * A base DialogFragment that builds its main view model in onCreate through the subclass's
 * createViewModel and offers view model lookups in three scopes: the fragment, its hosting
 * activity and the application. Each scope has its own lazily built ViewModelProvider, so a
 * provider is created only on first use. The activity and application providers need the fragment
 * to be attached, because requireActivity throws otherwise. The lifecycle overrides call super
 * first and then pass pause, resume, view creation, hidden and visibility-hint events to the
 * Sensors Analytics FragmentTrackHelper.
 */
package com.heytap.store.product.productdetail.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelApplication
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper

/**
 * viewmodel dialog fragment基类
 */
abstract class ViewModelDialogFragment<VM : BaseViewModel> : DialogFragment() {
    /**
     * Set in onCreate; since it is lateinit, reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var viewModel: VM

    inline fun <reified T : BaseViewModel> fragmentScopeViewModel(): T =
        getFragmentScopeViewModel(T::class.java)

    fun <T : BaseViewModel> getActivityScopeViewModel(clazz: Class<T>): T =
        activityScopeProvider.get(clazz)

    fun <T : BaseViewModel> getApplicationScopeViewModel(clazz: Class<T>): T =
        applicationScopeProvider.get(clazz)

    fun <T : BaseViewModel> getFragmentScopeViewModel(clazz: Class<T>): T =
        fragmentScopeProvider.get(clazz)

    inline fun <reified T : BaseViewModel> activityScopeViewModel(): T =
        getActivityScopeViewModel(T::class.java)

    inline fun <reified T : BaseViewModel> applicationScopeViewModel(): T =
        getApplicationScopeViewModel(T::class.java)

    /**
     * Uses this fragment as the store owner, so its view models last as long as the fragment's
     * ViewModelStore.
     */
    private val fragmentScopeProvider: ViewModelProvider by lazy {
        ViewModelProvider(this)
    }

    private val activityScopeProvider: ViewModelProvider by lazy {
        // Uses the hosting activity as the store owner, so the activity and every fragment asking
        // it for the same class get one shared instance.
        requireActivity().let { ViewModelProvider(it) }
    }

    private val applicationScopeProvider: ViewModelProvider by lazy {
        // The cast throws ClassCastException unless the application class implements
        // ViewModelApplication; the application then serves as the store owner with the
        // AndroidViewModelFactory.
        requireActivity().application.let { app ->
            app as ViewModelApplication
            ViewModelProvider(
                app,
                ViewModelProvider.AndroidViewModelFactory.getInstance(app)
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is attached by onCreate, so createViewModel may call any of the scope
        // helpers.
        viewModel = createViewModel()
    }

    /**
     * 返回viewmodel实例
     */
    abstract fun createViewModel(): VM

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
