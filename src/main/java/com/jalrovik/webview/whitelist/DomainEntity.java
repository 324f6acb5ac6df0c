/*
 * Holds one whitelisted web domain: its name, business, an internal-domain flag and the JS methods
 * allowed for it. It is a plain getter/setter bean, and @Keep stops code shrinking from removing
 * or renaming its members.
 */
package com.jalrovik.webview.whitelist;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class DomainEntity {
    /**
     * 域名
     */
    private String name;

    /**
     * 公司名称
     */
    private String business;

    /**
     * 是否是内部域名
     */
    private String isInside;

    /**
     * js方法
     */
    private List<JSMethodEntity> methods;

    public String getBusiness() {
        return business;
    }

    public String getIsInside() {
        return isInside;
    }

    public List<JSMethodEntity> getMethods() {
        return methods;
    }

    public String getName() {
        return name;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * The internal flag is a String stored as given, so callers must agree on its text values.
     */
    public void setIsInside(String isInside) {
        this.isInside = isInside;
    }

    public void setMethods(List<JSMethodEntity> methods) {
        this.methods = methods;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The methods list is printed through its own toString, which nests each JSMethodEntity's
     * output.
     */
    @Override
    public String toString() {
        return "DomainEntity{" +
                "name='" + name + '\'' +
                ", business='" + business + '\'' +
                ", isInside='" + isInside + '\'' +
                ", methods=" + methods +
                '}';
    }
}
