package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * One GIF/picture placed on a hot zone: its url, its top-left corner on the shown picture and
 * its shown size (px); originalPosition is its position in the floor's GIF list.
 */
@Keep
public class HotZonePicEntity {
    private int originalPosition = -1;
    private String url = "";
    private float startX;
    private float startY;
    private int imgWidth;
    private int imgHeight;

    public int getOriginalPosition() {
        return originalPosition;
    }

    public void setOriginalPosition(int originalPosition) {
        this.originalPosition = originalPosition;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
