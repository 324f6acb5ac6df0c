/*
 * View model that holds no state of its own.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class ResultViewModel : BaseViewModel() {

    fun reset(){
    }
}
