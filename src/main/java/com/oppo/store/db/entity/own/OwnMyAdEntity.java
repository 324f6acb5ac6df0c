/*
 * Pairs a MetaBean with a list of BannerDetailsBean items and carries no id. The list is stored
 * and returned by reference, so it stays shared with whoever set it.
 */
package com.oppo.store.db.entity.own;

import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.MetaBean;

import java.util.List;

public class OwnMyAdEntity {
    private MetaBean meta;
    private List<BannerDetailsBean> details;

    public OwnMyAdEntity(MetaBean meta, List<BannerDetailsBean> details) {
        this.meta = meta;
        this.details = details;
    }

    /**
     * Both fields start null here.
     */
    public OwnMyAdEntity() {
    }

    public List<BannerDetailsBean> getDetails() {
        return this.details;
    }

    public MetaBean getMeta() {
        return this.meta;
    }

    public void setDetails(List<BannerDetailsBean> details) {
        this.details = details;
    }

    public void setMeta(MetaBean meta) {
        this.meta = meta;
    }
}
