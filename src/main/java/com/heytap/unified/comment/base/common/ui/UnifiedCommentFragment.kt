/*
 * Provides a base bottom-anchored DialogFragment for a comment UI that only sets itself up when
 * initByBuilder is set, and hands view, controller, base-parameter and cloud-config setup to a
 * default initializer. onAttach checks the required collaborators and runs that setup.
 * onViewCreated then makes a per-view private bus key, passes it to the event center, controllers
 * and callback, and observes comment-count changes under it. onActivityCreated sizes the dialog
 * window. The attached and detached flags gate refresh, and onDestroy drops the private bus group
 * that statistics and exposure events are posted to.
 */
package com.heytap.unified.comment.base.common.ui

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.CallSuper
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.R
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.UnifiedCommentUserActionEntry
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unified.statistic.events.CommentListExposeEvent
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import com.heytap.unifiedstatistic.UnifiedStatEventManager

abstract class UnifiedCommentFragment : DialogFragment(), IUnifiedCommentUi {

    private val TAG = "UnifiedCommentFragment"

    override var initByBuilder = false

    override var cloudConfigChangeListener: OnGetCloudConfigChangedListener? = null
    override var stateCallBack: IUnifiedCommentCallBack? = null
    override var commentConfig: UnifiedCommentConfig? = null
    override var liveDataEventCenter: IUnifiedLiveDataEventCenter? = null
    override var userActionFactory: IUnifiedUserActionFactory? = null
    override var userActionEntry: UnifiedCommentUserActionEntry = UnifiedCommentUserActionEntry()
    override var viewTreeHelper: UnifiedViewTreeHelper? = null
    override var baseParamLiveData: MutableLiveData<BaseParam> = MutableLiveData()

    private var mCommentUiInitializer: IUnifiedCommentUiInitializer =
        DefaultUnifiedCommentUiInitializer()

    override var lastCommentDeniedValue = -1
    override var lastTopicIsOnValue = 1

    /**
     * attached turns true only after onAttach passes its checks; detached turns true in onDetach
     * and is never reset, so a later attach dismisses the dialog instead of setting it up again.
     */
    var attached = false
    var detached = false

