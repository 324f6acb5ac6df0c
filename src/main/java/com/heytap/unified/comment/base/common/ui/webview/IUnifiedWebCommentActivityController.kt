package com.heytap.unified.comment.base.common.ui.webview

import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.interact.IUnifiedActivityController
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedPrivateBusKeyRegister
import com.heytap.unified.comment.base.common.ui.IUnifiedCommentViewContainerFactory
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.UnifiedCommentViewContainer
import com.heytap.unifiedstatistic.UnifiedDataBundle

/**
 * The logic of a web comment or topic activity: which page it shows (from its intent), the
 * comment fragment inside it, and what its buttons do.
 */
interface IUnifiedWebCommentActivityController : IUnifiedActivityController,
    IUnifiedPrivateBusKeyRegister {

    /** The comment page parameters, shared with the fragment. */
    var globalBaseParam: MutableLiveData<BaseParam>

    fun getActivity(): FragmentActivity?

    fun setActivity(activity: FragmentActivity)

    fun parseIntent()

    fun jumpToDocDetailActivity(
        topicOpenSource: String,
        docUrl: String,
        contentId: String,
        contentSource: String,
    )

    fun createWebCommentFragment(): UnifiedCommentFragment?

    fun addFragment(resId: Int, fragment: Fragment)

    fun isReplyPage(): Boolean

    fun initView()

    /** Whether the activity hides the status bar, asked before its content is set. */
    fun hideStatusBar(): Boolean

    fun setWebCommentActivityView(view: IUnifiedWebCommentActivityView)

    fun createBottomBarViewContainer(): UnifiedCommentViewContainer?

    fun getTopicViewContainerFactory(): IUnifiedCommentViewContainerFactory?

    /** Extra objects to register as JS APIs of the page. */
    fun getJsApiObjectList(): MutableList<Any>?

    fun isTopicListPage(): Boolean

    fun isTopicFollowPage(): Boolean

    fun onCommentBtnClick(view: View)

    fun onShareBtnClick(view: View)

    fun onTopBarActionBtnClick(view: View)

    fun onTopBarBackBtnClick(view: View)

    fun onTopicRankBtnClick(view: View)

    fun handleLaunchReplyPage(it: UnifiedDataBundle)

    fun isTopicDocDetailPage(): Boolean

    fun isTopicPage(): Boolean

    fun isTopicDetailPage(): Boolean

    fun isCommentPage(): Boolean
}
