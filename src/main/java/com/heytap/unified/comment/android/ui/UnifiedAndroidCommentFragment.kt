/*
 * Hosts a comment list screen: a controller bound through bindController drives the list, and a
 * root layout plus view factories build its views. In onAttach it pushes base parameters into the
 * controller and subscribes to named live-data events. Each event's bundle becomes a send, reply,
 * thumb-up, delete, remove or image call on the controller. onCreateView hands the root layout a
 * listener that supplies the controller, view factories and bottom bar callbacks. Lifecycle hooks
 * time the page stay and its loading phase, post a duration stat on stop, and refresh marks a
 * reload to replay on the next base-parameter change.
 */
package com.heytap.unified.comment.android.ui

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.heytap.unified.comment.android.R
import com.heytap.unified.comment.android.mvc.controller.AbstractUnifiedCommentController
import com.heytap.unified.comment.android.mvc.controller.IUnifiedCommentController
import com.heytap.unified.comment.android.param.DeleteParam
import com.heytap.unified.comment.android.param.ReplyCommentParam
import com.heytap.unified.comment.android.param.ReportCommentParam
import com.heytap.unified.comment.android.param.SendCommentParam
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.CommentBean
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.SourceCommentData
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.comment.base.common.ui.UnifiedCommentFragment
import com.heytap.unified.comment.base.common.ui.android.EmptyAdapter
import com.heytap.unified.comment.base.common.ui.android.IAttachmentViewFactory
import com.heytap.unified.comment.base.common.utils.BitSetUtil
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.statistic.events.CommentListStayDurationEvent
import com.heytap.unified.statistic.events.DeleteCommentEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import org.json.JSONObject

class UnifiedAndroidCommentFragment : UnifiedCommentFragment() {
    /**
     * Set by a loading-begin event. onStop subtracts the loading duration from the page time only
     * when this is true, then clears it.
     */
    private var loadingBegun = false

    /**
     * Set by refresh(). The next BaseParam change seen by the onAttach observer runs
     * controller.refresh once and clears it again.
     */
    private var pendingRefresh = false

    /**
     * Holds the last view returned by getHeaderView. It stays null until the root layout asks for
     * a header, or if the factory returns none.
     */
    var headerView: View? = null

    /**
     * Filled by getFooterView and also returned as the no-more view, so that view is null until
     * the footer has been created.
     */
    var footerView: View? = null

    /**
     * Reassigned on every getBottomBarView call with a fresh view from the bottom bar entry, or
     * null when there is no bottom bar.
     */
    var bottomBarView: View? = null

    /**
     * Focus is switched on in onResume and off in onStop. Its duration is the page-stay total that
     * onStop reports.
     */
    private val pageDuration = UnifiedImplementsFactory.createDurationRecord()
    /**
     * Focus is toggled by the loading begin and end events. onStop reads it only if loadingBegun
     * is set.
     */
    private val loadingDuration = UnifiedImplementsFactory.createDurationRecord()

    private val logTag = "UnifiedAndroidCommentFragment"

