/*
 * Runs a comment input dialog. Callers assign the views to the public fields and set config. Then
 * initView styles those views from a theme TypedArray and wires the text, emoji, GIF, picture,
 * topic and send listeners; initEmojiView and initGifView build the paged panels. Text edits,
 * emoji taps, GIF picks and picture selection all feed two pieces of shared state: the EditText
 * contents and picUri. Together they decide the send button's enabled state and which
 * OnSendListener callback onSendClick uses. Emoji tap counts persist in SharedPreferences and feed
 * a priority queue that puts the most used emojis into the quick-emoji views.
 */
package com.heytap.unified.comment.interaction.view.dialog

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.res.TypedArray
import android.graphics.Color
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.viewpager.widget.ViewPager
import com.heytap.nearx.uikit.widget.NearButton
import com.heytap.nearx.uikit.widget.NearHintRedDot
import com.heytap.unified.comment.base.common.CommentDataType
import com.heytap.unified.comment.base.common.RawCommentData
import com.heytap.unified.comment.base.common.TopicBean
import com.heytap.unified.comment.base.common.TopicTag
import com.heytap.unified.comment.base.common.UnifiedInputDialogConfig
import com.heytap.unified.comment.base.common.imageloader.IImageLoader
import com.heytap.unified.comment.base.common.interface_impl.UnifiedImplementsFactory
import com.heytap.unified.comment.base.common.utils.DimenUtils
import com.heytap.unified.comment.base.common.utils.HttpUtil
import com.heytap.unified.comment.base.common.utils.runMainThread
import com.heytap.unified.comment.base.common.utils.runMainThreadDelay
import com.heytap.unified.comment.interaction.R
import com.heytap.unified.comment.interaction.util.DefaultGifListHelper
import com.heytap.unified.comment.interaction.util.StringUtils
import com.heytap.unified.comment.interaction.view.activity.UnifiedPicSelectActivity
import com.heytap.unified.log_kit.UnifiedLogKit
import com.heytap.unified.login_framework.UnifiedLoginProxy
import com.heytap.unified.statistic.events.CancelSelectGifEvent
import com.heytap.unified.statistic.events.ClickCommentEmojiButtonEvent
import com.heytap.unified.statistic.events.ClickCommentFastButtonEvent
import com.heytap.unified.statistic.events.ClickCommentGifButtonEvent
import com.heytap.unified.statistic.events.ClickCommentPicButtonEvent
import com.heytap.unified.statistic.events.ClickCommentTopicBtnEvent
import com.heytap.unified.statistic.events.DeleteCommentTopicEvent
import com.heytap.unified.statistic.events.SelectGifEvent
import com.heytap.unified.unified_toast.UnifiedToast
import com.heytap.unifiedstatistic.UnifiedDataBundle
import com.heytap.unifiedstatistic.UnifiedStatEvent
import com.heytap.unifiedstatistic.UnifiedStatEventManager
import java.util.ArrayList
import java.util.PriorityQueue
import kotlin.math.ceil
import kotlin.math.min

/**
 * description: 输入弹窗管理类
 */
class InputDialogController(private val mContext: Context) {

    /**
     * Log tag used by the GIF initialisation messages and by viewTreeSafeAdd's warning.
     */
    private val className = InputDialogController::class.java.simpleName

    /** 样式配置属性集合 **/
    private lateinit var typedArray : TypedArray

    /**
     * The view fields are filled in from outside before initView runs. Every use goes through a
     * safe call, so a view left null is skipped without error.
     */
    var mainContainer: LinearLayout? = null
    var dragBar: RelativeLayout? = null
    var dragBarIcon: ImageView? = null
    var quickCommentArea: LinearLayout? = null
    var inputAreaBackground: RelativeLayout? = null
    var emojiPanel: RelativeLayout? = null
    var gifKeyboardPanel: RelativeLayout? = null
    var picPanel: RelativeLayout? = null

    /**
     * One page-indicator dot per emoji page, in page order. The emoji pager's onPageSelected
     * indexes into it by page position.
     */
    private val emojiPointViews : ArrayList<ImageView> by lazy { ArrayList() }
    var emojiPointsLayout: LinearLayout? = null
    /**
     * One GridView per emoji page, handed to ViewPagerAdapter in initEmojiView.
     */
    private val emojiGridViews : ArrayList<GridView>  by lazy { ArrayList() }
    var emojiPager: ViewPager? = null
    var emojiButton: ImageView? = null
    /**
     * Emoji code points from R.array.emoji_code, loaded by ensureEmojiCodes. A code's position in
     * this list is the global index that recordEmojiUse takes, computed as page * pageSize +
     * position.
     */
    var emojiCodes: ArrayList<Int>? = null

    var gifButton: ImageView? = null
    /**
     * Set by updateGifList, or set to DefaultGifListHelper.gifUrls when the GIF button is tapped
     * before any list has arrived.
     */
    var gifUrlList: ArrayList<String>? = null
    /**
     * Becomes true only at the end of a successful initGifView. updateGifList and the GIF button
     * check it so they skip building the pages a second time.
     */
    private var gifLoaded = false

    val gifPointViews : ArrayList<ImageView> by lazy { ArrayList() }
    var gifPointsLayout: LinearLayout? = null
    val gifGridViews : ArrayList<GridView> by lazy { ArrayList() }
    var gifPager: ViewPager? = null


    var picGuideIcon: ImageView? = null
    var picIcon: ImageView? = null

    /**
     * True when the picture came from the GIF grid, which calls initPicturePreShow with true. It
     * is passed as isOriginal to onSendWithPicture and decides whether removing the preview posts
     * CancelSelectGifEvent.
     */
    private var isPicOriginal = false
    /**选择的图片最新的URI*/
    private var picUri: Uri? = null
    /**
     * Visible exactly while a picture is attached through initPicturePreShow; hidden when the uri
     * is cleared or the remove area is tapped.
     */
    var picPreviewLayout: RelativeLayout? = null
    var picPreview: ImageView? = null
    var picPreviewRemoveArea: RelativeLayout? = null
    var picLoadingView : View? = null
    /**
     * Set to false when a new picture is set and back to true only when the image loader reports
     * success. onSendClick refuses to send a picture while it is false.
     */
    private var picSendEnabled: Boolean = true
    /**
     * 快捷评论
     */
    var quickCommentButton: View? = null
    var quickCommentIcon: ImageView? = null
    var quickCommentText: TextView? = null
    /**
     * TextViews that refreshQuickEmojis fills with the most used emojis, one emoji per view, in
     * queue order.
     */
    var quickEmojiViews: ArrayList<TextView>? = null
    /**
     * 话题
     */

    var topicButton: LinearLayout? = null
    var topicIcon: ImageView? = null
    var redDot: NearHintRedDot? = null
    var topicFlag: Boolean? = null
    /**
     * Holds only the topicRedDotKey flag here. It is lazy, so the preferences file is opened on
     * the first red-dot read in initView or on the first topic button tap.
     */
    private val commentPrefs : SharedPreferences by lazy {
        mContext.getSharedPreferences("key_comment_sp", Context.MODE_PRIVATE)
    }
    /**
     * Once this is true in commentPrefs, initView no longer shows the red dot. The first tap on
     * the topic button sets it.
     */
    private val topicRedDotKey = "key_topic_red_dot_has_shown"

