package com.heytap.store.homemodule.adapter.delegate

import com.heytap.store.base.widget.recyclerview.BaseRViewHolder
import com.heytap.store.homemodule.adapter.HolderStateWatcher
import com.heytap.store.homemodule.data.HomeDataBean
import com.heytap.store.homemodule.data.ThemeInfo
import com.heytap.store.homemodule.utils.ThemeUtils
import com.heytap.store.homemodule.view.HomeFooterLoadMoreView

/**
 * 主题控制: gives the page text colour of the current theme to every attached holder that
 * listens for theme changes (OnThemeChangedListener) and to the load-more footer. Without a
 * theme colour a holder gets its own default colour back.
 */
internal class ThemeControlDelegate(
    private var themeInfo: ThemeInfo?,
    private val footer: HomeFooterLoadMoreView?
) : HolderStateWatcher {

    private val listeners = LinkedHashSet<OnThemeChangedListener>()

    override fun onHolderAttached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is OnThemeChangedListener) {
            listeners.add(holder)
            applyTo(holder)
        }
    }

    override fun onHolderDetached(holder: BaseRViewHolder<HomeDataBean>) {
        if (holder is OnThemeChangedListener) {
            listeners.remove(holder)
        }
    }

    override fun onDestroy() {
        listeners.clear()
    }

    fun applyTheme(theme: ThemeInfo) {
        themeInfo = theme
        listeners.forEach { applyTo(it) }
        val color = theme.pageTextColor
        if (!color.isNullOrEmpty()) {
            footer?.setTextColor(ThemeUtils.parseColor(color))
        }
    }

    private fun applyTo(listener: OnThemeChangedListener) {
        val color = themeInfo?.pageTextColor
        listener.onTextColorChanged(if (color.isNullOrEmpty()) listener.getDefaultTextColor() else color)
    }
}
