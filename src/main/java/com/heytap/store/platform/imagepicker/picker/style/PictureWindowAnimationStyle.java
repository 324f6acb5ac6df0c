package com.heytap.store.platform.imagepicker.picker.style;

/**
 * Window animations of the picker screens; 0 means the system default.
 */
public class PictureWindowAnimationStyle {
    public int activityEnterAnimation;
    public int activityExitAnimation;

    public static PictureWindowAnimationStyle ofDefaultWindowAnimationStyle() {
        return new PictureWindowAnimationStyle();
    }
}
