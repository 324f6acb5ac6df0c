package com.heytap.nearx.uikit.widget.floatingbutton;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;

/**
 * {@link NearFloatingButtonItem} is a container that encapsulates
 * all of the settings owned by each floating button item:
 * <ul>
 * <li>text</li>
 * <li>icon</li>
 * <li>background color</li>
 * <li>icon ripple color</li>
 * <li>type</li>
 * </ul>
 * <p>
 * Use the {@link NearFloatingButtonItem.Builder} to build an item
 */
public class NearFloatingButtonItem implements Parcelable {
    /**
     * Marks a resource id as not set. The color lists also default to a single color of this
     * value.
     */
    public static final int UNSET = Integer.MIN_VALUE;

    public static final Creator<NearFloatingButtonItem> CREATOR = new Creator<NearFloatingButtonItem>() {
        @Override
        public NearFloatingButtonItem createFromParcel(Parcel in) {
            return new NearFloatingButtonItem(in);
        }

        @Override
        public NearFloatingButtonItem[] newArray(int size) {
            return new NearFloatingButtonItem[size];
        }
    };
    @Nullable
    private final String text;
    /**
     * For settingItemText resource id, this value is {@link #UNSET} if not set.
     */
    @StringRes
    private final int textResId;
    /**
     * For all kinds of icon settings. If icon is assigned using drawable directly, the value of
     * this field is {@link #UNSET}; if icon is assigned using resource id, this value is
     * that resource id.
     */
    @DrawableRes
    private final int iconResId;
    private final int itemType;
    @Nullable
    private final Drawable icon;
    /**
     * These initial values are only kept by items read from a Parcel. The Builder constructor
     * overwrites all of them.
     */
    private ColorStateList backgroundColor = ColorStateList.valueOf(UNSET);
    private ColorStateList rippleColor = ColorStateList.valueOf(UNSET);
    private ColorStateList iconColor = ColorStateList.valueOf(UNSET);
    private boolean enabled = true;

