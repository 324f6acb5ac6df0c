package com.oppo.community.core.common.utils

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

// 通用的snackbar生成器

// region Activity show snackbar functions
/**
 * 在Activity中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Activity.showIndefiniteSnackbarInActivity(message: CharSequence): Snackbar {
    // The decor view has no parent, so Snackbar.make attaches the bar to the decor view itself and
    // not to any CoordinatorLayout in the content. CoordinatorLayout behaviour such as swipe to
    // dismiss therefore does not apply.
    return window.decorView.showIndefiniteSnackbar(message)
}

/**
 * 在Activity中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showIndefiniteSnackbarWithActionInActivity(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showIndefiniteSnackbarWithAction(message, actionText, action)
}

/**
 * 在Activity中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Activity.showIndefiniteSnackbarResInActivity(@StringRes message: Int): Snackbar {
    // The id is resolved through the decor view's resources, so an id that is not a string
    // resource throws Resources.NotFoundException.
    return window.decorView.showIndefiniteSnackbarRes(message)
}

/**
 * 在Activity中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showIndefiniteSnackbarResWithActionInActivity(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showIndefiniteSnackbarResWithAction(message, actionText, action)
}

/**
 * 在Activity中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Activity.showLongSnackbarInActivity(message: CharSequence): Snackbar {
    return window.decorView.showLongSnackbar(message)
}

/**
 * 在Activity中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showLongSnackbarWithActionInActivity(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showLongSnackbarWithAction(message, actionText, action)
}

/**
 * 在Activity中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Activity.showLongSnackbarResInActivity(@StringRes message: Int): Snackbar {
    return window.decorView.showLongSnackbarRes(message)
}

/**
 * 在Activity中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showLongSnackbarResWithActionInActivity(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showLongSnackbarResWithAction(message, actionText, action)
}

/**
 * 在Activity中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Activity.showShortSnackbarInActivity(message: CharSequence): Snackbar {
    return window.decorView.showShortSnackbar(message)
}

/**
 * 在Activity中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showShortSnackbarWithActionInActivity(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showShortSnackbarWithAction(message, actionText, action)
}

/**
 * 在Activity中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Activity.showShortSnackbarResInActivity(@StringRes message: Int): Snackbar {
    return window.decorView.showShortSnackbarRes(message)
}

/**
 * 在Activity中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Activity.showShortSnackbarResWithActionInActivity(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return window.decorView.showShortSnackbarResWithAction(message, actionText, action)
}
// endregion

// region View show snackbar functions
/**
 * 在View中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun View.showIndefiniteSnackbar(message: CharSequence): Snackbar {
    // The snackbar is already queued for display when it is returned. The return value is only for
    // dismissing it or adding callbacks. An indefinite bar stays until dismissed or replaced,
    // because only one snackbar shows at a time.
    return Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).also { it.show() }
}

/**
 * 在View中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showIndefiniteSnackbarWithAction(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    // The library dismisses the snackbar once the action has run, so the action does not need to
    // dismiss it. An empty actionText leaves the action button hidden.
    return Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(actionText) { onIndefiniteTextActionClicked(action, it) }
        .also { it.show() }
}

/**
 * The action runs before the click is reported, so an exception thrown by the action skips the
 * tracking call. The view passed in is the snackbar's action button, not the anchor view, and it
 * is the receiver of action.
 */
@SensorsDataInstrumented
private fun onIndefiniteTextActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 在View中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun View.showIndefiniteSnackbarRes(@StringRes message: Int): Snackbar {
    // The id is resolved through this view's resources; an unknown id throws rather than showing
    // an empty bar.
    return Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE).also { it.show() }
}

/**
 * 在View中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showIndefiniteSnackbarResWithAction(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    // Both message and actionText are resource ids here, and both are resolved through this view's
    // resources.
    return Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
        .setAction(actionText) { onIndefiniteResActionClicked(action, it) }
        .also { it.show() }
}

/**
 * Same order as onIndefiniteTextActionClicked: the caller's action first, then the click report on
 * the action button.
 */
@SensorsDataInstrumented
private fun onIndefiniteResActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 在View中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun View.showLongSnackbar(message: CharSequence): Snackbar {
    // Showing this bar replaces any snackbar already on screen.
    return Snackbar.make(this, message, Snackbar.LENGTH_LONG).also { it.show() }
}

/**
 * 在View中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showLongSnackbarWithAction(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setAction(actionText) { onLongTextActionClicked(action, it) }
        .also { it.show() }
}

/**
 * Same order as the other handlers: action first, tracking second.
 */
