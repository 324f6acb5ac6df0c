/*
 * Carries a Long id, a MetaBean and a list of ProductDetailsBean items as plain mutable state. No
 * argument is checked, so a null or empty list passes through to getDetails unchanged.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class HomeProductsEntity {
    private Long id;
    private MetaBean meta;
    private List<ProductDetailsBean> details;

    public HomeProductsEntity(Long id, MetaBean meta,
            List<ProductDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }
    /**
     * Leaves id, meta and details null, for callers that fill the object through setters.
     */
    public HomeProductsEntity() {
    }
    public List<ProductDetailsBean> getDetails() {
        return this.details;
    }
    public Long getId() {
        return this.id;
    }
    public MetaBean getMeta() {
        return this.meta;
    }
    public void setDetails(List<ProductDetailsBean> details) {
        this.details = details;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
