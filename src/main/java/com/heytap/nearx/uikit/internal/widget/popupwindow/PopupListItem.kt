/*
 * Holds the display state of one popup list entry: an icon as a Drawable or a resource id, a
 * title, checkable, checked and enabled flags, a red dot count and an optional
 * PopupListRedDotItem. Every constructor except the iconId one chains down to the full
 * constructor, filling unset values with false, -1 or null.
 */
package com.heytap.nearx.uikit.internal.widget.popupwindow

import android.graphics.drawable.Drawable

class PopupListItem {

    var icon: Drawable? = null
    var iconId = 0
    var title: String? = null
    var isCheckable = false
    var isChecked = false
    var isEnabled = false
    /**
     * -1 is the count on every constructor path that does not take redDotAmount.
     */
    var redDotAmount = -1
    var redDotItem: PopupListRedDotItem? = null

    /**
     * The only path that sets iconId; icon stays null, so the adapter resolves the drawable from
     * iconId.
     */
    constructor(iconId: Int, title: String, isEnable: Boolean) {
        this.iconId = iconId
        this.title = title
        this.isEnabled = isEnable
        redDotAmount = -1
    }

    /**
     * null cannot be an Int, so this resolves to the Drawable? constructor below.
     */
    constructor(title: String, isEnable: Boolean) : this(null, title, isEnable)

    constructor(icon: Drawable?, title: String, isEnable: Boolean) : this(icon, title, isEnable, -1)

    constructor(icon: Drawable?, title: String, isEnable: Boolean, redDotItem: PopupListRedDotItem?) : this(icon, title, false, false, -1, isEnable, redDotItem)

    constructor(icon: Drawable?, title: String, isEnable: Boolean, redDotAmount: Int) : this(icon, title, false, false, redDotAmount, isEnable)

    constructor(icon: Drawable?, title: String, checkable: Boolean, isEnable: Boolean) : this(icon, title, checkable, false, isEnable)

    constructor(icon: Drawable?, title: String, checkable: Boolean, checked: Boolean, isEnable: Boolean) : this(icon, title, checkable, checked, -1, isEnable)

    @JvmOverloads
    constructor(icon: Drawable?,
                title: String,
                checkable: Boolean,
                checked: Boolean,
                redDotAmount: Int,
                isEnable: Boolean,
                redDotItem: PopupListRedDotItem? = null) {

        this.icon = icon
        this.title = title
        this.isCheckable = checkable
        this.isChecked = checked
        this.redDotAmount = redDotAmount
        this.isEnabled = isEnable
        this.redDotItem = redDotItem
    }
}
