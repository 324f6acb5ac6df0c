// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): COUIFloatingButtonItem.
package com.garberex.appcompat.floatingactionbutton;

import android.content.res.ColorStateList;

/** One menu item of a {@link COUIFloatingButton}: an id, an icon and a label. */
public class COUIFloatingButtonItem {

    private final int id;
    private final int iconRes;
    private final String label;
    private final ColorStateList fabColor;
    private final ColorStateList labelColor;

    private COUIFloatingButtonItem(Builder builder) {
        id = builder.id;
        iconRes = builder.iconRes;
        label = builder.label;
        fabColor = builder.fabColor;
        labelColor = builder.labelColor;
    }

    /** The item id given to the builder. */
    public int m() {
        return id;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getLabel() {
        return label;
    }

    public ColorStateList getFabColor() {
        return fabColor;
    }

    public ColorStateList getLabelColor() {
        return labelColor;
    }

    public static class Builder {
        private final int id;
        private final int iconRes;
        private String label = "";
        private ColorStateList fabColor;
        private ColorStateList labelColor;

        public Builder(int id, int iconRes) {
            this.id = id;
            this.iconRes = iconRes;
        }

        /** Sets the label. */
        public Builder n(String label) {
            this.label = label;
            return this;
        }

        /** Sets the item button colour. */
        public Builder l(ColorStateList color) {
            this.fabColor = color;
            return this;
        }

        /** Sets the label colour. */
        public Builder o(ColorStateList color) {
            this.labelColor = color;
            return this;
        }

        /** Builds the item. */
        public COUIFloatingButtonItem j() {
            return new COUIFloatingButtonItem(this);
        }
    }
}
