/*
 * Response wrapper whose payload is a list of coupon status entries, each with an activity id,
 * numeric state and display texts.
 */
package com.oppo.store.globalnotification;

import com.oppo.store.entity.BaseResponseData;
import com.oppo.store.entity.IBean;

import java.util.List;

public class CouponGetBean extends BaseResponseData<List<CouponGetBean.Data>> {

    public static class Data implements IBean {
        public long couponActId;
        public int couponStat;
        public String statDesc;
        public String statBtn;
    }
}
