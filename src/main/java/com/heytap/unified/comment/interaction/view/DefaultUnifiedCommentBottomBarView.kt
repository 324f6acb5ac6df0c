/*
 * Builds and runs the default comment bottom bar: it inflates a bar with a fake edit text, and it
 * owns a lazily created input dialog and a topic list dialog. Taps and calls from the host go
 * through a controller to show the input dialog, and the dialog's send, text and dismiss events go
 * back to that controller. The dialog is built on demand by getInputDialog and is rebuilt whenever
 * the system dark mode differs from the mode it was built for. Each build is then wired up once by
 * initInputDialog, whose lifecycle and configuration-change observers are registered only once per
 * instance.
 */
package com.heytap.unified.comment.interaction.view

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.net.Uri
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.heytap.nearx.uikit.utils.NearDisplayUtil
import com.heytap.unified.abtest.UnifiedABTestHelper
import com.heytap.unified.comment.base.common.CommentDocConfig
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.UnifiedCommentConfig
import com.heytap.unified.comment.base.common.UnifiedInputDialogType
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarController
import com.heytap.unified.comment.base.common.interact.bottom_bar.IUnifiedCommentBottomBarView
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListDialogWrapper
import com.heytap.unified.comment.base.common.ui.IUnifiedTopicListListener
import com.heytap.unified.comment.base.common.ui.UnifiedComponent
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.base.common.utils.runMainThreadDelay
import com.heytap.unified.comment.base.common.utils.UnifiedImmersiveUtils
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.util.ChildModeHelper
import com.heytap.unified.comment.interaction.util.SettingUtils
import com.heytap.unified.comment.interaction.view.dialog.InputDialog
import com.heytap.unified.comment.interaction.view.dialog.InputDialogController
import com.heytap.unified.comment.interaction.view.dialog.MiniTextMsgDialog
import com.heytap.unified.comment.interaction.view.dialog.NewInputTextMsgDialog
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedLiveDataBus
import java.util.ArrayList

/**
 * Most public methods reach the dialog through getInputDialog, so calling them can create the
 * dialog and set it up as a side effect.
 */
open class DefaultUnifiedCommentBottomBarView(private val component: UnifiedComponent, private val mLifecycleOwner: LifecycleOwner) : IUnifiedCommentBottomBarView {

    companion object {
        const val TAG = "DefaultUnifiedCommentBottomBarView"
    }

    /**
     * Every callback in this class uses safe calls on this controller, so events are dropped while
     * it is unset.
     */
    var bottomBarController: IUnifiedCommentBottomBarController? = null

    protected var bottomBarView: View? = null
    private val context: Context? = component.getContext()

    var fakeEditText: TextView? = null
    private var inputDialog: InputDialog? = null
    /**
     * Records the dark mode the current dialog was built for; getInputDialog compares it with the
     * system mode to decide whether to rebuild.
     */
    protected var isDarkMode = false
    /**
     * Set to true at the end of a full setup in initInputDialog and reset to false by each
     * rebuild, so the next setup call wires the new dialog.
     */
    protected var isInputDialogInit = false
    /**
     * Keeps the owner lifecycle observer and the configuration-change bus observer from being
     * added again when a rebuilt dialog is set up.
     */
    private var isObserverAdded = false
    /**
     * This value is read only while the dialog is being set up, so an update that arrives after
     * setup takes effect only when the dialog is next rebuilt.
     */
    private var docConfig: CommentDocConfig? = null
    private var mUnifiedCommentConfig: UnifiedCommentConfig? = null

    /**
     * 默认最多话题数量
     */
    private val DEFAULT_TOPIC_NUM = 5

    /**
     * The wrapper supplied by the config is preferred over the factory default, and init runs once
     * on first access; if there is no context, init is skipped.
     */
    protected val topicDialogWrapper : IUnifiedTopicListDialogWrapper by lazy {
        (getCommentConfig()?.topicDialogConfig?.dialogWrapper ?: UnifiedImplementsFactory.getTopicDialogWrapperImpl())
            .apply {
                context?.let {
                    init(it)
                }
            }
    }

    override fun getTopicDialogInstance(): IUnifiedTopicListDialogWrapper {
        return topicDialogWrapper
    }

    /**
     * Returns false when no config or input dialog config has been set.
     */
    override fun needShowQuickCommentButton(): Boolean {
        return getCommentConfig()?.inputDialogConfig?.showFastComments ?: false
    }

    override fun setCommentBottomBarController(bottomBarController: IUnifiedCommentBottomBarController) {
        this.bottomBarController = bottomBarController
    }

