/*
 * Carries a banner component's data as a mutable bean: a header, a title, a background colour and
 * picture, the list of BannerDetail items and three position fields. Getters return the stored
 * references as they are, so the list passed to setDetails is the same list later read back.
 */
package com.heytap.store.business.component.entity;

import java.util.List;
import androidx.annotation.Keep;

/**
 * Data of a banner component: header, background and the banner items.
 */
@Keep
public class BannerEntity {

    private OStoreHeaderInfo headerInfo;
    private String title;
    private String backgroundColor;
    private String backgroundPic;
    /**
     * Stays null until setDetails is called; no empty list is put in its place, so a reader of
     * getDetails handles null as well as an empty list.
     */
    private List<BannerDetail> details;
    /**
     * All three positions start at -1, below any list index, and keep that value until their
     * setter runs. The setters accept any int, other negatives included, so a caller can't assume
     * the stored value is a valid index.
     */
    private int currentFirstPosition = -1;
    private int adaptPosition = -1;
    private int tabPosition = -1;

    public OStoreHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(OStoreHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getBackgroundPic() {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic) {
        this.backgroundPic = backgroundPic;
    }

    public List<BannerDetail> getDetails() {
        return details;
    }

    public void setDetails(List<BannerDetail> details) {
        this.details = details;
    }

    public int getCurrentFirstPosition() {
        return currentFirstPosition;
    }

    public void setCurrentFirstPosition(int currentFirstPosition) {
        this.currentFirstPosition = currentFirstPosition;
    }

    public int getAdaptPosition() {
        return adaptPosition;
    }

    public void setAdaptPosition(int adaptPosition) {
        this.adaptPosition = adaptPosition;
    }

    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }
}
