/*
 * Answers questions about shortcuts pinned to the launcher by looking up the ShortcutManager
 * system service on every call and reading either its pinned list or its pin-request support flag.
 * Each of the three queries catches any Exception and returns a negative answer (false or an empty
 * list), so callers cannot tell a failure apart from nothing being pinned. isOreoOrLater lets
 * callers check the API level before calling the annotated methods.
 */
package com.oplus.pay.opensdk.taskwall.util

import android.content.Context
import android.content.pm.ShortcutManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * 快捷方式状态检测工具类
 * 
 * 提供检测快捷方式是否已被固定到桌面的功能
 * 仅适用于 Android 8.0 (API 26) 及以上版本
 */
object ShortcutDetector {

    /**
     * 检测指定的快捷方式是否已固定到桌面
     * 
     * @param context 上下文
     * @param shortcutId 快捷方式ID
     * @return 是否已固定
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun isShortcutPinned(context: Context, shortcutId: String): Boolean {
        return try {
            // The safe cast gives null instead of throwing when the service is absent or of
            // another type, and the next line turns that null into an empty list.
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
            val pinnedShortcuts = shortcutManager?.pinnedShortcuts ?: emptyList()
            
            // Ids are compared exactly, so an empty pinned list yields false.
            pinnedShortcuts.any { it.id == shortcutId }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 获取所有已固定的快捷方式ID列表
     * 
     * @param context 上下文
     * @return 已固定的快捷方式ID列表
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun getPinnedShortcutIds(context: Context): List<String> {
        return try {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
            val pinnedShortcuts = shortcutManager?.pinnedShortcuts ?: emptyList()
            
            pinnedShortcuts.map { it.id }
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * 检查当前设备是否支持固定快捷方式功能
     * 
     * @param context 上下文
     * @return 是否支持
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun isPinShortcutSupported(context: Context): Boolean {
        return try {
            val shortcutManager = context.getSystemService(Context.SHORTCUT_SERVICE) as? ShortcutManager
            // Comparing with true maps a null manager to false.
            shortcutManager?.isRequestPinShortcutSupported == true
        } catch (e: Exception) {
            false
        }
    }
    
    /**
     * 版本检测：是否支持快捷方式功能（Android 8.0+）
     */
    fun isOreoOrLater(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }
}
