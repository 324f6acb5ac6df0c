/*
 * Maps the "/coupon_dialog" path under the host "globalnotification" to GlobalCouponActivity and
 * declares its "code" and "couponsActivityId" parameters, both tagged with type value 8.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.globalnotification.GlobalCouponActivity;

import java.util.HashMap;

public class GlobalnotificationUiRouter extends BaseCompRouter {
  @Override
  public void initMap() {
    super.initMap();
    routeMapper.put("/coupon_dialog", GlobalCouponActivity.class);
    // The anonymous HashMap subclass fills itself in an instance initializer.
    paramsMapper.put(GlobalCouponActivity.class, new HashMap<String, Integer>() {
      {
        put("code", 8);
        put("couponsActivityId", 8);
      }
    });
  }

  @Override
  public String getHost() {
    return "globalnotification";
  }
}
