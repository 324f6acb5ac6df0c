/*
 * Owns the delegates that make up a live-video room screen and routes events to them; all of them
 * share one environment whose model holds the room state. Construction registers a more-list entry
 * and a persistent background delegate, registers this manager on the environment, then observes
 * the model's content mode and product-video values. Each change to those values replaces the
 * single main delegate and, outside the ended mode, creates the floating overlay and its child
 * delegates when they are missing. Room data enters through updateRoomInfo, which picks the mode,
 * copies room fields and a video definition into the model, and then hands the data to the main,
 * dynamic and persistent delegates before reporting the launch.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.res.Configuration
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MutableLiveData
import com.heytap.store.business.livevideo.R
import com.heytap.store.business.livevideo.bean.DefinitionBean
import com.heytap.store.business.livevideo.bean.LiveRoomHomeBean
import com.heytap.store.business.livevideo.bean.LiveRoomInfoFrom
import com.heytap.store.business.livevideo.databinding.PfLivevideoMarketFloatLiveContentLayoutBinding
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoFloatPortraitImpl
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLivevideoFloatWrapper
import com.heytap.store.business.livevideo.mlvb.MLVBLiveRoom
import com.heytap.store.business.livevideo.mlvb.StoreImMessage
import com.heytap.store.business.livevideo.mlvb.StorePlayerMessage
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.isLandscape
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveVideoRoomViewModel
import com.heytap.store.platform.tools.LogUtils
import com.tencent.rtmp.TXVodPlayer

/**
 * real Delegate manager
 */
open class LiveDelegateManager(override val env: LiveDelegateEnv) : ILiveDelegate() {

    /**
     * Read once from env.model at construction; the code below uses both names for the same model.
     */
    val viewModel = env.model
    private var backGroundDelegate: LiveBackGroundDelegate? = null
    private var floatDelegate: LiveFloatDelegate? = null
    var goodPackageDelegate: LiveGoodPackageDelegate? = null
    var commentDelegate: LiveCommentDelegate? = null
    var likeButtonDelegate: LiveLikeButtonDelegate? = null
    private var atmosphereDelegate: LiveAtmosphereDelegate? = null
    private var shareDelegate: LiveShareDelegate? = null
    var topDelegate: LiveTopDelegate? = null
    private var raffleDelegate: LiveRaffleDelegate? = null
    var definitionDelegate: LiveDefinitionDelegate? = null
    var mainDelegate: ILiveMainDelegate? = null
    /**
     * Registered only in allDelegates, so it receives release, configuration and message calls but
     * no room data from updateRoomInfo.
     */
    val moreListEntryDelegate: LiveMoreListEntryDelegate
    /**
     * Every registered delegate, used for release, configuration changes and message fan-out; a
     * delegate here may also sit in one of the two lists below.
     */
    val allDelegates = mutableListOf<ILiveDelegate>()
    /**
     * The overlay group created by addDynamicDelegates, which is released and dropped as a whole
     * when the room reaches the ended mode.
     */
    val dynamicDelegates = mutableListOf<ILiveDelegate>()
    /**
     * Delegates that still get bindData while in the ended mode.
     */
    val persistentDelegates = mutableListOf<ILiveDelegate>()
    /**
     * When non-null, onImMessage passes messages to this listener and to a fixed set of delegates
     * instead of to every entry in allDelegates.
     */
    var imMessageListener: ((StoreImMessage) -> Unit)? = null

    /**
     * The lists are filled before attach() and observeContentChanges() run, so any mode switch
     * those calls trigger already finds these delegates registered.
     */
    init {
        val moreListEntry = LiveMoreListEntryDelegate(env)
        allDelegates.add(moreListEntry)
        moreListEntryDelegate = moreListEntry

        backGroundDelegate = LiveBackGroundDelegate(env).also {
            allDelegates.add(it)
            persistentDelegates.add(it)
        }

        // Lets delegates that share env reach this manager.
        env.delegateManager = this
        attach()
        observeContentChanges()
    }

