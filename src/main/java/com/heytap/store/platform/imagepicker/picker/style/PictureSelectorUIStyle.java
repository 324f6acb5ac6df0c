package com.heytap.store.platform.imagepicker.picker.style;

/**
 * Look of the picker screens. The HeyTap style is the only one the app uses.
 */
public class PictureSelectorUIStyle {
    public static final int STYLE_HEYTAP = 1;

    public final int style;

    private PictureSelectorUIStyle(int style) {
        this.style = style;
    }

    public static PictureSelectorUIStyle ofHeyTapStyle() {
        return new PictureSelectorUIStyle(STYLE_HEYTAP);
    }
}