    override fun setCommentConfig(config: UnifiedCommentConfig?) {
        this.mUnifiedCommentConfig = config
    }

    override fun onDocConfigUpdate(config: CommentDocConfig) {
        docConfig = config
    }

    /**
     * This reads the field directly instead of calling getInputDialog, so it never creates a
     * dialog and returns an empty string before one exists.
     */
    override fun getInputDialogText(): String {
        return inputDialog?.getEditText()?.text?.toString() ?: ""
    }

    override fun initPicturePreShow(uri: Uri?) {
        getInputDialog()?.onImageSelected(uri)
    }

    override fun setInputDialogHint(hintText: String) {
        getInputDialog()?.setPlaceholderText(hintText)
    }

    override fun setInputDialogTopicTag(topicBean: TopicBean?) {
        getInputDialog()?.setTopicBean(topicBean)
    }

    override fun setPopupEditTextContent(text: String) {
        getInputDialog()?.setInputText(text)
    }

    /**
     * Precedence: the offline message comes first, then the fake edit text's own hint if it is
     * non-empty, then the default add-comment string; with no context the result is empty.
     */
    open fun getInputHint(): String {
        if (UnifiedABTestHelper.isCommentSdkOffline()) {
            return context?.getString(R.string.unified_comment_sdk_offline) ?: ""
        }
        return if (!TextUtils.isEmpty(fakeEditText?.hint)) {
            fakeEditText?.hint.toString()
        } else {
            context?.getString(R.string.unified_comment_lh_add_comment_hint) ?: ""
        }
    }

    override fun getCommentConfig() = mUnifiedCommentConfig

    /**
     * The dialog type defaults to MINI and the style defaults to the centered dialog style. The
     * result is an unchecked cast to the caller's T, and it is null when there is no context.
     */
    override fun <T> createInputDialog(): T? {
        val newContext = context ?: return null
        val inputMode = getCommentConfig()?.inputDialogConfig?.dialogType ?: UnifiedInputDialogType.MINI
        val inputTheme = getCommentConfig()?.inputDialogConfig?.inputDialogStyle ?: R.style.unified_comment_dialog_center
        val inputDialog: InputDialog = when (inputMode) {
            UnifiedInputDialogType.NEW -> NewInputTextMsgDialog(newContext, inputTheme)
            UnifiedInputDialogType.MINI -> MiniTextMsgDialog(newContext, inputTheme)
        }
        return inputDialog as T
    }

    /**
     * Rebuild example: the dialog was built in light mode (isDarkMode false) and the system is now
     * dark, so the old dialog is dismissed, a new one is created and configured, and setup runs
     * again. Because the field and isDarkMode are updated before initInputDialog, that method's
     * own call back into getInputDialog finds nothing to rebuild.
     */
    open fun getInputDialog(): InputDialog? {
        val newContext = context ?: return null
        if (inputDialog == null || isDarkMode != UnifiedImmersiveUtils.isDarkMode(newContext)) {
            isDarkMode = UnifiedImmersiveUtils.isDarkMode(newContext)
            UnifiedLogKit.i(TAG, "Change isDarkMode to $isDarkMode, create a new dialog")
            inputDialog?.dismiss()
            inputDialog = createInputDialog()
            inputDialog?.setConfig(getCommentConfig()?.inputDialogConfig)
            isInputDialogInit = false
            initInputDialog()
        }
        return inputDialog
    }

    fun dismissInputDialog() {
        getInputDialog()?.dismiss()
    }

    override fun showBottomBar() {
        bottomBarView?.visibility = View.VISIBLE

        // 悬浮底部评论栏
        if (isFloatBottomBarView()) {
            context?.let {
                onAddFloatBottomBarView(it, bottomBarView)
            }
        }
    }

    override fun hideBottomBar() {
        bottomBarView?.visibility = View.GONE

        // 悬浮底部评论栏
        if (isFloatBottomBarView()) {
            onRemoveFloatBottomBarView()
        }
    }

    override fun showKeyBoard() {
        getInputDialog()?.prepareInput()
    }

    override fun hideKeyBoard() {
        getInputDialog()?.refreshInput()
    }

    /**
     * The keyboard is hidden first, and showing the topic dialog is handed to runMainThreadDelay
     * with a delay of 0 instead of running inline.
     */
    override fun showTopicListDialog() {
        hideKeyBoard()
        runMainThreadDelay({
            topicDialogWrapper.showDialog()
        }, 0)
    }

    override fun isTopicDialogShowing(): Boolean = topicDialogWrapper.isShowing()

