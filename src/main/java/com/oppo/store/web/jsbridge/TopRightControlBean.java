package com.oppo.store.web.jsbridge;

/**
 * What the web page asks the top-right menu item to show (controlTopRightBtn): {@code showType}
 * 0 hides it, the other values pick what the browser screen shows; {@code showText} is its text and
 * {@code clickAction} the page's action (a deep link or URL) for a click.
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
