/*
 * Describes the advert pendant of a component header as a mutable bean: an id, a style, an icon, a
 * text, links and a pendantLogin flag. Each field has a plain getter and setter.
 */
package com.heytap.store.business.component.entity;

import androidx.annotation.Keep;

/**
 * Advert pendant shown at the right of a component header.
 */
@Keep
public class HeaderAdvertPendantInfo {

    private String id;
    private String pendantStyle;
    private String pendantIcon;
    private String pendantText;
    /**
     * A single String, stored and returned as given with no parsing or splitting.
     */
    private String pendantLinks;
    /**
     * A boxed Boolean that starts false, but setPendantLogin(null) stores null. Unboxing that null
     * into a boolean would then throw a NullPointerException.
     */
    private Boolean pendantLogin = false;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPendantStyle() {
        return pendantStyle;
    }

    public void setPendantStyle(String pendantStyle) {
        this.pendantStyle = pendantStyle;
    }

    public String getPendantIcon() {
        return pendantIcon;
    }

    public void setPendantIcon(String pendantIcon) {
        this.pendantIcon = pendantIcon;
    }

    public String getPendantText() {
        return pendantText;
    }

    public void setPendantText(String pendantText) {
        this.pendantText = pendantText;
    }

    public String getPendantLinks() {
        return pendantLinks;
    }

    public void setPendantLinks(String pendantLinks) {
        this.pendantLinks = pendantLinks;
    }

    public Boolean getPendantLogin() {
        return pendantLogin;
    }

    public void setPendantLogin(Boolean pendantLogin) {
        this.pendantLogin = pendantLogin;
    }
}
