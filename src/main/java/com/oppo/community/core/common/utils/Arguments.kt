package com.oppo.community.core.common.utils

import android.app.Activity
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * Fragment 参数与 Activity Intent 参数的读写工具。
 * 读取时类型不符或缺失的参数一律返回默认值（或 null）。
 */

/** 以键值对设置 Fragment 参数，返回 Fragment 本身 */
fun <F : Fragment> F.withArguments(vararg pairs: Pair<String, Any?>): F = apply {
    arguments = (arguments ?: Bundle()).apply { putAll(bundleOf(*pairs)) }
}

/** 同 [withArguments] */
fun <F : Fragment> F.withArgs(vararg pairs: Pair<String, Any?>): F = withArguments(*pairs)

@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun <T> Bundle?.readOrNull(key: String): T? = this?.get(key) as? T

/** 默认值为基本类型或 String 时，类型不符的参数返回 [default] */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
private fun <T> Bundle?.readOr(key: String, default: T): T {
    val value = this?.get(key) ?: return default
    val exact = default is Number || default is Boolean || default is Char || default is String
    return if (exact && !default!!.javaClass.isInstance(value)) default else value as T
}

/** 读取 Fragment 参数，缺失时为 [default] */
fun <T> Fragment.argument(key: String, default: T): ReadOnlyProperty<Fragment, T> =
    ReadOnlyProperty { thisRef, _ -> thisRef.arguments.readOr(key, default) }

/** 读取 Fragment 参数，缺失时为 null */
fun <T> Fragment.argumentOrNull(key: String): ReadOnlyProperty<Fragment, T?> =
    ReadOnlyProperty { thisRef, _ -> thisRef.arguments.readOrNull<T>(key) }

/** 同 [argument] */
fun <T> Fragment.argumentOrDefault(key: String, default: T): ReadOnlyProperty<Fragment, T> = argument(key, default)

/** 同 [argument] */
fun <T> Fragment.fragmentArgument(key: String, default: T): ReadOnlyProperty<Fragment, T> = argument(key, default)

/** 同 [argument] */
fun <T> Fragment.bundleArg(key: String, default: T): ReadOnlyProperty<Fragment, T> = argument(key, default)

/** 首次使用时读取一次 Fragment 参数 */
fun <T> Fragment.lazyArgument(key: String, default: T): Lazy<T> =
    lazy { arguments.readOr(key, default) }

/** 同 [lazyArgument] */
fun <T> Fragment.argumentLazy(key: String, default: T): Lazy<T> = lazyArgument(key, default)

/** 首次使用时读取一次 Intent 参数，缺失时为 [default] */
fun <T> Activity.intentExtra(key: String, default: T): Lazy<T> =
    lazy { intent?.extras.readOr(key, default) }

/** 首次使用时读取一次 Intent 参数，缺失时为 null */
fun <T> Activity.intentExtra(key: String): Lazy<T?> =
    lazy { intent?.extras.readOrNull<T>(key) }

/** 同 [intentExtra] */
fun <T> Activity.extraLazy(key: String, default: T): Lazy<T> = intentExtra(key, default)

/** 同 [intentExtra] */
fun <T> Activity.intensiveExtra(key: String, default: T): Lazy<T> = intentExtra(key, default)

/** 同 [intentExtra] */
fun <T> Activity.intent(key: String, default: T): Lazy<T> = intentExtra(key, default)
