/*
 * Single query that lets a panel ask whether it may be dragged.
 */
package com.garberex.appcompat.dialog.panel;

public interface COUIPanelDragListener {
    boolean isDraggable();
}
