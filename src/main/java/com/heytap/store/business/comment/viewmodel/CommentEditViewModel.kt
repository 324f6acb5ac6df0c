/*
 * Supplies the edit page's title and extra button text, each read once from string resources when
 * the view model is created.
 */
package com.heytap.store.business.comment.viewmodel

import com.heytap.store.business.comment.R
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.ResourcesUtils

class CommentEditViewModel: BaseViewModel() {

    val pageTitle: String = ResourcesUtils.getString(R.string.pf_comment_edit_page_title)
    val extButtonText: String = ResourcesUtils.getString(R.string.pf_comment_edit_page_ext_button_text)
}
