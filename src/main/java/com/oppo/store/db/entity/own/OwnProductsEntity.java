/*
 * Pairs a MetaBean with a list of ProductDetailsBean items named detailsBeans, and has no id.
 * Nothing is checked, so an empty or null list is returned just as it was stored.
 */
package com.oppo.store.db.entity.own;

import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class OwnProductsEntity {
    private MetaBean meta;
    private List<ProductDetailsBean> detailsBeans;

    public OwnProductsEntity(MetaBean meta, List<ProductDetailsBean> detailsBeans) {
        this.meta = meta;
        this.detailsBeans = detailsBeans;
    }

    public OwnProductsEntity() {
    }

    public List<ProductDetailsBean> getDetailsBeans() {
        return this.detailsBeans;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    /**
     * Replaces the whole list reference and leaves the previous list itself unchanged.
     */
    public void setDetailsBeans(List<ProductDetailsBean> detailsBeans) {
        this.detailsBeans = detailsBeans;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }


}