    /**
     * Only acts when shown as a dialog that has a window; a non-dialog fragment keeps its layout
     * untouched.
     */
    private fun initDialogFragmentLayoutParam() {
        if (this.showsDialog) {
            val window = this.dialog?.window
            window?.let {
                it.attributes?.width = ViewGroup.LayoutParams.MATCH_PARENT
                // Uses fragmentHeight only when positive, else half the screen; e.g. a 2400 px
                // tall display with fragmentHeight 0 gives 1200 px.
                it.attributes?.height =
                    commentConfig?.fragmentHeight?.takeIf { height -> height > 0 }
                        ?: (resources.displayMetrics.heightPixels / 2)
                it.attributes?.gravity = Gravity.BOTTOM
                this.isCancelable = true
                this.dialog?.setCanceledOnTouchOutside(true)
                // Clearing this flag lets the window interact with the input method, and the next
                // line asks for the soft keyboard to be shown.
                it.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)
                it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
                // The callback runs after all defaults are set, so anything it changes on the
                // window wins.
                stateCallBack?.onInitDialogFragmentLayoutParam(it)
            }
        }
    }

    protected fun isDisabledShowCommentList(): Boolean {
        // Without a bottom bar controller the list is treated as enabled.
        return userActionEntry.mBottomBarController?.isDisabledShowCommentList() ?: false
    }

    override val lifecycleOwner: LifecycleOwner
        get() = this

    /**
     * Stays empty until onViewCreated assigns it; onDestroy and the exposure event both key off
     * it.
     */
    private var mPrivateBusKey: String = ""


    override fun initViewAndController() {
        // Skips setup when the fragment has no activity.
        if (activity != null) {
            mCommentUiInitializer.initViewAndController(this)
        }
    }

    override fun initBaseInfo() {
        mCommentUiInitializer.initBaseParam(this)
    }

    override fun initCloudConfigChangeListener() {
        mCommentUiInitializer.initCloudConfigChangeListener(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each view gets its own private bus key, kept as a tag on the view
        view.setTag(R.id.unified_private_bus_tag_key, "private_bus_key_${System.currentTimeMillis()}")
        val privateBusKey = view.getTag(R.id.unified_private_bus_tag_key) as? String ?: ""
        mPrivateBusKey = privateBusKey
        // The bus and controllers get the key before the stat observer is registered with the same
        // key.
        initPrivateUnifiedLiveDataBus(privateBusKey)
        initObserve(mPrivateBusKey)
    }

    private fun initObserve(privateBusKey: String) {
        context?.let {
            UnifiedImplementsFactory.getStatInitImpl<MutableLiveData<BaseParam>>().initStatObserve(
                it,
                this,
                baseParamLiveData,
                privateBusKey,
                2
            )
        }
    }

    protected fun initPrivateUnifiedLiveDataBus(privateBusKey: String) {
        // Each controller that exists gets the same key, so their events share this fragment's
        // private group.
        liveDataEventCenter?.initialize(privateBusKey)
        userActionEntry.mBottomBarController?.mPrivateBusKey = privateBusKey
        userActionEntry.mListActionController?.mPrivateBusKey = privateBusKey
        userActionEntry.mAddUser2BlackListController?.mPrivateBusKey = privateBusKey
        stateCallBack?.onInitPrivateBusKey(privateBusKey)
        Log.d(TAG, "onViewCreated: privateBusKey=$privateBusKey")
        UnifiedLiveDataBus.getInstance().getTypedGroupLiveData(
            privateBusKey,
            "event_comment_change",
            UnifiedDataBundle::class.java
        )
            .observe(viewLifecycleOwner, object : Observer<UnifiedDataBundle> {
                override fun onChanged(dataBundle: UnifiedDataBundle) {
                    userActionEntry.mBottomBarView?.initPicturePreShow(null)
                    // A missing or null count becomes 0; a value that is not an Int throws a
                    // ClassCastException here.
                    val commentCount = dataBundle.getValue("key_comment_count_changed") as Int? ?: 0
                    stateCallBack?.onCommentNumChange(commentCount)
                    Log.d(
                        TAG,
                        "observe event_comment_change stateCallBack=$stateCallBack count=$commentCount"
                    )
                }
            })
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Posted under a global name rather than the private key, so every listener of that name
        // sees the change.
        UnifiedLiveDataBus.getInstance().getLiveData("onConfigurationChanged")
            .postValue(newConfig)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Not built via the builder, or already detached once: dismiss without any setup, leaving
        // attached false.
        if (!initByBuilder || detached) {
            dismissAllowingStateLoss()
            return
        }
        attached = true
        // checkNotNull throws IllegalStateException with this message when the factory was not
        // supplied.
        checkNotNull(userActionFactory) {
            "userActionFactory of type IUnifiedUserActionFactory not set!!!"
        }
        checkNotNull(liveDataEventCenter) {
            "liveDataEventCenter of type IUnifiedLiveDataEventCenter not set!!!"
        }
        if (commentConfig != null) {
            // setStyle must run before the dialog is created, which onAttach satisfies; floating
            // windows keep the default style.
            if (!commentConfig!!.windowIsFloating) {
                setStyle(STYLE_NO_FRAME, R.style.UnifiedTheme_FixedPanel)
            }
        }
        initViewAndController()
        initBaseInfo()
        initCloudConfigChangeListener()
    }

    override val component: UnifiedComponent
        get() {
            // A new holder is built on every read, carrying the current activity, which may be
            // null.
            return UnifiedComponent(activity, this)
        }


    fun isLifeCycleEnabled(): Boolean {
        // True only between a successful onAttach and onDetach.
        return initByBuilder && attached && !detached
    }


    abstract override fun onCommentDenyFeatureStateChanged()

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The dialog and its window exist by now, so the window attributes can be applied.
        initDialogFragmentLayoutParam()
    }

    override fun onDetach() {
        super.onDetach()
        detached = true
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        // Posts an exposure event on every resume, not only the first.
        sendCommentListExposeEvent()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The private group is removed before the superclass teardown runs.
        UnifiedLiveDataBus.getInstance().removeGroup(mPrivateBusKey)
        super.onDestroy()
    }

    /**
     * 刷新信息
     */
    open fun refresh() {
        // Outside the enabled lifecycle this does nothing; otherwise only the base parameters are
        // re-initialized.
        if (!isLifeCycleEnabled()) return
        initBaseInfo()
    }

    fun addLiveDataEventListener(listener: UnifiedLiveDataEventListener) {
        // Does nothing when no event center was set.
        liveDataEventCenter?.addLiveDataEventListener(listener)
    }


    open fun sendCommentListExposeEvent() {
        // Sent on the private bus key with a freshly obtained bundle.
        UnifiedStatEventManager.postNamedStatEvent(
            mPrivateBusKey,
            CommentListExposeEvent::class.java,
            UnifiedDataBundle.PROVIDER.getBundle()
        )
    }

}