    companion object {
        /**
         * Static state shared by every manager instance; reset() clears the view model, player and
         * instance fields.
         */
        var sharedViewModel: LiveContentViewModel? = null
        var vodPlayer: TXVodPlayer? = null
        var screenRatioLiveData: MutableLiveData<LiveContentViewModel.LiveScreenRatioType>? = null
        var instance: LiveDelegateManager? = null

        /**
         * Clears the shared view model, player and manager instance.
         */
        fun reset() {
            sharedViewModel = null
            vodPlayer = null
            instance = null
        }
    }

    /**
     * remove dynamicDelegates 销毁floatDelegate 及其子delegate
     *
     */
    private fun removeDynamicDelegates() {
        // Each overlay delegate is released before being dropped from the lists; the overlay's
        // root view is removed by the caller, not here.
        for (delegate in dynamicDelegates) {
            delegate.release()
        }
        allDelegates.removeAll(dynamicDelegates)
        dynamicDelegates.clear()
        // Nulling floatDelegate makes the next switch into a non-ended mode rebuild the overlay
        // through addDynamicDelegates.
        floatDelegate = null
    }

    /**
     * Resolve content mode based on screen orientation and live status.
     */
    private fun resolveContentMode(data: LiveRoomHomeBean): ContentModeType {
        // The host context is cast to Activity, so a non-Activity host throws here; in landscape
        // the mode is LIVE whatever the room status.
        val context = env.hostContext as Activity
        if (isLandscape(context)) {
            return ContentModeType.LIVE
        }

        // Status 2 gives LIVE_END and 0 gives APPOINTMENT; 1, 3, any other value, or missing room
        // info give LIVE.
        val roomInfo = data.roomInfoFrom
        return when (roomInfo?.status) {
            2 -> ContentModeType.LIVE_END
            0 -> ContentModeType.APPOINTMENT
            else -> ContentModeType.LIVE
        }
    }

    /**
     * Report live launch event with current status.
     */
    private fun reportLiveStatus(data: LiveRoomHomeBean) {
        val roomInfo = data.roomInfoFrom
        // Unknown or missing status reports an empty string; the launch report is still sent.
        val status = when (roomInfo?.status) {
            0 -> env.hostContext
                .getString(R.string.pf_livevideo_not_start)

            1 -> "直播中"
            2 -> "已结束"
            3 -> {
                // Status 3 also posts a player message to the model as a side effect of building
                // the report.
                viewModel.playerMessage.postValue(
                    StorePlayerMessage(10011)
                )
                "直播暂停"
            }

            else -> ""
        }

        LiveReportMgr.reportLiveLaunch(
            roomInfo?.title,
            viewModel.roomId,
            status,
            env.style,
            viewModel.anchorId
        )
    }

    /**
     * Apply the room's default pull url as definition when it differs from the current one.
     */
    private fun applyDefaultDefinition(roomInfo: LiveRoomInfoFrom) {
        // Only a differing pull url publishes a new definition, so observers see no redundant
        // change; when there is no current value and the room's pullUrl is null, nothing is set.
        if (viewModel.definitionLiveData.value?.pullUrl != roomInfo.pullUrl) {
            val defBean = LiveVideoRoomViewModel.createDefinition(
                roomInfo.pullUrl,
                roomInfo.pullUrlName
            )
            viewModel.definitionLiveData.value = defBean
        }
    }