    /**
     * 文本输入区域
     */
    var textInputContainer: RelativeLayout? = null
    /**
     * Topic-tag features (tags, hashtag listener, max count, insert, reset) work only when this is
     * a UnifiedTagMatchEditText. For any other EditText the `as?` casts make them do nothing.
     */
    var inputEditText: EditText? = null
    /**
     * Kept as a plain View: applyConfirmButtonStyle sets text attributes only when it is a
     * TextView and button colours only when it is a NearButton.
     */
    var sendButton: View? = null

    /**
     * 是否注入样式
     */
    var styleApplied = false

    /**
     * 上次发送评论的时间
     */
    private var lastSendTime: Long = 0

    /**
     * Picks customDarkModeStyleId over customStyleId when the style is applied. updateDarkMode
     * changes it and re-applies the whole style.
     */
    private var isDarkMode = false

    /**
     * Listeners are optional. Each callback site uses a safe call, so an unset listener just drops
     * the event.
     */
    private var sendListener: OnSendListener? = null

    private var softInputListener: SoftInputAreaVisibleListener? = null

    private var topicListListener: OnTopicListListener? = null

    /**
     * Stays null until initView fetches the service, so hideSoftInput and requestInputFocus do
     * nothing before initView has run.
     */
    var inputMethodManager: InputMethodManager? = null

    /**
     * Read throughout the class. When it is null, the code falls back to defaults: a 200 character
     * limit, 20 emojis per page, a 30 character hint, and a 1 second send interval.
     */
    var config: UnifiedInputDialogConfig? = null

    /**
     * When null, sendClickStatEvent posts nothing. The default empty string still posts events
     * under an empty bus name.
     */
    private var statBusName: String? = ""

    /**
     * initView overwrites this from config.enableSendButtonWithEmptyText, replacing any value set
     * earlier through updateSendEmptyTextEnabled.
     */
    var sendEmptyTextEnabled: Boolean = false

    /**读取使用过的emoji信息遍历使用次数的sp*/
    private val emojiPrefs : SharedPreferences by lazy {
        // Stores one int per emoji: the number of taps, keyed by the code point written as a
        // decimal string.
        mContext.getSharedPreferences("emoji_user_record", Context.MODE_PRIVATE)
    }

    /**按emoji使用次数排序的队列*/
    private val emojiUseQueue = PriorityQueue<EmojiUseRecord>()

    /**
     * 是否允许显示话题按钮和gif按钮
     */
    var topicButtonEnabled: Boolean = true
    /**
     * In initView this flag only hides the GIF button's view. Whether the click handler and GIF
     * pages are set up depends on config.showGifBtn alone.
     */
    var gifButtonEnabled: Boolean = true
    var picSelectIcon: ImageView? = null

    /**
     * 获取话题标签
     */
    private fun getTopicTags(): List<TopicTag>? {
        // Returns null when the EditText is not a UnifiedTagMatchEditText, so the comment is then
        // built without topic tags.
        return (inputEditText as? UnifiedTagMatchEditText)?.topicTags
    }

    /**
     * 更新发送按钮状态
     */
    private fun updateSendButtonEnabled() {
        // The button is enabled when empty sends are allowed, when the untrimmed text is
        // non-empty, or when a picture is attached. Because the text is not trimmed, two spaces
        // with no picture count as content here.
        val isEnable: Boolean
        if (sendEmptyTextEnabled) {
            isEnable = true
        } else {
            val text = inputEditText?.text
            isEnable = text?.isNotEmpty() == true || picUri != null
        }
        sendButton?.apply {
            isEnabled = isEnable
        }
    }

    /**
     * 构造评论内容
     */
    private fun buildRawComment(): RawCommentData {
        // Both the text and the hint are trimmed before the text is chosen. Example: blank text,
        // no picture and hint "Say something" send the hint as the comment. Blank text with a
        // picture sends "". If text and hint are both blank, the method throws, and sendComment
        // and onSendClick catch that.
        val currentText = inputEditText?.text?.toString()?.trim() ?: ""
        val hintText = inputEditText?.hint?.toString()?.trim() ?: ""

        return RawCommentData().apply {
            dataType = CommentDataType.TEXT
            topicTags = getTopicTags()
            text = when {
                currentText.isNotEmpty() -> currentText
                picUri != null -> ""
                hintText.isNotEmpty() -> hintText
                else -> throw IllegalStateException("input text or hint is empty")
            }
        }
    }

    /**
     * 设置话题按钮隐藏状态
     */
    fun hideTopicBtn(hidden: Boolean = true) {
        // Shows or hides the red dot together with the button, without consulting the stored
        // "already shown" flag.
        if (hidden) {
            topicButton?.visibility = View.GONE
            redDot?.visibility = View.GONE
        } else {
            topicButton?.visibility = View.VISIBLE
            redDot?.visibility = View.VISIBLE
        }
    }

    /**
     * 应用自定义样式配置，包含输入框、图标、间距及颜色等
     */
    private fun applyStyleConfig(config: UnifiedInputDialogConfig) {
        // When no custom style id is configured for the current mode, the library default style is
        // used.
        val styleId = if (isDarkMode) {
            config.customDarkModeStyleId ?: R.style.UnifiedWebInputDialogStyle
        } else {
            config.customStyleId ?: R.style.UnifiedWebInputDialogStyle
        }
        typedArray = mContext.theme.obtainStyledAttributes(styleId, R.styleable.WebInputDialogView)
        // Styling runs in this fixed order: edit text, quick comment area, backgrounds, confirm
        // button, then the individual icons below.
        applyEditTextStyle()
        applyQuickCommentStyle()
        applyMainBackgrounds()
        applyConfirmButtonStyle()
        dragBarIcon?.apply{
            // A missing attribute gives resource id 0 for this and the other icons.
            setImageResource(typedArray.getResourceId(R.styleable.WebInputDialogView_dragBarRes, 0))
        }
        emojiButton?.apply {
            setSizeFromAttr(
                this,
                R.styleable.WebInputDialogView_emojiIconWidth,
                R.styleable.WebInputDialogView_emojiIconHeight
            )
            setImageResource(typedArray.getResourceId(R.styleable.WebInputDialogView_emojiIconRes, 0))
        }
        gifButton?.apply {
            setSizeFromAttr(
                this,
                R.styleable.WebInputDialogView_gifIconWidth,
                R.styleable.WebInputDialogView_gifIconHeight
            )
            setImageResource(typedArray.getResourceId(R.styleable.WebInputDialogView_gifIconRes, 0))
        }
        gifPager?.apply {
            applyPaddingAttr(
                R.styleable.WebInputDialogView_gifViewPagerPadding,
                this
            )
        }
        // The cast requires gifPointsLayout to sit in a RelativeLayout; any other parent would
        // raise ClassCastException. A missing attribute gives a top margin of -1 px.
        gifPointsLayout?.apply {
            (layoutParams as RelativeLayout.LayoutParams).topMargin = typedArray.getDimension(
                R.styleable.WebInputDialogView_gifPointsMarginTop,
                -1f
            ).toInt()
        }
        picIcon?.apply {
            setSizeFromAttr(
                this,
                R.styleable.WebInputDialogView_picIconWidth,
                R.styleable.WebInputDialogView_picIconHeight
            )
            (layoutParams as LinearLayout.LayoutParams).leftMargin = typedArray.getDimension(
                R.styleable.WebInputDialogView_picIconLeftMargin,
                -1f
            ).toInt()
            setBackgroundFromAttr(this, R.styleable.WebInputDialogView_picIconRes)
        }
        // The colourful flag is read once for all quick-emoji views. The text colour is overridden
        // only when the flag is true; otherwise each view keeps its current colour.
        quickEmojiViews?.let { views ->
            val colorful = typedArray.getBoolean(R.styleable.WebInputDialogView_quickEmojiColorful, false)
            views.forEach {
                it.apply {
                    (layoutParams as LinearLayout.LayoutParams).leftMargin =
                        typedArray.getDimension(R.styleable.WebInputDialogView_quickEmojiMarginLeft, -1f).toInt()
                    if(colorful) {
                        setTextColor(Color.parseColor("#FF000000"))
                    }
                }
            }
        }
        topicIcon?.apply {
            setImageResource(typedArray.getResourceId(R.styleable.WebInputDialogView_topicBtnRes, 0))
        }
        inputEditText?.apply {
            // A missing attribute gives highlight colour 0, which is fully transparent.
            highlightColor =  typedArray.getColor(R.styleable.WebInputDialogView_editTextHighLightColor, 0)
        }
        // All reads of the array must come before this line. The topic button background after it
        // uses drawable resources directly, not the array.
        typedArray.recycle()
        topicButton?.apply {
            if (isDarkMode) {
                setBackgroundResource(R.drawable.unified_comment_topic_btn_bg_selector_night)
            } else {
                setBackgroundResource(R.drawable.unified_comment_topic_btn_bg_selector)
            }
        }
    }

