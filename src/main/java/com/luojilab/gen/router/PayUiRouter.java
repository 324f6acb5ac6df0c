/*
 * Maps the "pay" host's three paths to the payments, group-pay and pay-success activities in
 * routeMapper. The base initMap is called before these entries are added.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.pay.ui.GroupPayActivity;
import com.oppo.store.pay.ui.PaySuccessActivity;
import com.oppo.store.pay.ui.PaymentsActivity;

public class PayUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "pay";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/payments_page", PaymentsActivity.class);
        

        routeMapper.put("/group_pay_page", GroupPayActivity.class);
        

        routeMapper.put("/pay_success", PaySuccessActivity.class);
        
    }
}