    /**
     * Set room info to ViewModel and handle video definition logic.
     */
    private fun setRoomInfoToViewModel(data: LiveRoomHomeBean) {
        // Without room info the method returns before touching the model, leaving earlier room
        // fields in place; null ids become empty strings.
        val roomInfo = data.roomInfoFrom ?: return
        viewModel.roomInfo = roomInfo
        viewModel.roomConfig = data.config
        viewModel.roomHomeBean = data
        viewModel.roomId = roomInfo.roomId?.toString() ?: ""
        viewModel.anchorId = roomInfo.steamId?.toString() ?: ""
        viewModel.streamCode = roomInfo.streamCode?.toString() ?: ""

        LogUtils.d("setRoomInfoToViewModel data default url is ${roomInfo.pullUrl}  room size is ${roomInfo.encodedPullUrlList?.size}")

        // Reset last video definition flag
        LiveContentViewModel.sharedFlag = false
        // Determine video definition
        if (roomInfo.definitionSet == 1) {
            // The current choice falls back to the static shared definition when the model holds
            // none. For the list [A url1, B url2, C url1] with current url1, C is matched and
            // sharedFlag ends true because C is last; for [A url1, B url2], A is matched and
            // sharedFlag is false.
            val currentVideoDefBean = viewModel.definitionLiveData.value
                ?: LiveContentViewModel.definitionBean
            // The last entry with the same pull url wins
            var matchedDefBean: DefinitionBean? = null
            if (currentVideoDefBean != null) {
                for (defBean in roomInfo.encodedPullUrlList.orEmpty()) {
                    if (defBean.pullUrl == currentVideoDefBean.pullUrl) {
                        LiveContentViewModel.sharedFlag = defBean == roomInfo.encodedPullUrlList?.lastOrNull()
                        matchedDefBean = defBean
                    }
                }
            }

            // No match falls back to the default url; a match while the model is still empty
            // switches the MLVBLiveRoom player to the room's pullUrl and publishes the matched
            // bean; a match with a value already present changes nothing.
            if (matchedDefBean == null) {
                applyDefaultDefinition(roomInfo)
            } else if (viewModel.definitionLiveData.value == null) {
                MLVBLiveRoom.getInstance(env.hostContext)
                    .switchPullUrl(roomInfo.pullUrl)
                viewModel.definitionLiveData.value = matchedDefBean
            }
        } else {
            applyDefaultDefinition(roomInfo)
        }
    }

    /**
     * Tears down the old main delegate from the list, releases it and removes its view, then
     * builds the new one. The check uses the model's current mode value: in LIVE_END the overlay
     * view and delegates are removed and the new view is appended; otherwise the overlay is
     * created if needed and the new view is inserted at the overlay's index, so it sits beneath
     * the overlay.
     */
    private fun switchContentToMode(
        nextModeType: ContentModeType,
        showVideo: Boolean = false,
    ) {
        var addPosition = -1
        mainDelegate?.let {
            allDelegates.remove(it)
            it.release()
            env.containerView.removeView(it.getContentView())
        }

        if (env.model.contentMode.value == ContentModeType.LIVE_END) {
            env.containerView.removeView(floatDelegate?.getContentView())
            removeDynamicDelegates()
        } else {
            if (floatDelegate == null) {
                addDynamicDelegates()
            }
            addPosition = env.containerView.indexOfChild(floatDelegate?.getContentView())
        }

        // A product video overrides the mode: the video delegate becomes main whatever mode is
        // requested.
        mainDelegate =
            if (showVideo) LiveProductVideoDelegate(env) else createMainDelegate(nextModeType)

        mainDelegate?.let {
            allDelegates.add(it)
            env.containerView.addView(it.getContentView(), addPosition)
        }
    }

    /**
     * Create the appropriate main delegate based on ContentModeType.
     */
    private fun createMainDelegate(modeType: ContentModeType): ILiveMainDelegate {
        // LIVE_END and any other mode fall to the ended delegate.
        return when (modeType) {
            ContentModeType.LIVE -> LiveNormalDelegate(env)
            ContentModeType.APPOINTMENT -> LiveAppointmentDelegate(env)
            else -> LiveEndDelegate(env)
        }
    }

