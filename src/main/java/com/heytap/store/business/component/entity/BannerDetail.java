/*
 * Holds one banner item as a mutable bean: a title, a link, picture and video addresses, a
 * lookVideo flag and a viewWidth. Each field has a plain getter and setter with no checks.
 */
package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * One banner picture (or video) of a banner component and the link it opens.
 */
@Keep
public class BannerDetail {

    private String title;
    private String link;
    /**
     * pic and video start null, and the setters store whatever they are given, null or empty
     * included, so readers check before use.
     */
    private String pic;
    private String video;
    private boolean lookVideo;
    /**
     * viewWidth starts at 0, so a width never set reads as 0.
     */
    private int viewWidth = 0;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public boolean isLookVideo() {
        return lookVideo;
    }

    public void setLookVideo(boolean lookVideo) {
        this.lookVideo = lookVideo;
    }

    public int getViewWidth() {
        return viewWidth;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }
}
