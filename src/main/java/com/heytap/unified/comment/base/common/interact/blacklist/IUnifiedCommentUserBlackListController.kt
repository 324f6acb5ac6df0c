/*
 * Declares the controller for blocking and unblocking comment users. Adding and removing each come
 * as a confirmation-dialog step and a direct call, all keyed by a UnifiedDataBundle. The
 * membership check answers through callbacks instead of a return value.
 */
package com.heytap.unified.comment.base.common.interact.blacklist

import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unifiedstatistic.UnifiedDataBundle

interface IUnifiedCommentUserBlackListController :
    IUnifiedPrivateBusKeyRegister {

    var globalBaseParam: MutableLiveData<BaseParam>?

    fun bindLiveDataBusEvent(liveDataEventCenter: IUnifiedLiveDataEventCenter)

    /**
     * onResult gets the membership flag; onFailure takes no arguments, so no error detail reaches
     * the caller.
     */
    fun checkUserInBlackList(
        data: UnifiedDataBundle,
        onResult: (Boolean) -> Unit,
        onFailure: () -> Unit
    )

    /**
     * 显示用户被添加至黑名单二次确定弹框
     */
    fun showConfirmDialogForAddBlackList(dataBundle: UnifiedDataBundle)

    fun addThirdUser2ReplyBlackList(dataBundle: UnifiedDataBundle)

    /**
     * 显示用户被移出黑名单二次确定弹框
     */
    fun showConfirmDialogForRemoveBlackList(dataBundle: UnifiedDataBundle)

    fun removeUserFromBlackList(dataBundle: UnifiedDataBundle)
}
