package com.heytap.store.business.component.entity;

import java.util.List;

import androidx.annotation.Keep;

/**
 * One goods carousel placed on a hot zone: its top-left corner on the shown picture (px), its
 * shown width and the pictures it turns through.
 */
@Keep
public class HotZoneCarouserEntity {
    private float startX;
    private float startY;
    private int viewWidth;
    private List<String> urlLists;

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

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public List<String> getUrlLists() {
        return urlLists;
    }

    public void setUrlLists(List<String> urlLists) {
        this.urlLists = urlLists;
    }
}
