/*
 * A RippleDrawable base that starts with a transparent ripple colour and no content or mask, and
 * hands every DrawableStateProxy operation it implements to a DrawableStateManager built from the
 * trace id and this drawable. updateState and the IStateEffect methods are left unimplemented, so
 * concrete subclasses must supply them. Most forwarders are final; hasState, setState, isHovering,
 * setHovered, setStateFlag and hasFlag can be overridden, and an override that skips the super
 * call also bypasses the manager.
 */
package com.garberex.appcompat.state;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.RippleDrawable;

public abstract class RippleStatefulDrawable extends RippleDrawable implements DrawableStateProxy, IStateEffect {
    /**
     * Shared with subclasses; assigned once in the constructor and never replaced.
     */
    protected final DrawableStateManager stateManager;

    public RippleStatefulDrawable(String traceId) {
        super(ColorStateList.valueOf(Color.TRANSPARENT), null, null);
        // The manager receives this before any subclass constructor body runs, so subclass fields
        // are still unset at that point.
        stateManager = new DrawableStateManager(traceId, this);
    }

    @Override
    public boolean hasState(int state) {
        return stateManager.hasState(state);
    }

    @Override
    public final boolean isAnimating() {

        return stateManager.isAnimating();
    }

    @Override
    public final void cancelAnimation() {

        stateManager.cancelAnimation();
    }

    @Override
    public final void startAnimation() {

        stateManager.startAnimation();
    }

    @Override
    public final void skipToCurrentState() {

        stateManager.skipToCurrentState();
    }

    @Override
    public final int getCurrentState() {

        return stateManager.getCurrentState();
    }

    @Override
    public final void resetState() {

        stateManager.resetState();
    }

    @Override
    public void setState(int state, boolean animate, boolean rebuild, boolean lazyExec) {

        stateManager.setState(state, animate, rebuild, lazyExec);
    }

    @Override
    public final boolean isEnabled() {

        return stateManager.isEnabled();
    }

    /**
     * Replaces RippleDrawable's answer with the manager's, so the drawable's statefulness is
     * decided there.
     */
    @Override
    public final boolean isStateful() {

        return stateManager.isStateful();
    }

    @Override
    public final void clearHover() {
        stateManager.clearHover();
    }

    @Override
    public final boolean isFocused() {

        return stateManager.isFocused();
    }

    @Override
    public final void refreshState() {

        stateManager.refreshState();
    }

    @Override
    public final boolean isChecked() {

        return stateManager.isChecked();
    }

    @Override
    public boolean isHovering() {

        return stateManager.isHovering();
    }

    @Override
    public final boolean isSelected() {

        return stateManager.isSelected();
    }

    @Override
    public void setHovered(boolean hovered) {

        stateManager.setHovered(hovered);
    }

    @Override
    public final void refreshStates() {

        stateManager.refreshStates();
    }

    @Override
    public void setStateFlag(int flag, boolean enable) {

        stateManager.setStateFlag(flag, enable);
    }

    @Override
    public final boolean isRunning() {

        return stateManager.isRunning();
    }

    @Override
    public final void finishAnimation() {

        stateManager.finishAnimation();
    }

    @Override
    public final void clearState() {

        stateManager.clearState();
    }

    @Override
    public boolean hasFlag(int state) {

        return stateManager.hasFlag(state);
    }

    @Override
    public final void onDetach() {

        stateManager.onDetach();
    }
}
