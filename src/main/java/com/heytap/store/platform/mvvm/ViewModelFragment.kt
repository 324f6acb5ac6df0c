/*
 * Base fragment that builds its main view model in onCreate through the subclass hook
 * createViewModel, and hands out view models from three stores: the fragment's own, its host
 * activity's and the application's. Each provider is built lazily on first request, so the host
 * activity must be attached by then. Each lifecycle and visibility override calls super first,
 * then reports to FragmentTrackHelper.
 */
package com.heytap.store.platform.mvvm

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

abstract class ViewModelFragment<VM : BaseViewModel> : Fragment() {
    
    protected lateinit var viewModel: VM
    
    private val applicationScopeViewModelProvider by lazy {
        // Throws if the fragment is detached or the Application is not a ViewModelApplication; the
        // factory lets AndroidViewModel subclasses receive the application.
        val application = requireActivity().application as ViewModelApplication
        ViewModelProvider(application, ViewModelProvider.AndroidViewModelFactory.getInstance(application))
    }
    private val fragmentScopeViewModelProvider by lazy { ViewModelProvider(this) }
    /**
     * Instances come from the activity's store, so every fragment in that activity asking for the
     * same class gets one shared instance.
     */
    private val activityScopeViewModelProvider by lazy { ViewModelProvider(requireActivity()) }

    /**
     * 获取activity域的viewModel 可与相同的activity的fragment共享，用于fragment之间的通信
     */
    fun <VM : BaseViewModel> getActivityScopeViewModel(clazz: Class<VM>): VM {
        return activityScopeViewModelProvider.get(clazz)
    }

    /**
     * 获取fragment域的viewModel，域于当前的fragment
     */
    fun <VM : BaseViewModel> getFragmentScopeViewModel(clazz: Class<VM>): VM {
        return fragmentScopeViewModelProvider.get(clazz)
    }

    /**
     * 获取application域的viewModel，与当前application生命周期一致
     */
    fun <VM : BaseViewModel> getApplicationScopeViewModel(clazz: Class<VM>): VM {
        return applicationScopeViewModelProvider.get(clazz)
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only here, so reading viewModel before onCreate throws; createViewModel may call the
        // scope getters because the fragment is already attached.
        viewModel = createViewModel()
    }
    
    abstract fun createViewModel(): VM

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    @SensorsDataInstrumented
    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        FragmentTrackHelper.onFragmentViewCreated(this, view, bundle)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }

}
