package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * One tap area of a hot zone: its rectangle on the shown picture (px) and the link it opens.
 * index and originalPosition are its position in the floor's link list.
 */
@Keep
public class HotZoneItemEntity {
    private int originalPosition = -1;
    private float startX;
    private float startY;
    private float endX;
    private float endY;
    private int index = -1;
    private String linkUrl = "";

    public int getOriginalPosition() {
        return originalPosition;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public float getStartX() {
        return startX;
    }

    public void setStartX(float startX) {
        this.startX = startX;
    }

    public float getStartY() {
        return startY;
    }

    public void setStartY(float startY) {
        this.startY = startY;
    }

    public float getEndX() {
        return endX;
    }

    public void setEndX(float endX) {
        this.endX = endX;
    }

    public float getEndY() {
        return endY;
    }

    public void setEndY(float endY) {
        this.endY = endY;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
