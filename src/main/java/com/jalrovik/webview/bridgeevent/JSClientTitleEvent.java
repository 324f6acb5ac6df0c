/*
 * Carries title-bar and status-bar settings as public fields. An instance is built either through
 * the fifteen-argument constructor or through Builder. Static predicates turn command strings into
 * decisions by comparing them with the constants, ignoring case, and a null command gives false.
 * The status-bar and indicator constants share the same text, so one command string such as
 * "toDark" matches both families. Which predicate the caller uses decides what it means.
 */
package com.jalrovik.webview.bridgeevent;

import android.text.TextUtils;

public class JSClientTitleEvent {
    /**
     * 状态栏字体颜色为白色
     */
    public static final String COMMADN_STATUSBAR_TINT_TOLIGHT = "toLight";
    /**
     * 状态栏字体颜色为黑色
     */
    public static final String COMMADN_STATUSBAR_TINT_TODARK = "toDark";

    /**
     * 左上backIcon 变为白色
     */
    public static final String COMMADN_HOME_INDICATOR_TOLIGHT = "toLight";

    /**
     * 左上backIcon 变为黑色
     */
    public static final String COMMADN_HOME_INDICATOR_TODARK = "toDark";

    /**
     * 左上backIcon 变为蓝色
     */
    public static final String COMMADN_HOME_INDICATOR_TOBLUE = "toBlue";

    /**
     * Every field is public and can be changed after construction, so an event can be edited after
     * it is built.
     */
    public String title;
    public String statusbarTint;
    public String homeAsUpIndicator;
    public String homeAsUpIndicatorColor;
    public String homeAsUpIndicatorUrl;
    public String titleColor;
    public boolean isNeedBackIcon;
    public boolean isNeedRightIcon;
    public String nextText;
    public String backText;
    public String menuIconUrl;
    public String mUseCenterTitle;
    public boolean isToolbarBgShow;
    /**
     * Filled from the translucentBar constructor argument or from Builder.setTranslucentBar.
     */
    public String mTranslucentBarColor;
    public String mRightButtonEnable;

    /**
     * Private: only Builder.createEvent uses it, so an instance starts with null strings and false
     * flags until the builder copies its values in.
     */
    private JSClientTitleEvent() {
    }

    /**
     * The parameter order differs from the field order, and most parameters are Strings. Swapping
     * two of them still compiles, and the values land in the wrong fields without any error.
     */
    public JSClientTitleEvent(String title, boolean isNeedBackIcon, String nextText, String backText, boolean isNeedRightIcon,
                              String titleColor, String statusbarTint, String homeAsUpIndicator,
                              String homeAsUpIndicatorUrl, String homeAsUpIndicatorColor, String menuIconUrl,
                              String useCenterTitle, String rightButtonEnable, boolean isToolbarBgShow, String translucentBar) {
        this.title = title;
        this.isNeedBackIcon = isNeedBackIcon;
        this.nextText = nextText;
        this.backText = backText;
        this.isNeedRightIcon = isNeedRightIcon;
        this.titleColor = titleColor;
        this.statusbarTint = statusbarTint;
        this.homeAsUpIndicator = homeAsUpIndicator;
        this.homeAsUpIndicatorUrl = homeAsUpIndicatorUrl;
        this.homeAsUpIndicatorColor = homeAsUpIndicatorColor;
        this.menuIconUrl = menuIconUrl;
        this.mUseCenterTitle = useCenterTitle;
        this.mRightButtonEnable = rightButtonEnable;
        this.isToolbarBgShow = isToolbarBgShow;
        this.mTranslucentBarColor = translucentBar;
    }

    /**
     * return true 重置
     */
    public static boolean needResetHomeAsUpIndicator(String command) {
        // Any non-empty command gives true, including values that match no constant. For example,
        // "toBlue" or "x" gives true, while null or "" gives false.
        return !TextUtils.isEmpty(command);
    }

    /**
     * true 字体为黑色
     */
    public static boolean statusbarToDark(String command) {
        // Ignores case: "TODARK" gives true, "toLight" gives false and null gives false.
        return JSClientTitleEvent.COMMADN_STATUSBAR_TINT_TODARK.equalsIgnoreCase(command);
    }

    /**
     * true 字体为白色
     */
    public static boolean statusbarToLight(String command) {
        return JSClientTitleEvent.COMMADN_STATUSBAR_TINT_TOLIGHT.equalsIgnoreCase(command);
    }

    /**
     * true 左上backIcon 变为白色
     */
    public static boolean homeAsUpIndicatorToLight(String command) {
        // Compares against the same text as statusbarToLight, so "toLight" makes both return true.
        return JSClientTitleEvent.COMMADN_HOME_INDICATOR_TOLIGHT.equalsIgnoreCase(command);
    }

    /**
     * true 左上backIcon 变为黑色
     */
    public static boolean homeAsUpIndicatorToDark(String command) {
        return JSClientTitleEvent.COMMADN_HOME_INDICATOR_TODARK.equalsIgnoreCase(command);
    }

    /**
     * true 左上backIcon 变为蓝色
     */
    public static boolean homeAsUpIndicatorToBlue(String command) {
        // "toBlue" has no status-bar counterpart, so only this predicate matches it.
        return JSClientTitleEvent.COMMADN_HOME_INDICATOR_TOBLUE.equalsIgnoreCase(command);
    }

