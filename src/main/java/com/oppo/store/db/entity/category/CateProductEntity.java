package com.oppo.store.db.entity.category;

import com.oppo.store.db.entity.bean.MetaBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;

import org.greenrobot.greendao.annotation.Generated;

import java.util.List;

public class CateProductEntity {
    private MetaBean meta;
    private List<ProductDetailsBean> details;

    @Generated(hash = 1505655729)
    public CateProductEntity(MetaBean meta,
            List<ProductDetailsBean> details) {
        this.meta = meta;
        this.details = details;
    }

    @Generated(hash = 1238774107)
    public CateProductEntity() {
    }

    public List<ProductDetailsBean> getDetails() {
        return this.details;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setDetails(List<ProductDetailsBean> details) {
        this.details = details;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
