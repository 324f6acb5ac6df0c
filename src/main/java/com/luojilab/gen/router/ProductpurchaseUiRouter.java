/*
 * Maps two paths under the "productpurchase" host to the lite product list and product detail
 * activities. They are added to routeMapper after the base initMap runs.
 */
package com.luojilab.gen.router;

import com.luojilab.component.componentlib.router.ui.BaseCompRouter;
import com.oppo.store.product.ui.ProductDetailActivity;
import com.oppo.store.product.ui.ProductLiteListActivity;

public class ProductpurchaseUiRouter extends BaseCompRouter {
    @Override
    public String getHost() {
        return "productpurchase";
    }
    @Override
    public void initMap() {
        super.initMap();
        
        routeMapper.put("/product_lite_list", ProductLiteListActivity.class);
        

        routeMapper.put("/product_detail_page", ProductDetailActivity.class);
        
    }
}