    /**
     * 应用主界面背景颜色配置
     */
    private fun applyMainBackgrounds() {
        // These five views share the main background colour. Null entries are skipped by the safe
        // call.
        val backgrounds = arrayListOf(mainContainer, emojiPanel, emojiPointsLayout, gifKeyboardPanel, gifPointsLayout)
        backgrounds.forEach { view ->
            view?.apply {
                setBackgroundColorFromAttr(this, R.styleable.WebInputDialogView_mainBackgroundColor)
            }
        }
    }

    /**
     * 确保 Emoji 代码列表已初始化
     */
    private fun ensureEmojiCodes() {
        // Loads the codes only once; later calls keep the existing list even if the resource would
        // now resolve differently.
        if (emojiCodes == null) emojiCodes = mContext.resources.getIntArray(R.array.emoji_code).toCollection(ArrayList())
    }

    /**
     * 应用输入框样式配置，包括位置、边距、字体及颜色等
     */
    private fun applyEditTextStyle() {
        inputEditText?.apply {
            applyWidthAttr(R.styleable.WebInputDialogView_editTextLayoutWidth, this)
            applyHeightAttr(R.styleable.WebInputDialogView_editTextLayoutHeight, this)
            // applyMarginAttr casts to RelativeLayout.LayoutParams, so the EditText must have a
            // RelativeLayout parent.
            applyMarginAttr(R.styleable.WebInputDialogView_editTextMargin, this)
            // A missing attribute passes -1 as the minimum line count.
            minLines = typedArray.getInteger(R.styleable.WebInputDialogView_editTextMinLines, -1)
            setTextSizeFromAttr(this, R.styleable.WebInputDialogView_editTextTextSize)
            setTextColor(typedArray.getColor(R.styleable.WebInputDialogView_editTextTextColor, 0))
            setHintTextColor(typedArray.getColor(R.styleable.WebInputDialogView_editTextHintColor, 0))
            applyPaddingAttr(R.styleable.WebInputDialogView_messagePadding, this)
            // lineHeight can only be set from API 28, so older devices keep the default spacing.
            if (Build.VERSION.SDK_INT >= 28)
                lineHeight = typedArray.getDimension(R.styleable.WebInputDialogView_editTextLineHeight, -1f).toInt()
        }
        // The cast requires a RelativeLayout parent. A missing attribute gives a top margin of -1
        // px.
        textInputContainer?.apply {
            (layoutParams as RelativeLayout.LayoutParams).topMargin =
                typedArray.getDimension(R.styleable.WebInputDialogView_textInputContainerMarginTop, -1f).toInt()
            setBackgroundFromAttr(this, R.styleable.WebInputDialogView_textInputContainerBackgroundRes)
        }
        inputAreaBackground?.apply {
            setBackgroundFromAttr(this, R.styleable.WebInputDialogView_inputAreaBackgroundRes)
        }
    }

    /**
     * 应用快速评论区域样式配置
     */
    private fun applyQuickCommentStyle() {
        quickCommentText?.apply {
            setTextSizeFromAttr(this, R.styleable.WebInputDialogView_quickCommentTextSize)
            // The integer attribute is passed straight through as the Typeface style flag; a
            // missing attribute gives 0.
            setTypeface(Typeface.DEFAULT, typedArray.getInteger(R.styleable.WebInputDialogView_quickCommentTextStyle, 0))
            setTextColorFromAttr(this, R.styleable.WebInputDialogView_quickCommentTextColor)
        }
        quickCommentIcon?.apply {
            applyWidthAttr(R.styleable.WebInputDialogView_quickCommentIconWidth, this)
            applyHeightAttr(R.styleable.WebInputDialogView_quickCommentIconHeight, this)
            setBackgroundFromAttr(this, R.styleable.WebInputDialogView_quickCommentIconRes)
        }
        quickCommentArea?.apply {
            applyHeightAttr(R.styleable.WebInputDialogView_quickCommentAreaHeight, this)
            setBackgroundColorFromAttr(this, R.styleable.WebInputDialogView_mainBackgroundColor)
        }
    }

    /**
     * 预加载gif图片
     */
    private fun preloadGifImages() {
        // Preloads only the first two GIF pages: 8 per page × 2 = 16 images at 60dp square.
        // Example: 30 URLs preload the first 16, 5 URLs preload all 5. Empty strings are skipped.
        if (gifUrlList == null || (gifUrlList as ArrayList).isEmpty())
            return
        val number = min((gifUrlList as ArrayList).size, 8 * 2)
        val imageLoader = UnifiedImplementsFactory.getImageLoader()
        for (i in 0 ..< number) {
            if (!TextUtils.isEmpty((gifUrlList as ArrayList)[i])) {
                imageLoader.preloadImage((gifUrlList as ArrayList)[i],
                    DimenUtils.dp2px(mContext, 60f), DimenUtils.dp2px(mContext, 60f),
                    mContext)
            }
        }
    }

    /**
     * 发送点击统计事件
     */
    private fun <T : UnifiedStatEvent> sendClickStatEvent(clz: Class<T>, dataBundle: UnifiedDataBundle? = null) {
        // When statBusName is null, nothing is posted. A missing data bundle is replaced with a
        // fresh UnifiedDataBundle.obtain().
        statBusName?.let {
            UnifiedStatEventManager.postNamedStatEvent(it, clz, dataBundle ?: UnifiedDataBundle.obtain())
        }
    }


    /**
     * Implemented by the host to open the topic list, react to a typed '#', and report whether the
     * topic dialog is showing.
     */
    interface OnTopicListListener {
        /** 点击话题按钮 */
        fun onTopicButtonClick()
        /** 输入#号 */
        fun onHashtagTyped()
        /** 判断topic是否显示 */
        fun isTopicDialogShowing() : Boolean
    }

    /**
     * 输入框可见状态变化监听
     */
    interface SoftInputAreaVisibleListener {
        /**
         * Called with true when the emoji or GIF panel opens and with false when one that was
         * visible closes.
         */
        fun onVisibleChanged(visible: Boolean)
    }

