/*
 * Supplies the detail page title, read once from string resources when the view model is created.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.business.comment.R
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ResourcesUtils

class ReviewedCommentDetailViewModel:BaseViewModel() {

    val title:String= ResourcesUtils.instance.getString(R.string.pf_comment_reviewed_comment_detail_page_title)

}
