/*
 * Contract for view models that publish a LoadState for observers.
 */
package com.heytap.store.business.comment.viewmodel

import androidx.lifecycle.MutableLiveData

interface LoadStateViewModel {
    val loadStateLiveData: MutableLiveData<LoadState>
}
