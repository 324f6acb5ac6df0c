/*
 * Adapts network flows into Result streams and supplies small UI helpers for colours, counts, link
 * text, gradients, text truncation, keyboard tracking and image picking. Each flow adapter maps
 * items to Success or Fail, emits Loading on start, retries through withRetry, and turns any error
 * left over into Error. Those adapters run everything above flowOn on the given dispatcher, which
 * defaults to Dispatchers.Default. The keyboard and IME observers keep their last measured height
 * in a local captured by a listener, so each call registers separate state.
 */
package com.oppo.community.core.service

import android.accounts.NetworkErrorException
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.os.Build
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.style.URLSpan
import android.view.View
import android.view.WindowInsets
import android.view.WindowInsetsAnimation
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.Px
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.text.HtmlCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.palette.graphics.Palette
import com.heytap.network.converter.RetryConfig
import com.heytap.store.base.core.R
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter
import com.heytap.store.platform.imagepicker.picker.PictureSelector
import com.heytap.store.platform.imagepicker.picker.config.PictureMimeType
import com.heytap.store.platform.imagepicker.picker.engine.GlideEngine
import com.heytap.store.platform.imagepicker.picker.entity.LocalMedia
import com.heytap.store.platform.imagepicker.picker.listener.OnResultCallbackListener
import com.heytap.store.platform.imagepicker.picker.style.PictureSelectorUIStyle
import com.heytap.store.platform.tools.ContextGetterUtils
import com.oppo.community.core.common.network.Result
import com.oppo.community.core.common.utils.LogLevel
import com.oppo.community.core.common.utils.createClickableSpan
import com.oppo.community.core.common.utils.isIgnorable
import com.oppo.community.core.common.utils.log
import com.oppo.community.core.common.utils.simpleClassName
import com.oppo.community.core.service.base.BaseResponse
import com.oppo.community.core.service.data.IMessage
import com.oppo.community.core.service.router.CommunityARouter
import com.oppo.community.core.service.services.TopicService
import com.oppo.community.core.service.services.UserCenterService
import java.io.IOException
import java.text.DecimalFormat
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.retryWhen

/**
 * 网络请求
 *
 */
inline fun <T : Any> Flow<T>.asNormalResult(coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default): Flow<Result<T>> =
    map<T, Result<T>> {
        Result.Success(it)
    }.onStart { emit(Result.Loading) }
        .withRetry()
        .catch { throwable ->
            log(LogLevel.errorLevel.value,
                Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                    ?.simpleClassName() ?: "",
                throwable,
                null)
            emit(Result.Error(throwable))
        }
        .flowOn(coroutineDispatcher)


/**
 * 网络请求
 *
 */
inline fun <T : IMessage> Flow<T>.asProtoBufResult(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
): Flow<Result<T>> = map<T, Result<T>> {
    // A null message or a succeeded flag that is not true yields Fail, which may carry a null msg
    // and code.
    if (it.message?.succeeded == true) Result.Success(it)
    else Result.Fail(it.message?.msg, it.message?.code)
}
    .onStart { emit(Result.Loading) }
    .withRetry()
    .catch { throwable ->
        log(LogLevel.errorLevel.value,
            Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                ?.simpleClassName() ?: "",
            throwable,
            null)
        emit(Result.Error(throwable))
    }
    .flowOn(coroutineDispatcher)

/**
 * 网络请求
 *
 */
inline fun <T : Any> Flow<BaseResponse<T>>.asResult(
    coroutineDispatcher: CoroutineDispatcher = Dispatchers.Default,
): Flow<Result<T>> = this.map<BaseResponse<T>, Result<T>> {
    // On success only the data payload is passed on, and msg and code are dropped.
    if (it.succeeded) Result.Success(it.data)
    else Result.Fail(it.msg, it.code)
}
    .onStart { emit(Result.Loading) }
    .withRetry()
    .catch { throwable ->
        log(LogLevel.errorLevel.value,
            Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                ?.simpleClassName() ?: "",
            throwable,
            null)
        emit(Result.Error(throwable))
    }
    .flowOn(coroutineDispatcher)

