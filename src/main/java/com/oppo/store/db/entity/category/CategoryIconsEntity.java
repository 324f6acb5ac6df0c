package com.oppo.store.db.entity.category;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import org.greenrobot.greendao.annotation.Generated;

import java.util.List;

public class CategoryIconsEntity {
    private Long id;
    private MetaBean meta;
    private List<IconsDetailsBean> details;

    @Generated(hash = 1867219632)
    public CategoryIconsEntity(Long id, MetaBean meta,
            List<IconsDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }

    @Generated(hash = 1317148877)
    public CategoryIconsEntity() {
    }

    public List<IconsDetailsBean> getDetails() {
        return this.details;
    }

    public Long getId() {
        return this.id;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setDetails(List<IconsDetailsBean> details) {
        this.details = details;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
