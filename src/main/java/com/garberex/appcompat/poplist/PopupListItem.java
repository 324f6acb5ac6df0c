/*
 * Models one entry of a popup list: texts, icons, tint, enabled and selected state, bit flags,
 * indent, optional start and end views and nested sub-items. Items are made either through
 * Builder, whose build() creates an item with the protected constructor and then copies the
 * builder's fields in applyBuilder, or through the deprecated constructors, which chain down to
 * the widest one. applyBuilder moves the sub-item list, and in one case the start view, out of the
 * builder, so a builder should be refilled or reset before another build. Setters afterward write
 * the fields without validation, and the legacy methods are kept as no-ops or aliases.
 */
package com.garberex.appcompat.poplist;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorInt;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;

public class PopupListItem
{
    private int position;
    private String label;
    private String description;
    private String hint;
    private String subtitle;
    private String shortcut;
    private Drawable icon;
    private Drawable trailingIcon;
    private ColorStateList tint;
    private boolean enabled;
    private boolean selected;
    private int indent;
    private int style;
    private int flags;
    private int alignment;
    private int itemId;
    private int textMode;
    private int selectionMode;
    private int groupState;
    private View startView;
    private View endView;
    private ArrayList<PopupListItem> subItems;
    /**
     * Default position for new items; getRawPosition and getLegacyTextMode return this value
     * whatever the item holds.
     */
    public static final int UNSET = -1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuItemType {}
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_ALTERNATE = 1;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuItemHintType {}
    public static final int CHECK_NONE = 0;
    public static final int CHECK_SINGLE = 1;
    public static final int CHECK_MULTIPLE = 2;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PopupMenuGroupState {}
    public static final int GROUP_NONE = 0;
    public static final int GROUP_SINGLE = 1;
    public static final int GROUP_MULTIPLE = 2;

    /**
     * FLAG_ALL is 7, the bits 1, 2 and 4 together, and is the default flag set for every
     * construction path; FLAG_DIVIDER is the bit of value 4 within it.
     */
    public static final int FLAG_DIVIDER = 4;
    public static final int FLAG_ALL = 7;

    public static final int TYPE_ITEM = 0;
    public static final int TYPE_CHECKBOX = 1;
    public static final int TYPE_RADIO = 2;
    public static final int TYPE_SUBMENU = 3;

    /**
     * Used by Builder.build, which overwrites these values right away in applyBuilder; enabled
     * stays false and every text stays null until then.
     */
    protected PopupListItem() {
        position = UNSET;
        indent = 0;
        style = 0;
        selectionMode = -1;
        groupState = GROUP_NONE;
        flags = FLAG_ALL;
        textMode = UNSET;
        itemId = 0;
        alignment = 0;
    }

    /**
     * Copies the builder field by field; groupState is not in the builder, so a built item keeps
     * GROUP_NONE from the constructor.
     */
    private void applyBuilder(Builder builder) {
        position = builder.position;
        itemId = builder.itemId;
        icon = builder.icon;
        enabled = builder.enabled;
        this.label = builder.label;
        this.subtitle = builder.subtitle;
        this.hint = builder.hint;
        this.description = builder.description;
        style = builder.style;
        selected = builder.selected;
        alignment = builder.alignment;
        trailingIcon = builder.trailingIcon;
        selectionMode = builder.selectionMode;
        shortcut = builder.shortcut;
        textMode = builder.textMode;
        flags = builder.flags;
        tint = builder.tint;

        // A tint clears the bit of value 2 in flags: with the default 7 the item ends with 5,
        // while flags of 4 stay 4 because that bit was already clear.
        if (tint != null) {
            flags &= ~2;
        }
        // The start view is taken only when selectionMode equals 1; for any other mode the item's
        // start view stays null and the builder keeps its view.
        if (selectionMode == 1) {
            startView = builder.startView;
            // Clearing the builder's reference means the view belongs to one item only; a second
            // build() from the same builder gets a null start view.
            builder.startView = null;
        }
        indent = builder.indent;

        // A null list leaves the item's subItems null; otherwise the list is handed over and the
        // builder's reference cleared, so only the first build receives it.
        if (builder.subItems != null) {
            subItems = builder.subItems;
            builder.subItems = null;
        }
        // Unlike the start view, the end view is not cleared, so repeated builds share the same
        // View instance.
        endView = builder.endView;
    }

