package com.oppo.community.feature.home.viewmodel.home

import com.heytap.store.platform.mvvm.BaseViewModel

/**
 * 社区 Tab 页的 viewModel
 */
class CommunityHomeViewModel : BaseViewModel()