    /**
     * Goes through this class's refresh, so the lifecycle check, scroll-to-top and pendingRefresh
     * all apply.
     */
    override fun onCommentDenyFeatureStateChanged() {
        refresh()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // When the lifecycle is not enabled, the dialog is dismissed and no observer or event
        // listener is registered, so this fragment handles no events.
        if (!isLifeCycleEnabled()) {
            dismissAllowingStateLoss()
            return
        }
        // On each new BaseParam the controller is updated first, then re-observes model data and
        // asks for a refresh unless showing the comment list is disabled.
        baseParamLiveData.observe(lifecycleOwner, object : Observer<BaseParam> {
            override fun onChanged(param: BaseParam) {
                controller.updateBaseParam(param)
                controller.observeModelData(refresh = !isDisabledShowCommentList())
                if (pendingRefresh) {
                    controller.refresh(!isDisabledShowCommentList())
                    pendingRefresh = false
                }
            }
        })
        // Applies the current value at once, or a default BaseParam if none is set yet, so the
        // controller has parameters before any change is observed.
        controller.applyBaseParam(baseParamLiveData.value ?: BaseParam())
        // The request callback is passed on only when both the config and its callback are
        // non-null.
        commentConfig?.commentRequestCallBack?.also { callBack ->
            controller.setRequestCallBack(callBack)
        }
        addLiveDataEventListener(object : UnifiedLiveDataEventListener {
            // Only the names added here reach onLiveDataEvent. A new case in the when block also
            // needs its name added to this list.
            override fun onInitObserveEventList(eventList: MutableList<String>) {
                eventList.add("event_send_comment_action")
                eventList.add("event_send_reply_action")
                eventList.add("event_thumb_up")
                eventList.add("event_cancel_thump_up")
                eventList.add("event_delete_comment")
                eventList.add("event_reply_thumb_up")
                eventList.add("event_reply_cancel_thump_up")
                eventList.add("event_pic_select_confirm")
                eventList.add("event_send_pictures_comment_action")
                eventList.add("event_upload_pictures_to_ocs_failed")
                eventList.add("comment_root_layout_loading_begin")
                eventList.add("comment_root_layout_loading_end")
                eventList.add("event_report_comment_success")
            }

            // Returns true for each event handled below and false for any other name.
            override fun onLiveDataEvent(event: String, data: UnifiedDataBundle): Boolean {
                when (event) {
                    "event_send_comment_action" -> {
                        // If the bundle has no input data, the controller still receives this
                        // param with only its defaults.
                        val sendParam = SendCommentParam()
                        val sourceData: RawCommentData? = data.getValue("key_input_comment")
                        if (sourceData != null) {
                            sendParam.comment = sourceData.text
                            val bundle = Bundle()
                            bundle.putInt("commentType", sourceData.commentType)
                            sendParam.extraBundle = bundle
                            val imageList = sourceData.imageList
                            if (imageList != null) {
                                // Joins the entries with commas and no trailing comma, appended to
                                // the param's existing imageList. For example, ["a","b","c"] adds
                                // "a,", then "b,", then "c", giving "a,b,c".
                                for (i in imageList.indices) {
                                    if (i == imageList.size - 1) {
                                        sendParam.imageList = sendParam.imageList + imageList[i]
                                        break
                                    }
                                    sendParam.imageList =
                                        sendParam.imageList + imageList[i] + ","
                                }
                            }
                            // A quick comment id becomes a JSON object string such as
                            // {"fastReplyId":"<id>"}. Without an id, businessExtension is left as
                            // it was.
                            if (!TextUtils.isEmpty(sourceData.quickCommentId)) {
                                val jsonObject = JSONObject()
                                jsonObject.put("fastReplyId", sourceData.quickCommentId)
                                sendParam.businessExtension = jsonObject.toString()
                            }
                            UnifiedLogKit.logDebug(logTag, "commentType: ${sourceData.commentType}")
                        }

                        controller.sendComment(sendParam)
                        // The bundle is recycled only after its values have been copied into
                        // sendParam.
                        data.recycle()
                        return true
                    }

                    "event_send_reply_action" -> {
                        // Builds the same fields as a sent comment, plus the target comment id and
                        // the reply id.
                        val replyParam = ReplyCommentParam()
                        val sourceData: RawCommentData? = data.getValue("key_input_comment")
                        if (sourceData != null) {
                            replyParam.commentId = sourceData.commentId
                            replyParam.reply = sourceData.text
                            replyParam.replyId = sourceData.replyId
                            val bundle = Bundle()
                            bundle.putInt("commentType", sourceData.commentType)
                            replyParam.extraBundle = bundle
                            val imageList = sourceData.imageList
                            if (imageList != null) {
                                for (i in imageList.indices) {
                                    if (i == imageList.size - 1) {
                                        replyParam.imageList = replyParam.imageList + imageList[i]
                                        break
                                    }
                                    replyParam.imageList =
                                        replyParam.imageList + imageList[i] + ","
                                }
                            }
                            if (!TextUtils.isEmpty(sourceData.quickCommentId)) {
                                val jsonObject = JSONObject()
                                jsonObject.put("fastReplyId", sourceData.quickCommentId)
                                replyParam.businessExtension = jsonObject.toString()
                            }
                            UnifiedLogKit.logDebug(logTag, "commentType: ${sourceData.commentType}")
                        }
                        // The choice rests only on whether replyId is null. An empty replyId still
                        // goes to postReply.
                        if (replyParam.replyId != null) {
                            controller.postReply(replyParam)
                        } else {
                            controller.submitReply(replyParam)
                        }
                        data.recycle()
                        return true
                    }

                    "event_thumb_up" -> {
                        // The bean must be a CommentBean, or the cast throws ClassCastException.
                        // The thumb-up count is stored as a string.
                        val param = ReportCommentParam()
                        data.getValue<SourceCommentData?>("key_source_comment")?.also { sourceParam ->
                            param.commentId = (sourceParam.bean as CommentBean).id
                            val bundle = Bundle()
                            bundle.putString("commentContent", (sourceParam.bean as CommentBean).content)
                            bundle.putString("thumbupCount", (sourceParam.bean as CommentBean).thumbupCount.toString())
                            param.extraBundle = bundle
                        }
                        // A thumb-up goes to reportComment, while the cancel case below sends the
                        // same payload to submitReport.
                        controller.reportComment(param)
                        data.recycle()
                        return true
                    }

                    "event_cancel_thump_up" -> {
                        // Same payload as a thumb-up, routed to submitReport instead.
                        val param = ReportCommentParam()
                        data.getValue<SourceCommentData?>("key_source_comment")?.also { sourceParam ->
                            param.commentId = (sourceParam.bean as CommentBean).id
                            val bundle = Bundle()
                            bundle.putString("commentContent", (sourceParam.bean as CommentBean).content)
                            bundle.putString("thumbupCount", (sourceParam.bean as CommentBean).thumbupCount.toString())
                            param.extraBundle = bundle
                        }
                        controller.submitReport(param)
                        data.recycle()
                        return true
                    }

                    "event_reply_thumb_up" -> {
                        // For replies, the bean must be a CommentBean.Reply. The param carries
                        // both the parent commentId and the reply's own id.
                        val param = ReportCommentParam()
                        data.getValue<SourceCommentData?>("key_source_comment")?.also { sourceParam ->
                            param.commentId = (sourceParam.bean as CommentBean.Reply).commentId
                            param.replyId = (sourceParam.bean as CommentBean.Reply).id
                            val bundle = Bundle()
                            bundle.putString("replyContent", (sourceParam.bean as CommentBean.Reply).content)
                            bundle.putString("thumbupCount", (sourceParam.bean as CommentBean.Reply).thumbupCount.toString())
                            param.extraBundle = bundle
                        }
                        controller.reportComment(param)
                        data.recycle()
                        return true
                    }

                    "event_reply_cancel_thump_up" -> {
                        // Mirror of the reply thumb-up, routed to submitReport.
                        val param = ReportCommentParam()
                        data.getValue<SourceCommentData?>("key_source_comment")?.also { sourceParam ->
                            param.commentId = (sourceParam.bean as CommentBean.Reply).commentId
                            param.replyId = (sourceParam.bean as CommentBean.Reply).id
                            val bundle = Bundle()
                            bundle.putString("replyContent", (sourceParam.bean as CommentBean.Reply).content)
                            bundle.putString("thumbupCount", (sourceParam.bean as CommentBean.Reply).thumbupCount.toString())
                            param.extraBundle = bundle
                        }
                        controller.submitReport(param)
                        data.recycle()
                        return true
                    }

                    "event_delete_comment" -> {
                        // The stat is posted before the param is built, so it is sent even when
                        // the bundle carries no source comment.
                        sendDeleteCommentStat()
                        val param = DeleteParam()
                        data.getValue<SourceCommentData?>("key_source_comment")?.also { sourceParam ->
                            if (sourceParam.isReply) {
                                param.replyId = (sourceParam.bean as CommentBean.Reply).id
                                param.commentId = (sourceParam.bean as CommentBean.Reply).commentId
                                param.docId = (sourceParam.bean as CommentBean.Reply).articleId
                                val bundle = Bundle()
                                bundle.putString("replyContent", (sourceParam.bean as CommentBean.Reply).content)
                                param.extraBundle = bundle
                            } else {
                                param.commentId = (sourceParam.bean as CommentBean).id
                                param.replyCount = (sourceParam.bean as CommentBean).replySize
                                param.docId = (sourceParam.bean as CommentBean).articleId
                                val bundle = Bundle()
                                bundle.putString("commentContent", (sourceParam.bean as CommentBean).content)
                                param.extraBundle = bundle
                            }
                            // The original bean travels with the param as extraData.
                            param.extraData = sourceParam.bean
                        }
                        // A null or empty replyId means the item is deleted as a top-level
                        // comment; any other value deletes a reply.
                        if (param.replyId.isNullOrEmpty()) {
                            controller.deleteComment(param)
                        } else {
                            controller.deleteReply(param)
                        }
                        return true
                    }
                    "event_report_comment_success" -> {
                        // Only an explicit false skips the removal. A null config or a null flag
                        // falls through and removes the comment.
                        if (commentConfig?.deleteCommentWhenReportSucc == false) { //当参数文档指定不在举报后移除时，不删除举报评论
                            return true
                        }
                        val param = DeleteParam()
                        // The report map uses string keys. replySize is parsed with toIntOrNull,
                        // so a non-numeric value leaves replyCount null.
                        data.getValue<HashMap<String, String>?>("key_report_info")?.also { report ->
                            param.commentId = report["commentId"]
                            param.replyId = report["replyId"]
                            param.replyCount = report["replySize"]?.toIntOrNull()
                        }
                        // After a report, the item goes to removeComment rather than to the delete
                        // calls used above.
                        controller.removeComment(param)
                        return true
                    }

                    "event_pic_select_confirm" -> {
                        // A null uri only recycles the bundle, and nothing is shown.
                        val uri = data.getValue<Uri?>("uri")
                        UnifiedLogKit.logInfo(logTag, "uri = $uri")
                        if (uri == null) {
                            data.recycle()
                            return true
                        }

                        // The preview is shown only when a bottom bar entry exists.
                        userActionEntry.mBottomBarView?.initPicturePreShow(uri)
                        data.recycle()
                        return true
                    }
                    "event_send_pictures_comment_action" -> {
                        val uri = data.getValue<Uri?>("key_comment_pic_uri")
                        data.bundle?.get("key_comment_pic_uri")
                        UnifiedLogKit.logInfo(logTag, "uri = $uri")
                        if (uri == null) {
                            data.recycle()
                            return true
                        }

                        // The bundle is passed on to pickImage with the uri and is not recycled in
                        // this branch.
                        controller.pickImage(context, uri, data)
                        return true
                    }
                    "event_upload_pictures_to_ocs_failed" -> {
                        UnifiedToast.showToastByResource(context, R.string.unified_comment_upload_pic_failed, 0)
                        return true
                    }
                    "comment_root_layout_loading_begin" -> {
                        // The same begin and end signals are also observed on the private bus
                        // group in onViewCreated. Both paths set the same state.
                        loadingBegun = true
                        loadingDuration.onFocus(true)
                        return true
                    }
                    "comment_root_layout_loading_end" -> {
                        loadingDuration.onFocus(false)
                        return true
                    }
                }
                // Unlisted events are reported as unhandled.
                return false
            }

        })
    }

