/*
 * Gives a comment UI its own lifecycle: the host's calls from onCreate to onDestroy become
 * matching events on a LifecycleRegistry, so LiveData observers bound to the page follow them.
 * onCreate throws unless userActionFactory and liveDataEventCenter are set and initByBuilder is
 * true, then runs setup in a fixed order. A private bus key made at construction links the page's
 * event group, its controllers and stateCallBack. Comment count events in that group reach
 * stateCallBack, and onDestroy drops the whole group.
 */
package com.heytap.unified.comment.base.common.ui

import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.heytap.unified.comment.base.common.BaseParam
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.callback.IUnifiedCommentCallBack
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.UnifiedCommentUserActionEntry
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.livedatabus.IUnifiedLiveDataEventCenter
import com.heytap.unified.comment.base.common.livedatabus.UnifiedLiveDataEventListener
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus

abstract class AbstractCommentPage : IUnifiedCommentUi, LifecycleOwner {
    private val TAG = "AbstractCommentPage"
    override var userActionEntry: UnifiedCommentUserActionEntry = UnifiedCommentUserActionEntry()
    override var userActionFactory: IUnifiedUserActionFactory? = null
    override var commentConfig: UnifiedCommentConfig? = null
    override var initByBuilder: Boolean = false
    override var baseParamLiveData: MutableLiveData<BaseParam> = MutableLiveData()
    override var liveDataEventCenter: IUnifiedLiveDataEventCenter? = null
    override var cloudConfigChangeListener: OnGetCloudConfigChangedListener? = null
    override var stateCallBack: IUnifiedCommentCallBack? = null
    override var viewTreeHelper: UnifiedViewTreeHelper? = null
    override var lastCommentDeniedValue: Int = -1
    override var lastTopicIsOnValue: Int = 1
    var mActivity: FragmentActivity? = null
    /**
     * Built anew on each read from the current mActivity, so it carries null until an activity is
     * assigned.
     */
    override val component: UnifiedComponent
        get() = UnifiedComponent(mActivity, null)

    private val mLifecycleRegistry = LifecycleRegistry(this)

    /**
     * Fixed once, when the page is constructed, from the clock in milliseconds; every later step
     * uses this same key.
     */
    protected val mPrivateBusKey = "private_bus_key_${System.currentTimeMillis()}"

    override val lifecycleOwner: LifecycleOwner
        get() = this

    override val lifecycle: Lifecycle
        get() = mLifecycleRegistry

    private var mCommentUiInitializer: IUnifiedCommentUiInitializer = DefaultUnifiedCommentUiInitializer()

    abstract override fun onCommentDenyFeatureStateChanged()

    override fun initBaseInfo() {
        mCommentUiInitializer.initBaseParam(this)
    }

    override fun initCloudConfigChangeListener() {
        mCommentUiInitializer.initCloudConfigChangeListener(this)
    }

    override fun initViewAndController() {
        mCommentUiInitializer.initViewAndController(this)
    }

    /**
     * 初始化私有LiveDataBus组件
     */
    private fun initPrivateUnifiedLiveDataBus() {
        // The group is set up before the key is handed out; controllers still null in
        // userActionEntry are skipped and never get the key.
        liveDataEventCenter?.initialize(mPrivateBusKey)
        // 控制器保存私有key
        userActionEntry.mBottomBarController?.mPrivateBusKey = mPrivateBusKey
        userActionEntry.mListActionController?.mPrivateBusKey = mPrivateBusKey
        userActionEntry.mAddUser2BlackListController?.mPrivateBusKey = mPrivateBusKey
        stateCallBack?.onInitPrivateBusKey(mPrivateBusKey)
        Log.d(TAG, "onViewCreated: privateBusKey=$mPrivateBusKey")

        //观察评论总数变化的liveData
        UnifiedLiveDataBus.getInstance().getTypedGroupLiveData(mPrivateBusKey, "event_comment_change", UnifiedDataBundle::class.java)
            .observe(this, object : Observer<UnifiedDataBundle> {
                override fun onChanged(t: UnifiedDataBundle) {
                    // A missing or null value becomes 0, so a bundle without the key reports a
                    // count of 0; a value of another type makes the cast throw.
                    val count = (t.getValue("key_comment_count_changed") as Int?) ?: 0
                    stateCallBack?.onCommentNumChange(count)
                    Log.d(TAG, "observe event_comment_change stateCallBack=$stateCallBack count=$count")
                }
            })
    }

    private fun initObserve() {
        mActivity?.let {
            // Skipped while mActivity is null; env falls back to 0 when commentConfig or its
            // httpConfig is null.
            UnifiedImplementsFactory.getStatInitImpl<MutableLiveData<BaseParam>>().initStatObserve(it, this, baseParamLiveData, mPrivateBusKey, commentConfig?.httpConfig?.env ?: 0)
        }
    }

    open fun onCreate() {
        // ON_CREATE is dispatched before the checks, so a page that throws on a check is still
        // left in the created state.
        mDestroyed = false
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
        if (userActionFactory == null) {
            throw IllegalStateException("userActionFactory of type IUnifiedUserActionFactory not set!!!")
        }
        if (liveDataEventCenter == null) {
            throw IllegalStateException("liveDataEventCenter of type IUnifiedLiveDataEventCenter not set!!!")
        }
        if (!initByBuilder) {
            throw IllegalStateException("$TAG must init by builder")
        }
        // View and controller setup comes before the private bus so any controllers it places in
        // userActionEntry receive the key; statistics observers come last, once the group is
        // initialized.
        initViewAndController()
        initBaseInfo()
        initPrivateUnifiedLiveDataBus()
        initCloudConfigChangeListener()
        initObserve()
    }

    fun addLiveDataEventListener(listener: UnifiedLiveDataEventListener) {
        liveDataEventCenter?.addLiveDataEventListener(listener)
    }

    open fun onResume() {
        mActive = true
        if (mDestroyed) return
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    fun onPause() {
        mActive = false
        if (mDestroyed) return
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    }

    fun onStart() {
        mActive = true
        if (mDestroyed) return
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
    }

    open fun onStop() {
        mActive = false
        if (mDestroyed) return
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    fun onDestroy() {
        // Setting mDestroyed first makes later onStart, onResume, onPause and onStop calls skip
        // the registry until onCreate runs again; they still update mActive.
        mDestroyed = true
        mLifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        // Removes this page's private group.
        UnifiedLiveDataBus.getInstance().removeGroup(mPrivateBusKey)
    }

    fun refresh() {
        // Re-runs only the base info setup, and only for a builder-made page that is between
        // onStart or onResume and the next onPause or onStop.
        if (!isLifeCycleEnabled()) return
        initBaseInfo()
    }

    private var mActive = false

    private var mDestroyed = false

    private fun isLifeCycleEnabled() = initByBuilder && mActive

}
