/*
 * A plain getter-and-setter holder with no checks: every setter stores what it is given, lists
 * included, without copying. Fields not set keep their declared defaults: needBackIcon is true,
 * miniProgram is -1, the other booleans are false, and the strings and rightAction are null. Java
 * serialization writes the rightAction list as its runtime type, so a bean only serializes when
 * that list is itself Serializable, such as an ArrayList.
 */
package com.oppo.store.web.bean;

import java.io.Serializable;
import java.util.List;

/**
 * What the page asks the browser title bar to show (setClientTitle): title, back and right icons,
 * texts, colours and the optional list of right-hand actions. It travels as a Serializable in a
 * message bundle, so it and RightActionBean stay serializable.
 */
public class ClientTitleBean implements Serializable {

    /**
     * Fixed at 1L; changing it makes instances written with the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Starts true, so a bean whose back-icon flag is never set still asks for the back icon.
     */
    private boolean needBackIcon = true;
    private boolean needRightIcon;
    private boolean hasWindowVideo;
    private String nextText;
    private String backText;
    private String rightIconText;
    private String rightIconUrl;
    private String rightTapText;
    private String tabContent;
    private String shareId;
    private String backgroundColor;
    private String backgroundImage;
    /**
     * Starts at -1 rather than 0, so an explicit 0 can be told apart from a value never set.
     */
    private int miniProgram = -1;
    private String rightIconTextCallbackId;
    /**
     * Stays null until set; there is no empty default, so readers must handle both null and an
     * empty list.
     */
    private List<RightActionBean> rightAction;
    private boolean gradientNav;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedBackIcon() {
        return needBackIcon;
    }

    public void setNeedBackIcon(boolean needBackIcon) {
        this.needBackIcon = needBackIcon;
    }

    public boolean isNeedRightIcon() {
        return needRightIcon;
    }

    public void setNeedRightIcon(boolean needRightIcon) {
        this.needRightIcon = needRightIcon;
    }

    public boolean isHasWindowVideo() {
        return hasWindowVideo;
    }

    public void setHasWindowVideo(boolean hasWindowVideo) {
        this.hasWindowVideo = hasWindowVideo;
    }

    public String getNextText() {
        return nextText;
    }

    public void setNextText(String nextText) {
        this.nextText = nextText;
    }

    public String getBackText() {
        return backText;
    }

    public void setBackText(String backText) {
        this.backText = backText;
    }

    public String getRightIconText() {
        return rightIconText;
    }

    public void setRightIconText(String rightIconText) {
        this.rightIconText = rightIconText;
    }

    public String getRightIconUrl() {
        return rightIconUrl;
    }

    public void setRightIconUrl(String rightIconUrl) {
        this.rightIconUrl = rightIconUrl;
    }

    public String getRightTapText() {
        return rightTapText;
    }

    public void setRightTapText(String rightTapText) {
        this.rightTapText = rightTapText;
    }

    public String getTabContent() {
        return tabContent;
    }

    public void setTabContent(String tabContent) {
        this.tabContent = tabContent;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public int getMiniProgram() {
        return miniProgram;
    }

    public void setMiniProgram(int miniProgram) {
        this.miniProgram = miniProgram;
    }

    public String getRightIconTextCallbackId() {
        return rightIconTextCallbackId;
    }

    public void setRightIconTextCallbackId(String rightIconTextCallbackId) {
        this.rightIconTextCallbackId = rightIconTextCallbackId;
    }

    public List<RightActionBean> getRightAction() {
        return rightAction;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through this bean.
     */
    public void setRightAction(List<RightActionBean> rightAction) {
        this.rightAction = rightAction;
    }

    public boolean isGradientNav() {
        return gradientNav;
    }

    /**
     * The setter is named setIsGradientNav while the getter is isGradientNav; code that sets the
     * field by name has to use this name.
     */
    public void setIsGradientNav(boolean gradientNav) {
        this.gradientNav = gradientNav;
    }

    /**
     * One right-hand action of the title bar, parsed from the page's "rightAction" array: an icon
     * (light, dark and grey for a gradient bar) or a text with its colours, and the id sent back to
     * the page on a click.
     */
    public static class RightActionBean implements Serializable {

        /**
         * Kept fixed separately from the outer class, since each serializable class carries its
         * own version id.
         */
        private static final long serialVersionUID = 1L;

        private String iconLight;
        private String iconDark;
        private String iconGrey;
        private String text;
        private String colorLight;
        private String colorDark;
        /**
         * Null unless set; an action without it has no id to send back to the page.
         */
        private String callbackId;

        public String getIconLight() {
            return iconLight;
        }

        public void setIconLight(String iconLight) {
            this.iconLight = iconLight;
        }

        public String getIconDark() {
            return iconDark;
        }

        public void setIconDark(String iconDark) {
            this.iconDark = iconDark;
        }

        public String getIconGrey() {
            return iconGrey;
        }

        public void setIconGrey(String iconGrey) {
            this.iconGrey = iconGrey;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getColorLight() {
            return colorLight;
        }

        public void setColorLight(String colorLight) {
            this.colorLight = colorLight;
        }

        public String getColorDark() {
            return colorDark;
        }

        public void setColorDark(String colorDark) {
            this.colorDark = colorDark;
        }

        public String getCallbackId() {
            return callbackId;
        }

        public void setCallbackId(String callbackId) {
            this.callbackId = callbackId;
        }
    }
}
