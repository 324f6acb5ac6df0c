/*
 * Plain holder pairing a URL with the hash code of its container, plus a finishNoAnim flag that
 * starts as true; the no-argument constructor leaves url null and the hash code 0 until the
 * setters fill them.
 */
package com.nearme.webview.entity;

public class WebStackEntity {
    private int containerHashCode;
    private String url;
    private boolean finishNoAnim = true;

    public WebStackEntity() {
    }

    public WebStackEntity(String url, int containerHashCode) {
        this.containerHashCode = containerHashCode;
        this.url = url;
    }

    public int getContainerHashCode() {
        return containerHashCode;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinishNoAnim() {
        return finishNoAnim;
    }

    public void setContainerHashCode(int containerHashCode) {
        this.containerHashCode = containerHashCode;
    }

    public void setFinishNoAnim(boolean finishNoAnim) {
        this.finishNoAnim = finishNoAnim;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
