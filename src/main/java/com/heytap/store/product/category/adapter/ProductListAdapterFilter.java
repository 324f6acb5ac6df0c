/*
 * Wraps ProductListAdapter.isExtendVisible as an androidx Predicate. Because that check needs an
 * adapter, the one given at construction is kept and passed along with each item. test casts each
 * item to ProductInfoBean, so any other type throws ClassCastException.
 */
package com.heytap.store.product.category.adapter;

import androidx.core.util.Predicate;

import com.heytap.store.product.common.data.ProductInfoBean;

public final class ProductListAdapterFilter implements Predicate {
	/**
	 * Set once in the constructor; test passes it as the first argument on every call.
	 */
	public final ProductListAdapter adapter;

	public ProductListAdapterFilter(ProductListAdapter productListAdapter) {
		this.adapter = productListAdapter;
	}

	@Override
	public Predicate and(Predicate predicate) {
		return Predicate.super.and(predicate);
	}

	@Override
	public Predicate negate() {
		return Predicate.super.negate();
	}

	@Override
	public Predicate or(Predicate predicate) {
		return Predicate.super.or(predicate);
	}

	@Override
	public final boolean test(Object item) {
		return ProductListAdapter.isExtendVisible(this.adapter, (ProductInfoBean) item);
	}
}
