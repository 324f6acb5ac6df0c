/*
 * Holds toolbar settings: a title, a navigation icon, a click listener and a back-icon resource
 * id, which resolveBackIcon turns into navigationIcon once an Activity is available. Extra fields
 * live in the extras map, keyed by property name. Delegates from extraConfigProperty read and
 * write that map, so every extension property shares one untyped store.
 */
package com.oppo.community.core.common.loadingview

import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * 标题栏配置，由 [BaseToolbarViewDelegate] 应用到标题栏视图上。
 *
 * 除固定字段外，可以用 [extraConfigProperty] 给配置加扩展字段。
 */
class ToolbarConfig(
    var title: CharSequence? = null,
    var navigationIcon: Drawable? = null,
    var navigationClickListener: View.OnClickListener? = null,
) {
    /**
     * Every extension property shares this map, so two extension properties with the same name use
     * the same key.
     */
    internal val extras = HashMap<String, Any?>()

    @DrawableRes
    private var backIconRes: Int? = null

    /** 返回图标的资源 id，null 时用标题栏默认图标 */
    fun setBackIcon(@DrawableRes iconRes: Int?) {
        backIconRes = iconRes
    }

    /** 在知道 Context 后把返回图标资源解析为 Drawable */
    internal fun resolveBackIcon(activity: Activity) {
        // Overwrites navigationIcon only when a resource id was set; a null id leaves any icon
        // assigned directly untouched.
        backIconRes?.let { navigationIcon = ContextCompat.getDrawable(activity, it) }
    }
}

/**
 * 给 [ToolbarConfig] 加扩展字段的委托：`var ToolbarConfig.menuId: Int? by extraConfigProperty()`，
 * 值按属性名存取，未设置时为 null。
 */
fun <T> extraConfigProperty(): ReadWriteProperty<ToolbarConfig, T?> =
    object : ReadWriteProperty<ToolbarConfig, T?> {
        @Suppress("UNCHECKED_CAST")
        override fun getValue(thisRef: ToolbarConfig, property: KProperty<*>): T? =
            thisRef.extras[property.name] as? T

        override fun setValue(thisRef: ToolbarConfig, property: KProperty<*>, value: T?) {
            // Storing null keeps the key with a null value, so getValue returns null, the same as
            // never set.
            thisRef.extras[property.name] = value
        }
    }
