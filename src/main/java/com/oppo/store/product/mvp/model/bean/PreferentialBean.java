/*
 * Plain data holder for one preferential-offer entry: a type code, coupon info and mark, promotion
 * detail and gift list. The fields are public, and buttonStatus starts at 0.
 */
package com.oppo.store.product.mvp.model.bean;

import com.heytap.store.product.common.data.pb.AdditionGoodsInfo;
import com.oppo.store.protobuf.productdetail.GoodsCouponsInfo;
import com.heytap.store.product.common.data.pb.PromotionDetail;

import java.util.List;

public class PreferentialBean {
  public int type;
  public GoodsCouponsInfo couponsInfo;
  public String couponMark;
  public PromotionDetail promotionDetail;
  public List<AdditionGoodsInfo> gifts;
  public int buttonStatus = 0;
}
