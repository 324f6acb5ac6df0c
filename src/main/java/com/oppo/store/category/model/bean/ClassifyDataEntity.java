/*
 * Bundles the data for one category screen: navigation entries, icon entries, and products held as
 * a list of lists. hasData decides whether there is anything to show, and it looks only at icons
 * and navs.
 */
package com.oppo.store.category.model.bean;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class ClassifyDataEntity {
    private List<CategoryNavBean> navs;
    private List<IconsDetailsBean> icons;
    /**
     * Each inner list is one group of products, grouped in whatever way the caller chose.
     */
    private List<List<ProductDetailsBean>> products;

    public List<CategoryNavBean> getNavs() {
        return navs;
    }

    public List<IconsDetailsBean> getIcons() {
        return icons;
    }

    public List<List<ProductDetailsBean>> getProducts() {
        return products;
    }

    /**
     * Returns true when icons or navs is non-null and non-empty; for example, empty navs with two
     * icons gives true. Products are ignored, so an entity holding only products reports no data.
     */
    public boolean hasData() {
        boolean hasIconsData = icons != null && icons.size() != 0;
        boolean hasNavsData = navs != null && navs.size() != 0;
        return hasIconsData || hasNavsData;
    }

    public void setNavs(List<CategoryNavBean> navs) {
        this.navs = navs;
    }

    public void setIcons(List<IconsDetailsBean> icons) {
        this.icons = icons;
    }

    public void setProducts(List<List<ProductDetailsBean>> products) {
        this.products = products;
    }
    public ClassifyDataEntity() {}

    /**
     * Leaves navs null, so hasData then depends on icons alone.
     */
    public ClassifyDataEntity(List<IconsDetailsBean> icons, List<List<ProductDetailsBean>> products) {
        this.icons = icons;
        this.products = products;
    }
}