    /**
     * 发送监听器
     */
    interface OnSendListener {
        /**
         * The text-change path passes trimmed text; the GIF selection path passes the EditText
         * text untrimmed.
         */
        fun onTextChanged(content: String)
        /**
         * Only sendComment uses onSend. onSendClick uses onSendWithPicture or onSendWithoutPicture
         * depending on picUri.
         */
        fun onSend(data: RawCommentData)
        /**
         * 原图标志，false为正常，true是原图
         */
        fun onSendWithPicture(data: RawCommentData, picUri: Uri, isOriginal: Boolean)
        fun onSendWithoutPicture(data: RawCommentData)
        /**
         * Called when the quick comment button is tapped; this class adds only a stat event.
         */
        fun onClickQuickComment()
    }

    /**
     * 设置图片URI并更新预览显示
     * @param uri 图片地址
     * @param showOriginal 区别标清图片和原图片，true是原图、false是标清图
     */
    fun initPicturePreShow(uri: Uri?, showOriginal:Boolean = false) {
        // State is updated before the null check, so a null uri also resets isPicOriginal to the
        // given flag.
        picUri = uri
        isPicOriginal = showOriginal
        // A null uri clears the picture. The send button then depends on sendEmptyTextEnabled or
        // whether there is untrimmed text.
        if (uri == null) {
            picPreviewLayout?.visibility = View.GONE
            sendButton?.apply {
                isEnabled = sendEmptyTextEnabled || !TextUtils.isEmpty(inputEditText?.text)
            }
            return
        }
        // Until the loader succeeds, onSendClick refuses a picture send and shows the failure
        // toast.
        this.picSendEnabled = false //图片加载成功后置为true
        sendButton?.apply {
            // Sets the same send click handler that initView installs, so sending works even if
            // initView has not run yet.
            setOnClickListener {
                onSendClick()
            }
        }
        sendButton?.apply {
            // A picture counts as content, so sending is enabled even when the text is empty.
            isEnabled = true
        }
        picPreviewLayout?.visibility = View.VISIBLE
        picLoadingView?.visibility = View.VISIBLE
        // picUri here is the non-null uri assigned at the top of the method.
        picPreview?.let { imageView ->
            UnifiedImplementsFactory.getImageLoader().loadImage(picUri!!, imageView, null,
                object : IImageLoader.OnLoadListener {
                    override fun onLoadSuccess() {
                        // 加载成功后移除loadingView
                        picLoadingView?.visibility = View.GONE
                        picSendEnabled = true
                    }
                    // After a failure, the loading view stays visible and picSendEnabled stays
                    // false, so sending this picture keeps being refused until it is replaced or
                    // removed.
                    override fun onLoadFailed() {}
                }
            )
        }
        // Removing the preview recomputes the send button from the untrimmed text and the
        // empty-send flag, as the null-uri path does.
        picPreviewRemoveArea?.setOnClickListener {
            picPreviewLayout?.visibility = View.GONE
            sendButton?.apply {
                isEnabled = sendEmptyTextEnabled || !TextUtils.isEmpty(inputEditText?.text)
            }
            if (isPicOriginal) {// 发送取消选择gif事件
                sendClickStatEvent(
                    CancelSelectGifEvent::class.java, UnifiedDataBundle.obtain().apply {
                        put("gifUrl", picUri?.toString()?: "")
                    }
                )
            }
            // Cleared after the stat event so that the event can still carry the GIF URL.
            picUri = null
        }
    }

    /**
     * 设置是否允许发送空文本
     */
    fun updateSendEmptyTextEnabled(enabled: Boolean) {
        // Recomputes the button state at once so the change takes effect without waiting for a
        // text edit.
        sendEmptyTextEnabled = enabled
        updateSendButtonEnabled()
    }

    /**
     * Every stat event and the picture selection activity use this bus name.
     */
    fun initStatBusName(busName: String?) {
        statBusName = busName
    }

