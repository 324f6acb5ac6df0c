/*
 * Builds StateListDrawable backgrounds through a small builder syntax. setStateBackground creates
 * an empty StateListDrawable, runs the block on it and sets it as the view background. Inside the
 * block, each add helper pairs a state array from States with the drawable its lambda returns.
 * Android uses the first added state that matches, so the order of calls inside the block matters
 * and addDefault should come last.
 */
package com.heytap.store.product.productdetail.utils

import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.util.StateSet
import android.view.View

internal inline fun StateListDrawable.addState(state: IntArray, block: () -> Drawable) {
    addState(state, block())
}

/**
 * WILD_CARD matches every state, so any state added after this one is never chosen.
 */
internal inline fun StateListDrawable.addDefault(block: () -> Drawable) {
    addState(StateSet.WILD_CARD, block())
}

internal inline fun StateListDrawable.addPressed(block: () -> Drawable) {
    addState(States.pressedState, block())
}

internal inline fun StateListDrawable.addNotPressed(block: () -> Drawable) {
    addState(States.notPressedState, block())
}

internal inline fun StateListDrawable.addChecked(block: () -> Drawable) {
    addState(States.checkedState, block())
}

internal inline fun StateListDrawable.addUnchecked(block: () -> Drawable) {
    addState(States.uncheckedState, block())
}

internal inline fun StateListDrawable.addEnabled(block: () -> Drawable) {
    addState(States.enabledState, block())
}

internal inline fun StateListDrawable.addDisabled(block: () -> Drawable) {
    addState(States.disabledState, block())
}

internal inline fun StateListDrawable.addSelected(block: () -> Drawable) {
    addState(States.selectedState, block())
}

internal inline fun StateListDrawable.addNotSelected(block: () -> Drawable) {
    addState(States.notSelectedState, block())
}

internal inline fun View.setStateBackground(block: StateListDrawable.() -> Unit) {
    // The block runs before the assignment, so every state is in place when the view gets its
    // background.
    background = StateListDrawable().also(block)
}

/**
 * Write-only property: reading it is a compile error, and the getter throws if it is ever reached.
 */
@get:Deprecated(message = "Getter not available", level = DeprecationLevel.ERROR)
internal var StateListDrawable.exitFadeDuration: Int
    get() = error("Getter not available")
    set(value) {
        setExitFadeDuration(value)
    }