    @Override
    public String toString() {
        return "JSClientTitleEvent{" +
                "title='" + title + '\'' +
                ", isNeedBackIcon=" + isNeedBackIcon +
                ", nextText='" + nextText + '\'' +
                ", backText='" + backText + '\'' +
                ", isNeedRightIcon=" + isNeedRightIcon +
                ", titleColor='" + titleColor + '\'' +
                ", statusbarTint='" + statusbarTint + '\'' +
                ", homeAsUpIndicator='" + homeAsUpIndicator + '\'' +
                ", homeAsUpIndicatorUrl='" + homeAsUpIndicatorUrl + '\'' +
                ", homeAsUpIndicatorColor='" + homeAsUpIndicatorColor + '\'' +
                ", menuIconUrl='" + menuIconUrl + '\'' +
                ", mUseCenterTitle='" + mUseCenterTitle + '\'' +
                ", mRightButtonEnable='" + mRightButtonEnable + '\'' +
                ", isToolbarBgShow='" + isToolbarBgShow + '\'' +
                ", mTranslucentBarColor=" + mTranslucentBarColor +
                '}';
    }

    /**
     * Builder 构建器构造 JSClientTitleEvent
     */
    public static class Builder {
        /**
         * Fields that are never set pass through createEvent as null or false.
         */
        private String title;
        private String statusbarTint;
        private String titleColor;
        private String homeAsUpIndicator;
        private String homeAsUpIndicatorUrl;
        /**
         * Public, like isToolbarBgShow and mTranslucentBarColor, so it can be set without a
         * setter. createEvent copies whatever it holds.
         */
        public String homeAsUpIndicatorColor;
        private String nextText;
        private String backText;
        private String menuIconUrl;
        private String mUseCenterTitle;
        private String mRightButtonEnable;
        public boolean isToolbarBgShow;
        public String mTranslucentBarColor;
        private boolean isNeedBackIcon;
        private boolean isNeedRightIcon;

        /**
         * Same as new Builder(); each call returns a new, empty builder.
         */
        public static Builder newBuilder() {
            return new Builder();
        }

        /**
         * Copies every builder field into a new event, and the builder's values stay in place.
         * Calling it again gives a separate event with the same values, and later setter calls
         * leave events already built unchanged.
         */
        public JSClientTitleEvent createEvent() {
            JSClientTitleEvent event = new JSClientTitleEvent();
            event.title = title;
            event.statusbarTint = statusbarTint;
            event.homeAsUpIndicator = homeAsUpIndicator;
            event.homeAsUpIndicatorUrl = homeAsUpIndicatorUrl;
            event.homeAsUpIndicatorColor = homeAsUpIndicatorColor;
            event.titleColor = titleColor;
            event.isNeedBackIcon = isNeedBackIcon;
            event.isNeedRightIcon = isNeedRightIcon;
            event.nextText = nextText;
            event.backText = backText;
            event.menuIconUrl = menuIconUrl;
            event.mUseCenterTitle = mUseCenterTitle;
            event.mRightButtonEnable = mRightButtonEnable;
            event.isToolbarBgShow = isToolbarBgShow;
            event.mTranslucentBarColor = mTranslucentBarColor;
            return event;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setStatusbarTint(String statusbarTint) {
            this.statusbarTint = statusbarTint;
            return this;
        }

        public Builder setHomeAsUpIndicator(String homeAsUpIndicator) {
            this.homeAsUpIndicator = homeAsUpIndicator;
            return this;
        }

        public Builder setHomeAsUpIndicatorUrl(String homeAsUpIndicatorUrl) {
            this.homeAsUpIndicatorUrl = homeAsUpIndicatorUrl;
            return this;
        }

        public Builder setHomeAsUpIndicatorColor(String homeAsUpIndicatorColor) {
            this.homeAsUpIndicatorColor = homeAsUpIndicatorColor;
            return this;
        }

        public Builder setTitleColor(String titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setNeedBackIcon(boolean isNeedBackIcon) {
            this.isNeedBackIcon = isNeedBackIcon;
            return this;
        }

        public Builder setNeedRightIcon(boolean isNeedRightIcon) {
            this.isNeedRightIcon = isNeedRightIcon;
            return this;
        }

        public Builder setNextText(String nextText) {
            this.nextText = nextText;
            return this;
        }

        public Builder setBackText(String backText) {
            this.backText = backText;
            return this;
        }

        public Builder setMenuIconUrl(String menuIconUrl) {
            this.menuIconUrl = menuIconUrl;
            return this;
        }

        public Builder setmUseCenterTitle(String mUseCenterTitle) {
            this.mUseCenterTitle = mUseCenterTitle;
            return this;
        }

        public Builder setmRightButtonEnable(String mRightButtonEnable) {
            this.mRightButtonEnable = mRightButtonEnable;
            return this;
        }

        public Builder setIsToolbarBgShow(boolean isToolbarBgShow) {
            this.isToolbarBgShow = isToolbarBgShow;
            return this;
        }

        /**
         * The value is stored in mTranslucentBarColor, the field that createEvent copies into the
         * event field of the same name.
         */
        public Builder setTranslucentBar(String translucentBar) {
            this.mTranslucentBarColor = translucentBar;
            return this;
        }
    }
}
