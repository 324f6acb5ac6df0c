// Stand-in for the COUI UI library (renamed com.garberex, not served by any registry): DrawableStateManager.
package com.garberex.appcompat.state;

import android.graphics.drawable.Drawable;

/**
 * Keeps the state of a stateful drawable: the current state (none / active) and the flags enabled
 * 0x1, focused 0x2, hovered 0x4, selected 0x8, pressed 0x10, checked 0x20. State changes apply at
 * once (no transition animation) and redraw the drawable.
 */
public class DrawableStateManager {

    private static final int FLAG_ENABLED = 0x1;
    private static final int FLAG_FOCUSED = 0x2;
    private static final int FLAG_HOVERED = 0x4;
    private static final int FLAG_SELECTED = 0x8;
    private static final int FLAG_PRESSED = 0x10;
    private static final int FLAG_CHECKED = 0x20;
    private static final int STATE_NONE = 0;

    private final String traceId;
    private final Drawable drawable;
    private int flags = FLAG_ENABLED;
    private int currentState = STATE_NONE;

    public DrawableStateManager(String traceId, Drawable drawable) {
        this.traceId = traceId;
        this.drawable = drawable;
    }

    public String getTraceId() {
        return traceId;
    }

    public boolean hasState(int state) {
        return currentState == state;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void setState(int state, boolean pressed, boolean hovered, boolean focused) {
        currentState = state;
        setFlag(FLAG_PRESSED, pressed);
        setFlag(FLAG_HOVERED, hovered);
        setFlag(FLAG_FOCUSED, focused);
        invalidate();
    }

    public void resetState() {
        currentState = STATE_NONE;
        invalidate();
    }

    public void clearState() {
        flags = FLAG_ENABLED;
        currentState = STATE_NONE;
        invalidate();
    }

    public boolean isAnimating() {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void startAnimation() {
        invalidate();
    }

    public void cancelAnimation() {
    }

    public void finishAnimation() {
        invalidate();
    }

    public void skipToCurrentState() {
        invalidate();
    }

    public boolean isStateful() {
        return true;
    }

    public boolean isEnabled() {
        return hasFlag(FLAG_ENABLED);
    }

    public boolean isFocused() {
        return hasFlag(FLAG_FOCUSED);
    }

    public boolean isHovering() {
        return hasFlag(FLAG_HOVERED);
    }

    public boolean isSelected() {
        return hasFlag(FLAG_SELECTED);
    }

    public boolean isChecked() {
        return hasFlag(FLAG_CHECKED);
    }

    public void setHovered(boolean hovered) {
        setStateFlag(FLAG_HOVERED, hovered);
    }

    public void clearHover() {
        setHovered(false);
    }

    public void setStateFlag(int flag, boolean enabled) {
        setFlag(flag, enabled);
        invalidate();
    }

    public boolean hasFlag(int flag) {
        return (flags & flag) == flag;
    }

    public void refreshState() {
        invalidate();
    }

    public void refreshStates() {
        invalidate();
    }

    public void onDetach() {
        cancelAnimation();
    }

    private void setFlag(int flag, boolean enabled) {
        flags = enabled ? (flags | flag) : (flags & ~flag);
    }

    private void invalidate() {
        if (drawable != null) {
            drawable.invalidateSelf();
        }
    }
}