    /**
     * The input is enabled only for a non-reply when the config allows sending with empty text.
     * For example, isReply = true always gives false. An empty hintText falls back to
     * getInputHint.
     */
    override fun showCommentInputDialog(data: UnifiedDataBundle?, withKeyBoard: Boolean, hintText: String, isReply: Boolean) {
        initInputDialog()
        val isEnableSendButtonCfg = getCommentConfig()?.inputDialogConfig?.enableSendButtonWithEmptyText ?: false
        getInputDialog()?.setInputEnabled(!isReply && isEnableSendButtonCfg)
        getInputDialog()?.setPlaceholderText(hintText.ifEmpty { getInputHint() })
        // The existing input text is cleared when isTopicButtonEnabled returns true, that is, when
        // there are no topics or the cloud switch is "0".
        if (isTopicButtonEnabled()) {
            getInputDialog()?.getInputController()?.clearInputText()
        }
        getInputDialog()?.showInput(withKeyBoard)
        updateChildModeSettings()
    }

    override fun hideCommentInputDialog() {
        getInputDialog()?.dismissInput()
    }

    open fun initInputDialog() {
        // Setup runs only while isInputDialogInit is false. Once it is true, later calls return at
        // once; a dark-mode rebuild clears it so the new dialog is set up.
        getInputDialog()
        if (isInputDialogInit) {
            return
        }
        getInputDialog()?.apply {
            initialize()
            setupWindowStyle()
            // The value passed is the doc config's maxCommentTopicNum when it is set, otherwise
            // DEFAULT_TOPIC_NUM (5).
            setMaxTextLength(if (docConfig?.maxCommentTopicNum != null) docConfig!!.maxCommentTopicNum!! else DEFAULT_TOPIC_NUM)
        }
        // Only an explicit false hides the fast reply view; a null doc config or a null flag
        // leaves it as it is.
        if (docConfig?.fastReplyEnable == false) {
            getInputDialog()?.getInputController()?.getFastReplyView()?.visibility = View.GONE
        }
        // Each callback forwards one-to-one to the controller. Both the send-with-picture path and
        // the plain send path end in prepareCommentMessage.
        getInputDialog()?.setOnSendListener(object : InputDialogController.OnSendListener {
            override fun onClickQuickComment() {
                bottomBarController?.onClickQuickComment()
            }

            override fun onMessagePrepare(commentData: RawCommentData, picUri: Uri, isPicDisplay: Boolean) {
                bottomBarController?.prepareCommentMessage(commentData, picUri, isPicDisplay)
            }

            override fun onSendComment(commentData: RawCommentData) {
                bottomBarController?.prepareCommentMessage(commentData)
            }

            override fun onTextChanged(text: String) {
                bottomBarController?.onInputTextChanged(text)
            }

            override fun onMessageDismiss(commentData: RawCommentData) {
                bottomBarController?.doDialogDismissAction(commentData)
            }
        })

        getInputDialog()?.setTopicBtnClickListener(object : InputDialogController.OnTopicListListener {

            /**
             * 话题按钮点击
             */
            override fun onTopicButtonClick() {
                // The topic list opens from the button only when isTopicButtonEnabled is false;
                // when it is true, the click is ignored. Requests that come through
                // onTopicDialogRequest skip this check.
                if (isTopicButtonEnabled()) {
                    return
                }
                showTopicListDialog()
            }

            /**
             * 弹出话题列表 Dialog 请求
             */
            override fun onTopicDialogRequest() {
                showTopicListDialog()
            }

            override fun isTopicDialogShowing(): Boolean {
                return this@DefaultUnifiedCommentBottomBarView.isTopicDialogShowing()
            }
        })
        topicDialogWrapper.setTopicListListener(object : IUnifiedTopicListListener {
            override fun onItemClickListener(item: TopicBean) {
                onTopicListItemClick(item)
            }

            override fun onDismiss() {
                // After the topic list closes, the keyboard is reopened through runMainThreadDelay
                // with a 50 ms delay.
                runMainThreadDelay({
                    showKeyBoard()
                }, 50)
            }

            override fun onSettingBtnClickListener() {
                context?.let {
                    SettingUtils.openSettings(it)
                }
            }
        })
        // The owner observers read the current dialog, so they are registered only once.
        if (isObserverAdded) {
            // On a rebuilt dialog, the listeners above have been set on the new instance, and the
            // existing observers already reach it through getInputDialog, so setup is marked
            // complete here.
            isInputDialogInit = true
            return
        }
        isObserverAdded = true
        mLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
            }

