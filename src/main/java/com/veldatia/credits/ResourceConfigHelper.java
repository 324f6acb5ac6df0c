package com.veldatia.credits;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

/**
 * 资源配置辅助类
 * <p>
 * 专门负责处理与资源（Resources）相关的自定义配置：
 * 强制覆盖字体缩放（fontScale），并在 Android 10 / API 29+ 上强制覆盖夜间模式（uiMode）设置。
 * 这能确保UI在不同用户系统设置下的表现一致性和可预测性。
 */
public final class ResourceConfigHelper {

    /**
     * 调整并重置资源的显示配置，以应用自定义的字体大小和夜间模式设置。
     *
     * @param resources 待调整配置的 {@link Resources} 对象。
     * @return 配置更新后的 {@link Resources} 对象。
     */
    public static Resources resetDisplayConfig(Resources resources) {
        // 获取当前系统的配置对象
        Configuration configuration = resources.getConfiguration();
        // The object from getConfiguration is changed in place; only updateConfiguration below
        // applies it, and the flag stops an unchanged config from being re-applied.
        boolean needUpdate = false;

        // 1. 处理字体缩放（FontScale）覆盖
        // 这里强制将字体缩放设置为 1.0f（系统默认大小），以保证App内所有文本的可读性和布局一致性。
        // 只有当当前字体大小不是 1.0f 时才进行覆盖和标记更新
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f; // 强制设置为标准尺寸
            needUpdate = true;
        }

        // 2. 处理夜间模式（NightMode）强制浅色覆盖
        // UI_MODE_NIGHT_NO 表示夜间模式为“否”，即强制使用浅色主题（Light Theme）。
        // 这样可以覆盖系统层面的黑暗模式设置，确保 App 内部的视觉风格统一。
        // 仅在 Android 10 (API 29) 及以上版本执行此覆盖。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                && (configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO) {
            // Only the night bits are replaced; the UI_MODE_TYPE bits are kept.
            configuration.uiMode = (configuration.uiMode & ~Configuration.UI_MODE_NIGHT_MASK) | Configuration.UI_MODE_NIGHT_NO; // 强制设置为非夜间模式
            needUpdate = true;
        }

        // 3. 应用配置更新
        // 只有当任一配置项发生改变时，才调用 updateConfiguration 方法。
        if (needUpdate) {
            // getDisplayMetrics() 提供用于配置更新的必要参数
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }

        // 返回可能被更新过配置的 Resources 实例
        return resources;
    }
}