    @Deprecated
    public boolean hasItems() {
        return hasSubItems();
    }

    /**
     * Returns false both when no list was set and when the list is empty.
     */
    public boolean hasSubItems() {
        return subItems != null && !subItems.isEmpty();
    }

    /**
     * Returns true regardless of state; no visibility field exists.
     */
    @Deprecated
    public boolean isVisible() {
        return true;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Legacy setter kept for callers; it changes nothing.
     */
    @Deprecated
    public void setCheckableLegacy(boolean checkable) {}

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setStartView(View startView) {
        this.startView = startView;
    }

    public void setEndView(View endView) {
        this.endView = endView;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    /**
     * Package-private: group state is set only from inside this package, never through the
     * builder.
     */
    void setGroupState(int groupState) {
        this.groupState = groupState;
    }

    @Deprecated
    public void setCheckedLegacy(boolean checked) {}

    public void setSelectionMode(int selectionMode) {
        this.selectionMode = selectionMode;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Deprecated
    public void setTextModeLegacy(int textMode) {}

    public void setStyle(int style) {
        this.style = style;
    }

    /**
     * Writes the same field as setTrailingIcon.
     */
    @Deprecated
    public void setTrailingIconLegacy(Drawable trailingIcon) {
        this.trailingIcon = trailingIcon;
    }

    public void setTextMode(int textMode) {
        this.textMode = textMode;
    }

    public void setShortcut(String shortcut) {
        this.shortcut = shortcut;
    }

    public void setTrailingIcon(Drawable trailingIcon) {
        this.trailingIcon = trailingIcon;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    @Deprecated
    public void setSubItemsLegacy(ArrayList<PopupListItem> subItems) {
        this.subItems = subItems;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show in this
     * item.
     */
    public void setSubItems(ArrayList<PopupListItem> subItems) {
        this.subItems = subItems;
    }

    public View getStartView() {
        return startView;
    }

    public View getEndView() {
        return endView;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    @Deprecated
    public void setGroupStateLegacy(int groupState) {}

    public String getHint() {
        return hint;
    }

    public void setTint(ColorStateList tint) {
        this.tint = tint;
    }

    public int getFlags() {
        return flags;
    }

    /**
     * Alias of setSubtitle; both write the one subtitle field.
     */
    public void setSubtitleAlt(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getIndent() {
        return indent;
    }

    int getGroupState() {
        return groupState;
    }

    public int getSelectionMode() {
        return selectionMode;
    }

    public Drawable getIcon() {
        return icon;
    }

    public int getItemId() {
        return itemId;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Returns UNSET even after setPosition; use getPosition for the stored value.
     */
    @Deprecated
    public int getRawPosition() {
        return UNSET;
    }

    public int getStyle() {
        return style;
    }

    @Deprecated
    public Drawable getLegacyTrailingIcon() {
        return trailingIcon;
    }

    public int getTextMode() {
        return textMode;
    }

    public String getShortcut() {
        return shortcut;
    }

    public Drawable getTrailingIcon() {
        return trailingIcon;
    }

    public int getAlignment() {
        return alignment;
    }

    @Deprecated
    public ArrayList<PopupListItem> getLegacySubItems() {
        return subItems;
    }

    public ArrayList<PopupListItem> getSubItems() {
        return subItems;
    }

    public String getLabel() {
        return label;
    }

    @Deprecated
    public int getLegacyTextMode() {
        return UNSET;
    }

    public ColorStateList getTint() {
        return tint;
    }

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * The null argument resolves to the Drawable overload, giving an item with no icon.
     */
    @Deprecated
    public PopupListItem(String label, boolean enabled) {
        this(null, label, enabled);
    }

    /**
     * Sets the defaults by hand instead of chaining; icon, texts and views stay null and selected
     * stays false.
     */
    @Deprecated
    public PopupListItem(int itemId, String label, boolean enabled) {
        position = UNSET;
        indent = 0;
        style = 0;
        selectionMode = -1;
        groupState = GROUP_NONE;
        flags = FLAG_ALL;
        textMode = UNSET;
        alignment = 0;

        this.itemId = itemId;
        this.label = label;
        this.enabled = enabled;
    }

    /**
     * The chain below ends with indent -1 and position -1 in the widest constructor, so the indent
     * given here overwrites that -1 afterward.
     */
    @Deprecated
    public PopupListItem(String label, boolean enabled, int indent) {
        this((Drawable)null, label, enabled);
        this.indent = indent;
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean enabled) {
        this(icon, label, enabled, -1);
    }

    /**
     * Passes false for both checked and selected, so items from this path start unselected.
     */
    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean enabled, int textMode) {
        this(icon, label, false, false, textMode, enabled);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean enabled) {
        this(icon, label, checked, false, enabled);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, boolean enabled) {
        this(icon, label, checked, selected, -1, enabled);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled) {
        this(icon, label, checked, selected, textMode, enabled, null);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled, ArrayList<PopupListItem> subItems) {
        this(icon, label, checked, selected, textMode, enabled, subItems, null);
    }


    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled, ArrayList<PopupListItem> subItems, String shortcut) {
        this(icon, label, checked, selected, textMode, enabled, subItems, shortcut, null);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled, ArrayList<PopupListItem> subItems, String shortcut, Drawable trailingIcon) {
        this(icon, label, checked, selected, textMode, enabled, subItems, shortcut, trailingIcon, -1);
    }

    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled, ArrayList<PopupListItem> subItems, String shortcut, Drawable trailingIcon, int position) {
        this(icon, label, checked, selected, textMode, enabled, subItems, shortcut, trailingIcon, position, -1);
    }

    /**
     * itemId is not set on this path and keeps Java's default of 0, and groupState is GROUP_NONE;
     * through the shorter overloads position and indent arrive as -1 and textMode as -1 unless
     * given.
     */
    @Deprecated
    public PopupListItem(Drawable icon, String label, boolean checked, boolean selected, int textMode, boolean enabled, ArrayList<PopupListItem> subItems, String shortcut, Drawable trailingIcon, int position, int indent) {
        this.position = position;
        this.style = 0;
        this.selectionMode = -1;
        this.groupState = GROUP_NONE;
        this.flags = FLAG_ALL;
        this.alignment = 0;
        this.icon = icon;
        this.label = label;
        this.selected = selected;
        this.enabled = enabled;
        this.textMode = textMode;
        this.subItems = subItems;
        this.shortcut = shortcut;
        this.trailingIcon = trailingIcon;
        this.indent = indent;
    }

    /**
     * Fluent builder: each with method stores one value and returns the same builder for chaining.
     */
    public static class Builder {
        private int position;
        private String label;
        private String description;
        private String hint;
        private String subtitle;
        private String shortcut;
        private Drawable icon;
        private Drawable trailingIcon;
        private ColorStateList tint;
        private boolean enabled;
        private boolean selected;
        private int indent;
        private int style;
        private int flags;
        private int alignment;
        private int itemId;
        private int textMode;
        private int selectionMode;
        private View startView;
        private View endView;
        private ArrayList<PopupListItem> subItems;


        {
            position = UNSET;
            itemId = 0;
            indent = 0;
            alignment = 0;
            textMode = -1;
            flags = 7;
            style = 0;
            selectionMode = -1;
            enabled = true;
            selected = false;
            icon = null;
            trailingIcon = null;
            tint = null;
            subItems = null;
            startView = null;
            endView = null;
        }

        public Builder withEndView(View endView) {
            this.endView = endView;
            return this;
        }

        public Builder withDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder withHint(String hint) {
            this.hint = hint;
            return this;
        }

        public Builder withFlags(int flags) {
            this.flags = flags;
            return this;
        }

        public Builder withIndent(int indent) {
            this.indent = indent;
            return this;
        }

        /**
         * Legacy builder methods like this one return the builder without touching any field.
         */
        @Deprecated
        public Builder withCheckableLegacy(boolean checkable) {
            return this;
        }

        public Builder withSelectionMode(int selectionMode) {
            this.selectionMode = selectionMode;
            return this;
        }

        public Builder withIcon(Drawable icon) {
            this.icon = icon;
            return this;
        }

        public Builder withItemId(int id) {
            this.itemId = id;
            return this;
        }

        public Builder withPosition(int position) {
            this.position = position;
            return this;
        }

        @Deprecated
        public Builder withCheckedLegacy(boolean checked) {
            return this;
        }

        public Builder withSelected(boolean selected) {
            this.selected = selected;
            return this;
        }

        /**
         * Returns the builder without changing enabled; withEnabled is the method that stores it.
         */
        @Deprecated
        public Builder withEnabledLegacy(boolean enabled) {
            return this;
        }

        public Builder withEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        @Deprecated
        public Builder withTintColorLegacy(@ColorInt int tintColor) {
            return this;
        }

        public Builder withStyle(int style) {
            this.style = style;
            return this;
        }

        /**
         * Writes the same field as withTrailingIcon.
         */
        @Deprecated
        public Builder withTrailingIconLegacy(Drawable trailingIcon) {
            this.trailingIcon = trailingIcon;
            return this;
        }

        public Builder withTextMode(int textMode) {
            this.textMode = textMode;
            return this;
        }

        public Builder withShortcut(String shortcut) {
            this.shortcut = shortcut;
            return this;
        }

        public Builder withTrailingIcon(Drawable trailingIcon) {
            this.trailingIcon = trailingIcon;
            return this;
        }

        public Builder withAlignment(int alignment) {
            this.alignment = alignment;
            return this;
        }

        @Deprecated
        public Builder withSubItemsLegacy(ArrayList<PopupListItem> subItems) {
            this.subItems = subItems;
            return this;
        }

        public Builder withSubItems(ArrayList<PopupListItem> subItems) {
            this.subItems = subItems;
            return this;
        }

        public Builder withLabel(String label) {
            this.label = label;
            return this;
        }

        @Deprecated
        public Builder withIconTintLegacy(@ColorInt int iconTint) {
            return this;
        }

        public Builder withTint(ColorStateList tint) {
            this.tint = tint;
            return this;
        }

        public Builder withSubtitleAlt(String subtitle) {
            this.subtitle = subtitle;
            return this;
        }

        /**
         * Each call returns a new item; after it the builder's sub-item list is null, and so is
         * its start view when selectionMode was 1, so a reused builder needs those values again.
         */
        public PopupListItem build() {
            PopupListItem item = new PopupListItem();
            item.applyBuilder(this);
            return item;
        }

        /**
         * Restores the starting values of the initializer and also clears the texts, so one
         * builder can prepare several unrelated items.
         */
        public Builder reset() {
            position = -1;
            itemId = 0;
            icon = null;
            enabled = true;
            label = null;
            description = null;
            hint = null;
            subtitle = null;
            style = 0;
            tint = null;
            selected = false;
            alignment = 0;
            trailingIcon = null;
            selectionMode = -1;
            shortcut = null;
            textMode = -1;
            flags = 7;
            startView = null;
            indent = 0;
            subItems = null;
            endView = null;

            return this;
        }

        /**
         * The view reaches the built item only if selectionMode is 1 when build() runs.
         */
        public Builder withStartView(View startView) {
            this.startView = startView;
            return this;
        }
    }
}
