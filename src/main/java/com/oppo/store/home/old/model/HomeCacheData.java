/*
 * Holds the home-page sections that StoreRecommendModel2 saves as JSON and reads back: banner
 * lists, grid icons, news titles and typed recommendation entries.
 */
package com.oppo.store.home.old.model;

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
    /**
     * Unlike the other fields, these are already typed entries, so a loaded cache appends them
     * directly to the display list.
     */
    public List<TypeWithValue<ProductDetailsBean>> recomend;

    @Override
    public String toString() {
        return "HomeCacheData{" +
                " recomend=" + recomend.size() +
                '}';
    }
}
