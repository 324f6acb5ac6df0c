package com.heytap.store.business.component.entity;

import java.util.List;

import androidx.annotation.Keep;

/**
 * What the hot-zone view (OStoreHotZoneView) draws for one floor: the background picture
 * with its original and shown size, whether it sits in a rounded frame with a header, the item's
 * adapter and tab position (for the image-load report), and the four kinds of children placed on
 * the picture: tap areas, reservation buttons, GIF pictures and goods carousels.
 */
@Keep
public class HotZoneEntity {
    private String bgUrl = "";
    /** Size of the background picture as uploaded, in px. */
    private int originalWidth;
    private int originalHeight;
    /** Size the background is shown at, in px. */
    private int width;
    private int height;
    /** Rounded frame with side margins and an optional header. */
    private boolean haveFrame;
    private int adaptPosition;
    private int tabPosition;
    /** Header over the frame; null shows none. */
    private OStoreHeaderInfo headerInfo;
    private List<HotZoneItemEntity> hotZoneItemLists;
    private List<OStoreReserveComponentEntity> hotZoneBtnLists;
    private List<HotZonePicEntity> hotZonePicLists;
    private List<HotZoneCarouserEntity> hotZoneBannerLists;

    public String getBgUrl() {
        return bgUrl;
    }

    public void setBgUrl(String bgUrl) {
        this.bgUrl = bgUrl;
    }

    public int getOriginalWidth() {
        return originalWidth;
    }

    public void setOriginalWidth(int originalWidth) {
        this.originalWidth = originalWidth;
    }

    public int getOriginalHeight() {
        return originalHeight;
    }

    public void setOriginalHeight(int originalHeight) {
        this.originalHeight = originalHeight;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isHaveFrame() {
        return haveFrame;
    }

    public void setHaveFrame(boolean haveFrame) {
        this.haveFrame = haveFrame;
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

    public OStoreHeaderInfo getHeaderInfo() {
        return headerInfo;
    }

    public void setHeaderInfo(OStoreHeaderInfo headerInfo) {
        this.headerInfo = headerInfo;
    }

    public List<HotZoneItemEntity> getHotZoneItemLists() {
        return hotZoneItemLists;
    }

    public void setHotZoneItemLists(List<HotZoneItemEntity> hotZoneItemLists) {
        this.hotZoneItemLists = hotZoneItemLists;
    }

    public List<OStoreReserveComponentEntity> getHotZoneBtnLists() {
        return hotZoneBtnLists;
    }

    public void setHotZoneBtnLists(List<OStoreReserveComponentEntity> hotZoneBtnLists) {
        this.hotZoneBtnLists = hotZoneBtnLists;
    }

    public List<HotZonePicEntity> getHotZonePicLists() {
        return hotZonePicLists;
    }

    public void setHotZonePicLists(List<HotZonePicEntity> hotZonePicLists) {
        this.hotZonePicLists = hotZonePicLists;
    }

    public List<HotZoneCarouserEntity> getHotZoneBannerLists() {
        return hotZoneBannerLists;
    }

    public void setHotZoneBannerLists(List<HotZoneCarouserEntity> hotZoneBannerLists) {
        this.hotZoneBannerLists = hotZoneBannerLists;
    }
}
