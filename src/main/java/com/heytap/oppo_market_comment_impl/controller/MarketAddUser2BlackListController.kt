/*
 * Answers the unified comment library's blacklist contract for the market page with no blacklist
 * behaviour of its own. The bus-binding, dialog, add and remove methods have empty bodies, so
 * calls to them change nothing. The membership check always reports failure, and the bus key
 * starts empty unless the inherited view-tag initializer sets it.
 */
package com.heytap.oppo_market_comment_impl.controller

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.blacklist.IUnifiedCommentUserBlackListController
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unifiedstatistic.UnifiedDataBundle

class MarketAddUser2BlackListController(
    val mContext: UnifiedComponent?,
    val mLifecycleOwner: LifecycleOwner
) : IUnifiedCommentUserBlackListController {
    override var mPrivateBusKey: String =""
    override var globalBaseParam: MutableLiveData<BaseParam>? = null

    override fun initPrivateBusKeyByFragmentViewTag(view: View) {
        // Only runs the interface's default implementation, which is what may fill mPrivateBusKey
        // from the fragment view tag.
        super.initPrivateBusKeyByFragmentViewTag(view)
    }

    override fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter) {

    }

    override fun showConfirmDialogForAddBlackList(dataBundle: UnifiedDataBundle) {
    }

    override fun showConfirmDialogForRemoveBlackList(dataBundle: UnifiedDataBundle) {
    }

    override fun addThirdUser2ReplyBlackList(dataBundle: UnifiedDataBundle) {
    }

    override fun removeUserFromBlackList(dataBundle: UnifiedDataBundle) {
    }

    override fun checkUserInBlackList(
        dataBundle: UnifiedDataBundle,
        success: (Boolean) -> Unit,
        failed: () -> Unit
    ) {
        // Always takes the failure path and never calls success, so callers cannot learn a user's
        // blacklist state from this controller.
        failed.invoke()
    }
}
