package com.heytap.store.product.productdetail.data;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Poster of a rebate share (返利分享海报), copied from RebateSharePosterVO: whether the poster
 * shows its own title, the title tone, the title, and the poster images (plain and gift).
 */
@Keep
public class RebateSharePosterBean {
    public boolean shareTitle;
    public String rebateTitleTone;
    public String rebateShareTitle;
    public List<String> rebateShareImage;
    public List<String> rebateGiftShareImage;

    public boolean isShareTitle() {
        return shareTitle;
    }
}
