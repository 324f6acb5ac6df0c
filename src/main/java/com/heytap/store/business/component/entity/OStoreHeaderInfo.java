/*
 * Mutable bean for a component's header: the title and its colours, the "more" entry, the picture
 * fields and the advert pendant. Every String field starts as "" and its setter turns null into
 * "", so no String getter returns null. The boolean and int fields start at false and 0. Three
 * flags (moreIsLogin, titleShow, pendantShow) each have a get- and an is- reader over the same
 * field. Only advertPendantInfo has no default and may be null.
 */
package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * Title bar ("header") settings of a component: title, colours, the "more" link and the
 * optional picture / advert pendant shown beside it.
 */
@Keep
public class OStoreHeaderInfo {

    private String colorScroll = "";
    private String colorTitle = "";
    private boolean showMore;
    private boolean showPic;
    private String moreLink = "";
    private boolean moreIsLogin;
    private String moreText = "";
    private String pic = "";
    private String picField = "";
    private String picJson = "";
    private String picJsonField = "";
    private String picLink = "";
    /**
     * styleFillet and titleStyle are 0 until set, and their setters store any int unchanged.
     */
    private int styleFillet;
    private String title = "";
    private boolean titleShow;
    private int titleStyle;
    private String picTitle = "";
    private boolean pendantShow;
    /**
     * Starts as null and is held by reference: the getter returns the same instance the setter
     * received.
     */
    private HeaderAdvertPendantInfo advertPendantInfo;

    public String getColorScroll() {
        return colorScroll;
    }

    public void setColorScroll(String colorScroll) {
        // Null is stored as "", which keeps the getter non-null, so callers can test isEmpty()
        // directly; every String setter below follows the same rule.
        this.colorScroll = colorScroll == null ? "" : colorScroll;
    }

    public String getColorTitle() {
        return colorTitle;
    }

    public void setColorTitle(String colorTitle) {
        this.colorTitle = colorTitle == null ? "" : colorTitle;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowPic() {
        return showPic;
    }

    public void setShowPic(boolean showPic) {
        this.showPic = showPic;
    }

    public String getMoreLink() {
        return moreLink;
    }

    public void setMoreLink(String moreLink) {
        this.moreLink = moreLink == null ? "" : moreLink;
    }

    /**
     * Reads the same field as isMoreIsLogin, so the two readers always agree, and setMoreIsLogin
     * changes both.
     */
    public boolean getMoreIsLogin() {
        return moreIsLogin;
    }

    public boolean isMoreIsLogin() {
        return moreIsLogin;
    }

    public void setMoreIsLogin(boolean moreIsLogin) {
        this.moreIsLogin = moreIsLogin;
    }

    public String getMoreText() {
        return moreText;
    }

    public void setMoreText(String moreText) {
        this.moreText = moreText == null ? "" : moreText;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic == null ? "" : pic;
    }

    public String getPicField() {
        return picField;
    }

    public void setPicField(String picField) {
        this.picField = picField == null ? "" : picField;
    }

    public String getPicJson() {
        return picJson;
    }

    public void setPicJson(String picJson) {
        this.picJson = picJson == null ? "" : picJson;
    }

    public String getPicJsonField() {
        return picJsonField;
    }

    public void setPicJsonField(String picJsonField) {
        this.picJsonField = picJsonField == null ? "" : picJsonField;
    }

    public String getPicLink() {
        return picLink;
    }

    public void setPicLink(String picLink) {
        this.picLink = picLink == null ? "" : picLink;
    }

    public int getStyleFillet() {
        return styleFillet;
    }

    public void setStyleFillet(int styleFillet) {
        this.styleFillet = styleFillet;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title == null ? "" : title;
    }

    /**
     * Same pairing as getMoreIsLogin: getTitleShow and isTitleShow return one field.
     */
    public boolean getTitleShow() {
        return titleShow;
    }

    public boolean isTitleShow() {
        return titleShow;
    }

    public void setTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public void setTitleStyle(int titleStyle) {
        this.titleStyle = titleStyle;
    }

    public String getPicTitle() {
        return picTitle;
    }

    public void setPicTitle(String picTitle) {
        this.picTitle = picTitle == null ? "" : picTitle;
    }

    /**
     * getPendantShow and isPendantShow likewise read the single pendantShow field.
     */
    public boolean getPendantShow() {
        return pendantShow;
    }

    public boolean isPendantShow() {
        return pendantShow;
    }

    public void setPendantShow(boolean pendantShow) {
        this.pendantShow = pendantShow;
    }

    public HeaderAdvertPendantInfo getAdvertPendantInfo() {
        return advertPendantInfo;
    }

    /**
     * Unlike the String setters, null is kept as null here, so callers of getAdvertPendantInfo
     * must handle null.
     */
    public void setAdvertPendantInfo(HeaderAdvertPendantInfo advertPendantInfo) {
        this.advertPendantInfo = advertPendantInfo;
    }
}
