/*
 * Drives the raffle panel of a live-video page. It reads stream ids from the fragment arguments,
 * loads raffle config through LiveRaffleViewModel, and redraws the wrapper's views from each
 * config. It picks a join layout (award list, task conditions, rules) or, once activityStatus is
 * 2, a result layout. LiveData observers registered on the activity feed config, error codes, join
 * results, task progress and notices into the render and join methods. Button clicks start login,
 * run the flow for the first unfinished task or send the join request; join responses are written
 * back into the cached config before the button is redrawn. A Handler keeps a one-second local
 * countdown toward openTime, reloads config when it runs out, and is cleared when the page closes.
 */
package com.heytap.store.business.livevideo.delegate

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import com.heytap.store.base.core.creator.StatePageFragmentCreator
import com.heytap.store.base.core.state.CommonConfig
import com.heytap.store.base.core.util.context as appContext
import com.heytap.store.base.core.util.postDelayed
import com.heytap.store.base.core.util.deeplink.DeeplinkHelper
import com.heytap.store.base.widget.recycler.CrashCatchLinearLayoutManager
import com.heytap.store.business.livevideo.LiveRaffleFragment
import com.heytap.store.business.livevideo.adapter.RaffleListAdapter
import com.heytap.store.business.livevideo.adapter.decoration.LinearSpaceDecoration
import com.heytap.store.business.livevideo.bean.NoticeInfo
import com.heytap.store.business.livevideo.bean.NoticeType
import com.heytap.store.business.livevideo.bean.RaffleJoinResponse
import com.heytap.store.business.livevideo.bean.RafflePageConfigData
import com.heytap.store.business.livevideo.bean.RaffleRuleInfo
import com.heytap.store.business.livevideo.bean.TaskStatus
import com.heytap.store.business.livevideo.bean.TaskType
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleFoldWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleLanWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleWrapper
import com.heytap.store.business.livevideo.event.LiveDataEvent
import com.heytap.store.business.livevideo.utils.DoubleUtils
import com.heytap.store.business.livevideo.utils.LiveReportMgr
import com.heytap.store.business.livevideo.utils.loadDrawable
import com.heytap.store.business.livevideo.utils.loadImage
import com.heytap.store.business.livevideo.utils.parseCssColor
import com.heytap.store.business.livevideo.utils.setBackgroundGradient
import com.heytap.store.business.livevideo.utils.setBorderBackground
import com.heytap.store.business.livevideo.utils.setCornerClip
import com.heytap.store.business.livevideo.utils.setHeightDp
import com.heytap.store.business.livevideo.utils.setTextColorWithAlpha
import com.heytap.store.business.livevideo.viewmodel.GlobalConfigViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveRaffleViewModel
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.mvvm.ViewModelFragment
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.NetworkUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.platform.tools.ToastUtils
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 抽奖页事件委托类。
 * 封装点击与事件处理以及视图绑定。
 */