    /**
     * The config-driven visibility and style steps run only when config is set. Listener wiring
     * always runs. Passing isFirst = false skips style application.
     */
    fun initView(isFirst: Boolean = true) {
        val dialogConfig = config
        if (dialogConfig != null) {
            // These steps only ever hide views; none of them makes a hidden view visible again.
            if (!dialogConfig.showFastComments)
                quickCommentButton?.visibility = View.GONE
            if (!dialogConfig.showGifBtn || !gifButtonEnabled) {
                gifButton?.visibility = View.GONE
            }
            if (!dialogConfig.showDragBar) {
                dragBar?.visibility = View.GONE
            }
            // The style is applied only on the first call and only if styleApplied is still false.
            if(isFirst && !styleApplied) {
                applyStyleConfig(dialogConfig)
            }
            // The config's empty-text flag replaces the current value before the button state is
            // recomputed.
            sendEmptyTextEnabled = dialogConfig.enableSendButtonWithEmptyText
            updateSendButtonEnabled()
            if (!dialogConfig.enableSelectPicture) {
                picIcon?.visibility = View.GONE
            }
            // The topic button is shown only when both the config and topicButtonEnabled allow it.
            // The red dot then follows the stored flag.
            if (dialogConfig.enableTopicBtn && topicButtonEnabled) {
                topicButton?.visibility = View.VISIBLE
                // 未点击过话题按钮时显示红点
                applyRedDotVisible(
                    !commentPrefs.getBoolean(topicRedDotKey, false)
                )
            }
        }
        inputEditText?.apply {
            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(editable: Editable) {
                    // Content is trimmed before every check, so whitespace-only input counts as
                    // blank here.
                    val content = editable.toString().trim()
                    sendListener?.onTextChanged(content)
                    // With blank text and no picture, the button follows sendEmptyTextEnabled; any
                    // other case enables it.
                    if (content.isBlank() && picUri == null) {
                        sendButton?.isEnabled = sendEmptyTextEnabled
                    }else {
                        sendButton?.isEnabled = true
                    }
                    // A toast is shown on every edit while the trimmed length exceeds the limit.
                    // Example: with the default limit of 200, a 201-character comment shows it on
                    // each keystroke. The text itself is not cut.
                    val charLimit = config?.inputDialogCharLimit ?: 200
                    if (content.length > charLimit) {
                        UnifiedToast.showToast(
                            mContext,
                            String.format(
                                mContext.getString(R.string.unified_comment_lh_comment_limit),
                                charLimit
                            ),
                            0,
                            inputEditText
                        )
                    }
                }
            })
        }


        sendButton?.apply {
            setOnClickListener {
                onSendClick()
            }

        }
        // Sets the initial button state from whatever text and picture are already present.
        updateSendButtonEnabled()
        inputMethodManager =
            mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputEditText?.apply {
            // A tap on the EditText returns to the keyboard, hiding any open panel via
            // onShowInputFocus.
            setOnClickListener {
                onShowInputFocus()
            }
            // Returning false leaves the long press unconsumed, so the EditText's own long-press
            // handling still runs after focus is requested.
            setOnLongClickListener {
                requestInputFocus()
                onShowInputFocus()
                false
            }
        }
        // The button toggles. When the panel is hidden, it opens the emoji panel and closes the
        // GIF panel and keyboard. When the panel is shown, it switches back to the keyboard.
        emojiButton?.setOnClickListener {
            if (emojiPanel?.visibility == View.GONE) {
                hideGifPanel()
                emojiButton?.isSelected = true
                emojiPanel?.visibility = View.VISIBLE
                // On API 22 and lower, hiding the keyboard is posted 200 ms after the panel
                // becomes visible; newer versions hide it at once.
                if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1){
                    emojiPanel?.postDelayed({
                        hideSoftInput()
                    }, 200)
                }else{
                    hideSoftInput()
                }
                softInputListener?.onVisibleChanged(true)
                // Marks a panel as open, so the next onShowInputFocus waits 300 ms before
                // focusing.
                panelShown = true
                sendClickStatEvent(ClickCommentEmojiButtonEvent::class.java)
            } else {
                requestInputFocus()
                onShowInputFocus()
            }
        }
        // The GIF button gets its handler only when config.showGifBtn is true. initGifView returns
        // without effect while the URL list is empty.
        if(config?.showGifBtn == true){
            initGifView()
            gifButton?.setOnClickListener {
                // A tap before any server list has arrived builds the pages from the local default
                // list.
                if(!gifLoaded) {
                    // 尚未初始化时使用本地默认gif数据
                    gifUrlList = DefaultGifListHelper.gifUrls
                    UnifiedLogKit.d(className, "[initGif] init with local data")
                    initGifView()
                }
                // GIF panel toggle: the same pattern as the emoji button, but it always hides the
                // keyboard immediately.
                if(gifKeyboardPanel?.visibility == View.GONE) {
                    hideSoftInput()
                    hideEmojiPanel()
                    gifButton?.isSelected = true
                    gifKeyboardPanel?.visibility = View.VISIBLE
                    softInputListener?.onVisibleChanged(true)
                    panelShown = true
                    sendClickStatEvent(ClickCommentGifButtonEvent::class.java)
                }else {
                    requestInputFocus()
                    onShowInputFocus()
                }
            }
        }
        quickCommentButton?.apply {
            setOnClickListener {
                // The quick comment action itself belongs to the listener; this handler only
                // forwards the tap and records the stat.
                sendListener?.onClickQuickComment()
                sendClickStatEvent(ClickCommentFastButtonEvent::class.java)
            }
        }
        topicButton?.apply {
            setOnClickListener {
                //主动点击话题按钮，界面刷新时不显示topic红点
                commentPrefs.edit().putBoolean(topicRedDotKey, true).apply()
                applyRedDotVisible(false)
                topicListListener?.onTopicButtonClick()
                sendClickStatEvent(ClickCommentTopicBtnEvent::class.java)
            }
        }
        picIcon?.apply {
            setOnClickListener {
                // Opens the picture picker and passes the stat bus name under "key_private_bus",
                // or "" when none is set.
                mContext.startActivity(Intent(mContext, UnifiedPicSelectActivity::class.java)
                    .apply { putExtra("key_private_bus", statBusName?: "") })
                sendClickStatEvent(ClickCommentPicButtonEvent::class.java)
            }
        }
        (inputEditText as? UnifiedTagMatchEditText?)?.apply {
            //只限于载入了匹配话题功能的EditText
            setUnifiedTagMatchEditTextListener(object : UnifiedTagMatchEditText.IUnifiedTagMatchEditTextListener {
                // A typed '#' is forwarded so the host can open its topic list.
                override fun onHashtagTyped() {
                    topicListListener?.onHashtagTyped()
                }

                // Removing a topic tag from the text posts a delete event carrying the tag's
                // topicId.
                override fun onTagRemoved(tag: TopicTag) {
                    sendClickStatEvent(DeleteCommentTopicEvent::class.java,
                        UnifiedDataBundle.obtain().apply {
                            put("topicId", tag.topicId)
                        })
                }

            })
        }
    }


    /**
     * A string value is honoured only if it is "wrap_content" or "match_parent"; other strings
     * leave the height unchanged. A dimension is used in pixels. A missing value gives -1, which
     * equals MATCH_PARENT.
     */
    private fun applyHeightAttr(
        index: Int,
        view: View
    ){
        if(typedArray.getType(index) == TypedValue.TYPE_STRING){
            when(typedArray.getString(index)){
                "wrap_content" -> view.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
                "match_parent" -> view.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }else{
            view.layoutParams?.height = typedArray.getDimension(index, -1f).toInt()
        }
    }

    /**
     * Same rules as applyHeightAttr, applied to width.
     */
    private fun applyWidthAttr(
        index: Int,
        view: View
    ){
        if(typedArray.getType(index) == TypedValue.TYPE_STRING){
            when(typedArray.getString(index)){
                "wrap_content" -> view.layoutParams?.width = ViewGroup.LayoutParams.WRAP_CONTENT
                "match_parent" -> view.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
            }
        }else{
            view.layoutParams?.width = typedArray.getDimension(index, -1f).toInt()
        }
    }

    /**
     * Hides the keyboard and both panels before building the comment. Unlike onSendClick, it skips
     * the length, network, interval and picture-loaded checks. A blank text and blank hint abort
     * silently.
     */
    fun sendComment() {
        inputMethodManager?.hideSoftInputFromWindow(inputEditText?.windowToken, 0)
        hideEmojiPanel()
        hideGifPanel()
        try {
            sendListener?.onSend(buildRawComment())
        } catch (e: IllegalStateException) {
            // 文本与提示语均为空时不发送
        }
    }

    /**
     * The button is always deselected. The listener is notified and panelShown cleared only if the
     * panel was actually visible, so repeated calls do not repeat notifications.
     */
    fun hideEmojiPanel() {
        emojiButton?.isSelected = false
        if (emojiPanel?.visibility == View.VISIBLE) {
            emojiPanel?.visibility = View.GONE
            softInputListener?.onVisibleChanged(false)
            panelShown = false
        }
    }

    /**
     * Clearing the picture through initPicturePreShow(null) also hides the preview and recomputes
     * the send button.
     */
    fun clearInput() {
        inputEditText?.apply {
            setText("")
        }
        initPicturePreShow(null)
    }

    /**
     * Same rules as hideEmojiPanel, for the GIF panel.
     */
    fun hideGifPanel() {
        gifButton?.isSelected = false
        if (gifKeyboardPanel?.visibility == View.VISIBLE) {
            gifKeyboardPanel?.visibility = View.GONE
            softInputListener?.onVisibleChanged(false)
            panelShown = false
        }
    }

    /**
     * Gives focus to the EditText and closes both panels; it does not itself show the keyboard.
     */
    fun focusInput() {
        inputEditText?.requestFocus()
        hideEmojiPanel()
        hideGifPanel()
    }

    /**
     * Uses the EditText's window token, so it has no effect before initView has fetched the
     * manager.
     */
    fun hideSoftInput() {
        inputMethodManager?.apply {
            hideSoftInputFromWindow(inputEditText?.windowToken, 0)
        }
    }

    /**
     * True while the emoji or GIF panel is open; set when a panel opens, cleared when it closes.
     */
    private var panelShown = false

    /**
     * Only an explicit showEmojiKeyBoard = false hides the emoji button; a null keyboard config
     * proceeds with the defaults.
     */
    fun initEmojiView(){
        val emojiKeyBoardConfig = config?.emojiKeyBoardConfig
        if (emojiKeyBoardConfig?.showEmojiKeyBoard == false) {
            emojiButton?.visibility = View.GONE
            return
        }
        ensureEmojiCodes()
        val emojiCodes = emojiCodes ?: return
        // Defaults to 20 emojis per page when the config gives no page size.
        val pageSize = config?.emojiKeyBoardConfig?.emojiPageSize ?: 20
        //初始化表情排序队列
        val emojiRecords = loadEmojiUseRecords()
        // The queue is rebuilt from stored counts before the quick emojis are refreshed, so they
        // reflect past sessions.
        emojiUseQueue.clear()
        emojiRecords.forEach {
            emojiUseQueue.add(it)
        }
        refreshQuickEmojis()
        // Pages = ceil(codes / pageSize). Example: 45 codes with 20 per page make 3 pages, the
        // last holding 5 emojis.
        val viewPagerSize =
            ceil(emojiCodes.size.toDouble() * (1).toDouble() / pageSize.toDouble()).toInt()
        for (i in 0..<viewPagerSize) {
            val gridView = View.inflate(mContext,
                config?.emojiKeyBoardConfig?.emojiGridViewLayoutId ?: R.layout.unified_comment_emoji_grid_view, null) as GridView
            gridView.apply {
                adapter = EmojiGridViewAdapter(mContext, emojiCodes, i, pageSize,
                    config?.emojiKeyBoardConfig?.emojiItemLayoutId ?: R.layout.unified_comment_emoji_grid_item,
                    config?.emojiKeyBoardConfig?.emojiDeleteItemLayoutId ?: R.layout.unified_comment_delete_grid_item)
                // The global index is page * pageSize + position. Example: page 1, position 3,
                // page size 20 gives index 23.
                onItemClickListener = AdapterView.OnItemClickListener { parent, _, position, _ ->
                    val item: Any? =
                        parent.getItemAtPosition(position)
                    if (item is String) {
                        inputEditText?.apply {
                            recordEmojiUse(i*pageSize + position)
                            // Inserts at the cursor position of the EditText.
                            inputEditText?.text?.insert(this.selectionStart, item)
                        }
                    } else {
                        // A position past the end of the code list (the delete cell) yields null
                        // and is treated as backspace.
                        val emojiCode = emojiCodes.getOrNull(i * pageSize + position)
                        if (emojiCode == null) {
                            // Sends a DEL key down event to the EditText, which deletes as the
                            // keyboard's backspace would.
                            inputEditText?.onKeyDown(KeyEvent.KEYCODE_DEL, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        } else {
                            // Character.toChars handles code points above the 16-bit range,
                            // producing a surrogate pair.
                            val emojiStr = String(Character.toChars(emojiCode))
                            inputEditText?.apply {
                                recordEmojiUse(i*pageSize + position)
                                inputEditText?.text?.insert(this.selectionStart, emojiStr)
                            }
                        }
                    }
                }
            }
            emojiGridViews.add(gridView)
        }
        emojiPager?.apply {
            adapter = ViewPagerAdapter(emojiGridViews)
        }
        for (i in 0..<viewPagerSize) {
            emojiPointViews.add(ImageView(mContext))
            if (i == 0) {
                emojiPointViews[i].setImageResource(R.drawable.unified_comment_focused_page_point_icon)
            } else {
                emojiPointViews[i].setImageResource(R.drawable.unified_comment_unfocused_page_point_icon)
            }
            // Each dot is 20 × 20 px. Every dot except the first gets the configured spacing, or
            // 6dp by default, as its start margin.
            emojiPointViews[i].layoutParams = LinearLayout.LayoutParams(20, 20).apply {
                marginStart = if(i == 0) 0 else config?.emojiKeyBoardConfig?.emojiPagePointSpacing ?: DimenUtils.dp2px(mContext, 6f)
            }
            // Detaches the dot from any earlier parent before adding it to the points layout.
            viewTreeSafeAdd(emojiPointsLayout, emojiPointViews[i])
        }
        emojiPager?.apply {
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                // Marks the dot for the selected page as focused and every other dot as unfocused.
                override fun onPageSelected(position: Int) {

                    for (i in 0..<viewPagerSize) {
                        if (i == position) {
                            emojiPointViews[i].setImageResource(R.drawable.unified_comment_focused_page_point_icon)
                        } else {
                            emojiPointViews[i]
                                .setImageResource(R.drawable.unified_comment_unfocused_page_point_icon)
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    /**
     * 初始化GIF表情视图，创建GridView并设置分页适配器
     */
    fun initGifView() {
        // Does nothing until a non-empty URL list exists; the GIF button then falls back to the
        // local list.
        if (gifUrlList.isNullOrEmpty())
            return
        // Pages are built only when the pager view has been assigned, and only then is gifLoaded
        // set to true.
        if (gifPager != null) {
            UnifiedLogKit.d(className, "[initGif]initGifView start")
            // Old dots are removed from the layout before new ones are added.
            gifPointsLayout?.removeAllViews()
            // GIF pages hold 8 items each. Example: 20 URLs make 3 pages of 8, 8 and 4.
            val viewPagerSize =
                ceil(gifUrlList!!.size.toDouble() * (1).toDouble() / 8.toDouble()).toInt()
            for (i in 0..<viewPagerSize) {
                val gridView =
                    View.inflate(mContext, R.layout.unified_comment_gif_grid_view, null) as GridView
                gridView.apply {
                    adapter = GifGridViewAdapter(mContext, gifUrlList!!, i, 8)
                    // Picking a GIF attaches it as the picture with the original flag set, then
                    // reports the current text and posts SelectGifEvent.
                    onItemClickListener = AdapterView.OnItemClickListener { _, _, position, _ ->
                        val url = gridView.getItemAtPosition(position) as String
                        initPicturePreShow(Uri.parse(url), true)
                        sendListener?.onTextChanged(inputEditText?.text.toString())
                        sendClickStatEvent(SelectGifEvent::class.java, UnifiedDataBundle.obtain().apply {
                            put("gifUrl", url)
                        })
                    }
                }
                gifGridViews.add(gridView)
            }
            gifPager?.apply {
                adapter = ViewPagerAdapter(gifGridViews)
            }
            for (i in 0..<viewPagerSize) {
                gifPointViews.add(ImageView(mContext))
                if (i == 0) {
                    gifPointViews[i].setImageResource(R.drawable.unified_comment_focused_page_point_icon)
                } else {
                    gifPointViews[i].setImageResource(R.drawable.unified_comment_unfocused_page_point_icon)
                }
                gifPointViews[i].layoutParams = LinearLayout.LayoutParams(20, 20).apply {
                    marginStart = if(i == 0) 0 else DimenUtils.dp2px(mContext, 6f)
                }
                viewTreeSafeAdd(gifPointsLayout, gifPointViews[i])
            }
            gifPager?.apply {
                addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                    override fun onPageScrolled(
                        position: Int,
                        positionOffset: Float,
                        positionOffsetPixels: Int
                    ) {
                    }

                    override fun onPageSelected(position: Int) {

                        for (i in 0..<viewPagerSize) {
                            if (i == position) {
                                gifPointViews[i].setImageResource(R.drawable.unified_comment_focused_page_point_icon)
                            } else {
                                gifPointViews[i]
                                    .setImageResource(R.drawable.unified_comment_unfocused_page_point_icon)
                            }
                        }
                    }

                    override fun onPageScrollStateChanged(state: Int) {
                    }
                })
            }
            // Set only after the pages exist, so the early returns above leave it false and allow
            // a later retry.
            gifLoaded = true
        }
    }

    /**
     * Returns one record per loaded code, with a stored count defaulting to 0. Before emojiCodes
     * is loaded, the list is empty.
     */
    fun loadEmojiUseRecords(): ArrayList<EmojiUseRecord> {
        val ret = arrayListOf<EmojiUseRecord>()
        emojiCodes?.forEach { code->
            val times = emojiPrefs.getInt(code.toString(), 0)
            ret.add(EmojiUseRecord(code, times))
        }
        return ret
    }

    /**
     * The checks run in order: length limit, network, send interval, picture loaded, then dispatch
     * to the listener.
     */
    fun onSendClick() {
        inputEditText?.apply {
            val maxWordCount = config?.inputDialogCharLimit ?: 200
            // The length check uses the untrimmed text; the watcher's toast uses trimmed text, so
            // trailing spaces can block a send here.
            if (text.length > maxWordCount) {
                UnifiedToast.showToastByResource(
                    mContext,
                    R.string.unified_comment_count_exceed_limit,
                    0
                )
                return
            }
        }
        if (!HttpUtil.isNetworkAvailable(mContext)) {
            // Looks up a string resource named "no_network_request" in the host package. If it
            // does not exist (id 0), no toast is shown and sending goes ahead.
            var drawableId: Int? = mContext.resources
                .getIdentifier("no_network_request", "string", mContext.packageName)
            if (drawableId == 0) {
                drawableId = null
            }
            if (drawableId != null) {
                UnifiedToast.showToastByResource(mContext, drawableId, 0, inputEditText)
                return
            }
        }
        val currentTime = SystemClock.elapsedRealtime()
        // The config gives the interval in seconds and it is converted to milliseconds; the
        // default is 1000 ms.
        val sendCommentInterval = (config?.sendCommentInterval ?: 1)*1000
        val frequentlyMsg = config?.sendCommentFrequentHint ?: ""
        val finalMsg = if (TextUtils.isEmpty(frequentlyMsg))
            mContext.getString(R.string.unified_comment_comment_frequent_hint)
        else
            frequentlyMsg

        // Throttling applies only when both login checks pass. Example: last send at 10000 ms, now
        // 10500 ms, interval 1000 ms: 500 < 1000 shows the toast and leaves lastSendTime
        // unchanged.
        if (currentTime - lastSendTime < sendCommentInterval
            && UnifiedLoginProxy.getLogin().resolveLogin() && UnifiedLoginProxy.getLogin()
                .isLoggedIn
        ) {
            UnifiedToast.showToast(mContext, finalMsg, 0, inputEditText)
        } else {
            // The timestamp is updated before the picture and content checks, so even a refused
            // attempt starts a new interval.
            lastSendTime = currentTime
            try {
                if (picUri != null) {
                    // A picture still loading or failed to load is refused here with the failure
                    // toast.
                    if (!picSendEnabled) {
                        UnifiedToast.showToastByResource(
                            mContext,
                            R.string.unified_comment_comment_failed, 0
                        )
                        return
                    }
                    sendListener?.onSendWithPicture(buildRawComment(), picUri!!, isPicOriginal)
                } else
                    sendListener?.onSendWithoutPicture(buildRawComment())
                // 发送后清空话题tag
                (inputEditText as? UnifiedTagMatchEditText?)?.resetTags()

            } catch (e: IllegalStateException) {
                UnifiedToast.showToastByResource(
                    mContext,
                    R.string.unified_comment_lh_comment_can_not_be_empty, 0, inputEditText
                )
            }
        }
    }

    /**
     * After a panel was open, focus waits 300 ms; otherwise it is posted straight to the main
     * thread.
     */
    fun onShowInputFocus() {
        if (!panelShown) {
            runMainThread {
                focusInput()
            }
        } else {
            runMainThreadDelay({
                             focusInput()
                         }, 300)

        }
    }

    /**
     * Forwards to insertTopic, which ignores topics without a title or id.
     */
    fun onTopicSelected(topic: TopicBean) {
        insertTopic(topic)
    }

    /**
     * Polls the top records to fill the views, then puts them back, so the queue keeps every
     * record. If there are fewer records than views, the extra views keep their old text.
     */
    fun refreshQuickEmojis() {
        // 按使用次数刷新快捷emoji
        val tmpUses = arrayListOf<EmojiUseRecord>()

        inputEditText?.let { editText ->
            quickEmojiViews?.let { list ->
                val viewNumber = list.size
                for (i in 0 ..< viewNumber) {
                    // An empty queue skips the remaining views instead of stopping the loop.
                    val emojiRecord = emojiUseQueue.poll() ?: continue
                    list[i].text = String(Character.toChars(emojiRecord.code))
                    list[i].setOnClickListener {
                        // Converts the code back to its list position because recordEmojiUse takes
                        // an index, not a code.
                        val index = emojiCodes?.indexOf(emojiRecord.code) ?: -1
                        if (index >= 0) {
                            recordEmojiUse(index)
                        }
                        editText.text.insert(editText.selectionStart, String(Character.toChars(emojiRecord.code)))
                    }
                    tmpUses.add(emojiRecord)
                }
                // Restores the polled records; without this, each refresh would drain the queue.
                emojiUseQueue.addAll(tmpUses)
            }
        }
    }

    /**
     * 记录表情列表中第 index 个表情的使用次数
     */
    protected fun recordEmojiUse(index: Int) {
        // With no code list, the code falls back to 0. An index past the end of the list makes get
        // throw.
        val code = emojiCodes?.get(index) ?: 0
        val times = emojiPrefs.getInt(code.toString(), 0)
        emojiPrefs.edit().putInt(code.toString(), times + 1).apply()

        // Removal matches by code only (see equals), so the old record is found whatever its
        // count. Example: code X at 4 becomes (X, 5) in both prefs and queue.
        emojiUseQueue.remove(EmojiUseRecord(code, times))
        emojiUseQueue.add(EmojiUseRecord(code, times+1))
        // Refreshes immediately, so the quick emojis reorder right after each tap.
        refreshQuickEmojis()
    }

    /**
     * The listeners are stored for later callbacks; a null send listener turns all send callbacks
     * into no-ops.
     */
    fun setOnSendListener(listener: OnSendListener?) {
        sendListener = listener
    }

    fun setTopicListListener(listener: OnTopicListListener) {
        topicListListener = listener
    }

    fun setSoftInputListener(listener: SoftInputAreaVisibleListener) {
        softInputListener = listener
    }

    /**
     * With false, the EditText cannot take focus, so focusInput and requestInputFocus stop
     * affecting it.
     */
    fun setFocusableInput(b: Boolean) {
        inputEditText?.isFocusable = b
    }

    /**
     * Places the cursor after the new text.
     */
    fun setInputText(text: String) {
        inputEditText?.setText(text)
        inputEditText?.setSelection(text.length)
    }

    /**
     * Preloads the first pages at once, then builds the GIF views only if they have not been built
     * yet.
     */
    fun updateGifList(gifList: ArrayList<String>) {
        gifUrlList = gifList
        preloadGifImages()
        // gif视图尚未初始化时才进行初始化
        if(!gifLoaded) {
            UnifiedLogKit.d(className, "[initGif] init when server response")
            initGifView()
        }

    }

    /**
     * SHOW_FORCED asks the input method to show the keyboard even when it would not by default.
     */
    fun requestInputFocus() {
        inputEditText?.requestFocus()
        inputMethodManager?.showSoftInput(inputEditText, InputMethodManager.SHOW_FORCED)
    }

    /**
     * 设置最大tag数目
     */
    fun setMaxTagCount(maxCount: Int) {
        (inputEditText as? UnifiedTagMatchEditText)?.setMaxTagCount(maxCount)
    }

    /**
     * 更新暗黑模式
     */
    fun updateDarkMode(isDark: Boolean) {
        // The style is re-applied only when the mode actually changes and a config exists.
        if (isDarkMode != isDark) {
            isDarkMode = isDark
            config?.let { applyStyleConfig(it) }
        }
    }


    /**
     * 添加话题标签到输入框
     *
     * @param topic 要添加的话题bean实例
     */
    fun insertTopic(topic: TopicBean) {
        // A topic missing either its title or its id is ignored.
        if (topic.topicTitle == null || topic.topicId == null) {
            return
        }

        (inputEditText as? UnifiedTagMatchEditText)?.insertTopicTag(
            topic.topicTitle ?: "",
            topic.topicId ?: ""
        )
    }

    /**
     * 设置输入框提示语
     */
    fun setHintText(hint: String?) {
        // Hints are cut to hintMaxLength (30 by default) with an ellipsis by
        // StringUtils.truncateWithEllipsis; a null hint is passed through and clears the hint.
        val maxLength = config?.hintMaxLength ?: 30
        val maxHint = if (hint != null) StringUtils.truncateWithEllipsis(maxLength, hint) else hint
        inputEditText?.hint = maxHint
    }

    /**
     * Returns false when no topic listener is set.
     */
    fun isTopicDialogShowing(): Boolean {
        return topicListListener?.isTopicDialogShowing() ?: false
    }

    /**
     * 将 view 从原父布局移除后加入 group
     */
    private fun viewTreeSafeAdd(group: ViewGroup?, view: View) {
        // Any exception, such as a parent that is not a ViewGroup, is logged as a warning and not
        // rethrown.
        try {
            if (view.parent != null) {
                (view.parent as ViewGroup).removeView(view)
            }
            group?.addView(view)
        } catch (e: Exception) {
            UnifiedLogKit.w(className, "viewTreeSafeAdd Exception: " + e.message)
        }
    }

    /**
     适用场景：快速赋值样式属性
     */

    private fun setBackgroundColorFromAttr(view: View, attr: Int) {
        // The attribute must reference a colour resource; its id is resolved through the context
        // resources.
        view.setBackgroundColor(mContext.resources.getColor(typedArray.getResourceId(attr, 0)))
    }

    /**
     * Missing attributes give -1, which equals MATCH_PARENT, for that dimension.
     */
    private fun setSizeFromAttr(view: View, widthAttr: Int, heightAttr: Int) {
        view.layoutParams?.width = typedArray.getDimension(widthAttr, -1f).toInt()
        view.layoutParams?.height = typedArray.getDimension(heightAttr, -1f).toInt()
    }

    /**
     * Shows or hides the red dot and switches its point mode to match.
     */
    private fun applyRedDotVisible(visible: Boolean) {
        if (visible) {
            redDot?.visibility = View.VISIBLE
            redDot?.setPointMode(1)
        } else {
            redDot?.visibility = View.GONE
            redDot?.setPointMode(0)
        }
    }

    /**
     * Text attributes apply only when the send view is a TextView, colours only when it is a
     * NearButton; size and margin apply to any view.
     */
    private fun applyConfirmButtonStyle() {
        sendButton?.apply {
            if (this is TextView) {
                // Returns null when the attribute is absent, which clears the button text.
                text = typedArray.getString(R.styleable.WebInputDialogView_confirmBtnText)
                setTypeface(Typeface.DEFAULT, typedArray.getInteger(R.styleable.WebInputDialogView_confirmBtnTextStyle, 0))
                setTextSizeFromAttr(this, R.styleable.WebInputDialogView_confirmBtnTextSize)
                setTextColorFromAttr(this, R.styleable.WebInputDialogView_confirmBtnTextColor)
            }
            // Enabled and disabled colours come from colour resource references in the style.
            if (this is NearButton) {
                setButtonDrawableColor(mContext.resources.getColor(typedArray.getResourceId(R.styleable.WebInputDialogView_confirmBtnEnableColor, 0)))
                setButtonDisableColor(mContext.resources.getColor(typedArray.getResourceId(R.styleable.WebInputDialogView_confirmBtnDisableColor, 0)))
                setDrawableRadius(typedArray.getDimension(R.styleable.WebInputDialogView_confirmBtnRadiusSize, -1f)
                )
            }
            // The margin cast below requires a LinearLayout parent.
            applyHeightAttr(R.styleable.WebInputDialogView_confirmBtnHeight, this)
            applyWidthAttr(R.styleable.WebInputDialogView_confirmBtnWidth, this)
            (layoutParams as LinearLayout.LayoutParams).leftMargin =
                typedArray.getDimension(R.styleable.WebInputDialogView_confirmBtnMarginLeft, -1f).toInt()
        }
    }

    /**
     * A missing attribute makes getDrawable return null, which removes the background.
     */
    private fun setBackgroundFromAttr(view: View, attr: Int) {
        view.background = typedArray.getDrawable(attr)
    }

    private fun setTextColorFromAttr(view: TextView, attr: Int) {
        // Uses a colour state list, so the text colour can change with the enabled or pressed
        // state.
        view.setTextColor(AppCompatResources.getColorStateList(mContext, typedArray.getResourceId(attr, 0)))
    }

    /**
     * 从配置中应用边距属性，格式为 "左|上|右|下"，单位dp
     */
    private fun applyMarginAttr(attr: Int, view: View) {
        // Example: "16|8|16|0" gives left 16, top 8, right 16 and bottom 0 dp, each passed through
        // DimenUtils.dp2px. Any other number of parts is ignored. A part that is not a number
        // makes toFloat throw.
        val margins = typedArray.getString(attr)?.split("|")
        margins?.let {
            if(margins.size == 4) {
                (view.layoutParams as RelativeLayout.LayoutParams).setMargins(
                    DimenUtils.dp2px(mContext, margins[0].toFloat()),
                    DimenUtils.dp2px(mContext, margins[1].toFloat()),
                    DimenUtils.dp2px(mContext, margins[2].toFloat()),
                    DimenUtils.dp2px(mContext, margins[3].toFloat())
                )
            }
        }
    }

    private fun setTextSizeFromAttr(view: TextView, attr: Int) {
        // The attribute value is used as pixels; a missing attribute gives a size of -1.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, typedArray.getDimension(attr, -1f))
    }

    /**
     * 内边框
     */
    private fun applyPaddingAttr(attr: Int, view: View){
        // Uses the same "left|top|right|bottom" dp format as applyMarginAttr and ignores strings
        // without exactly four parts.
        typedArray.getString(attr)?.let { str->
            str.split("|").takeIf { it.size == 4 }
                ?.let{
            view.setPadding(
                DimenUtils.dp2px(mContext, it[0].toFloat()),
                DimenUtils.dp2px(mContext, it[1].toFloat()),
                DimenUtils.dp2px(mContext, it[2].toFloat()),
                DimenUtils.dp2px(mContext, it[3].toFloat()))
            }
        }
    }

    /**
     * Head of the priority queue is the most used emoji. Example: (A, 5) comes before (B, 3); with
     * equal counts of 2, the lower code point comes first.
     */
    class EmojiUseRecord(val code: Int, val useTimes: Int) : Comparable<EmojiUseRecord> {
        // 使用次数多的排在前面，次数相同按code升序
        override fun compareTo(other: EmojiUseRecord) = if (useTimes > other.useTimes) -1
            else if (useTimes < other.useTimes) 1
            else code.compareTo(other.code)

        override fun equals(other: Any?): Boolean {
            // Two records are equal when their codes match, whatever their counts; recordEmojiUse
            // relies on this to remove a stale record.
            return other is EmojiUseRecord && other.code == code
        }
    }
}