@SensorsDataInstrumented
private fun onLongTextActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 在View中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun View.showLongSnackbarRes(@StringRes message: Int): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_LONG).also { it.show() }
}

/**
 * 在View中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showLongSnackbarResWithAction(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_LONG)
        .setAction(actionText) { onLongResActionClicked(action, it) }
        .also { it.show() }
}

@SensorsDataInstrumented
private fun onLongResActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 在View中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun View.showShortSnackbar(message: CharSequence): Snackbar {
    // Short and long durations are library constants. The bar can still close earlier when another
    // snackbar is shown.
    return Snackbar.make(this, message, Snackbar.LENGTH_SHORT).also { it.show() }
}

/**
 * 在View中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showShortSnackbarWithAction(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        .setAction(actionText) { onShortTextActionClicked(action, it) }
        .also { it.show() }
}

@SensorsDataInstrumented
private fun onShortTextActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}

/**
 * 在View中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun View.showShortSnackbarRes(@StringRes message: Int): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_SHORT).also { it.show() }
}

/**
 * 在View中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun View.showShortSnackbarResWithAction(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return Snackbar.make(this, message, Snackbar.LENGTH_SHORT)
        .setAction(actionText) { onShortResActionClicked(action, it) }
        .also { it.show() }
}

@SensorsDataInstrumented
private fun onShortResActionClicked(
    action: View.() -> Unit,
    it: View,
) {
    it.action()
    SensorsDataAutoTrackHelper.trackViewOnClick(it)
}
// endregion

// region Fragment show snackbar functions
/**
 * 在Fragment中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Fragment.showIndefiniteSnackbarInFragment(message: CharSequence): Snackbar {
    // requireView throws IllegalStateException before the fragment's view is created or after it
    // is destroyed. Call this only while the view exists. The search for a parent starts from the
    // fragment's root view.
    return requireView().showIndefiniteSnackbar(message)
}

/**
 * 在Fragment中显示Indefinite的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showIndefiniteSnackbarWithActionInFragment(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return requireView().showIndefiniteSnackbarWithAction(message, actionText, action)
}

/**
 * 在Fragment中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Fragment.showIndefiniteSnackbarResInFragment(@StringRes message: Int): Snackbar {
    return requireView().showIndefiniteSnackbarRes(message)
}

/**
 * 在Fragment中显示Indefinite的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showIndefiniteSnackbarResWithActionInFragment(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return requireView().showIndefiniteSnackbarResWithAction(message, actionText, action)
}

/**
 * 在Fragment中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Fragment.showLongSnackbarInFragment(message: CharSequence): Snackbar {
    return requireView().showLongSnackbar(message)
}

/**
 * 在Fragment中显示长时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showLongSnackbarWithActionInFragment(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return requireView().showLongSnackbarWithAction(message, actionText, action)
}

/**
 * 在Fragment中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Fragment.showLongSnackbarResInFragment(@StringRes message: Int): Snackbar {
    return requireView().showLongSnackbarRes(message)
}

/**
 * 在Fragment中显示长时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showLongSnackbarResWithActionInFragment(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return requireView().showLongSnackbarResWithAction(message, actionText, action)
}

/**
 * 在Fragment中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 */
fun Fragment.showShortSnackbarInFragment(message: CharSequence): Snackbar {
    return requireView().showShortSnackbar(message)
}

/**
 * 在Fragment中显示短时间的SnackBar
 * @param message StringRes之外的参数，支持SpannableStringBuilder等CharSequence
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showShortSnackbarWithActionInFragment(
    message: CharSequence,
    actionText: CharSequence,
    action: View.() -> Unit
): Snackbar {
    return requireView().showShortSnackbarWithAction(message, actionText, action)
}

/**
 * 在Fragment中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 */
fun Fragment.showShortSnackbarResInFragment(@StringRes message: Int): Snackbar {
    return requireView().showShortSnackbarRes(message)
}

/**
 * 在Fragment中显示短时间的SnackBar
 * @param message 显示的字符串的StringRes
 * @param actionText 显示的Action按钮文字
 * @param action 显示的Action按钮点击回调
 */
fun Fragment.showShortSnackbarResWithActionInFragment(
    @StringRes message: Int,
    @StringRes actionText: Int,
    action: View.() -> Unit
): Snackbar {
    return requireView().showShortSnackbarResWithAction(message, actionText, action)
}
// endregion