inline fun Bitmap.extractDominantColor(context: Context, crossinline callback: (Int) -> Unit) {
    // Palette generates asynchronously. When no dominant swatch exists, the colour resource is the
    // fallback; a null palette skips the callback.
    Palette.from(this).generate { palette ->
        val dominantColor =
            palette?.getDominantColor(
                ContextCompat.getColor(
                    context,
                    R.color.oui_color_bg_top))
        dominantColor?.let { callback(it) }
    }
}

fun formatCount(num: Long): String {
    // Negative counts are clamped to 0, so -5 gives "0".
    var label = num
    if (label < 0) {
        label = 0
    }
    return when {
        // DecimalFormat keeps at most one decimal place. For example 123456 becomes 12.3456, which
        // prints as "12.3万", and 150000 prints as "15万".
        label >= 100000000 -> DecimalFormat("#.#亿").format(label / 100000000.0).replace(".0",
            "")
        label >= 10000 -> DecimalFormat("#.#万").format(label / 10000.0).replace(".0", "")
        else -> label.toString()
    }
}

/**
 * Text around the links is colored with [linkColor] and runs [action] when clicked;
 * each link is colored with [urlColor] and opens its target page when clicked.
 */
fun generateLinkCharSequence(
    context: Context,
    @ColorInt urlColor: Int,
    @ColorInt linkColor: Int,
    content: String,
    action: (() -> Unit)? = null,
): CharSequence {
    val spanned = HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
    // FROM_HTML_MODE_LEGACY normally yields a SpannableStringBuilder. For any other Spanned type
    // the raw HTML string is returned unchanged.
    return when (spanned) {
        is SpannableStringBuilder -> {
            val builder = SpannableStringBuilder()
            // index marks the end of the last link copied, so plain text between links is copied
            // from index up to the next link start.
            var index = 0
            for (span in spanned.getSpans(0, content.length, URLSpan::class.java)) {
                val start = spanned.getSpanStart(span)
                val textSpan = createClickableSpan(linkColor, false) { action?.invoke() }
                val textStart = builder.length
                // A segment is copied only when the link starts at or after index. If nothing is
                // copied, the text span below covers an empty range.
                if (start <= spanned.length && index <= start) {
                    builder.append(spanned.subSequence(index, start))
                }
                builder.setSpan(textSpan, textStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // Read before the link text is copied, because that copy uses the range
                // start..index.
                index = spanned.getSpanEnd(span)
                val urlSpan = createClickableSpan(urlColor, false) {
                    span.url.run {
                        when {
                            startsWith("/member") -> {
                                // The first run of digits in the URL is the id, so "/member/42"
                                // opens user 42. An id that does not fit a Long falls back to 0.
                                Regex("\\d+").find(this)?.apply {
                                    val userId = value.toLongOrNull()
                                    HTAliasRouter.getInstance().getLoginServiceMediator(UserCenterService::class.java)?.launchUserCenter(context,userId ?: 0L)
                                }
                            }
                            startsWith("/list") -> {
                                Regex("\\d+").find(this)?.apply {
                                    val topicId = value
                                    // The topic id stays a digit string and is launched with a
                                    // fixed source label.
                                    HTAliasRouter.getInstance().getLoginServiceMediator(TopicService::class.java)?.launchTopicWithSource(context, topicId, "社区热帖", "")
                                }
                            }
                            else -> CommunityARouter.getInstance().navigate(this, context)
                        }
                    }
                    // The clicked URL is logged at error level after navigating.
                    log(LogLevel.errorLevel.value,
                        Thread.currentThread().stackTrace.firstOrNull { !it.isIgnorable() }
                            ?.simpleClassName() ?: "",
                        span.url,
                        null)
                }
                val urlStart = builder.length
                builder.append(spanned.subSequence(start, index).toString())
                builder.setSpan(urlSpan, urlStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The builder mirrors spanned from position 0, so its length is where the copied text
            // stops. Any remaining tail gets the same click action as the other plain text.
            if (builder.length < spanned.length) {
                builder.append(
                    spanned.subSequence(builder.length, spanned.length),
                    createClickableSpan(linkColor, false) { action?.invoke() },
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            builder
        }
        else -> content
    }
}

fun createGradientDrawable(
    @ColorInt color: Int,
    startAlpha: Int = Color.TRANSPARENT,
    endAlpha: Int = 0x80,
    gradientOrientation: GradientDrawable.Orientation = GradientDrawable.Orientation.TOP_BOTTOM,
    @Px topLeft: Float = 0f,
    @Px topRight: Float = 0f,
    @Px bottomLeft: Float = 0f,
    @Px bottomRight: Float = 0f,
): GradientDrawable {
    // Both alphas replace the alpha channel of color. With the defaults, 0xFF112233 fades from
    // 0x00112233 to 0x80112233. Values outside 0..255 make ColorUtils throw.
    val colors = listOf(startAlpha, endAlpha)
        .map { alpha -> ColorUtils.setAlphaComponent(color, alpha) }
        .toIntArray()
    return GradientDrawable().apply {
        // GradientDrawable reads radii as x,y pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each corner value is repeated.
        cornerRadii = floatArrayOf(topLeft,
            topLeft,
            topRight,
            topRight,
            bottomRight,
            bottomRight,
            bottomLeft,
            bottomLeft)
        orientation = gradientOrientation
        this.colors = colors
    }
}


/**
 * @param maxLine 展开的最大行数
 * @param maxWidth 文字一行可以填充的最大宽度
 *
 * calculate how many characters can be stored within the maximum number of lines.
 *
 * use the last available character number to check whether enabled collapse.
 */
fun TextView.ellipsizeToLines(source: CharSequence,
                              maxWidth: Int = 100,
                              maxLine: Int)
        : Pair<Int, CharSequence> {
    // On M and later the builder's default spacing and padding are used. Older versions pass this
    // TextView's spacing and font padding.
    val layout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        StaticLayout.Builder.obtain(source, 0, source.length, this.paint, maxWidth).build()
    } else {
        StaticLayout(source,
            0,
            source.length,
            paint,
            maxWidth,
            Layout.Alignment.ALIGN_NORMAL,
            lineSpacingMultiplier,
            lineSpacingExtra,
            includeFontPadding)
    }
    with(layout) {
        // The returned first value is always the full line count, so callers can compare it with
        // maxLine to decide whether to offer expansion. maxLine must be at least 1 here, because
        // getLineEnd is read at maxLine - 1.
        return if (lineCount > maxLine) {
            // The text is cut one character before the end of line maxLine. For example, a line
            // end of 40 keeps characters 0..38 and then appends "...". A line end of 1 or less
            // leaves only "...".
            val candidate =
                if (getLineEnd(maxLine - 1) > 1) source.subSequence(0,
                    getLineEnd(maxLine - 1) - 1) else source.subSequence(0, 0)
            lineCount to SpannableStringBuilder(candidate)
                .append("...")
        } else {
            lineCount to source
        }
    }
}

fun Context.isMediumOrExpandedScreen(): Boolean =
    OStoreScreenAdapterUtil.isMediumScreen(this) || OStoreScreenAdapterUtil.isExpandedScreen(this)

fun Activity.observeKeyboardVisibility(onChange: (Boolean) -> Unit) {
    val rootView: View = window.decorView
    // r and lastHeight live in the listener's closure. lastHeight 0 means no baseline has been
    // taken yet.
    val r = Rect()
    var lastHeight = 0

    // The listener is added on every call and is never removed here.
    rootView.viewTreeObserver.addOnGlobalLayoutListener {
        rootView.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.height()
        if (lastHeight == 0) {
            lastHeight = screenHeight
        } else {
            // A drop of more than 200 px reports shown and a rise of more than 200 px reports
            // hidden; for example 2000 to 1200 reports true. The baseline moves only when a change
            // is reported, so smaller shifts accumulate against it.
            val heightDiff = lastHeight - screenHeight
            if (heightDiff > 200) {  // 若高度变化大于200像素，认为键盘弹出
                onChange(true)
                lastHeight = screenHeight
            } else if (heightDiff < -200) {  // 若高度变化为负的，且值大于200像素，认为键盘收起
                onChange(false)
                lastHeight = screenHeight
            }
        }
    }
}

/**
 * Opens the image gallery with the camera enabled, 4 columns, and no editing or compression.
 */
fun Activity.openImagePicker(
    minNum: Int = 1,
    maxNum: Int = 9,
    cancelCallback: (() -> Unit)? = null,
    successCallback: (List<LocalMedia>?) -> Unit,
) {
    // 进入相册
    PictureSelector.create(this)
        .openGallery(PictureMimeType.ofImage())
        .imageEngine(GlideEngine.createGlideEngine())
        .isCamera(true)
        .isMaxSelectEnabledMask(true)
        .isSelectEnabledMask(false)
        .maxSelectNum(maxNum)
        .minSelectNum(minNum)
        .imageSpanCount(4)
        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_BEHIND)
        .isEditorImage(false)
        .isCompress(false)
        .isZoomAnim(false)
        .setPictureUIStyle(PictureSelectorUIStyle.ofHeyTapStyle())
        .enableSelectorBottomBar(false)
        .enablePreviewBottomBar(false)
        .enablePreviewPageNum(false)
        .isPreviewTopBarRightButtonUsedToSelect(true)
        .forResult(object : OnResultCallbackListener<LocalMedia> {
            // The result list may be null and is passed through unchanged.
            override fun onResult(result: MutableList<LocalMedia>?) {
                successCallback(result)
            }

            // Cancelling is silent when no cancelCallback is given.
            override fun onCancel() {
                cancelCallback?.invoke()
            }
        })
}

/**
 * The delay lists are parsed once, when withRetry is applied, not on each failure.
 */
fun <T> Flow<T>.withRetry(): Flow<T> {
    val slowRetryDelays = RetryConfig.parseSlowRetryDelays()
    val normalRetryDelays = RetryConfig.parseNormalRetryDelays()
    // attempt is zero-based and indexes the delay lists, so a list of two delays allows at most
    // two retries. Once the index passes the list's end, the error goes downstream.
    return retryWhen { cause, attempt ->
        if (!RetryConfig.isRetryEnabled()) {
            return@retryWhen false
        }
        val connectivityManager =
            ContextGetterUtils.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        // without a network every error is retried; with one only I/O and network errors are
        val delayTime =
            if (connectivityManager?.activeNetworkInfo == null) {
                normalRetryDelays.getOrNull(attempt.toInt()) ?: return@retryWhen false
            } else {
                when (cause) {
                    is IOException,
                    is NetworkErrorException -> {
                        slowRetryDelays.getOrNull(attempt.toInt()) ?: return@retryWhen false
                    }

                    else -> return@retryWhen false
                }
            }
        // delay suspends for delayTime milliseconds before the upstream is collected again;
        // returning true requests that retry.
        kotlinx.coroutines.delay(delayTime)
        true
    }
}

fun View.observeImeInsets(onAction: (Int) -> Unit) {
    // Each call captures its own imeBottom, which holds the latest IME bottom inset in pixels and
    // is 0 when the keyboard is hidden.
    var imeBottom = 0
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // On API 30 and later onProgress fires on every animation frame, so onAction tracks the
        // keyboard as it slides. DISPATCH_MODE_STOP keeps this view's children from receiving the
        // animation callbacks.
        setWindowInsetsAnimationCallback(
            object : WindowInsetsAnimation.Callback(
                WindowInsetsAnimation.Callback.DISPATCH_MODE_STOP) {
                override fun onProgress(insets: WindowInsets,
                                        runningAnimations: List<WindowInsetsAnimation>,
                ): WindowInsets {
                    imeBottom =
                        insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
                    onAction(imeBottom)
                    return insets
                }
            })
    } else {
        // Before API 30, onAction runs only when insets are applied, which reports the final IME
        // height without intermediate frames.
        ViewCompat.setOnApplyWindowInsetsListener(
            this) { _: View, insets: WindowInsetsCompat ->
            imeBottom = insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            onAction(imeBottom)
            // The insets are returned unconsumed, so normal inset handling continues.
            insets
        }
    }
}
