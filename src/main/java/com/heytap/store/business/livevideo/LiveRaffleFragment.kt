/*
 * Hosts a raffle panel inside a live-video page: it inflates a layout chosen by its arguments into
 * an empty container and hands raffle behaviour to two delegates, one for the viewer raffle flow
 * and one for the owner and winner view. The companion's showRaffleFragment finds, creates or
 * refreshes the fragment and then animates the raffle view in. hideRaffleView animates the view
 * out, hides it and tells the delegate that the page closed. isOwnerMode decides which container
 * is visible and which delegate reload uses. Every close request leaves through closeCallback.
 */
package com.heytap.store.business.livevideo

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.appcompat.app.AppCompatActivity

import com.heytap.store.apm.PageTracker
import com.heytap.store.base.core.fragment.StoreBaseFragment
import com.heytap.store.business.livevideo.bean.NoticeInfo
import com.heytap.store.business.livevideo.bean.RafflePageConfig
import com.heytap.store.business.livevideo.bean.RafflePageConfigData
import com.heytap.store.business.livevideo.databinding.PfLivevideoFragmentEmptyContainerBinding
import com.heytap.store.business.livevideo.delegate.LiveDelegateEnv
import com.heytap.store.business.livevideo.delegate.LiveRaffleFragmentDelegate
import com.heytap.store.business.livevideo.delegate.LiveRaffleOwnerDelegate
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRafflePortraitWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.PfLiveVideoRaffleWrapper
import com.heytap.store.business.livevideo.delegate.liveBindingWrapper.createRaffleWrapper
import com.heytap.store.business.livevideo.utils.setHeightDp
import com.heytap.store.business.livevideo.viewmodel.LiveContentViewModel
import com.heytap.store.business.livevideo.viewmodel.LiveRaffleViewModel
import com.heytap.store.platform.tools.FragmentUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class LiveRaffleFragment : StoreBaseFragment<LiveRaffleViewModel, PfLivevideoFragmentEmptyContainerBinding>() {
    var raffleWrapper: PfLiveVideoRaffleWrapper? = null
    private var raffleDelegate: LiveRaffleFragmentDelegate? = null
    private var ownerDelegate: LiveRaffleOwnerDelegate? = null
    /**
     * Invoked from the back key, from a tap on the close background and from a tap on the optional
     * view; while it is null, those actions close nothing.
     */
    var closeCallback : (() -> Unit)? = null // 关闭对应操作，回调出去
    var messageCallback: ((String) -> Unit)? = null
    var raffleResultCallback: ((Long, Long, Boolean) -> Unit)? = null
    var noticeCallback: ((NoticeInfo) -> Unit)? = null
    /**
     * When true, the winner container is shown and reload goes to ownerDelegate.loadRaffle.
     * startRaffle sets it; each viewer path in showRaffleFragment clears it.
     */
    var isOwnerMode = false
    /**
     * Only the enter animation in showRaffleView sets this flag. Both click handlers ignore close
     * requests while it is true, but the back key does not check it.
     */
    var isAnimating = false // 是否是动画中

    /**
     * Created in onViewCreated and stopped in onDestroy, so its tracked span covers the view
     * lifetime.
     */
    var pageTracker: PageTracker? = null

    override val needLoadingView: Boolean
        get() = false
    override val layoutId: Int
        get() = R.layout.pf_livevideo_fragment_empty_container

    override fun createViewModel() = LiveRaffleViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = super.onCreateView(inflater, container, savedInstanceState)
        // getInt returns 0 rather than null for a missing key, so the default layout applies only
        // when arguments itself is null. showRaffleFragment always puts this key.
        val layoutRes = arguments?.getInt(RAFFLE_LAYOUT_RES_KEY) ?: R.layout.pf_livevideo_fragment_live_raffle
        // The wrapper must exist before onViewCreated, because both delegates receive it there and
        // bindListeners attaches click listeners to its views.
        raffleWrapper = createRaffleWrapper(layoutRes, binding?.container)
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        pageTracker?.stop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a context, no delegate or listener is set up, and every later safe call on a
        // delegate does nothing.
        val hostContext = context ?: return
        raffleDelegate = LiveRaffleFragmentDelegate(
            context = hostContext,
            binding = raffleWrapper,
            viewModel = viewModel,
            contentViewModel = contentViewModel,
            liveRaffleFragment = this
        )
        ownerDelegate = LiveRaffleOwnerDelegate(
            context = hostContext,
            binding = raffleWrapper,
            viewModel = viewModel,
            liveRaffleFragment = this
        )
        // Both delegates read the same arguments bundle, and the raffle delegate is set up first.
        raffleDelegate?.setup(arguments)
        ownerDelegate?.init(arguments)

        pageTracker = PageTracker("直播间抽奖", view)
        pageTracker?.start()
        // Runs after the delegates exist; the handlers themselves need only the fragment instance.
        bindListeners()
    }
    // ========== 传递运行参数 ====================

    /**
     * 绑定点击事件
     */
    private fun bindListeners() {
        raffleWrapper?.run {
            getCloseBg().setOnClickListener {  handleViewClick(this@LiveRaffleFragment,it) }
            getOptionalView()?.setOnClickListener { handleDismissClick(this@LiveRaffleFragment,it) }
        }

        view?.run {
            // The root view must be focusable and focused for setOnKeyListener to receive the back
            // key.
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener { view: View, keyCode: Int, event: KeyEvent? ->
                  handleBackKey(this@LiveRaffleFragment,view, keyCode, event)
            }
        }
    }

    var contentViewModel: LiveContentViewModel? = null

    private fun updateContentViewModel(model: LiveContentViewModel) {
        // The model is bound to the delegate only when none was known before; later models replace
        // the field without rebinding. A fragment created in showRaffleFragment already has its
        // model before onViewCreated, so it never takes this path.
        if (this.contentViewModel == null) {
            raffleDelegate?.bindContentViewModel(model)
        }
        this.contentViewModel = model
    }

    private fun notifyDelegateStart() {
        raffleDelegate?.onAfterComment()
    }

    private fun notifyDelegateEnd() {
        raffleDelegate?.onPageClosed()
    }

    private fun sendArgumentsToDelegate() {
        raffleDelegate?.initArguments(this.arguments)
    }

    private fun setDelegateCallback(callback: (() -> Unit)?) {
        raffleDelegate?.loadRaffleConfig(callback)
    }

    private fun resetDelegateState() {
        raffleDelegate?.showLoadingView()
    }
    //=========运行参数 End =================================

    /**
     * 刷新布局显示/隐藏状态
     */
    private fun refreshLayoutVisibility() {
        // Owner mode hides the raffle container and shows the winner container, and a portrait
        // wrapper's main container is set to 540 dp. Viewer mode reverses the visibility and sets
        // that height to 0 dp.
        if (isOwnerMode) {
            raffleWrapper?.getRaffleContainer()?.setVisibility(View.GONE)
            raffleWrapper?.getRaffleWinnerContainer()?.setVisibility(View.VISIBLE)
            if (raffleWrapper is PfLiveVideoRafflePortraitWrapper) {
                (raffleWrapper as PfLiveVideoRafflePortraitWrapper).getClContainer().setHeightDp(540)
            }
        } else {
            raffleWrapper?.getRaffleContainer()?.setVisibility(View.VISIBLE)
            raffleWrapper?.getRaffleWinnerContainer()?.setVisibility(View.GONE)
            if (raffleWrapper is PfLiveVideoRafflePortraitWrapper) {
                (raffleWrapper as PfLiveVideoRafflePortraitWrapper).getClContainer().setHeightDp(0)
            }
        }
    }
    //==========界面显示 ===============

    fun invokeCloseCallback() {
        closeCallback?.invoke()
    }

    fun updateConfigData(value: RafflePageConfigData?) {
        // Pushes the page config straight into the view model, so no network load of the config is
        // started for it.
        viewModel.configData.value = value
    }

    override fun reload() {
        super.reload()
        // Picks the loader by the current mode, so a reload after startRaffle refreshes the winner
        // data instead of the raffle config.
        if (isOwnerMode) {
            ownerDelegate?.loadRaffle()
        } else {
            raffleDelegate?.loadRaffleConfig()
        }
    }

    /**
     * 展示抽奖界面
     */
    fun showRaffleView(raffleView: View, animationInResId: Int) {
        // The view is made visible before the animation starts, so that the enter animation can be
        // drawn.
        raffleView.visibility = View.VISIBLE
        val animIn = AnimationUtils.loadAnimation(raffleView.context, animationInResId)
        // The listener is attached before startAnimation, so onAnimationStart sets isAnimating for
        // this run.
        animIn.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
                isAnimating = true
            }

            override fun onAnimationEnd(animation: Animation?) {
                isAnimating = false
            }

            override fun onAnimationRepeat(animation: Animation?) {}
        })
        raffleView.startAnimation(animIn)

        // Focus is requested again, so the back-key listener keeps working after the panel
        // reappears.
        view?.run {
            isFocusableInTouchMode = true
            requestFocus()
        }
        // The delegate is told the page opened as soon as the enter animation starts, not when it
        // ends.
        raffleDelegate?.onPageOpen()
    }

    /**
     * 展示当前抽奖结果界面
     */
    fun startRaffle(raffleView: View, raffleId: Long?, liveRaffleId: Long?, animation: Boolean) {
        // The mode is set before the delegate update, so a reload during the transition already
        // takes the owner path.
        isOwnerMode = true
        ownerDelegate?.updateRaffle(raffleId, liveRaffleId, arguments)

        // With animation, the panel plays its exit animation and swaps containers as that
        // animation starts. When it ends, showRaffleView plays the enter animation, so the winner
        // view slides back in.
        if (animation) {
            raffleView.clearAnimation()
            val rafflePageAnimOutAnim = animationOutRes
            val animOut = AnimationUtils.loadAnimation(raffleView.context, rafflePageAnimOutAnim)
            raffleView.startAnimation(animOut)
            animOut.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                    refreshLayoutVisibility()
                }

                override fun onAnimationEnd(animation: Animation?) {
                    showRaffleView(raffleView, animationInRes)
                }

                override fun onAnimationRepeat(animation: Animation?) {}
            })
        } else {
            // Without animation, only the containers swap: visibility, focus and onPageOpen are
            // left as they are.
            refreshLayoutVisibility()
        }
    }

    /**
     * Read from arguments on every access; the fallback resource is used only when arguments is
     * null.
     */
    val animationInRes: Int
        get() = arguments?.getInt(ANIMATION_IN_RES_KEY)
            ?: com.oppo.store.webview.R.anim.anim_bottom_dialog_in
    val animationOutRes: Int
        get() = arguments?.getInt(ANIMATION_OUT_RES_KEY)
            ?: com.oppo.store.webview.R.anim.anim_bottom_dialog_out


    //=================外部调用 ================================================================
    companion object {
        const val RAFFLE_LAYOUT_RES_KEY = "raffleLayoutResKey"

        const val LIVE_STYLE_KEY = "liveStyleKey"

        const val ANIMATION_IN_RES_KEY = "AnimationInResKey"
        const val ANIMATION_OUT_RES_KEY = "AnimationOutResKey"

        /**
         * 显示抽奖View
         */
        fun showRaffleFragment(
            raffleFragment: LiveRaffleFragment?,
            env: LiveDelegateEnv,
            fromRaffleComment: Boolean = false, //从评论区进入
            config: RafflePageConfig? = null,
            streamCode: String?,
            streamId: String?,
            roomId: String?
        ): LiveRaffleFragment? {
            // A finishing or destroyed activity gets no fragment transaction and no view change;
            // the caller receives null.
            val context = env.hostContext
            if (context is Activity && (context.isFinishing || context.isDestroyed)) {
                return null
            }
            var raffleFragment: LiveRaffleFragment? = raffleFragment

            val mainWrapper = env.mainWrapper
            val raffleView = mainWrapper.raffleView
            // Cancels any running enter or exit animation before the visibility check below.
            raffleView.clearAnimation()
            // Everything happens only while the raffle view is hidden; if it is already visible,
            // the given fragment is returned unchanged.
            if (raffleView.visibility == View.GONE) {
                // Assumes the view's context is an AppCompatActivity; any other context makes this
                // cast throw.
                val context = raffleView.context as AppCompatActivity
                if (raffleFragment == null) {
                    // 创建 LiveRaffleFragment
                    val existFragment = context.supportFragmentManager.findFragmentByTag("raffleFragment")
                    if (existFragment is LiveRaffleFragment) {
                        return existFragment
                    } else {
                        raffleFragment = LiveRaffleFragment().apply {
                            // The model is set before the add, so onViewCreated can pass it to the
                            // raffle delegate's constructor.
                            contentViewModel = env.model
                        }
                        // 创建 Bundle
                        val bundle = Bundle().apply {
                            putString("streamCode", streamCode)
                            putString("streamId", streamId)
                            putString("roomId", roomId)
                            putString(LIVE_STYLE_KEY, env.style)
                            putInt(ANIMATION_IN_RES_KEY, mainWrapper.raffleEnterAnim)
                            putInt(ANIMATION_OUT_RES_KEY, mainWrapper.raffleExitAnim)
                            putInt(RAFFLE_LAYOUT_RES_KEY, mainWrapper.raffleLayoutRes)
                        }
                        raffleFragment.arguments = bundle
                        // The fragment is added into the raffle view itself, under the same tag
                        // the lookup above searches for.
                        FragmentUtils.addFragment(context.supportFragmentManager, raffleFragment, raffleView.id, "raffleFragment")
                        raffleFragment.isOwnerMode = false
                        // 刷新布局可见性
                        raffleFragment.refreshLayoutVisibility()
                    }
                } else {
                    //先绑定，再执行同步操作
                    raffleFragment.run {
                        // When arguments is null, these values go into a new bundle that is never
                        // attached to the fragment.
                        val bundle = arguments ?: Bundle()
                        updateContentViewModel(env.model)
                        bundle.putString("streamCode", streamCode)
                        bundle.putString("streamId", streamId)
                        bundle.putString("roomId", roomId)
                        bundle.putInt(ANIMATION_IN_RES_KEY, mainWrapper.raffleEnterAnim)
                        bundle.putInt(ANIMATION_OUT_RES_KEY, mainWrapper.raffleExitAnim)
                        bundle.putInt(RAFFLE_LAYOUT_RES_KEY, mainWrapper.raffleLayoutRes)
                        sendArgumentsToDelegate()



                        // Three cases follow. Entry from the comment area only notifies the
                        // delegate and returns without the show animation. A given config is
                        // pushed in directly with viewer mode. Otherwise a loading view is shown,
                        // viewer mode is set and the config is reloaded, with the layout refreshed
                        // in the load callback.
                        if (fromRaffleComment) {
                            raffleFragment.notifyDelegateStart()
                            return raffleFragment
                        } else if (config != null){
                            raffleFragment.updateConfigData( config.data)
                            raffleFragment.isOwnerMode = false
                            // 刷新布局可见性
                            raffleFragment.refreshLayoutVisibility()
                        } else {
                            resetDelegateState()
                            raffleFragment.isOwnerMode = false
                            setDelegateCallback {
                                raffleFragment?.refreshLayoutVisibility()
                            }
                        }
                    }
                }
                // 显示
                raffleFragment?.showRaffleView(raffleView, mainWrapper.raffleEnterAnim)
            }
            return raffleFragment
        }

        /**
         * 抽奖界面关闭
         */
        fun hideRaffleView(
            raffleFragment: LiveRaffleFragment?,
            raffleView: View,
            animation: Boolean = true
        ): LiveRaffleFragment?  {
            // Repeated hide calls notify the delegate only once, because later calls find the view
            // already GONE.
            raffleView.clearAnimation()
            if (raffleView.visibility != View.GONE) {
                // The exit animation needs a fragment, because its resource comes from that
                // fragment's arguments.
                if (animation && raffleFragment != null) {
                    val animOut = AnimationUtils.loadAnimation(raffleView.context, raffleFragment.animationOutRes)
                    raffleView.startAnimation(animOut)
                }
                raffleView.visibility = View.GONE
                raffleFragment?.notifyDelegateEnd()
            }
            return raffleFragment
        }

        @JvmStatic
        private fun handleBackKey(
            instance: LiveRaffleFragment,
            v: View,
            keyCode: Int,
            event: KeyEvent?
        ): Boolean {
            // The key code is checked without looking at the action, so the down and up events
            // each invoke the close callback and are both consumed.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                instance.invokeCloseCallback()
                return true
            } else {
                return false
            }
        }

        @SensorsDataInstrumented
        @JvmStatic
        private fun handleViewClick(
            instance: LiveRaffleFragment,
            v: View
        ) {
            // Close taps are dropped during the enter animation, but the click is still reported
            // to tracking below.
            if (!instance.isAnimating) {
                instance.invokeCloseCallback()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }

        @SensorsDataInstrumented
        @JvmStatic
        private fun handleDismissClick(
            instance: LiveRaffleFragment,
            v: View
        ) {
            if (!instance.isAnimating) {
                instance.invokeCloseCallback()
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
        }
    }
}
