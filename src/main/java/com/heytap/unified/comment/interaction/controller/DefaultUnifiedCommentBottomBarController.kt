/*
 * Drives the comment bottom bar and its input box. It holds the host component, lifecycle owner
 * and cloud-config listener, fetches document config, guidance, topic, GIF and quick-comment data
 * through the global user action factory, and pushes the results to the attached views or to
 * LiveData. Construction calls populateComponent, which registers a config-change listener and
 * seeds the comment-deny state from cloud config before any view exists. Views are attached later
 * with setCommentInputView and setCommentBottomView. The network methods do nothing until the
 * context, factory and lifecycle owner are all set, and results reach a view only if it is
 * attached when the response arrives. The deny state object is shared and changed in place, and
 * each change to it re-picks the input hint.
 */
package com.heytap.unified.comment.interaction.controller

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.heytap.unified.comment.base.common.cloudconfig.CommentDenyFeature
import com.heytap.unified.comment.base.common.cloudconfig.CommentDenyFeatureState
import com.heytap.unified.comment.base.common.cloudconfig.IUnifiedConfigChangedListener
import com.heytap.unified.comment.base.common.cloudconfig.OnGetCloudConfigChangedListener
import com.heytap.unified.comment.base.common.interact.IUnifiedUserActionFactory
import com.heytap.unified.comment.base.common.interact.OnPermissionGrantedCallBack
import com.heytap.unified.comment.base.common.interact.bottom_bar.DocConfigInfo
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarView
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentInputView
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.log_kit.UnifiedLogKit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class DefaultUnifiedCommentBottomBarController(
    context: UnifiedComponent,
    lifecycleOwner: LifecycleOwner,
    cloudConfigChangeListener: OnGetCloudConfigChangedListener?
) : IUnifiedCommentBottomBarController {

    private val TAG = "DefaultUnifiedCommentBottomBarController"

    /**
     * Owned LiveData instance. setSavedLocalComment copies only the value into it, so observers
     * attached to this instance stay subscribed.
     */
    private val savedLocalComment = MutableLiveData<String>()

    /**
     * Filled by requestDocConfig with postValue from inside the request coroutine. A successful
     * response whose body or data is null posts null.
     */
    private var mDocConfigInfo = MutableLiveData<DocConfigInfo>()

    private var mInputView: IUnifiedCommentInputView? = null

    private var mBottomBarView: IUnifiedCommentBottomBarView? = null

    private var mContext: UnifiedComponent? = null

    private var mLifecycleOwner: LifecycleOwner? = null

    private var mGlobalUserActionFactory: IUnifiedUserActionFactory? = null

    private var mCloudConfigChangeListener: OnGetCloudConfigChangedListener? = null

    /**
     * Starts at the default deny type and is never reassigned. populateComponent and the config
     * listener change it through updateValue, so getCommentDenyFeature always returns this same
     * object.
     */
    private var mCommentDenyFeature = CommentDenyFeatureState.fromValue(CommentDenyFeature.TYPE_DEFAULT.value)

    /**
     * One shared callback serves every permission request. Each requestPermissionG call overwrites
     * task, so if two requests are pending before a grant, only the later task runs.
     */
    private val permissionGrantedCallBack = object : OnPermissionGrantedCallBack {

        override var task: Runnable? = null

        override fun onPermissionGranted() {
            // Posts the pending task to the main thread, then clears it so a repeated grant
            // callback cannot run the same task twice.
            task?.let {
                runMainThread(it)
            }
            task = null
        }
    }

    init {
        populateComponent(context, lifecycleOwner, cloudConfigChangeListener)
    }

    override fun getSavedLocalComment(): MutableLiveData<String> {
        return savedLocalComment
    }

    override fun getDocConfigInfo(): MutableLiveData<DocConfigInfo> {
        return mDocConfigInfo
    }

    override fun getContext(): UnifiedComponent? {
        return mContext
    }

    override fun getLifecycleOwner(): LifecycleOwner? {
        return mLifecycleOwner
    }

    override fun getGlobalUserActionFactory(): IUnifiedUserActionFactory? {
        return mGlobalUserActionFactory
    }

    override fun getCloudConfigChangeListener(): OnGetCloudConfigChangedListener? {
        return mCloudConfigChangeListener
    }

    override fun setSavedLocalComment(value: MutableLiveData<String>) {
        this.savedLocalComment.value = value.value
    }

    override fun setDocConfigInfo(value: MutableLiveData<DocConfigInfo>) {
        this.mDocConfigInfo.value = value.value
    }

    override fun setContext(value: UnifiedComponent?) {
        this.mContext = value
    }

    override fun setLifecycleOwner(value: LifecycleOwner?) {
        this.mLifecycleOwner = value
    }

    override fun setGlobalUserActionFactory(value: IUnifiedUserActionFactory?) {
        this.mGlobalUserActionFactory = value
    }

    override fun setCloudConfigChangeListener(value: OnGetCloudConfigChangedListener?) {
        this.mCloudConfigChangeListener = value
    }

    override fun getCommentDenyFeature(): CommentDenyFeatureState {
        return mCommentDenyFeature
    }

    /**
     * Order matters here. The listener must be stored before initCloudConfigChangedListener and
     * getDefaultCommentDenyFeature read it. With a null listener both steps are skipped and the
     * deny state keeps its previous value.
     */
    override fun populateComponent(
        context: UnifiedComponent?,
        lifecycleOwner: LifecycleOwner?,
        cloudConfigChangeListener: OnGetCloudConfigChangedListener?
    ) {
        this.mContext = context
        this.mLifecycleOwner = lifecycleOwner
        this.mCloudConfigChangeListener = cloudConfigChangeListener
        initCloudConfigChangedListener()
        getDefaultCommentDenyFeature()?.let {
            getCommentDenyFeature().updateValue(it.state.value)
        }
        // When reached from the constructor, no input view is attached yet, so the hint is only
        // applied if this runs again after setCommentInputView or if a later config change
        // arrives.
        updateCommentHint()
    }

    override fun setCommentInputView(inputView: IUnifiedCommentInputView) {
        mInputView = inputView
        // Pushes the stored local comment into the newly attached input view. The hint is not
        // refreshed here.
        mInputView?.syncSavedLocalComment()
    }

    override fun setCommentBottomView(bottomView: IUnifiedCommentBottomBarView) {
        mBottomBarView = bottomView
    }

    /**
     * Runs only when the component yields a context and both the factory and the stored lifecycle
     * owner are set; otherwise it returns silently. The coroutine joins the stored owner's
     * lifecycle scope, not the owner argument, so it is cancelled with that lifecycle. Any
     * exception it throws is only logged by the handler.
     */
    override fun requestDocConfig(mKey: String, owner: LifecycleOwner, busKey: String) {
        mContext?.get()?.let { mdContext ->
            mGlobalUserActionFactory?.let {
                mLifecycleOwner?.let { owner ->
                    CoroutineScope(Dispatchers.IO + owner.lifecycleScope.coroutineContext +
                            CoroutineExceptionHandler { _, exception ->
                                UnifiedLogKit.instance.error(
                                    TAG,
                                    "requestDocConfig exception: msg=${exception.message}"
                                )
                            }).launch {
                        val response = it.docConfig(mdContext, mKey, busKey)
                        if (response?.isSuccessful == true) {
                            val docConfigInfo = response.body()?.data
                            mDocConfigInfo.postValue(docConfigInfo)
                        } else {
                            // A null response also lands here and logs a null code and message.
                            UnifiedLogKit.instance.error(
                                TAG,
                                "requestDocConfig code=${response?.code()}, msg=${response?.message()}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the same guard and the same scope setup as requestDocConfig. The guidance is handed to
     * the bottom bar together with the input view's current text, which is null if no input view
     * is attached.
     */
    override fun getBottomBarHintFromNet(mKey: String, owner: LifecycleOwner, busKey: String) {
        mContext?.get()?.let { mdContext ->
            mGlobalUserActionFactory?.let {
                mLifecycleOwner?.let { owner ->
                    CoroutineScope(Dispatchers.IO + owner.lifecycleScope.coroutineContext +
                            CoroutineExceptionHandler { _, exception ->
                                UnifiedLogKit.instance.error(
                                    TAG,
                                    "requestGuidance exception: msg=${exception.message}"
                                )
                            }).launch {
                        val response = it.getGuidance(mdContext, mKey, busKey)
                        if (response?.isSuccessful == true) {
                            mBottomBarView?.showGuidance(
                                response.body()?.data,
                                mInputView?.getTextValue()?.value
                            )
                        } else {
                            UnifiedLogKit.instance.error(
                                TAG,
                                "guidance code=${response?.code()}, msg=${response?.message()}"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun requestTopicList(mKey: String, busKey: String) {
        mContext?.get()?.let { mdContext ->
            mGlobalUserActionFactory?.let { factory ->
                mLifecycleOwner?.let { owner ->
                    CoroutineScope(Dispatchers.IO + owner.lifecycleScope.coroutineContext +
                            CoroutineExceptionHandler { _, exception ->
                                UnifiedLogKit.instance.logError(
                                    TAG,
                                    "requestTopicList exception: msg=${exception.message}"
                                )
                            }).launch {
                        val response = factory.topicList(mdContext, mKey, busKey)
                        if (response?.isSuccessful == true) {
                            mInputView?.showTopicList(response.body()?.data)
                        } else {
                            // A null response gives a null code, which does not count as negative,
                            // so it is logged as an error. For example, code -1 goes to info and
                            // code 500 goes to error.
                            if (response?.code()?.let { it < 0 } == true) {
                                // negative codes are logged at info level
                                UnifiedLogKit.instance.logInfo(
                                    TAG,
                                    "topicList code=${response?.code()}, msg=${response?.message()}"
                                )
                            } else {
                                UnifiedLogKit.instance.logError(
                                    TAG,
                                    "topicList code=${response?.code()}, msg=${response?.message()}"
                                )
                            }

                        }
                    }
                }
            }
        }
    }

    /**
     * Checks the permission against the given component, not the stored one, and that component's
     * get() must be non-null. If granted, the task is posted to the main thread at once. If not,
     * the factory is asked to request the permission with the shared callback. With no factory
     * set, the task stays pending until a later grant reaches the callback.
     */
    override fun requestPermissionG(
        mContext: UnifiedComponent,
        permission: String,
        task: Runnable
    ) {
        val grantedCallback = permissionGrantedCallBack.apply {
            this.task = task
        }
        ContextCompat.checkSelfPermission(
            mContext.get()!!,
            permission
        ).let { result ->
            if (result == PackageManager.PERMISSION_GRANTED) {
                grantedCallback.onPermissionGranted()
            } else {
                mGlobalUserActionFactory?.requestPermission(permission, grantedCallback)
            }
        }
    }

    /**
     * tag is not sent with the request. It is only passed on to showInfoBar together with the
     * result.
     */
    override fun requestGifList(mKey: String, tag: String, busKey: String) {
        mContext?.get()?.let { mdContext ->
            mGlobalUserActionFactory?.let { factory ->
                mLifecycleOwner?.let { owner ->
                    CoroutineScope(Dispatchers.IO + owner.lifecycleScope.coroutineContext +
                            CoroutineExceptionHandler { _, exception ->
                                UnifiedLogKit.instance.error(
                                    TAG,
                                    "requestDocConfig exception: msg=${exception.message}"
                                )
                            }).launch {
                        val response = factory.gifList(mdContext, mKey, busKey)
                        if (response?.isSuccessful == true) {
                            mInputView?.showInfoBar(response.body()?.data, tag)
                        } else {
                            UnifiedLogKit.instance.error(
                                TAG,
                                "gifList code=${response?.code()}, msg=${response?.message()}"
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * quickTags is sent with the request, and the result goes to the input view's quick-comment
     * bar.
     */
    override fun getQuickCommentsFromNet(
        mKey: String,
        quickTags: ArrayList<String>,
        busKey: String
    ) {
        mContext?.get()?.let { mdContext ->
            mGlobalUserActionFactory?.let { factory ->
                mLifecycleOwner?.let { owner ->
                    CoroutineScope(Dispatchers.IO + owner.lifecycleScope.coroutineContext +
                            CoroutineExceptionHandler { _, exception ->
                                UnifiedLogKit.instance.error(
                                    TAG,
                                    "requestQuickComments exception: msg=${exception.message}"
                                )
                            }).launch {
                        val response = factory.quickComment(mdContext, mKey, quickTags, busKey)
                        if (response?.isSuccessful == true) {
                            mInputView?.showQuickCommentBar(response.body()?.data)
                        } else {
                            UnifiedLogKit.instance.error(
                                TAG,
                                "quickComment code=${response?.code()}, msg=${response?.message()}"
                            )
                        }
                    }
                }
            }
        }
    }

    override fun createCommentDenyState(state: Int?): CommentDenyFeatureState {
        // A null state maps to the default deny type.
        return CommentDenyFeatureState.fromValue(state ?: CommentDenyFeature.TYPE_DEFAULT.value)
    }

    /**
     * Returns null when no cloud listener is set. Otherwise the config value is read as a string,
     * defaulting to the default type's value, converted with toInt and wrapped by
     * createCommentDenyState.
     */
    override fun getDefaultCommentDenyFeature(): CommentDenyFeatureState? {
        return mCloudConfigChangeListener?.let { listener ->
            val state = listener.onGetConfigValue(
                CommentDenyFeatureState.key(),
                CommentDenyFeature.TYPE_DEFAULT.value.toString()
            ).toInt()
            createCommentDenyState(state)
        }
    }

    /**
     * Reacts only to changes that include the deny key, and only when the new value differs from
     * the current state. Unrelated config updates therefore leave the state and the hint
     * untouched.
     */
    private fun initCloudConfigChangedListener() {
        mCloudConfigChangeListener?.let { listener ->
            listener.addUnifiedConfigChangedListener(object : IUnifiedConfigChangedListener {
                override fun onConfigChange(changedConfigKeys: List<String>) {
                    if (changedConfigKeys.contains(CommentDenyFeatureState.key())) {
                        val newValue = listener.onGetConfigValue(
                            CommentDenyFeatureState.key(),
                            CommentDenyFeature.TYPE_DEFAULT.value.toString()
                        ).toInt()
                        if (newValue != getCommentDenyFeature().state.value) {
                            getCommentDenyFeature().updateValue(newValue)
                            updateCommentHint()
                        }
                    }
                }
            })
        }
    }

    /**
     * 按需更新底栏底栏提示文案
     */
    private fun updateCommentHint() {
        // Force-allow and default show the normal hint; force-forbidden and any other state show
        // the no-comment hint. Nothing happens unless an input view with an edit field is
        // attached.
        when (getCommentDenyFeature().state) {
            CommentDenyFeature.TYPE_FORCE_FORBIDDEN -> mInputView?.getEdit()?.setHint(R.string.unified_comment_hint_no_comment)
            CommentDenyFeature.TYPE_FORCE_ALLOW,
            CommentDenyFeature.TYPE_DEFAULT -> mInputView?.getEdit()?.setHint(R.string.unified_comment_hint_default)
            else -> mInputView?.getEdit()?.setHint(R.string.unified_comment_hint_no_comment)
        }
    }
}
