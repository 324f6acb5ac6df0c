package com.heytap.unified.comment.base.common.interact

import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarView
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionController
import com.heytap.unified.comment.base.common.interact.list_action.IUnifiedCommentListActionView

/**
 * The user-action controllers and views of one comment page, as the page's
 * IUnifiedUserActionFactory made them; each is null until the page is set up.
 */
class UnifiedCommentUserActionEntry {
    var mBottomBarController: IUnifiedCommentBottomBarController? = null
    var mBottomBarView: IUnifiedCommentBottomBarView? = null
    var mListActionController: IUnifiedCommentListActionController? = null
    var mListActionView: IUnifiedCommentListActionView? = null
    var mAddUser2BlackListController: IUnifiedCommentUserBlackListController? = null
}