class LiveRaffleFragmentDelegate(
    val context: Context,
    val binding: PfLiveVideoRaffleWrapper?,
    val viewModel: LiveRaffleViewModel,
    var contentViewModel: LiveContentViewModel?,
    val liveRaffleFragment: LiveRaffleFragment
) {

    /**
     * Each field holds the last view built by showStateView for its kind; a new view is created on
     * every call, so these only track the most recent instance.
     */
    private var loadingView: View? = null
    private var emptyView: View? = null
    private var errorView: View? = null

    /**
     * Counts config reloads after the open time has passed. judgeRaffleTime stops retrying once it
     * exceeds 3, and it goes back to 0 whenever the countdown is still running or initArguments
     * runs.
     */
    var retryCount = 0
    /**
     * Last status label sent by updatePageStatus, so the pop-up report fires once per change
     * between "抽奖" and "开奖"; the empty start value makes the first config always report.
     */
    private var pageStatus = ""
    private val itemInterval: Int by lazy { 0 }
    /**
     * Set by the checkLogin callbacks in updateJoinButton and login; while it is false, a bottom
     * button click goes to login() instead of the raffle flow.
     */
    private var isLogin = false
    var liveId: String? = null
    var roomId: String? = null
    var streamId: String? = null
    var liveStyleKey: String? = null
    var streamCode: String? = null
    /**
     * True from onAfterComment until the next join result arrives; while set, updateJoinButton
     * keeps the loading spinner on the button instead of a title.
     */
    var afterCommentJoin = false
    /**
     * Created in handleActivityTiming on the first config whose activityStatus is not 2 and reused
     * after that; it carries the one-second countdown posts from judgeRaffleTime.
     */
    var handler:Handler?=null
    /**
     * Bind streamCode/streamId/roomId/liveStyleKey from fragment arguments.
     * Resets transient state for a new setup cycle.
     */
    fun initArguments(arguments: Bundle?) {
        retryCount = 0
        pageStatus = ""
        afterCommentJoin = false
        // With null arguments the ids from an earlier setup are kept, while the counters and flags
        // above are still reset.
        arguments ?: return
        streamCode = arguments.getString("streamCode")
        streamId = arguments.getString("streamId")
        roomId = arguments.getString("roomId")
        liveStyleKey = arguments.getString("liveStyleKey")
    }

    /**
     * Show a fresh state view in the page status container and hide the content.
     */
    private fun showStateView(viewType:String,view: View?): View? {

        // A new state view is built on every call and replaces whatever the status container held;
        // if creation returns null nothing on screen changes and the caller's field becomes null.
        val view = StatePageFragmentCreator(liveRaffleFragment as ViewModelFragment<BaseViewModel>, viewType).createStateView(appContext(), true)?:return null
        binding?.getFlPageStatus()?.removeAllViews()
        binding?.getFlPageStatus()?.addView(view)
        binding?.getFlPageStatus()?.visibility = View.VISIBLE
        // showContentOnly hides the title, list, award and button widgets, so only the status
        // container stays visible.
        showContentOnly()
        return view
    }

    fun showEmptyView() {
        emptyView = showStateView("empty", emptyView)
    }

    fun showLoadingView() {
        loadingView = showStateView("loading", loadingView)
    }

    /**
     * All three title views are hidden before the spinner shows, so the button displays nothing
     * but loading; updateJoinButton hides the spinner again unless afterCommentJoin still holds.
     */
    private fun showLoadingButton() {
        binding?.getBtnTitleCenter()?.visibility = View.GONE
        binding?.getBtnTitleMain()?.visibility = View.GONE
        binding?.getBtnTvJoinCount()?.visibility = View.GONE
        binding?.getBtnLoadingView()?.visibility = View.VISIBLE
    }

    /**
     * Bind a new content ViewModel and re-register observers.
     */
    fun bindContentViewModel(contentViewModel: LiveContentViewModel?) {
        // Observers must be removed before the assignment, because unobserveAll reads
        // this.contentViewModel; reversed, it would detach from the new model and leave the old
        // model's observers attached.
        unobserveAll()
        this.contentViewModel = contentViewModel
        observeLiveData()
    }

    /**
     * Mark page closed and remove pending callbacks.
     */
    fun onPageClosed() {
        isPageOpen = false
        LogUtils.info("LiveRaffle","onPageClosed")
        // Clearing every message on handler stops the one-second countdown chain that
        // judgeRaffleTime keeps reposting.
        handler?.removeCallbacksAndMessages(null)
    }

    fun onPageOpen(){
        // isPageOpen decides, in the configEvent observer, whether finishing all tasks joins the
        // raffle right away.
        isPageOpen = true
        LogUtils.info("LiveRaffle","onPageOpen")
    }

    /**
     * Entry point: initialize arguments, recycler, clicks, config, and observers.
     */
    fun setup(arguments: Bundle?) {
        // Order matters: streamCode must be set before loadRaffleConfig sends it, and the
        // RaffleListAdapter must be installed before config arrives, because updateStateView only
        // reveals the container when the recycler has an adapter.
        initArguments(arguments)
        initRecycler()
        bindClickListeners()
        loadRaffleConfig()
        observeLiveData()
    }

    fun loadRaffleConfig(function:(()->Unit)?=null) {
        // The optional callback is handed to the view model unchanged; the page itself reacts
        // through the configData observer.
        viewModel.getRaffleConfig(streamCode,function)
    }

    /**
     * Mark post-comment flow and begin join request with delay.
     */
    fun onAfterComment() {
        afterCommentJoin = true
        showLoadingButton()
        // A random wait of 1800 to 2200 ms runs before joinRaffle with afterComment false; the
        // loading button stays up meanwhile because afterCommentJoin is set.
        postDelayed((1800L..2200L).random()) {
            joinRaffle()
        }
    }

    private fun playClickAnimation() {
        // Scales the button up to 1.035 over 150 ms, then after 200 ms scales it back, giving one
        // short pulse per accepted click.
        binding?.getBtnBottom()?.animate()?.scaleX(1.035f)?.scaleY(1.035f)?.setDuration(150)?.start()
        postDelayed(200) {
            binding?.getBtnBottom()?.animate()?.scaleX(1f)?.scaleY(1f)?.setDuration(150)?.start()
        }
    }


    // ===== Page & error views =====
    private fun hideFlPageStatus() {
        binding?.getFlPageStatus()?.visibility = View.GONE
    }

    private fun showErrorLayout() {
        errorView = showStateView("error", errorView)
        // The error view fixes the raffle container at 360 dp; for portrait and fold wrappers the
        // next rendered config resets that height through setRaffleHeight.
        val layoutParams = binding?.getRaffleContainer()?.layoutParams
        layoutParams?.height = SizeUtils.dp2px(360)
        binding?.getRaffleContainer()?.layoutParams = layoutParams
    }

    /**
     * Hides the main content, the bottom button and the countdown, but unlike showContentOnly it
     * leaves the title, the award end time and the page status container as they are.
     */
    fun hideAll() {
        binding?.getBtnBottom()?.visibility = View.GONE
        binding?.getTvCountTime()?.visibility = View.GONE
        binding?.getIvLink()?.visibility = View.GONE
        binding?.getRcGoods()?.visibility = View.GONE
        binding?.getConditionRootContainer()?.visibility = View.GONE
        binding?.getRaffleRule()?.visibility = View.GONE
        binding?.getAwardImg()?.visibility = View.GONE
        binding?.getAwardText()?.visibility = View.GONE
        binding?.getRaffleContainer()?.visibility = View.GONE
        binding?.getRaffleWinnerContainer()?.visibility = View.GONE

    }

    private fun showContentOnly() {
        binding?.getTvTitle()?.visibility = View.GONE
        binding?.getIvLink()?.visibility = View.GONE
        binding?.getRcGoods()?.visibility = View.GONE
        binding?.getAwardImg()?.visibility = View.GONE
        binding?.getAwardText()?.visibility = View.GONE
        binding?.getAwardEndTime()?.visibility = View.GONE
        binding?.getToSeeWinnerList()?.visibility = View.GONE
        binding?.getBtnBottom()?.visibility = View.GONE
        binding?.getBtnLoadingView()?.visibility = View.GONE
        binding?.getConditionRootContainer()?.visibility = View.GONE
        binding?.getRaffleRule()?.visibility = View.GONE
        binding?.getFlPageStatus()?.visibility = View.VISIBLE
    }

    // ===== Click bindings =====
    private var lastClickTime = 0L
    /**
     * Taps inside the DoubleUtils window after lastClickTime are dropped; lastClickTime moves only
     * when a tap is accepted, so a burst of rapid taps counts as one.
     */
    private fun bindClickListeners() {
        binding?.getToSeeWinnerList()?.setOnClickListener {
            requestRaffleInfo()
        }
        binding?.getBtnBottom()?.setOnClickListener {
            LogUtils.debug("LiveRaffle","btnBottom")
            if(!DoubleUtils.isFastDoubleClick(lastClickTime)){
                LogUtils.debug("LiveRaffle","isLogin:$isLogin")
                if (!isLogin) {
                    login()
                } else {
                    onRaffleButtonClick()
                }
                lastClickTime = System.currentTimeMillis()
            }
        }
        binding?.getIvLink()?.setOnClickListener {
            // The rule link does nothing until a config has loaded or while raffleRulePage is
            // null; navigation casts context to Activity.
            val config = viewModel.configData.value ?: return@setOnClickListener
            config.raffleRulePage?.let { DeeplinkHelper.navigation(context as Activity, it) }
        }
    }

    private fun onRaffleButtonClick() {
        playClickAnimation()
        // The pulse plays even when no config has loaded yet; the click is then dropped.
        val config = viewModel.configData.value ?: return
        LogUtils.debug("LiveRaffle","activityStatus:" + config.activityStatus)
        // Status 2 is the drawn state, where the button shows the result text; any other status
        // goes through the join flow.
        if (config.activityStatus != ACTIVITY_STATUS_OPEN) {
            onJoinButtonClick(config)
        } else {
            // Only the first winner log is used. Navigation happens when awardDetailUrl is present
            // and the raw buttonText is not "知道了"; a null or empty buttonText still navigates,
            // even though updateJoinButton displays "知道了" in that case. The page closes either
            // way.
            val item = config.raffleWinnerLogVOs?.getOrNull(0)
            item?.awardDetailUrl?.let {
                if (item.buttonText != "知道了") {
                    DeeplinkHelper.navigation(context as Activity, it)
                }
            }
            liveRaffleFragment.invokeCloseCallback()
        }
    }

    /**
     * Before any config has loaded, both ids reach the callback as 0.
     */
    private fun requestRaffleInfo(isAnimation: Boolean = true) {
        val config = viewModel.configData.value
        val raffleId = config?.raffleId
        val liveRaffleId = config?.liveRaffleId
        liveRaffleFragment.raffleResultCallback?.invoke(raffleId ?: 0L, liveRaffleId ?: 0L, isAnimation)
    }

    // ===== Live data observers =====
    private var isPageOpen = false
    private fun observeLiveData() {
        // Observers attach to the activity's lifecycle, so they live until that activity is
        // destroyed or unobserveAll runs; with any other context type nothing is observed.
        if (context !is AppCompatActivity) return
        viewModel.configData.observe(context as LifecycleOwner) { onReceivePageConfig(it) }
        viewModel.codeEvent.observe(context as LifecycleOwner) { code ->
            if (code == null || code != 200) {
                LogUtils.debug("LiveRaffle", "error=>code=$code")
                handleRaffleCode(code)
            } else {
                hideFlPageStatus()
            }
        }
        viewModel.joinResult.observe(context as LifecycleOwner) { onJoinResult(it) }
        contentViewModel?.raffleTaskStatus?.observe(context as LifecycleOwner) {
            // A 403 sends the user to login and a taskStatus of 0 is ignored; any other result
            // reloads config through getRaffleConfigBeforeRaffle, whose outcome the configEvent
            // observer below handles.
            if (it == null) {
                return@observe
            } else if (it.code == 403) {
                login()
                return@observe
            } else if (it.data?.taskStatus == 0) {
                return@observe
            }
            loadConfigBeforeRaffle()
        }
        viewModel.configEvent.observe(context as LifecycleOwner) {
            // Consumed events and users who already joined (joinStatus 2) are skipped. With every
            // task done, the join fires when the page is open, or with the page closed only when
            // the pending task type is STAY_TIME. With tasks left and a COMMENT task pending, only
            // a toast is shown.
            if (it?.isConsumed == true) return@observe
            val config = viewModel.configData.value
            val joined = config?.joinStatus == 2
            if (joined) {
                return@observe
            }
            val allTaskCompleted = viewModel.configData.value?.isAllTaskFinished() == true
            if (allTaskCompleted) {
                LogUtils.info("LiveRaffle","Page Status:$isPageOpen")
                if (isPageOpen) {
                    joinRaffle()
                }else{
                    if (contentViewModel?.taskType?.value == TaskType.STAY_TIME) {
                        joinRaffle()
                    }
                }
            } else if (contentViewModel?.taskType?.value == TaskType.COMMENT) {
                ToastUtils.show("已发表评论")
            }
        }
        // Both sources go through onNoticeInfo, which acts only on RAFFLE and STAY notices.
        contentViewModel?.noticeData?.observe(context as LifecycleOwner) { onNoticeInfo(it) }
        contentViewModel?.noticeInfo?.observe(context as LifecycleOwner) { onNoticeInfo(it) }
        contentViewModel?.reportEvent?.observe(context as LifecycleOwner) {
            if (it.isConsumed) return@observe
            // A true payload redraws the button from the current config; the event is read with
            // peekContent, so it is not marked consumed here.
            if (it.peekContent() == true) {
                updateJoinButton(viewModel.configData.value)
            }
        }
    }

    /**
     * Mirrors observeLiveData observer by observer against the activity; the contentViewModel
     * removals act on whichever model is assigned at the time.
     */
    private fun unobserveAll() {
        if (context !is AppCompatActivity) return
        viewModel.configData.removeObservers(context as LifecycleOwner)
        viewModel.codeEvent.removeObservers(context as LifecycleOwner)
        viewModel.joinResult.removeObservers(context as LifecycleOwner)
        contentViewModel?.raffleTaskStatus?.removeObservers(context as LifecycleOwner)
        viewModel.configEvent.removeObservers(context as LifecycleOwner)
        contentViewModel?.noticeData?.removeObservers(context as LifecycleOwner)
        contentViewModel?.noticeInfo?.removeObservers(context as LifecycleOwner)
        contentViewModel?.reportEvent?.removeObservers(context as LifecycleOwner)
    }

    // ===== Initialization & adapters =====
    private fun initRecycler() {
        // 定义颜色资源
        val colorRes = com.heytap.store.business.livevideo.R.color.pf_livevideo_raffle_title_color
        val bgColor = com.heytap.store.base.core.R.color.oui_color_bg_top
        // The title color's default value is ANDed bit by bit with the background color, then
        // formatted with "%06X", which pads to at least six digits only, so an opaque result such
        // as 0xFF202020 becomes "#FF202020". The string then goes through parseCssColor, and the
        // result tints the optional view only when that view is an ImageView.
        ContextCompat.getColorStateList(context, colorRes)?.let { colorStateList ->
            // 默认色与背景色按位与
            val overriddenColor = colorStateList.defaultColor and ContextCompat.getColor(context, bgColor)
            // 组合为 #RRGGBB 格式
            String.format("#%06X", overriddenColor)
        }?.let { parseCssColor(it) }?.let { colorString ->
            binding?.let {
                if (it.getOptionalView() is ImageView) {
                    (it.getOptionalView() as ImageView).setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN)
                }
            }
        }
        binding?.getRcGoods()?.layoutManager = CrashCatchLinearLayoutManager(context)
        // itemInterval is always 0, so items get no gap between them and only the 16 dp start and
        // end spaces apply.
        val spacing = itemInterval
        val startSpace = SizeUtils.dp2px(16f)
        val endSpace = SizeUtils.dp2px(16f)
        binding?.getRcGoods()?.addItemDecoration(
            LinearSpaceDecoration(spacing, startSpace, endSpace, true)
        )
        // updateStateView type-checks for this adapter before it sets the award data and the
        // footer.
        val adapter = RaffleListAdapter().apply { itemSpacing = spacing }
        binding?.getRcGoods()?.adapter = adapter
    }

    private fun buildConditionView(config: RafflePageConfigData?): View? {
        // Portrait and fold wrappers render conditions in place through applyCardStyle, so a
        // detached card is built only for other wrappers, and updateStateView attaches it as the
        // list footer.
        config ?: return null
        if (this.binding is PfLiveVideoRafflePortraitWrapper || this.binding is PfLiveVideoRaffleFoldWrapper) return null
        val glView = LayoutInflater.from(context).inflate(
            com.heytap.store.business.livevideo.R.layout.pf_livevideo_raffle_condition_lan, null
        )
        val glViewRoot = glView as ViewGroup
        val conditionRootContainer = glViewRoot.findViewById<ViewGroup>(com.heytap.store.business.livevideo.R.id.condition_root_container)

        // The card background is drawn only when cardBackgroundColor parses; the border is 1 dp
        // wide with a 12 dp corner radius.
        config.styleInfo?.cardBackgroundColor?.let { parseCssColor(it) }?.let {
            conditionRootContainer?.let { glContainer ->
                glContainer.setBorderBackground(
                    Color.parseColor(it),
                    SizeUtils.dp2px(1),
                    Color.parseColor("#33FFFFFF"),
                    SizeUtils.dp2px(12).toFloat()
                )
            }
        }
        val conditionLabel = glViewRoot.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.condition_label)
        // With no cardTextColor the label falls back to the oui_color_bg_top color resource.
        val labelColor = config.styleInfo?.cardTextColor
        if (labelColor != null) {
            parseCssColor(labelColor)?.let { color -> conditionLabel?.setTextColorWithAlpha(1f, color) }
        } else {
            conditionLabel?.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top))
        }

        val conditionLayout = glViewRoot.findViewById<LinearLayout>(com.heytap.store.business.livevideo.R.id.condition_container)
        conditionRootContainer.setCornerClip(12)

        // One row per task in taskInfos order; a null or empty list leaves the card with only its
        // label.
        config.taskInfos?.forEach { condition ->
            val itemView = LayoutInflater.from(context).inflate(
                com.heytap.store.business.livevideo.R.layout.pf_livevideo_raffle_condition_item, null
            )
            val tvCondition = itemView.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.tv_condition)
            val taskType = condition.getType()
            val prefixDesc = condition.taskPrefixDesc ?: ""
            val taskCondition = condition.taskCondition ?: ""
            // STAY_TIME rows put spaces around the condition and add a minutes unit, so prefix "A"
            // and condition "5" give "A 5 分钟"; other types join prefix and condition with no
            // space, giving "A5".
            if (taskType == TaskType.STAY_TIME) {
                tvCondition.text = "$prefixDesc $taskCondition 分钟"
            } else {
                tvCondition.text = "$prefixDesc$taskCondition"
            }
            val taskStatus = condition.taskStatus
            // Unfinished tasks (any taskStatus other than 1, null included) use the card text
            // color at full alpha, and finished ones use it at 0.54 alpha; without a card text
            // color, fixed fallback colors are used.
            if (taskStatus == null || taskStatus != 1) {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvCondition.setTextColorWithAlpha(1f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top) else Color.parseColor("#E5FFFFFF")
                    tvCondition.setTextColor(defaultColor)
                }
            } else {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvCondition.setTextColorWithAlpha(0.54f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) Color.parseColor("#89FFFFFF") else Color.parseColor("#E5FFFFFF")
                    tvCondition.setTextColor(defaultColor)
                }
            }
            val tvStatus = itemView.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.tv_status)
            // The status label follows the same split: "已完成" at reduced alpha when taskStatus is
            // 1, otherwise "未完成" at full alpha.
            tvStatus.text = if (condition.taskStatus == 1) "已完成" else "未完成"
            if (condition.taskStatus == 1) {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvStatus.setTextColorWithAlpha(0.54f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) Color.parseColor("#89FFFFFF") else Color.parseColor("#E5FFFFFF")
                    tvStatus.setTextColor(defaultColor)
                }
            } else {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvStatus.setTextColorWithAlpha(1f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top) else Color.parseColor("#E5FFFFFF")
                    tvStatus.setTextColor(defaultColor)
                }
            }
            // Each row spans the full width and sits 6 dp below the previous one.
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = SizeUtils.dp2px(6)
            itemView.layoutParams = layoutParams
            conditionLayout.addView(itemView)
        }
        return glViewRoot
    }

    private val joinConfirmText = "立即参与抽奖"

    private fun loadConfigBeforeRaffle() {
        // Sends the same streamCode as loadRaffleConfig through a separate view model call; the
        // raffleTaskStatus observer calls it after a task reports progress.
        viewModel.getRaffleConfigBeforeRaffle(streamCode)
    }

    // ===== Config render =====
    private fun onReceivePageConfig(config: RafflePageConfigData?) {
        LogUtils.info("LiveRaffle","onReceivePageConfig==>$config")
        // When handleActivityTiming returns true, the winner result is fetched through
        // requestRaffleInfo and the page is not redrawn from this config.
        if(handleActivityTiming(config)){
            return
        }
        // updateStateView runs before updateJoinButton, so the button is styled after the content
        // containers have been shown or hidden.
        updatePageStatus(config)
        updateStateView(config)
        updateJoinButton(config)
    }

    private fun updatePageStatus(config: RafflePageConfigData?) {
        // No report is sent when activityStatus is null; status 2 maps to "开奖" and every other
        // value to "抽奖".
        val activityStatus = config?.activityStatus ?: return
        val newStatus= if (activityStatus == 2) "开奖" else "抽奖"
        if (pageStatus == newStatus) return
        pageStatus = newStatus
        LiveReportMgr.reportPopUpsBasic(liveId,roomId,streamId,newStatus,liveStyleKey)
    }

    private fun handleActivityTiming(config: RafflePageConfigData?):Boolean{
        // Pending callbacks are removed first, so each new config restarts the countdown from its
        // own currentTime instead of stacking a second chain.
        handler?.removeCallbacksAndMessages(null)
        config ?: return false
        var timing = false
        // For a status other than 2, the countdown label shows only while judgeRaffleTime reports
        // that openTime is still ahead. For status 2 the method returns true only when joinStatus
        // is not 2, and requests the result without animation; a joined user at status 2 gets
        // false and the normal render.
        if (config.activityStatus != 2) {
            handler = handler ?: Handler()
            val upTiming = judgeRaffleTime(config, true)
            if(upTiming){
                binding?.getTvCountTime()?.visibility = View.VISIBLE
            }else{
                binding?.getTvCountTime()?.visibility = View.GONE
            }
        } else {
            val joinStatus = config.joinStatus
            timing = joinStatus != 2
            if(timing){
                requestRaffleInfo(false)
            }else{
                binding?.getTvCountTime()?.visibility = View.GONE
            }
        }
        return timing
    }

    private fun handleRaffleCode(code: Int?) {
            // Null and 200 are ignored; any other code shows the error layout.
            if (code == null || code == 200)return else showErrorLayout()
    }

    private fun updateJoinButton(config: RafflePageConfigData?) {
        config ?: return
        // The button is first made visible and opaque; the branches below set its final alpha and
        // enabled state.
        binding?.getBtnBottom()?.visibility = View.VISIBLE
        binding?.getBtnBottom()?.alpha = 1f
        // 评论后正在参与抽奖，按钮显示加载中
        if (config.activityStatus != ACTIVITY_STATUS_OPEN && config.joinStatus != 2 && afterCommentJoin) {
            showLoadingButton()
            return
        }
        binding?.getBtnLoadingView()?.visibility = View.GONE
        // Uses the two-line layout (main title plus join count) when the raffle is not drawn and
        // joinCount is non-zero, otherwise the centered title. The chosen TextView becomes
        // buttonTitle for every later text and color setting.
        val buttonTitle = if (config.activityStatus != ACTIVITY_STATUS_OPEN && config.joinCount !=null && config.joinCount!=0L) {
            binding?.getBtnTitleCenter()?.visibility = View.GONE
            binding?.getBtnTvJoinCount()?.visibility = View.VISIBLE
            binding?.getBtnTitleMain()?.visibility = View.VISIBLE
            binding?.getBtnTvJoinCount()?.text = formatJoinCount(config) + "人已参与"
            binding?.getBtnTitleMain()
        } else {
            binding?.getBtnTitleMain()?.visibility = View.GONE
            binding?.getBtnTvJoinCount()?.visibility = View.GONE
            binding?.getBtnTitleCenter()?.visibility = View.VISIBLE
            binding?.getBtnTitleCenter()
        }
        // Background type 1 is a single color, 2 a gradient and 3 an image loaded from value; any
        // other or null type leaves the background as it was.
        val type = config.styleInfo?.actionButtonBackground?.type
        if(type!=null&&type==1){
            config.styleInfo?.actionButtonBackground?.value?.let {
                parseCssColor(it)
            }?.let {
                binding?.getIvBtnBackground()?.setBackgroundColor(Color.parseColor(it))
            }
        } else if(type!=null&&type==2){
            config.styleInfo?.actionButtonBackground?.value?.let {
                // The value is split on "-" and every part must pass parseCssColor; if any part
                // returns null no gradient is applied, so one bad color in "a-b" keeps the old
                // background.
                it.split("-").map { parseCssColor(it) }.takeUnless { it.any { it==null } }
            }?.also { colors ->
                binding?.getIvBtnBackground()?.let {
                    view->
                    view.setBackgroundGradient(colors.map { it?:"#FFFFFF" })
                }
            }
        } else if(type!=null&&type==3){
            config.styleInfo?.actionButtonBackground?.value?.let {
            binding?.getIvBtnBackground()?.let {
                view->
                view.loadImage(it)
                }
            }
        }
        // The 50 corner clip is applied to the bottom button only when the wrapper provides a
        // background image view.
        if (binding?.getIvBtnBackground() != null) {
            (binding.getBtnBottom() as ViewGroup?)?.setCornerClip(50)
        }
        config.styleInfo?.actionButtonTextColor?.let {
            parseCssColor(it)
        }?.let { colorString->
            buttonTitle?.setTextColor(Color.parseColor(colorString))
            binding?.getBtnTvJoinCount()?.setTextColor(Color.parseColor(colorString))
        }
        // Text is cleared first, so a branch that sets nothing leaves an empty title rather than a
        // stale one.
        buttonTitle?.text = ""
        if (config.activityStatus != ACTIVITY_STATUS_OPEN) {
            if (config.joinStatus != 2) {
                // Priority order: all tasks finished shows the join text, enabled. An unfinished
                // stay task while isRefreshing shows shareUrl, disabled. Otherwise the first
                // UNFINISHED task decides: STAY_TIME shows its taskDesc plus shareUrl, disabled;
                // any other type shows its taskDesc, enabled. joinStatus 2 shows the waiting text,
                // disabled.
                if (config.isAllTaskFinished()) {
                    buttonTitle?.text = joinConfirmText
                    binding?.getBtnBottom()?.alpha = 1f
                    binding?.getBtnBottom()?.isEnabled = true
                } else if (config.hasStayTaskUnfinished() && contentViewModel?.isRefreshing == true) {
                    buttonTitle?.text = contentViewModel?.shareUrl
                    binding?.getBtnBottom()?.alpha = 0.3f
                    binding?.getBtnBottom()?.isEnabled = false
                } else {
                    val task = config.taskInfos?.find { it.getStatus() == TaskStatus.UNFINISHED }
                    if (task?.getType() == TaskType.STAY_TIME) {
                        buttonTitle?.text = "${task.taskDesc ?: ""} ${contentViewModel?.shareUrl}"
                        binding?.getBtnBottom()?.alpha = 0.3f
                        binding?.getBtnBottom()?.isEnabled = false
                    } else {
                        buttonTitle?.text = task?.taskDesc ?: ""
                        binding?.getBtnBottom()?.alpha = 1f
                        binding?.getBtnBottom()?.isEnabled = true
                    }
                }
            } else {
                buttonTitle?.text = "参与成功 等待开奖"
                binding?.getBtnBottom()?.alpha = 0.3f
                binding?.getBtnBottom()?.isEnabled = false
            }
            // The checkLogin callback runs after the text above is set. A null result marks the
            // user as logged out and overrides everything with the centered, enabled login prompt,
            // so the next click starts login.
            contentViewModel?.checkLogin {
                isLogin = it != null
                if (it == null) {
                    binding?.getBtnTitleMain()?.visibility = View.GONE
                    binding?.getBtnTvJoinCount()?.visibility = View.GONE
                    binding?.getBtnTitleCenter()?.visibility = View.VISIBLE
                    binding?.getBtnTitleCenter()?.text = "登录参与抽奖"

                    binding?.getBtnBottom()?.alpha = 1f
                    binding?.getBtnBottom()?.isEnabled = true
                }
            }
        } else {
            val item = config.raffleWinnerLogVOs?.getOrNull(0)
            // A missing or empty buttonText falls back to "知道了".
            buttonTitle?.text = item?.buttonText?.takeUnless { it.isEmpty() } ?: "知道了"
            binding?.getBtnBottom()?.alpha = 1f
            binding?.getBtnBottom()?.isEnabled = true
        }


    }

    private fun updateStateView(config: RafflePageConfigData?) {
        // Every container is reset to hidden so each render starts clean, and then one branch
        // turns its own views back on.
        hideFlPageStatus()
        binding?.getFlPageStatus()?.visibility = View.GONE
        binding?.getTvTitle()?.visibility = View.VISIBLE
        binding?.getConditionRootContainer()?.visibility = View.GONE
        binding?.getRaffleRule()?.visibility = View.GONE
        binding?.getRaffleContainer()?.visibility = View.GONE
        binding?.getRaffleWinnerContainer()?.visibility = View.GONE

        // Status 2 shows the result layout; portrait and fold wrappers fix the container at 540 dp
        // for it.
        val ended = (config?.activityStatus == ACTIVITY_STATUS_OPEN)
        if (ended) {
            if (binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper ||
                binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleFoldWrapper) {
                setRaffleHeight(540)
            }
            binding?.getRcGoods()?.visibility = View.GONE
            binding?.getIvLink()?.visibility = View.GONE
            binding?.getConditionRootContainer()?.visibility = View.GONE
            binding?.getRaffleRule()?.visibility = View.GONE
            binding?.getAwardImg()?.visibility = View.VISIBLE
            binding?.getAwardText()?.visibility = View.VISIBLE
            binding?.getAwardEndTime()?.visibility = View.VISIBLE
            binding?.getToSeeWinnerList()?.visibility = View.VISIBLE
            binding?.getToSeeWinnerList()?.text = GlobalConfigViewModel.getString(context,"LIVE_TO_SEE_RAFFLE_OWNER_LIST",com.heytap.store.business.livevideo.R.string.pf_livevideo_to_see_raffle_owner_list)

            val item = config?.raffleWinnerLogVOs?.getOrNull(0)
            // A first winner log means a win; without one, the no-award image and text are shown.
            if (item != null) {
                binding?.getTvTitle()?.text = "恭喜您中奖了"
                binding?.getAwardImg()?.let { ImageLoader.load(item.awardUrl ?: "", it) }
                binding?.getAwardText()?.text = item.exhibitAwardName
                // The claim deadline appears only for awardType 3 with exchangeEndTime set; the
                // value is read as epoch milliseconds and formatted with the device's default time
                // zone.
                if (item.awardType == 3 && item.exchangeEndTime != null) {
                    binding?.getAwardEndTime()?.visibility = View.VISIBLE
                    val date = Date(item.exchangeEndTime!!.toLong())
                    val fmt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    binding?.getAwardEndTime()?.text = "请在 ${fmt.format(date)} 前填写领奖信息"
                } else {
                    binding?.getAwardEndTime()?.visibility = View.GONE
                }
            } else {
                binding?.getTvTitle()?.text = "很遗憾"
                binding?.getAwardImg()?.setImageResource(com.heytap.store.business.livevideo.R.drawable.pf_livevideo_no_award)
                binding?.getAwardText()?.text = "奖品与您擦肩而过"
                binding?.getAwardEndTime()?.visibility = View.GONE
            }
            applyStyle(config)
            binding?.getRaffleContainer()?.visibility = View.VISIBLE
        } else {
            if (binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper ||
                binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleFoldWrapper) {
                // setRaffleHeight(0) restores wrap content; adjustRaffleHeightForCount may raise
                // the height to 540 dp below.
                setRaffleHeight(0)
            }
            binding?.getRcGoods()?.visibility = View.VISIBLE
            binding?.getIvLink()?.visibility = View.VISIBLE
            binding?.getConditionRootContainer()?.visibility = View.VISIBLE
            binding?.getRaffleRule()?.visibility = View.VISIBLE
            binding?.getAwardImg()?.visibility = View.GONE
            binding?.getAwardText()?.visibility = View.GONE
            binding?.getAwardEndTime()?.visibility = View.GONE
            binding?.getToSeeWinnerList()?.visibility = View.GONE
            binding?.getTvTitle()?.text = config?.activityName ?: ""

            applyCardStyle(config)
            bindRuleView(config)
            val recycler = binding?.getRcGoods()
            // When the recycler has no adapter nothing below runs and the container stays hidden.
            // A null raffleAwardVOS skips the data and height changes, but the footer and style
            // still apply.
            recycler?.apply {
                adapter?.let { adp ->
                    if (adp is RaffleListAdapter) {
                        config?.raffleAwardVOS?.let { configList ->
                            adp.styleConfig = config.styleInfo
                            adp.setNewData(configList)
                            // Both height helpers act only on portrait and fold wrappers. With 3
                            // awards the container is set to 540 dp and the list height to 0; with
                            // 2 or fewer the list wraps its content and the container keeps the
                            // wrap set above.
                            adjustRaffleHeightForCount(configList.size)
                            adjustListHeight(configList.size)
                        }
                        buildConditionView(config)?.let { cv->
                            adp.setCustomFooter(binding?.getRcGoods(),cv)
                        }
                    }
                    applyStyle(config)
                    binding?.getRaffleContainer()?.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun adjustRaffleHeightForCount(count: Int) {
        if (binding?.getRaffleContainer() == null) return
        if (binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper ||
            binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleFoldWrapper) {
            if (count > 2) {
                setRaffleHeight(540)
            }
        }
    }

    private fun adjustListHeight(count: Int) {
        if (binding?.getRaffleContainer() == null) return
        if ((binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper ||
            binding is com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleFoldWrapper)) {
            binding.getRcGoods()?.apply {
                if(count<=2){
                    val params: ViewGroup.LayoutParams = layoutParams
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                    layoutParams = params
                }else{
                    val params: ViewGroup.LayoutParams = layoutParams
                    params.height = 0
                    layoutParams = params
                }
            }
        }
    }

    private fun setRaffleHeight(height: Int) {
        binding?.let {
            // Positive heights are taken as dp through setHeightDp, and 0 or less restores
            // WRAP_CONTENT. The raffle container must exist, since the !! throws otherwise.
            if (height > 0) {
                it.getRaffleContainer()!!.setHeightDp(height)
            } else {
                val params = it.getRaffleContainer()!!.layoutParams
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                it.getRaffleContainer()!!.layoutParams = params
            }
        }
    }

    private fun onJoinResult(joinResult: RaffleJoinResponse?) {
        LogUtils.debug("LiveRaffle","joinResult=>$joinResult")
        // The flag is cleared before any branch, so the loading button never outlives a join
        // response, failed ones included.
        afterCommentJoin = false
        // A 403 starts login and redraws the button from the current, unchanged config.
        if(joinResult?.code == 403) {
            login()
            updateJoinButton(viewModel.configData.value)
            return
        }
        // The new count and status are written in place into the object held by configData,
        // without posting a new value, so only the direct updateJoinButton call below redraws.
        if (joinResult?.code == 200 && joinResult.data != null) {
            val joinCount = joinResult.data?.joinCount?.toLong()
            if (joinCount != null) {
                viewModel.configData.value?.joinCount = joinCount
            }
            val status = joinResult.data?.status
            if (status != null) {
                viewModel.configData.value?.joinStatus = status
            }
            updateJoinButton(viewModel.configData.value)
            // On success the page closes unless the last task type was STAY_TIME, and the task
            // type is cleared either way.
            if (status == STATUS_SUCCESS_WAITING) {
                ToastUtils.show("参与成功，等待开奖")
                val type = contentViewModel?.taskType?.value
                LogUtils.debug("LiveRaffle","lastTaskType=>$type")
                if (contentViewModel?.taskType?.value != TaskType.STAY_TIME) {
                    liveRaffleFragment.invokeCloseCallback()
                }
                contentViewModel?.taskType?.value = null
                return
            } else if (status == STATUS_FAILED_NOT_ELIGIBLE) {
                ToastUtils.show("参与失败，你还未获取资格")
                return
            }
        }
        // A 200 with null data or with any status other than 2 or 4 falls through to here. Code
        // 8000104 with a non-empty message shows that message unless forComment is set; everything
        // else gets the generic retry toast. For example, code 200 with status 3 ends at the
        // generic toast.
        if(joinResult?.code == 8000104 && joinResult.message.isNotEmpty() && !joinResult.forComment){
            ToastUtils.show(joinResult.message)
            return
        }

        ToastUtils.show("参与失败，请稍后重试")
    }

    // ===== Events =====
    private fun onCommentSubmitted(comment:String?) {
        // A null or empty comment joins with afterComment false; any text joins with true.
        if(comment.isNullOrEmpty()){
            joinRaffle()
        }else{
            joinRaffle(true)
        }
    }

    private fun onNoticeInfo(info: NoticeInfo?) {
        // RAFFLE notices carry the countdown text in message, which is stored in streamCodeCache.
        // STAY notices store message in shareUrl, failed in isRefreshing, and leftMillis as whole
        // minutes in commentCount (150000 ms gives 150 s, then 2); the button is then redrawn to
        // show them.
        if (info?.noticeType == NoticeType.RAFFLE) {
            contentViewModel?.streamCodeCache = info.message ?: ""
            updateCountdownTip()
        } else if (info?.noticeType == NoticeType.STAY) {
            contentViewModel?.shareUrl = info.message ?: ""
            contentViewModel?.isRefreshing = info.failed ?: false
            contentViewModel?.commentCount = (info.leftMillis?:0L).div(1000).div(60).toInt()
            updateJoinButton(viewModel.configData.value)
        }
    }

    private fun updateCountdownTip() {
        // An empty cache hides the label but keeps its space; otherwise the label shows the prefix
        // followed by the cached text.
        if (contentViewModel?.streamCodeCache == "") {
            binding?.getTvCountTime()?.visibility = View.INVISIBLE
        } else {
            binding?.getTvCountTime()?.text = "距离开奖还有 " + (contentViewModel?.streamCodeCache)
        }
    }

    // ===== Join logic =====
    private fun joinRaffle(afterComment:Boolean = false) {
        // Without a loaded config the join is silently dropped; otherwise both ids come from the
        // current config.
        val config = viewModel.configData.value ?: return
        viewModel.joinRaffle(streamCode, config.raffleId, config.liveRaffleId, afterComment)
    }

    private fun onJoinButtonClick(config: RafflePageConfigData) {
        LogUtils.debug("LiveRaffle","onJoinButtonClick")
        // Offline clicks only show the network error toast; nothing is reported.
        if (!NetworkUtils.isConnected(context)) {
            ToastUtils.show(CommonConfig.pageNetErrorStr)
            return
        }
        LiveReportMgr.reportPopUpsClickSimple(liveId, roomId, streamId, "参加抽奖", liveStyleKey)
        val allTaskComplete = config.isAllTaskFinished()
        LogUtils.debug("LiveRaffle","allTaskComplete=$allTaskComplete")
        if (allTaskComplete) {
            joinRaffle()
            return
        }
        // The first task whose taskStatus is not 1 decides the action, null included; STAY_TIME
        // and other types do nothing here.
        val todo = config.taskInfos?.find { it.taskStatus != 1 }
        LogUtils.debug("LiveRaffle","todoTask=${todo?.getType()}")
        when (todo?.getType()) {
            TaskType.COMMENT -> {
                contentViewModel?.taskType?.value = TaskType.COMMENT
                todo.taskCondition?.let {
                    contentViewModel?.toastEvent?.postValue(LiveDataEvent(it))
                }
            }
            TaskType.SHOP -> {
                // In the landscape wrapper the page stays open: loginEvent is posted first, and
                // the SHOP task type and subscribeFlag follow 500 ms later. Other wrappers set the
                // type and close the page at once, then post subscribeFlag 500 ms later.
                if (binding is PfLiveVideoRaffleLanWrapper) {
                    LogUtils.debug("LiveRaffle","横屏,先返回到竖屏模式下")
                    contentViewModel?.loginEvent?.postValue(LiveDataEvent(true))
                    postDelayed(500) {
                        contentViewModel?.taskType?.value = TaskType.SHOP
                        contentViewModel?.subscribeFlag?.postValue(true)
                    }
                } else {
                    contentViewModel?.taskType?.value = TaskType.SHOP
                    liveRaffleFragment.invokeCloseCallback()
                    postDelayed(500) {
                        contentViewModel?.subscribeFlag?.postValue(true)
                    }
                }
            }
            else -> {}
        }
    }


    private fun judgeRaffleTime(
        config: RafflePageConfigData,
        refresh: Boolean = false,
    ): Boolean {
        // Each call advances config.currentTime by 1000 ms and reposts itself after one second
        // while currentTime is still before openTime, so the config's clock runs on locally.
        // Starting at currentTime 10000 with openTime 13000, three calls count down and the
        // fourth, 3 s later, reaches the open branch.
        val currentMillis = config.currentTime ?: return false
        val openMillis = config.openTime ?: return false
        if (currentMillis < openMillis) {
            retryCount = 0
            updateCountdownTip()
            config.currentTime = currentMillis + 1000L
            handler?.postDelayed({ judgeRaffleTime(config) }, 1000L)
            return true
        } else {
            // Once openTime is reached, a drawn raffle the user has not joined requests the
            // result; any other state reloads config.
            if (config.activityStatus == ACTIVITY_STATUS_OPEN && config.joinStatus != 2) {
                requestRaffleInfo(false)
                return false
            }
            // The first call from handleActivityTiming passes refresh true and is capped: a retry
            // happens while retryCount is 0 to 3, so at most four delayed reloads of 600 to 1100
            // ms. Ticks from the handler use refresh false and reload at once with no cap.
            if (refresh) {
                if (retryCount > 3) return false
                retryCount++
                postDelayed((600L..1100L).random()) { loadRaffleConfig() }
            } else {
                loadRaffleConfig()
            }
            return false
        }
    }

    /**
     * Pads single digits: 7 gives "07", while 12 stays "12".
     */
    private fun formatTwoDigit(time: Int): String =
        if (time >= 10) time.toString() else ("0$time")

    /**
     * ACTIVITY_STATUS_OPEN is compared with activityStatus; the other two are compared with the
     * join status in the join response.
     */
    private val ACTIVITY_STATUS_OPEN = 2
    private val STATUS_SUCCESS_WAITING = 2
    private val STATUS_FAILED_NOT_ELIGIBLE = 4

    // ===== Helpers =====
    private fun formatJoinCount(config: RafflePageConfigData?): String {
        // Groups digits by thousands: 1234567 gives g 1, m 234, k 567 and "1,234,567"; 1005 gives
        // "1,005"; values under 1000 print as they are. Inner groups are zero-padded to three
        // digits, the leading group is not.
        val count = config?.joinCount ?: return ""
        val n = count
        val k = (n % 1000).toLong()
        val m = ((n / 1000) % 1000).toLong()
        val g = ((n / 1_000_000) % 1000).toLong()
        fun padNumber(k: Long): String {
            return when {
                k <= 9 -> "00$k"  // 0-9 补两个0
                k <= 99 -> "0$k"  // 10-99 补一个0
                else -> "$k"     // 100 及以上直接返回
            }
        }
        return when {
            g != 0L -> "$g,${padNumber(m)},${padNumber(k)}"
            m != 0L -> "$m,${padNumber(k)}"
            else -> n.toString()
        }
    }

    private fun login(){
        // The true flag is passed on to checkLogin. A non-null result counts as logged in and
        // redraws the button; a null one leaves isLogin false and the button unchanged.
        contentViewModel?.checkLogin(true) {
            LogUtils.print("LiveRaffleFragment 是否成功:${it!=null}")
            isLogin = it != null
            if (isLogin) {
                updateJoinButton(viewModel.configData.value)
            }
        }
    }

    private fun applyCardStyle(config: RafflePageConfigData?) {
        config ?: return
        // The landscape wrapper is skipped because it gets its conditions as a list footer from
        // buildConditionView. Other wrappers rebuild the rows in their own container, which is
        // cleared first so repeated configs do not duplicate rows.
        if (this.binding is PfLiveVideoRaffleLanWrapper) return
        binding?.getConditionContainer()?.removeAllViews()
        config.styleInfo?.cardBackgroundColor?.let { parseCssColor(it) }?.let {
            binding?.getConditionRootContainer()?.let { glContainer ->
                glContainer.setBorderBackground(
                    Color.parseColor(it),
                    SizeUtils.dp2px(1),
                    Color.parseColor("#33FFFFFF"),
                    SizeUtils.dp2px(12).toFloat()
                )
            }
        }
        val conditionLabel = binding?.getConditionRootContainer()?.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.condition_label)
        val labelColor = config.styleInfo?.cardTextColor
        if (labelColor != null) {
            parseCssColor(labelColor)?.let { color -> conditionLabel?.setTextColorWithAlpha(1f, color) }
        } else {
            conditionLabel?.setTextColor(ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top))
        }
        // Rows follow the same text and color rules as in buildConditionView.
        config.taskInfos?.forEach { condition ->
            val itemView = LayoutInflater.from(context).inflate(
                com.heytap.store.business.livevideo.R.layout.pf_livevideo_raffle_condition_item, null
            )
            val tvCondition = itemView.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.tv_condition)
            val taskType = condition.getType()
            val prefixDesc = condition.taskPrefixDesc ?: ""
            val taskCondition = condition.taskCondition ?: ""
            if (taskType == TaskType.STAY_TIME) {
                tvCondition.text = "$prefixDesc $taskCondition 分钟"
            } else {
                tvCondition.text = "$prefixDesc$taskCondition"
            }
            val taskStatus = condition.taskStatus
            if (taskStatus == null || taskStatus != 1) {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvCondition.setTextColorWithAlpha(1f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top) else Color.parseColor("#E5FFFFFF")
                    tvCondition.setTextColor(defaultColor)
                }
            } else {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvCondition.setTextColorWithAlpha(0.54f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) Color.parseColor("#89FFFFFF") else Color.parseColor("#E5FFFFFF")
                    tvCondition.setTextColor(defaultColor)
                }
            }
            val tvStatus = itemView.findViewById<TextView>(com.heytap.store.business.livevideo.R.id.tv_status)
            tvStatus.text = if (condition.taskStatus == 1) "已完成" else "未完成"
            if (condition.taskStatus == 1) {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvStatus.setTextColorWithAlpha(0.54f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) Color.parseColor("#89FFFFFF") else Color.parseColor("#E5FFFFFF")
                    tvStatus.setTextColor(defaultColor)
                }
            } else {
                val cardTextColor = config.styleInfo?.cardTextColor
                if (cardTextColor != null) {
                    parseCssColor(cardTextColor)?.let { color -> tvStatus.setTextColorWithAlpha(1f, color) }
                } else {
                    val defaultColor = if (condition.taskStatus == 1) ContextCompat.getColor(context, com.heytap.store.base.core.R.color.oui_color_bg_top) else Color.parseColor("#E5FFFFFF")
                    tvStatus.setTextColor(defaultColor)
                }
            }
            val layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layoutParams.topMargin = SizeUtils.dp2px(6)
            itemView.layoutParams = layoutParams
            binding?.getConditionContainer()?.addView(itemView)
        }
        // The root container is corner-clipped only when the wrapper has a condition container.
        if (binding?.getConditionContainer() != null) {
            binding.getConditionRootContainer()?.setCornerClip(12)
        }
    }

    private fun bindRuleView(config: RafflePageConfigData?) {
        // Each join condition becomes one RaffleRuleInfo; a null config or list gives an empty
        // rule list, which is still passed on together with the config.
        val rules = buildList<RaffleRuleInfo> {
            config?.joinConditions?.forEach { add(RaffleRuleInfo(it)) }
        }
        // Binding the rule view casts the context in scope to AppCompatActivity, which throws for
        // any other context type.
        binding?.getRaffleRule()?.apply {
            (context as AppCompatActivity).let { bindLifecycle(it) }
            populateRules(rules, config)
        }
    }

    private fun applyStyle(config: RafflePageConfigData?) {
        // 获取样式信息，如果 config 不为 null 且 styleInfo 不为 null
        config?.styleInfo?.let { styleInfo ->
            val bg = styleInfo.raffleBackground

            // 确保 bg 不为 null 时才进行背景设置
            if (bg != null) {
                // The drawable loaded for raffleBackground is set on both the raffle background
                // and the winner background image views in the callback.
                binding?.getClContainer()?.let { it.loadDrawable(bg)
                { drawable ->
                    binding?.getRaffleContainerBg()?.setImageDrawable(drawable)
                    binding?.getRaffleWinnerContainerBg()?.setImageDrawable(drawable)
                } }
            }

            // tipsTextColor tints the link icon and colors the countdown, the award text and the
            // claim deadline.
            val tipsTextColor = styleInfo.tipsTextColor
            if (tipsTextColor != null) {
                parseCssColor(tipsTextColor)?.let { colorString ->
                    binding?.let {
                        it.getIvLink()?.setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN)
                        it.getTvCountTime()?.setTextColor(Color.parseColor(colorString))
                        it.getAwardText()?.setTextColor(Color.parseColor(colorString))
                        it.getAwardEndTime()?.setTextColor(Color.parseColor(colorString))
                    }
                }
            }

            // raffleTitleColor colors the title and, when the optional view is an ImageView,
            // replaces the tint that initRecycler set.
            val raffleTitleColor = styleInfo.raffleTitleColor
            if (raffleTitleColor != null) {
                parseCssColor(raffleTitleColor)?.let { colorString ->
                    binding?.let {
                        it.getTvTitle()?.setTextColor(Color.parseColor(colorString))
                        if (it.getOptionalView() is ImageView) {
                            (it.getOptionalView() as ImageView).setColorFilter(Color.parseColor(colorString), PorterDuff.Mode.SRC_IN)
                        }
                        it.getIvLink()
                    }
                }
            }

            val tipsTextColor2 = styleInfo.tipsTextColor
            if (tipsTextColor2 != null) {
                parseCssColor(tipsTextColor2)?.let { colorString ->
                    binding?.let {
                        it.getTvCountTime()?.setTextColor(Color.parseColor(colorString))
                    }
                }
            }

        }

        // 未配置背景时使用默认背景
        if (config?.styleInfo?.raffleBackground == null && binding?.getClContainer() != null) {
            // With no raffleBackground, both background views get the default drawable, but only
            // when the wrapper has clContainer.
            binding.getRaffleContainerBg()?.setImageDrawable(ContextCompat.getDrawable(context,com.heytap.store.business.livevideo.R.drawable.livevideo_raffle_background))
            binding.getRaffleWinnerContainerBg()?.setImageDrawable(ContextCompat.getDrawable(context,com.heytap.store.business.livevideo.R.drawable.livevideo_raffle_background))
        }
    }

    private fun updateStateViewCountdown(config: RafflePageConfigData) {
        // currentTime is advanced by one second, but the label is computed from the value before
        // the advance, plus one second. For example, openTime minus currentTime of 3725000 ms
        // gives diff 3726 s, minute 62, hour "01", minute "02", second "06", so the label reads
        // "01:02:06".
        val currentTime = config.currentTime ?: return
        val openTime = config.openTime ?: return
        config.currentTime = currentTime + 1000L
        val diff = ((openTime - currentTime) / 1000L + 1).toInt()
        val minute = diff / 60
        val hour = formatTwoDigit(minute / 60)
        val minuteStr = formatTwoDigit(minute % 60)
        val secondStr = formatTwoDigit(diff % 60)
        binding?.getTvCountTime()?.text = "距离开奖还有 ${hour}:${minuteStr}:${secondStr}"
    }

}
