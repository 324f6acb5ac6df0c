/*
 * Holds the data for one popup-list row: a title, an optional icon, checkable, checked and enabled
 * flags, an extra integer, an id, a text color and a tint list. Every constructor that takes an
 * icon ends in the six-argument constructor, whose parameters are ordered checked, enabled,
 * extraValue, checkable. Each shorter overload reorders its arguments into that order and fills
 * defaults for the rest. All fields are plain mutable state: the getters and setters do no checks
 * and send no change notice.
 */
package com.heytap.nearx.uikit.widget.poplist;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

/**
 * Holds the data of one item shown in the NearPopupListWindow
 */

public class PopupListItem {
    private String title;

    private Drawable icon;

    private boolean checkable;
    private boolean checked;
    private boolean enabled;
    /**
     * Stays -1 unless a constructor or setExtraValue supplies another value.
     */
    private int extraValue = -1;

    private int itemId;
    /**
     * Starts at -1 and changes only through setTextColor; no constructor sets it.
     */
    @ColorInt private int textColor = -1;
    private ColorStateList tintList;

    /**
     * Sets only the id, title and checkable. The icon and tint list stay null, checked and enabled
     * stay false, and extraValue and textColor keep their -1 initializers.
     */
    public PopupListItem(int itemId, String title, boolean checkable) {
        this.itemId = itemId;
        this.title = title;
        this.checkable = checkable;
    }

    public int getItemId() {
        return itemId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Goes through the three-argument icon constructor with a null icon, so it ends with
     * extraValue -1 and with checked and enabled false.
     */
    public PopupListItem(String title, boolean checkable) {
        this(null, title, checkable);
    }

    public PopupListItem(@Nullable Drawable iconResId, String title, boolean checkable) {
        this(iconResId, title, checkable, -1);
    }

    /**
     * Passes checked and enabled as false and moves checkable to the end. For example, (icon, "A",
     * true, 3) gives checkable true, checked false, enabled false and extraValue 3.
     */
    public PopupListItem(@Nullable Drawable iconResId, String title, boolean checkable, int extraValue) {
        this(iconResId, title, false, false, extraValue, checkable);
    }

    /**
     * Adds enabled as false and hands off to the five-argument overload.
     */
    public PopupListItem(@Nullable Drawable iconResId, String title, boolean checkable, boolean checked) {
        this(iconResId, title, checkable, checked, false);
    }

    /**
     * Moves checked and enabled forward, sets extraValue to -1 and puts checkable last, as the
     * canonical constructor expects.
     */
    public PopupListItem(@Nullable Drawable iconResId, String title, boolean checkable, boolean checked, boolean enabled) {
        this(iconResId, title, checked, enabled, -1, checkable);
    }

    /**
     * Every icon-based overload ends here, and none of them sets itemId, so it keeps its default
     * of 0.
     */
    public PopupListItem(@Nullable Drawable iconResId, String title, boolean checked, boolean enabled, int extraValue, boolean checkable) {
        this.icon = iconResId;
        this.title = title;
        this.checked = checked;
        this.enabled = enabled;
        this.checkable = checkable;
        this.extraValue = extraValue;
    }

    /**
     * @return The item's icon.
     */
    public Drawable getIcon() {
        return icon;
    }

    public int getExtraValue() {
        return extraValue;
    }

    /**
     * Returns text color of the item.
     *
     * @return The item's text color.
     */
    public
    @ColorInt
    int getTextColor() {
        return textColor;
    }

    public ColorStateList getTintList() {
        return tintList;
    }

    /**
     * Returns whether the item is checked.
     *
     * @return Whether the item is currently checked.
     */
    public boolean isChecked() {
        return checked;
    }

    /**
     * Checks whether the item is enabled.
     *
     * @return Whether the item is enabled.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setIcon(Drawable iconResId) {
        this.icon = iconResId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setExtraValue(int extraValue) {
        this.extraValue = extraValue;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }

    public void setTintList(ColorStateList tintList) {
        this.tintList = tintList;
    }
}
