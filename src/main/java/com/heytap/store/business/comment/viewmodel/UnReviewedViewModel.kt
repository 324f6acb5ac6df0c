/*
 * A view model with no state or methods beyond BaseViewModel.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.platform.mvvm.BaseViewModel

class UnReviewedViewModel:BaseViewModel() {

}
