/*
 * Styles a floating action button and reports its actions to one MenuClick listener as position 0
 * or 1. All three constructors apply the same tint, zero elevation, unclipped children and main
 * icon. setMenuEnable(true) adds two labelled items with ids 0 and 1 and forwards the selected
 * item as 0 or 1. setMenuEnable(false) instead installs a change listener whose b() callback
 * reports position 1. A listener that is not yet set makes either path drop the event.
 */
package com.oppo.community.core.service.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButton
import com.garberex.appcompat.floatingactionbutton.COUIFloatingButtonItem
import com.garberex.appcompat.statelistutil.COUIStateListUtil
import com.heytap.store.base.core.R

class PostFloatingActionButton : COUIFloatingButton {
    // 按钮颜色
    private val menuColorStateList: ColorStateList = COUIStateListUtil.a(
        ContextCompat.getColor(context, R.color.oui_color_success_normal),
        Color.parseColor("#2DA74E")
    )
    /**
     * Null until setOnMenuClickListener is called; every use goes through a safe call, so earlier
     * events are ignored.
     */
    private var menuClickListener: MenuClick? = null

    constructor(context: Context?) : super(context) {
        initFloatingButton()
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initFloatingButton()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initFloatingButton()
    }

    /**
     * Shared by every constructor so that inflated and code-built buttons look the same. Turning
     * off clipChildren lets children draw outside this view's bounds.
     */
    private fun initFloatingButton() {
        setMainFloatingButtonBackgroundColor(menuColorStateList)
        elevation = 0f
        clipChildren = false
        setMainFabDrawable(
            ContextCompat.getDrawable(
                context,
                com.oppo.community.core.service.R.drawable.post_ic_float_menu
            )
        )
    }

    private fun onMenuItemSelected(
        button: PostFloatingActionButton,
        item: COUIFloatingButtonItem
    ): Boolean {
        // Any value other than 0 maps to position 1, so the listener only ever receives 0 or 1.
        if (item.m() == 0) {
            button.menuClickListener?.apply {
                onItemClick(0)
            }
        } else {
            button.menuClickListener?.apply {
                onItemClick(1)
            }
        }
        button.G()
        return true
    }

    /**
     * The argument chooses between two setups: true adds the menu items and a selection listener,
     * false adds only a change listener. Neither branch removes what the other installed.
     */
    fun setMenuEnable(open: Boolean) {
        if (open) {
            val button = this as PostFloatingActionButton
            // The items built below use ids 0 and 1, matching the positions onMenuItemSelected
            // forwards, and share the main button's tint for both color settings.
            button.G()
            // 发建议
            button.t(
                COUIFloatingButtonItem.Builder(
                    0,
                    com.oppo.community.core.service.R.drawable.post_ic_menu_suggest
                )
                    .n("发建议")
                    .l(button.menuColorStateList)
                    .o(button.menuColorStateList)
                    .j(),
                0
            )?.setVisibility(GONE)

            // 发动态
            button.t(
                COUIFloatingButtonItem.Builder(
                    1,
                    com.oppo.community.core.service.R.drawable.post_ic_menu_article
                )
                    .n("发动态")
                    .l(button.menuColorStateList)
                    .o(button.menuColorStateList)
                    .j(),
                1
            )?.setVisibility(GONE)

            // Selection handling goes through onMenuItemSelected, which also calls G() on the
            // button after notifying the listener.
            button.setOnActionSelectedListener { item ->
                onMenuItemSelected(
                    button,
                    item
                )
            }
        } else {
            // a() ignores its argument. b() reports position 1 to the listener and returns false.
            setOnChangeListener(object : COUIFloatingButton.OnChangeListener {
                override fun a(isOpen: Boolean) {}
                override fun b(): Boolean {
                    if (!open) menuClickListener?.apply {
                        onItemClick(1)
                    }

                    return false
                }
            })
        }
    }

    /**
     * Replaces any previous listener; only one is held at a time.
     */
    fun setOnMenuClickListener(menuClick: MenuClick) {
        menuClickListener = menuClick
    }

    /**
     * Receives 0 or 1 from the menu path and 1 from the change-listener path.
     */
    interface MenuClick {
        fun onItemClick(position: Int)
    }
}
