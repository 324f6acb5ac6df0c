/*
 * Declares the state API a drawable exposes: querying and setting its state and flags, its hover,
 * focus, selection and checked status, and running, skipping or cancelling its state animation.
 * The STATE_FLAG_* values are single bits meant to be combined with bitwise OR, and the *State
 * fields hold the platform state attribute ids.
 */
package com.garberex.appcompat.state;

public interface DrawableStateProxy {
    int STATE_NONE = 0x0;
    int STATE_ACTIVE = 0x1;

    int STATE_FLAG_ALL = 0x1;
    /**
     * Example: STATE_FLAG_FOCUSED | STATE_FLAG_PRESSED gives 0x12, and masking 0x12 with 0x2 is
     * non-zero while masking it with 0x8 is zero.
     */
    int STATE_FLAG_ENABLED = 0x1;
    int STATE_FLAG_FOCUSED = 0x2;
    int STATE_FLAG_HOVERED = 0x4;
    int STATE_FLAG_SELECTED = 0x8;
    int STATE_FLAG_PRESSED = 0x10;
    int STATE_FLAG_CHECKED = 0x20;

    int focusedState = android.R.attr.state_focused;
    int hoveredState = android.R.attr.state_hovered;
    int selectedState = android.R.attr.state_selected;
    int pressedState = android.R.attr.state_pressed;
    int enabledState = android.R.attr.state_enabled;

    void updateState(int state);

    boolean hasState(int state);

    boolean isAnimating();

    void cancelAnimation();

    void startAnimation();

    void skipToCurrentState();

    int getCurrentState();

    void resetState();

    void setState(int state, boolean statePressed, boolean stateHovered, boolean stateFocused);

    boolean isEnabled();

    void clearHover();

    boolean isFocused();

    void refreshState();

    boolean isChecked();

    boolean isHovering();

    boolean isSelected();

    void setHovered(boolean hovered);

    void refreshStates();

    void setStateFlag(int flag, boolean enabled);

    boolean isRunning();

    void finishAnimation();

    void clearState();

    boolean hasFlag(int state);

    void onDetach();
}