    /**
     * Every field is taken from the builder now, so later setter calls on the builder do not
     * change this item.
     */
    private NearFloatingButtonItem(Builder builder) {
        this.text = builder.text;
        this.textResId = builder.textResId;
        this.iconResId = builder.iconResId;
        this.icon = builder.icon;
        this.backgroundColor = builder.backgroundColor;
        this.rippleColor = builder.rippleColor;
        this.iconColor = builder.iconColor;
        this.enabled = builder.enabled;
        this.itemType = builder.itemType;
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because changing one
     * side alone shifts every later value. The icon Drawable is never parceled and comes back
     * null.
     */
    protected NearFloatingButtonItem(Parcel in) {
        text = in.readString();
        textResId = in.readInt();
        iconResId = in.readInt();
        itemType = in.readInt();
        icon = null;
    }

    public NearFloatingButtonLabel createLabel(Context context) {
        NearFloatingButtonLabel label = new NearFloatingButtonLabel(context);
        label.setFloatingButtonItem(this);
        return label;
    }

    public ColorStateList getBackgroundColor() {
        return backgroundColor;
    }

    @Nullable
    public Drawable getIcon(Context context) {
        // A Drawable given directly takes precedence over iconResId. The result is null only when
        // neither is set.
        if (icon != null) {
            return icon;
        }

        if (iconResId != UNSET) {
            // The resource is resolved again on every call instead of being cached in the item.
            return AppCompatResources.getDrawable(context, iconResId);
        }
        return null;
    }

    public int getItemType() {
        return this.itemType;
    }

    @Nullable
    public String getText(Context context) {
        // Literal text takes precedence over textResId. The result is null when neither is set.
        if (text != null) {
            return text;
        }

        if (textResId != UNSET) {
            return context.getString(textResId);
        }

        return null;
    }

    public ColorStateList getIconColor() {
        return iconColor;
    }

    public ColorStateList getRippleColor() {
        return rippleColor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only text, the two resource ids and the type are written. The order must stay in sync
        // with the Parcel constructor.
        dest.writeString(text);
        dest.writeInt(textResId);
        dest.writeInt(iconResId);
        dest.writeInt(itemType);
    }

    /**
     * Builder
     */
    public static class Builder {
        @Nullable
        private Drawable icon;
        /**
         * The type and the icon source are fixed once the builder is constructed. Each constructor
         * sets exactly one of icon and iconResId.
         */
        private final int itemType;
        /**
         * For settingItemText int settingItemText, this value will be {@link #UNSET} if not set.
         */
        @StringRes
        private int textResId = UNSET;
        /**
         * For settingItemIcon int settingItemIcon, this value will be {@link #UNSET} if not set.
         */
        @DrawableRes
        private final int iconResId;
        @Nullable
        private String text;

        private ColorStateList backgroundColor = ColorStateList
                .valueOf(UNSET);
        private ColorStateList rippleColor = ColorStateList.valueOf(UNSET);
        private ColorStateList iconColor = ColorStateList.valueOf(UNSET);
        private boolean enabled = true;

        /**
         * Create a builder with Item type and Drawable resource id icon.
         *
         * @param iconResId Drawable resource id.
         */
        public Builder(int itemType, @DrawableRes int iconResId) {
            this.itemType = itemType;
            this.iconResId = iconResId;
            // The resource path clears icon so that getIcon falls through to iconResId.
            this.icon = null;
        }

        /**
         * Create a builder with Item type and Drawable icon.
         *
         * @param icon Drawable resource.
         */
        public Builder(int itemType, @Nullable Drawable icon) {
            this.itemType = itemType;
            this.icon = icon;
            // The Drawable path marks iconResId as UNSET, so getIcon never falls back to a
            // resource.
            this.iconResId = UNSET;
        }

        /**
         * Create a builder from an existing item.
         *
         * @param source Source item.
         */
        public Builder(NearFloatingButtonItem source) {
            // References are copied, so the new builder shares the source's Drawable and color
            // list objects.
            text = source.text;
            textResId = source.textResId;
            iconResId = source.iconResId;
            icon = source.icon;
            backgroundColor = source.backgroundColor;
            rippleColor = source.rippleColor;
            iconColor = source.iconColor;
            enabled = source.enabled;
            itemType = source.itemType;
        }

        /**
         * Create a NearFloatingButtonItem.
         *
         * @return A new NearFloatingButtonItem
         */
        public NearFloatingButtonItem build() {
            // Each call makes a separate item from the builder's current state, so one builder can
            // produce several items.
            return new NearFloatingButtonItem(this);
        }

        /**
         * Set the color of item background.
         *
         * @param backgroundColor Background color.
         * @return Builder instance.
         */
        public Builder setBackgroundColor(ColorStateList backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * Set the text of item by resource id.
         *
         * @param textResId Text resource id.
         * @return Builder instance.
         */
        public Builder setTextResId(@StringRes int textResId) {
            this.textResId = textResId;
            return this;
        }

        /**
         * Set the text of item.
         *
         * @param text Text content.
         * @return Builder instance.
         */
        public Builder setText(@Nullable String text) {
            this.text = text;
            return this;
        }

        /**
         * Set the color of item icon.
         *
         * @param iconColor Icon ColorStateList.
         * @return Builder instance.
         */
        public Builder setIconColor(ColorStateList iconColor) {
            this.iconColor = iconColor;
            return this;
        }

        /**
         * Set the ripple color of item icon.
         *
         * @param rippleColor Ripple ColorStateList.
         * @return Builder instance.
         */
        public Builder setRippleColor(ColorStateList rippleColor) {
            this.rippleColor = rippleColor;
            return this;
        }

        /**
         * Set whether to enable this item. default is enabled.
         *
         * @param enabled Whether the item is enabled.
         * @return Builder instance.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
