/*
 * Bundles the home page's banner, icon, grid icon, product and super banner lists with a loaded
 * flag as a plain mutable holder. The setters and constructors store the lists exactly as given,
 * null included, and hasContent treats null and empty lists alike.
 */
package com.oppo.store.home.old.model;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class StoreRecommendEntity {

    private List<BannerDetailsBean> banners;//banner
    private List<IconsDetailsBean> icons;
    private List<IconsDetailsBean> gridIcons;//grid icon
    private List<ProductDetailsBean> products;//产品推荐
    private List<BannerDetailsBean> superBanners;
    private boolean loaded;

    /**
     * Leaves every list null and loaded false until the setters run.
     */
    public StoreRecommendEntity() {
    }

    public List<BannerDetailsBean> getBanners() {
        return banners;
    }

    public List<IconsDetailsBean> getIcons() {
        return icons;
    }

    public List<ProductDetailsBean> getProducts() {
        return products;
    }

    public List<IconsDetailsBean> getGridIcons() {
        return gridIcons;
    }

    public List<BannerDetailsBean> getSuperBanners() {
        return superBanners;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Returns true when at least one of banners, icons, products or gridIcons has an element.
     * superBanners and loaded play no part, so an entity holding only super banners reports no
     * content.
     */
    public boolean hasContent() {
        boolean bannerAvaliable = banners != null && banners.size() != 0;
        boolean iconAvaliable = icons != null && icons.size() != 0;
        boolean recommendAvaliable = products != null && products.size() != 0;
        boolean gridIconsAvaliable = gridIcons != null && gridIcons.size() != 0;
        return bannerAvaliable || iconAvaliable || recommendAvaliable || gridIconsAvaliable;
    }

    public void setBanners(List<BannerDetailsBean> banners) {
        this.banners = banners;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setIcons(List<IconsDetailsBean> icons) {
        this.icons = icons;
    }

    public void setProducts(List<ProductDetailsBean> products) {
        this.products = products;
    }

    public void setGridIcons(List<IconsDetailsBean> gridIcons) {
        this.gridIcons = gridIcons;
    }

    public void setSuperBanners(List<BannerDetailsBean> superBanners) {
        this.superBanners = superBanners;
    }

    /**
     * Sets all five lists but leaves loaded false.
     */
    public StoreRecommendEntity(List<BannerDetailsBean> banners, List<IconsDetailsBean> icons, List<IconsDetailsBean> gridIcons, List<ProductDetailsBean> products, List<BannerDetailsBean> superBanners) {

        this.banners = banners;
        this.icons = icons;
        this.gridIcons = gridIcons;
        this.products = products;
        this.superBanners = superBanners;
    }

    /**
     * Leaves superBanners null, so getSuperBanners returns null until setSuperBanners is called.
     */
    public StoreRecommendEntity(List<BannerDetailsBean> banners, List<IconsDetailsBean> icons, List<IconsDetailsBean> gridIcons, List<ProductDetailsBean> products) {

        this.banners = banners;
        this.icons = icons;
        this.gridIcons = gridIcons;
        this.products = products;
    }

}
