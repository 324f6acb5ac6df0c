package com.garberex.appcompat.state;

public interface IViewStateController {
    /**
     * Applies the processors registered for the given state to the target view.
     */
    void dispatchState(int state);

    /**
     * In COUIViewStateController this releases and drops all processors.
     */
    void release();
}
