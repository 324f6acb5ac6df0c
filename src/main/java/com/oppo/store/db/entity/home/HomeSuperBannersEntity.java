/*
 * Holds a Long id, a MetaBean and a list of BannerDetailsBean items, the same fields as
 * HomeBannersEntity. Because it is a separate, unrelated class, one cannot be passed where the
 * other is expected.
 */
package com.oppo.store.db.entity.home;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class HomeSuperBannersEntity {
    private Long id;
    private MetaBean meta;
    private List<BannerDetailsBean> details;

    public HomeSuperBannersEntity(Long id, MetaBean meta,
            List<BannerDetailsBean> details) {
        this.id = id;
        this.meta = meta;
        this.details = details;
    }

    public HomeSuperBannersEntity() {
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

    /**
     * Stores the list reference as given, null included.
     */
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
