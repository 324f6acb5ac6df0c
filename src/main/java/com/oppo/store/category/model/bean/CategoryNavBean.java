/*
 * Mutable holder for one category navigation entry: an id, a name, icon and link URLs, and a
 * selected flag, read and written through plain accessors.
 */
package com.oppo.store.category.model.bean;

public class CategoryNavBean {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_CHILD = 1;

    /**
     * Boxed Integer, so it stays null until setCategoryId is called, and getCategoryId may return
     * null.
     */
    Integer categoryId;
    String name;
    String iconUrl;
    String url;
    /**
     * Starts false; only setSelected changes it.
     */
    boolean selected;

    public String getIconUrl() {
        return iconUrl;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public Integer getCategoryId() {
        return categoryId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

}
