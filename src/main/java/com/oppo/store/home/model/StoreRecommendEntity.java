/*
 * Plain holder for the home recommendation sections (banners, top and bottom icons, products,
 * secondary banners) plus a loaded flag that is set apart from the lists. hasContent tells whether
 * any section other than secondary banners has items.
 */
package com.oppo.store.home.model;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class StoreRecommendEntity {

    private List<BannerDetailsBean> banners;
    private List<IconsDetailsBean> topIcons;
    private List<IconsDetailsBean> bottomIcons;
    private List<ProductDetailsBean> products;
    private List<BannerDetailsBean> secondaryBanners;
    /**
     * Starts false and changes only through setLoaded; no constructor sets it, so an entity built
     * with filled lists still reports not loaded.
     */
    private boolean loaded = false;

    public StoreRecommendEntity(List<BannerDetailsBean> banners, List<IconsDetailsBean> topIcons, List<IconsDetailsBean> bottomIcons, List<ProductDetailsBean> products, List<BannerDetailsBean> secondaryBanners) {
        this.banners = banners;
        this.topIcons = topIcons;
        this.bottomIcons = bottomIcons;
        this.products = products;
        this.secondaryBanners = secondaryBanners;
    }

    /**
     * Leaves secondaryBanners null, which hasContent does not look at anyway.
     */
    public StoreRecommendEntity(List<BannerDetailsBean> banners, List<IconsDetailsBean> topIcons, List<IconsDetailsBean> bottomIcons, List<ProductDetailsBean> products) {
        this.banners = banners;
        this.topIcons = topIcons;
        this.bottomIcons = bottomIcons;
        this.products = products;
    }

    public StoreRecommendEntity() {

    }

    public List<BannerDetailsBean> getBanners() {
        return banners;
    }

    public List<IconsDetailsBean> getTopIcons() {
        return topIcons;
    }

    public List<ProductDetailsBean> getProducts() {
        return products;
    }

    public List<IconsDetailsBean> getBottomIcons() {
        return bottomIcons;
    }

    public List<BannerDetailsBean> getSecondaryBanners() {
        return secondaryBanners;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * True when at least one of banners, top icons, products or bottom icons is non-null and
     * non-empty. Secondary banners are not counted, so an entity holding only secondary banners
     * reports no content. Example: null banners, empty top icons and one product give true.
     */
    public boolean hasContent() {
        boolean hasBanners = banners != null && banners.size() != 0;
        boolean hasTopIcons = topIcons != null && topIcons.size() != 0;
        boolean hasProducts = products != null && products.size() != 0;
        boolean hasBottomIcons = bottomIcons != null && bottomIcons.size() != 0;
        return hasBanners || hasTopIcons || hasProducts || hasBottomIcons;
    }

    public void setBanners(List<BannerDetailsBean> banners) {
        this.banners = banners;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setTopIcons(List<IconsDetailsBean> topIcons) {
        this.topIcons = topIcons;
    }

    public void setProducts(List<ProductDetailsBean> products) {
        this.products = products;
    }

    public void setBottomIcons(List<IconsDetailsBean> bottomIcons) {
        this.bottomIcons = bottomIcons;
    }

    public void setSecondaryBanners(List<BannerDetailsBean> secondaryBanners) {
        this.secondaryBanners = secondaryBanners;
    }
}
