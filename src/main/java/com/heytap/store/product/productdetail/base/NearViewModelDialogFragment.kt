package com.heytap.store.product.productdetail.base

import androidx.lifecycle.ViewModelProvider
import com.garberex.appcompat.panel.COUIBottomSheetDialogFragment
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelApplication
import android.os.Bundle

/*
 * 对话框的基础Fragment，通过他和activity等生命周期的数据共享数据
 */
abstract class NearViewModelDialogFragment<VM : BaseViewModel> : COUIBottomSheetDialogFragment() {

	// 在 onCreate 中通过 createViewModel 创建
	protected lateinit var viewModel: VM

	// 通过 lazy 获取不同范围的 ViewModelProvider,保证单例
	//应用级ViewModelProvider
	private val _applicationScopeViewModelProvider: ViewModelProvider by lazy {
		(requireActivity().application as ViewModelApplication).run {
			//获取应用级 ViewModelProvider
			ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(this))
		}
	}

	//传入的是当前的Fragment，表示的是Fragment级别的ViewModel
	private val _fragmentScopeViewModelProvider: ViewModelProvider by lazy { ViewModelProvider(this) }

	/**
	 * Activity级ViewModelProvider
	 */
	private val _activityScopeViewModelProvider: ViewModelProvider by lazy {
		//传入的是整个Activity，得到的就是该Activity的ViewModel
		val activity = requireActivity()
		// Keyed to the host activity, so every fragment of that activity gets the same instance
		// for a given class.
		ViewModelProvider(activity)
	}

	/**
	 * 可以获取 Activity 级别的 ViewModel 数据
	 */
	inline fun <reified VM : BaseViewModel> reifiedActivityScopeViewModel(): VM {
		return getActivityScopeViewModel(VM::class.java)
	}

	/**
	 * 可以获取 Application 级别的 ViewModel 数据
	 */
	inline fun <reified VM : BaseViewModel> reifiedApplicationScopeViewModel(): VM {
		return getApplicationScopeViewModel(VM::class.java)
	}

	/**
	 * 可以获取 Fragment 级别的 ViewModel 数据
	 */
	inline fun <reified VM : BaseViewModel> reifiedFragmentScopeViewModel(): VM {
		return getFragmentScopeViewModel(VM::class.java)
	}

	/**
	 * 可以获取 Activity 级别的 ViewModel 数据
	 */
	fun <VM : BaseViewModel> getActivityScopeViewModel(clazz: Class<VM>): VM {
		// The first call builds the provider through requireActivity(), which throws if the
		// fragment is not attached; later calls reuse it.
		return _activityScopeViewModelProvider.get(clazz)
	}

	/**
	 * 可以获取 Application 级别的 ViewModel 数据
	 */
	fun <VM : BaseViewModel> getApplicationScopeViewModel(clazz: Class<VM>): VM {
		// On first use the application is cast to ViewModelApplication, which throws
		// ClassCastException if it is another type.
		return _applicationScopeViewModelProvider.get(clazz)
	}

	/**
	 * 可以获取 Fragment 级别的 ViewModel 数据
	 */
	fun <VM : BaseViewModel> getFragmentScopeViewModel(clazz: Class<VM>): VM {
		return _fragmentScopeViewModelProvider.get(clazz)
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		// viewModel is lateinit and set only here; reading it before onCreate throws.
		viewModel = createViewModel()
	}

	//这边不具体实现，子类实现

	abstract fun createViewModel(): VM
}
