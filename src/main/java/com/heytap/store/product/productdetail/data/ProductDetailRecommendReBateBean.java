package com.heytap.store.product.productdetail.data;

import androidx.annotation.Keep;

/**
 * Rebate share data of the detail page (推荐返利), copied from ShareInfoVO: whether this share
 * earns a rebate, the rebate id, title and icon, the sharer's nickname and id, and the poster.
 */
@Keep
public class ProductDetailRecommendReBateBean {
    public boolean rebate;
    public Long rebateId;
    public String rebateTitle;
    public String rebateUrl;
    public String shareUserName;
    public long shareUserId;
    public RebateSharePosterBean posterVO;

    public boolean isRebate() {
        return rebate;
    }
}
