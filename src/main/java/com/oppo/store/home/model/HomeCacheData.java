/*
 * Holds the home page's cached sections as plain public lists: banners, super icons, grid icons,
 * news titles and type-tagged recommended products.
 */
package com.oppo.store.home.model;

import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.NewsTitleDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.entity.IBean;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.protobuf.BannerDetails;

import java.util.List;

class HomeCacheData implements IBean {
    public List<BannerDetails> banner;
    public List<BannerDetails> superIcon;
    public List<IconsDetailsBean> gridIcon;
    public List<NewsTitleDetailsBean> news;
    public List<TypeWithValue<ProductDetailsBean>> recomend;

    @Override
    public String toString() {
        // Only the recommend count is reported. This throws NullPointerException if recomend is
        // null.
        return "HomeCacheData{" +
                " recomend=" + recomend.size() +
                '}';
    }
}