    open fun createFloatWrapper(): PfLivevideoFloatWrapper? {
        // attachToRoot is true, so the overlay layout is added to containerView immediately, which
        // is what lets switchContentToMode find its index.
        val floatLiveContentBinding =
            DataBindingUtil.inflate<PfLivevideoMarketFloatLiveContentLayoutBinding>(
                LayoutInflater.from(env.hostContext),
                R.layout.pf_livevideo_market_float_live_content_layout,
                env.containerView,
                true
            )
        // The float delegate joins both lists so removeDynamicDelegates releases it; subclasses
        // may return null, which stops addDynamicDelegates before any child delegate is made.
        floatDelegate = LiveFloatDelegate(env, floatLiveContentBinding)
        allDelegates.add(floatDelegate!!)
        dynamicDelegates.add(floatDelegate!!)
        return PfLiveVideoFloatPortraitImpl(floatLiveContentBinding)
    }

    fun getAtmosphereDelegate(): LiveAtmosphereDelegate? {
        return atmosphereDelegate
    }

    fun getBackGroundDelegate(): LiveBackGroundDelegate? {
        return backGroundDelegate
    }

    fun getFloatDelegate(): LiveFloatDelegate? {
        return floatDelegate
    }

    internal fun getShareDelegate(): LiveShareDelegate? {
        return shareDelegate
    }

    fun getRaffleDelegate(): LiveRaffleDelegate? {
        return raffleDelegate
    }

    open fun observeContentChanges() {
        // Null values and the mode the current main delegate already shows are skipped, so
        // repeated posts of the same mode do not rebuild it.
        viewModel.contentMode.observe(this) { modeType ->
            if (modeType == null || modeType == mainDelegate?.getContentMode()) {
                return@observe
            }
            switchContentToMode(modeType, viewModel.productVideo.value?.showVideo ?: false)
        }
        // Every product-video post rebuilds the main delegate for the current mode, even if
        // showVideo is unchanged; posts are ignored until a mode exists.
        viewModel.productVideo.observe(this) { productVideo ->
            val currentMode = viewModel.contentMode.value ?: return@observe
            switchContentToMode(currentMode, productVideo?.showVideo ?: false)
        }
    }

    /**
     * 处理返回键逻辑
     *
     * @return true 表示已拦截，false 表示未拦截
     */
    fun onBackPressed(): Boolean {
        // 优先由悬浮层处理
        floatDelegate?.let { fd ->
            return fd.isTopDelegateActive()
        }

        // 最后关闭页面
        val ctx = env.hostContext
        // While an overlay exists, the result is only its isTopDelegateActive value and the page
        // is never finished; without one an Activity host is finished and false is returned.
        if (ctx is Activity) {
            ctx.finish()
        }
        return false
    }

    fun setAtmosphereDelegate(delegate: LiveAtmosphereDelegate?) {
        atmosphereDelegate = delegate
    }

    fun setBackGroundDelegate(delegate: LiveBackGroundDelegate?) {
        backGroundDelegate = delegate
    }

    override fun bindData(data: LiveRoomHomeBean) {

    }

    fun setFloatDelegate(delegate: LiveFloatDelegate?) {
        floatDelegate = delegate
    }

    override fun release() {
        // The lists are not cleared, so a delegate is released once more if release runs again.
        super.release()
        for (delegate in allDelegates) {
            delegate.release()
        }
    }

    override fun onConfigChanged(newConfig: Configuration) {
        // Covers the main delegate and the overlay group as well, since both are registered in
        // allDelegates.
        for (delegate in allDelegates) {
            delegate.onConfigChanged(newConfig)
        }
    }

    internal fun setShareDelegate(delegate: LiveShareDelegate?) {
        shareDelegate = delegate
    }

    override fun onImMessage(message: StoreImMessage) {
        // With a listener set, only the listed delegates are notified and the general loop is
        // skipped through the early return.
        imMessageListener?.let {
            it.invoke(message)
            commentDelegate?.onImMessage(message)
            likeButtonDelegate?.onImMessage(message)
            goodPackageDelegate?.onImMessage(message)
            topDelegate?.onImMessage(message)
            raffleDelegate?.onTopResumedChanged(message, false)
            return
        }
        for (delegate in allDelegates) {
            delegate.onImMessage(message)
        }
    }

