/*
 * Exposes the result page title, read once from string resources when the view model is created.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.business.comment.R
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ResourcesUtils

class CommentResultViewModel : BaseViewModel() {

    val pageTitle: String = ResourcesUtils.getString(R.string.pf_comment_result_page_title)
}
