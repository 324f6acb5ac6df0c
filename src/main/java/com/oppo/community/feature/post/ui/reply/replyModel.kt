/*
 * Declares replyModel as a BaseViewModel subclass with no members.
 */
package com.oppo.community.feature.post.ui.reply

import com.heytap.store.platform.mvvm.BaseViewModel

class replyModel : BaseViewModel()