            // Each return to the resumed state dismisses the input dialog. If the dark mode
            // changed in the meantime, this goes through getInputDialog and first rebuilds the
            // dialog.
            override fun onResume(owner: LifecycleOwner) {
                UnifiedLogKit.i(TAG, "mLifecycleOwner onResume, dismiss input dialog")
                getInputDialog()?.apply {
                    dismiss()
                }
            }

            override fun onPause(owner: LifecycleOwner) {
            }

            override fun onStart(owner: LifecycleOwner) {
            }

            override fun onStop(owner: LifecycleOwner) {
            }

            // Detaching the send listener means a late dialog event cannot reach the controller
            // after the owner is destroyed. The observer then unregisters itself.
            override fun onDestroy(owner: LifecycleOwner) {
                getInputDialog()?.apply {
                    setOnSendListener(null)
                }
                owner.lifecycle.removeObserver(this)
            }
        })

        // The bus observer is tied to mLifecycleOwner, so it stops receiving once that owner is
        // destroyed. Any value posted under this key dismisses both the input dialog and the child
        // mode dialog.
        UnifiedLiveDataBus.getInstance().with<Any>("onConfigurationChanged")
            .observe(mLifecycleOwner, object : Observer<Any> {
                override fun onChanged(it: Any?) {
                    UnifiedLogKit.i(TAG, "onConfigurationChanged, dismiss input dialog")
                    getInputDialog()?.apply {
                        dismiss()
                    }
                    ChildModeHelper.dismissDialog()
                }
            })

        isInputDialogInit = true
    }

    override fun onCommentNumChange(num: Int) {
        // do nothing
    }

    override fun onTopicListItemClick(item: TopicBean) {
        getInputDialog()?.getInputController()?.onTopicSelected(item)
    }

    /**
     * 专门用于更新底部评论栏的背景色 和 顶部边线颜色
     * @param albumLineTopMargin 顶部边线的上边距
     * @param backgroundColor:底部评论栏背景色
     * @param topLineColor:底部评论栏顶边的颜色
     */
    fun updateBorderTopDrawable(albumLineTopMargin: Int?, backgroundColor: Int?, topLineColor: Int?) {
        // Layer 1's top inset and color change only when a margin is given. If topLineColor is
        // null, it falls back to white, and without a margin the line color is not touched.
        val newContext = context ?: return
        val drawable = ContextCompat.getDrawable(
            newContext,
            R.drawable.unified_comment_border_top
        ) as LayerDrawable

        if (backgroundColor != null) {
            // 评论栏背景色
            val mBarBackgroundDrawable = drawable.getDrawable(0) as GradientDrawable
            mBarBackgroundDrawable.setColor(backgroundColor)
        }
        if (albumLineTopMargin != null) {
            drawable.setLayerInset(1, 0, albumLineTopMargin, 0, 0)
            // 评论栏顶部边线颜色
            val mBarTopLineDrawable = drawable.getDrawable(1) as GradientDrawable
            mBarTopLineDrawable.setColor(topLineColor ?: Color.WHITE)
        }
    }

    override fun updateGifList(gifList: ArrayList<String>) {
        getInputDialog()?.onGifsLoaded(gifList)
    }

    /**
     * 专门用于更新底部评论栏输入框的背景色和圆角
     * @param backgroundColor:输入框背景色
     * @param radius:输入框圆角，单位 dp
     */
    fun updateEditBackground(backgroundColor: Int?, radius: Float?) {
        // The radius is converted from dp to pixels before it is set as the corner radius.
        val newContext = context ?: return

        val drawable = ContextCompat.getDrawable(
            newContext,
            R.drawable.unified_comment_lh_shape_edit_bg
        ) as GradientDrawable

        if (backgroundColor != null) {
            // 输入框背景色
            drawable.setColor(backgroundColor)
        }
        if (radius != null) {
            drawable.cornerRadius = DimenUtils.dp2px(newContext, radius).toFloat()
        }
    }

    override fun isDialogInit() = isInputDialogInit

    /**
     * 评论输入框展示前初始化
     * @param privateBusKey:LiveDataBus Key
     */
    override fun initPrivateBusKey(privateBusKey: String) {
        // The bus key is passed to the dialog through setTextHint and to the topic dialog wrapper,
        // so both use the same key.
        getInputDialog()?.setTextHint(privateBusKey)
        topicDialogWrapper.initPrivateBusKey(privateBusKey)
    }

    /**
     * 底部栏初始化
     * @param root:底部栏根布局
     */
    override fun initView(root: ViewGroup) {
        // Age levels are stored even when the bar is hidden. When showBottomBar is false,
        // fakeEditText is never looked up, so later hint updates and click wiring do nothing.
        ChildModeHelper.setAgeLevels(getCommentConfig()?.ageLevels)
        if (getCommentConfig()?.showBottomBar == false) {
            return
        }
        with(bottomBarView) {
            fakeEditText = this?.findViewById(R.id.fake_edit_text)
        }
        setBottomBarText(getInputHint())
        // With no controller set, no hint is fetched from the network and the fake edit text gets
        // no click listener.
        bottomBarController?.let { controller ->
            controller.getBottomBarHintFromNet()

            fakeEditText?.setOnClickListener {
                // While the SDK is offline, taps are swallowed and the hint shows the offline
                // text.
                if (UnifiedABTestHelper.isCommentSdkOffline()) {
                    return@setOnClickListener
                }
                controller.onFakeEditTextClick()
            }
        }
    }

    /**
     * With override set, any typed text is cleared so the new hint becomes visible. While offline,
     * the offline string replaces newText.
     */
    fun setBottomBarText(newText: String, override: Boolean = false) {
        if (override) fakeEditText?.setText("")
        // 更新默认灰色字体
        fakeEditText?.apply {
            hint = if (UnifiedABTestHelper.isCommentSdkOffline()) {
                this@DefaultUnifiedCommentBottomBarView.context?.getString(R.string.unified_comment_sdk_offline)
            } else {
                newText
            }
        }
    }

    override fun onCreateBottomBarView(context: Context): View {
        // The layout is inflated against a throwaway LinearLayout with attachToRoot false, so its
        // layout params are resolved but it is not attached to that parent.
        val view = LayoutInflater.from(context).inflate(R.layout.unified_comment_bottom_bar, LinearLayout(context), false)
        // This is assigned before initView because initView finds the fake edit text inside
        // bottomBarView.
        bottomBarView = view
        view?.let {
            initView(root = it.findViewById<ViewGroup>(R.id.root))
        }
        return bottomBarView as View
    }

    override fun isFloatBottomBarView(): Boolean {
        return false
    }

    override fun isFloatBottomBarViewDefaultShowed(): Boolean {
        return false
    }

    /**
     * With a null parent view, nothing is added to the window manager.
     */
    override fun onAddFloatBottomBarView(context: Context, floatParent: View?) {
        floatParent ?: return

        val windowManager: WindowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.addView(floatParent, createLayoutParams(context))
    }

    private fun createLayoutParams(context: Context): WindowManager.LayoutParams {
        val params = WindowManager.LayoutParams()
        // Being a panel window that is not focusable and not touch modal, the bar takes touches
        // inside its bounds while touches outside pass to the window behind it.
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL
        params.flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                or WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH)
        params.format = PixelFormat.TRANSLUCENT
        // 取本地屏幕宽度
        params.width = NearDisplayUtil.m(context)
        // 高度取 56dp
        params.height = DimenUtils.dp2px(context, 56f)
        // The bar is pinned to the bottom of the screen, full width and 56 dp high.
        params.gravity = Gravity.BOTTOM
        return params
    }

    override fun onRemoveFloatBottomBarView() {
        val windowManager: WindowManager = context?.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        windowManager.removeView(bottomBarView)
    }

    /**
     * 获取列表的底部内边距
     */
    override fun onInitListBottomPadding(context: Context): Int {
        // The list gets 60 dp of bottom padding, which is 4 dp more than the 56 dp float bar
        // height.
        return DimenUtils.dp2px(context, 60f)
    }

    open fun updateChildModeSettings() {
        // The page key falls back to an empty string when there is no controller or bus key. The
        // child mode dialog is posted 100 ms later on bottomBarView, so nothing is scheduled while
        // that view is null.
        if (ChildModeHelper.isChildAgeLevel() && context != null) {
            val key = bottomBarController?.mPrivateBusKey ?: ""
            ChildModeHelper.setPageKey(key)

            // 延迟展示儿童模式弹窗
            bottomBarView?.postDelayed({
                ChildModeHelper.showChildModeDialogIfNeeded(context)
            }, 100)
        }
    }

    fun isTopicButtonEnabled(): Boolean {
        // The cloud value defaults to "1". The result is true when the controller's topic list is
        // empty or the value is "0". For example, an empty list with "1" gives true, while a null
        // list with "1" gives false, because null == true is false.
        val stateConfig = bottomBarController?.getCloudConfigValue("topic_btn_enable_state", "1")
        UnifiedLogKit.d(TAG, "inputDialog cloudConfig topic_btn_enable_state -> $stateConfig")
        return (bottomBarController?.topicList?.isEmpty() == true || stateConfig == "0")
    }
}
