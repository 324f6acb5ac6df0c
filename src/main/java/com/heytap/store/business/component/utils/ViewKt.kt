/*
 * Adds View helpers for three jobs: click listeners that ignore rapid repeat taps, clipping a view
 * to a rounded rectangle through its outline, and running a callback once the view has a positive
 * width. The debounce keeps each view's last accepted click time in a view tag, reached through
 * the tagProperty delegate, so each view is throttled on its own. The width helper checks the
 * current width after a post and otherwise waits on a global layout listener.
 */
package com.heytap.store.business.component.utils

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import android.view.ViewTreeObserver
import com.heytap.store.business.component.R
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 为 View 添加防抖点击事件
 *
 * @param block 触发动作
 */
fun View.setDebouncedClickListener(
    clickIntervals: Int = defaultClickInterval,
    block: () -> Unit
) {
    setOnClickListener {
        // 避免重复点击
        val currentClickTime = System.currentTimeMillis()
        val prevClickTime = this.prevClickTime
        // A missing timestamp counts as 0, so the first click always passes; with 500 ms and a
        // last accepted click at 1000, a click at 1400 is dropped and one at 1501 fires, and
        // dropped clicks leave the stored time unchanged.
        if (currentClickTime - (prevClickTime ?: 0L) > clickIntervals) {
            this.prevClickTime = currentClickTime
            block()
        }
    }
}

/**
 * 以指定的 View 的圆角矩形进行裁剪
 *
 * @param radius 圆角大小
 */
fun clipToRoundRect(view: View, radius: Float) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(view: View, outline: Outline) {
            outline.setRoundRect(0, 0, view.width, view.height, radius)
            // Clipping is switched on from inside getOutline, so it takes effect only once the
            // view first asks for its outline.
            view.clipToOutline = true
        }
    }
}

/** Same as [clipToRoundRect] with the radius in whole pixels. */
fun clipToRoundRect(view: View, radius: Int) = clipToRoundRect(view, radius.toFloat())

/** Clips this view to a rounded rectangle, as [clipToRoundRect] does. */
@JvmName("clipViewToRoundRect")
fun View.clipToRoundRect(radius: Float) = clipToRoundRect(this, radius)

/** Clips this view to a rounded rectangle of [radius] whole pixels. */
@JvmName("clipViewToRoundRect")
fun View.clipToRoundRect(radius: Int) = clipToRoundRect(this, radius.toFloat())

/**
 * 以圆角矩形裁剪 View，只能设置，不能读取
 */
var View.rectRadius: Float
    get() = error(getterUnavailableMessage)
    set(value) {
        // The setter captures value in a new provider on every assignment; reading the property
        // throws IllegalStateException through error().
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, value)
            }
        }
        clipToOutline = true
    }

/**
 * 当布局宽度大于0的时候进行操作
 */
fun View.whenWidthReady(onWidthReady: (width: Int) -> Unit) {
    // The width is sampled before the post and compared after it; the callback runs at once only
    // if it is still positive and unchanged, so 300 then 320 falls back to waiting for a layout
    // pass.
    val currentWidth = width
    if (currentWidth > 0) {
        post {
            if (width > 0) {
                if (width == currentWidth) {
                    onWidthReady(width)
                } else {
                    observeWidth(onWidthReady)
                }
            } else {
                observeWidth(onWidthReady)
            }
        }
    } else {
        observeWidth(onWidthReady)
    }
}

/**
 * 简化取属性时需要提供 getter 的提示信息
 */
const val getterUnavailableMessage = "Getter not available"

/**
 * 默认点击间隔时长
 */
const val defaultClickInterval = 500

/**
 * 上次点击事件的时间戳
 */
private var View.prevClickTime by tagProperty<Long>(R.id.tag_prev_click_time)

/**
 * 添加监听获取到宽度后回调
 */
private fun View.observeWidth(onWidthReady: (width: Int) -> Unit) {
    val observer = this.viewTreeObserver
    // With a dead observer, the callback gets one posted check and is dropped if the width is
    // still zero.
    if (!observer.isAlive) {
        post {
            if (width > 0) {
                onWidthReady(width)
            }
        }
        return
    }
    observer.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            val vWidth = width
            if (vWidth > 0) {
                // The observer is fetched again, because the captured one may have died, and the
                // listener is removed before the callback so it runs only for the first positive
                // width.
                viewTreeObserver.takeIf { it.isAlive }
                    ?.removeOnGlobalLayoutListener(this)
                onWidthReady(vWidth)
            }
        }
    })
}

/**
 * 抽象的属性代理，使用 View 中的 Tag 作为数据存储
 */
fun <T> tagProperty(id: Int): ReadWriteProperty<View, T?> {
    // Values are stored under the given id; the unchecked cast is erased, so a tag of the wrong
    // type fails only where the value is used.
    return object : ReadWriteProperty<View, T?> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: View, property: KProperty<*>) = thisRef.getTag(id) as T?

        override fun setValue(thisRef: View, property: KProperty<*>, value: T?) =
            thisRef.setTag(id, value)
    }
}
