package com.oppo.community.core.service.web.utils;

/**
 * What the web page asks the top-right menu item to show: {@code showType} 0 hides it, 1 shows the
 * share icon, 2 shows {@code showText}, other values are handled by the browser screen;
 * {@code clickAction} is the page's action for a click.
 */
public class TopRightControlBean {

    private int showType;
    private String showText;
    private String clickAction;

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getClickAction() {
        return clickAction;
    }

    public void setClickAction(String clickAction) {
        this.clickAction = clickAction;
    }
}
