/*
 * Holds one record made of a nullable Long id, a MetaBean and a list of BannerDetailsBean items.
 * They are set all at once through the three-argument constructor or one by one through setters,
 * and nothing is checked or copied.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class HomeBannersEntity {
    private Long id;
    private MetaBean meta;
    private List<BannerDetailsBean> details;

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getDetails.
     */
    public HomeBannersEntity(Long id, MetaBean meta, List<BannerDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }
    public HomeBannersEntity() {
    }
    public List<BannerDetailsBean> getDetails() {
        return this.details;
    }
    public Long getId() {
        return this.id;
    }
    public MetaBean getMeta() {
        return this.meta;
    }
    public void setDetails(List<BannerDetailsBean> details) {
        this.details = details;
    }
    public void setId(Long id) {
        this.id = id;
    }
    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }

}
