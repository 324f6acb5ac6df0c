/*
 * A view model that adds nothing to BaseViewModel.
 */
package com.heytap.store.business.livevideo.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class LiveDefinitionViewModel: BaseViewModel() {
}
