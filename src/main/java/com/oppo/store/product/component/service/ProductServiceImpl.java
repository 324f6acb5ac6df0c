/*
 * Answers product queries from other components by reading the current product id, name, URL and
 * type from the ProductStatisticsUtils singleton at call time. It also exposes
 * ProductDetailActivity as the class to open for a product.
 */
package com.oppo.store.product.component.service;

import com.oppo.store.component.service.IProductService;
import com.oppo.store.product.ui.ProductDetailActivity;
import com.oppo.store.util.exposure.ProductStatisticsUtils;

public class ProductServiceImpl implements IProductService {

  @Override
  public String getProductId() {
    return ProductStatisticsUtils.getInstance().getProductId();
  }

  @Override
  public String getProductName() {
    return ProductStatisticsUtils.getInstance().getProductName();
  }

  @Override
  public String getProductUrl() {
    return ProductStatisticsUtils.getInstance().getProductUrl();
  }

  @Override
  public Class getProductActivityClass() {
    return ProductDetailActivity.class;
  }

  @Override
  public String getProductType() {
    return ProductStatisticsUtils.getInstance().getProductType();
  }
}
