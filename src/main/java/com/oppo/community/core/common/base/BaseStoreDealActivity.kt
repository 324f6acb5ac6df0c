package com.oppo.community.core.common.base

import androidx.databinding.ViewDataBinding
import com.heytap.store.base.core.activity.StoreBaseActivity
import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * 社区里沿用商城页面框架的 Activity 基类：布局、标题栏、加载视图、ViewModel 与 DataBinding
 * 都由商城的 [StoreBaseActivity] 处理，子类只需给出布局、是否需要标题栏与加载视图，并创建 ViewModel。
 */
abstract class BaseStoreDealActivity<VM : BaseViewModel, B : ViewDataBinding> : StoreBaseActivity<VM, B>()
