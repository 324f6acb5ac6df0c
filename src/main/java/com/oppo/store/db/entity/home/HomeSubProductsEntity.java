/*
 * Holds a Long id, a String omsId, a MetaBean and a list of ProductDetailsBean items. The omsId is
 * stored beside the id as an unchecked string, and all four values are read and written only
 * through plain getters and setters.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import java.util.List;

public class HomeSubProductsEntity {
    private Long id;
    private String omsId;
    private MetaBean meta;
    private List<ProductDetailsBean> details;

    /**
     * Stores all four values as given, and the details list is shared with the caller, not copied.
     */
    public HomeSubProductsEntity(Long id, String omsId, MetaBean meta,
            List<ProductDetailsBean> details) {
        this.id = id;
        this.omsId = omsId;
        this.meta = meta;
        this.details = details;
    }

    public HomeSubProductsEntity() {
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

    public String getOmsId() {
        return this.omsId;
    }

    /**
     * Changes only omsId, since id is set on its own through setId.
     */
    public void setOmsId(String omsId) {
        this.omsId = omsId;
    }


}
