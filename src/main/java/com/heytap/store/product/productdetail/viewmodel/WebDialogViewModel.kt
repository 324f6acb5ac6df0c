/*
 * Holds web page content for a dialog to observe; callers set it.
 */
package com.heytap.store.product.productdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.heytap.store.platform.mvvm.BaseViewModel

class WebDialogViewModel : BaseViewModel() {

    //网页内容
    val content = MutableLiveData<String>()
}
