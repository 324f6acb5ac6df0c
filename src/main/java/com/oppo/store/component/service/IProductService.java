/*
 * Supplies a product activity class and the product's URL, id, name and type.
 */
package com.oppo.store.component.service;

public interface IProductService {
  Class getProductActivityClass();

  String getProductUrl();

  String getProductId();

  String getProductName();

  String getProductType();
}