    /**
     * Must be assigned before onCreateView runs, because the root-view listener reads it for every
     * list view it builds.
     */
    lateinit var viewFactory: IAttachmentViewFactory

    /**
     * Must be set before onCreateView. Reading a lateinit property before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var rootLayout: ICommentRootView

    /**
     * Created anew in each onCreateView from rootLayout. It can only be assigned here, and refresh
     * uses it to scroll to the top.
     */
    lateinit var scroller: UnifiedCommentScroller
        private set

    /**
     * Must be bound through bindController before onAttach, since onAttach reads it straight away.
     */
    private lateinit var controller: AbstractUnifiedCommentController

    lateinit var commentViewFactory: IUnifiedCommentViewFactory<*>

    fun requireController(): AbstractUnifiedCommentController {
        return controller
    }

    fun bindController(controller: AbstractUnifiedCommentController) {
        this.controller = controller
    }

    /**
     * Forwards to the controller, which supplies the count LiveData for the given owner.
     */
    fun observeCommentCount(lifecycle: LifecycleOwner): MutableLiveData<Int> {
        return controller.getCommentCountLiveData(lifecycle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Built before any view exists so that refresh can scroll even before the root view has
        // been created.
        scroller = UnifiedCommentScroller(rootLayout)


        // Captured because this inside the anonymous listener refers to the listener, not the
        // fragment.
        val fragment = this
        // With no activity attached, no config or listener is set and onCreateView returns null.
        activity?.apply {
            rootLayout.setCommentConfig(commentConfig)
            rootLayout.setOnInitRootViewListener(object : OnInitRootViewListener {
                override fun getCommentController(): IUnifiedCommentController {
                    return fragment.controller
                }

                override fun getViewFactory(): IUnifiedCommentViewFactory<*> {
                    return fragment.commentViewFactory
                }

                // Falls back to 0 padding when there is no bottom bar.
                fun getListBottomPadding(): Int {
                    return userActionEntry.mBottomBarView?.onInitListBottomPadding(inflater.context) ?: 0
                }

                override fun isFloatBottomBarView(): Boolean {
                    // Without a bottom bar entry, the list treats the bar as not floating.
                    return userActionEntry.mBottomBarView?.isFloatBottomBarView() ?: false
                }

                override fun isFloatBottomBarViewDefaultShowed(): Boolean {
                    return userActionEntry.mBottomBarView?.isFloatBottomBarViewDefaultShowed() ?: false
                }

                override fun onAddFloatBottomBarView(context: Context, bottomBarView: View?) {
                    userActionEntry.mBottomBarView
                        ?.onAddFloatBottomBarView(context, bottomBarView)
                }

                override fun onRemoveFloatBottomBarView() {
                    userActionEntry.mBottomBarView
                        ?.onRemoveFloatBottomBarView()
                }

                override fun getBottomBarView(): View? {
                    // Each call creates a new bar view and overwrites the bottomBarView field.
                    bottomBarView = userActionEntry.mBottomBarView?.onCreateBottomBarView(inflater.context)
                    return bottomBarView
                }

                override fun getTopBarView(): View? {
                    // The top bar is built from the fragment, while the list views below are built
                    // from the hosting activity.
                    return viewFactory.createTopBarView(fragment, null)
                }

                /**
                 * 创建空布局
                 */
                override fun getEmptyView(): View? {
                    return viewFactory.createListEmptyView(this@apply)
                }

                /**
                 * 创建loading布局
                 */
                override fun getLoadingView(): View? {
                    return viewFactory.createListLoadingView(this@apply)
                }

                /**
                 * 创建错误布局
                 */
                override fun getErrorView(): View? {
                    return viewFactory.createListErrorView(this@apply)
                }

                override fun getHeaderView(): View? {
                   // A non-null header is kept in headerView before it is returned.
                   return viewFactory.createListHeaderView(this@apply)?.also {
                        headerView = it
                    }
                }

                override fun getFooterView(): View? {
                    // The stored footer is later reused by getNoMoreView.
                    return viewFactory.createListFooterView(this@apply)?.also {
                        footerView = it
                    }
                }

                /**
                 * 创建离线布局
                 */
                fun createNoNetworkView(): View? {
                    return viewFactory.createListNoNetworkView(this@apply)
                }

                fun createSdkOfflineView(): View? {
                    return viewFactory.createListSDKOfflineView(this@apply)
                }

                override fun createHeaderViewHolder(parent: ViewGroup?): EmptyAdapter.AbstractUnifiedViewHolderWrapper? {
                    return viewFactory.createListHeaderViewHolder(this@apply, parent)
                }

                override fun getLoadingViewHolder(): EmptyAdapter.AbstractUnifiedViewHolderWrapper? {
                    return viewFactory.createListFooterViewHolder(this@apply)
                }

                override fun getItemAnimator(): RecyclerView.ItemAnimator? {
                    // The item animator comes only from the comment config, and is null when the
                    // config is absent.
                    return this@UnifiedAndroidCommentFragment.commentConfig?.recyclerViewItemChangeAnimator ?: null
                }

                // The list shows the footer as its no-more row.
                override fun getNoMoreView(): View? = footerView

                // The root view is used as created.
                override fun decorateView(rootView: View?): View? = rootView

                // One column of comments.
                override fun getSpanCount(): Int = 1

            })
        }

        // The view is created only when an activity is attached.
        return activity?.let { rootLayout.createRootView(it, container) }
    }

    override fun onDestroy() {
        // The BitSetUtil state is cleared before the fragment itself is destroyed.
        BitSetUtil.clear()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        pageDuration.onFocus(true)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        // dur is the page time minus the loading time. For example, a page duration of 10000 with
        // a loading duration of 2000 posts dur 8000 and loadingTime 2000.
        pageDuration.onFocus(false)
        val bundle = UnifiedDataBundle.obtain()
        var loadingTime = 0L
        if (loadingBegun) {
            loadingTime = loadingDuration.getDuration()
        }
        // Cleared so the next stop subtracts loading time only if a new begin event arrives.
        loadingBegun = false
        bundle.put("dur", pageDuration.getDuration() - loadingTime)
        bundle.put("loadingTime", loadingTime)
        // Posted under the private bus key read in onViewCreated.
        UnifiedStatEventManager.postNamedStatEvent(
            controller.mPrivateBusKey,
            CommentListStayDurationEvent::class.java,
            bundle
        )
        super.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The key is read from the view tag. It becomes an empty string when the tag is missing or
        // is not a String.
        controller.mPrivateBusKey =
            view.getTag(R.id.unified_private_bus_tag_key) as? String ?: ""
        // The bottom bar gets the same key so its events go to the same group.
        userActionEntry.mBottomBarView?.initPrivateBusKey(controller.mPrivateBusKey)
        val bus = UnifiedLiveDataBus.getInstance()
        // Observed with the fragment as lifecycle owner, so the observers stop with the fragment.
        bus.getGroupLiveData(controller.mPrivateBusKey, "comment_root_layout_loading_begin")
            .observe(this, object : Observer<Any> {
                override fun onChanged(data: Any) {
                    loadingBegun = true
                    loadingDuration.onFocus(true)
                }
            })
        bus
            .getGroupLiveData(controller.mPrivateBusKey, "comment_root_layout_loading_end")
            .observe(this, object : Observer<Any> {
                override fun onChanged(data: Any) {
                    loadingDuration.onFocus(false)
                }

            })
    }

    private fun sendDeleteCommentStat() {
        val bundle = UnifiedDataBundle.obtain()
        // The bundle marks commentPageType as "topComment" for every deletion, replies included.
        DeleteCommentEvent.DeleteCommentEventDataProviderImpl
            ?.let { bundle.put("commentPageType", "topComment") }
        UnifiedStatEventManager.postNamedStatEvent(
            controller.mPrivateBusKey,
            DeleteCommentEvent::class.java,
            bundle
        )
    }

    override fun refresh() {
        // A no-op while the lifecycle is disabled, so pendingRefresh stays unchanged.
        if (!isLifeCycleEnabled()) {
            return
        }

        // Scrolls to the top, then runs the base refresh, then marks pendingRefresh so the next
        // BaseParam change also reloads through the controller.
        scroller.scrollToTop()
        super.refresh()
        pendingRefresh = true
    }

}
