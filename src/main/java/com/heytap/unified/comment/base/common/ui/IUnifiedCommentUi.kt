/*
 * Describes the state a comment page exposes to an IUnifiedCommentUiInitializer. The initializer
 * reads the factories, lifecycle owner, component and config from it and writes the created
 * controllers and views into userActionEntry. baseParamLiveData is the single source of base
 * parameters shared with the controllers.
 */
package com.heytap.unified.comment.base.common.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.UnifiedCommentUserActionEntry
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter

interface IUnifiedCommentUi {
    var userActionFactory: IUnifiedUserActionFactory?
    val lifecycleOwner: LifecycleOwner
    var stateCallBack: IUnifiedCommentCallBack?
    var cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    var liveDataEventCenter: IUnifiedLiveDataEventCenter?
    var initByBuilder: Boolean
    /**
     * Last comment-deny value read from cloud config, or -1 when it could not be read. It is
     * compared with each new value to decide whether to call onCommentDenyFeatureStateChanged.
     */
    var lastCommentDeniedValue: Int
    /**
     * Topic switch value read at init, defaulting to 1.
     */
    var lastTopicIsOnValue: Int
    var viewTreeHelper:UnifiedViewTreeHelper?
    var baseParamLiveData: MutableLiveData<BaseParam>
    var commentConfig: UnifiedCommentConfig?
    var userActionEntry: UnifiedCommentUserActionEntry
    val component: UnifiedComponent
    fun onCommentDenyFeatureStateChanged()
    fun initBaseInfo()
    fun initViewAndController()
    fun initCloudConfigChangeListener()
}