    fun setRaffleDelegate(delegate: LiveRaffleDelegate?) {
        raffleDelegate = delegate
    }

    override fun onTopResumedChanged(isTopResumedActivity: Boolean) {
        super.onTopResumedChanged(isTopResumedActivity)
        // Only the main delegate is told, not the other registered delegates.
        mainDelegate?.onTopResumedChanged(isTopResumedActivity)
    }

    open fun updateRoomInfo(data: LiveRoomHomeBean) {
        // The mode is set first; while the observer is active, setValue dispatches synchronously,
        // so the main delegate and overlay already match the new mode when the bind calls below
        // run.
        this.env.model.contentMode.value = resolveContentMode(data)
        setRoomInfoToViewModel(data)
        // Bind to main delegate for mode-specific layout
        mainDelegate?.bindData(data)
        // Bind to dynamic delegates only when not in LIVE_END mode
        if (viewModel.contentMode.value != ContentModeType.LIVE_END) {
            for (delegate in dynamicDelegates) {
                delegate.bindData(data)
            }
        }
        // Bind to persistent delegates, even in LIVE_END
        for (delegate in persistentDelegates) {
            delegate.bindData(data)
        }

        // Runs after setRoomInfoToViewModel, so the report carries the new room and anchor ids.
        reportLiveStatus(data)
    }

    /**
     * Create and register the floating overlay delegates.
     */
    open fun addDynamicDelegates() {
        // Views get the container's context, while initBindingDelegates also passes the host
        // context to some delegates.
        val context = env.containerView.context
        val floatWrapper = createFloatWrapper() ?: return
        val lvBottomWrapper = floatWrapper.lvBottomWrapper

        // Initialize binding delegates (Top, Definition, GoodPackage, Comment)
        initBindingDelegates(floatWrapper)

        // Raffle delegate
        raffleDelegate = LiveRaffleDelegate(floatWrapper, env).also {
            // Each child joins both lists so that it is released together with the overlay.
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }

        // Atmosphere delegate
        atmosphereDelegate = LiveAtmosphereDelegate(env, floatWrapper).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }

        // Like button delegate
        likeButtonDelegate = LiveLikeButtonDelegate(
            lvBottomWrapper,
            floatWrapper.divergeView,
            floatWrapper.optionalLayer,
            viewModel, context, env
        ).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }

        // Share delegate
        shareDelegate = LiveShareDelegate(env, lvBottomWrapper.getCommentContainer()).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }
    }

    /**
     * Initialize delegates that bind to the floatWrapper (Top, Definition, GoodPackage, Comment).
     */
    open fun initBindingDelegates(binding: PfLivevideoFloatWrapper) {
        val optionalTitle = binding.optionalTitle
        val optionalOverlay = binding.optionalOverlay
        val context = env.hostContext

        // Top delegate
        topDelegate = LiveTopDelegate(
            binding,
            optionalTitle, optionalOverlay, viewModel, context, env,
        ).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }

        val baseContext = env.containerView.context
        val lvBottomWrapper = binding.lvBottomWrapper

        // Without a block popup only the top delegate is created; the definition, good package and
        // comment delegates are not built for this overlay.
        val blockPopupWrapper = binding.blockPopup ?: return
        // Definition delegate binds to blockPopupWrapper
        definitionDelegate = LiveDefinitionDelegate(
            lvBottomWrapper, blockPopupWrapper, viewModel, baseContext, env,
        ).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }
        // Good package delegate
        goodPackageDelegate = LiveGoodPackageDelegate(
            lvBottomWrapper,
            viewModel, baseContext, env,
        ).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }

        // Comment delegate
        commentDelegate = LiveCommentDelegate(
            lvBottomWrapper,
            binding, viewModel, env.hostContext, env
        ).also {
            allDelegates.add(it)
            dynamicDelegates.add(it)
        }
    }
}
