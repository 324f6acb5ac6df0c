/*
 * Adapts CategoryDataSortUtilKt.matchesSecondFilter to an androidx Predicate. test casts each item
 * to ProductInfoBean, so any other type throws ClassCastException; and, negate and or use the
 * interface defaults.
 */
package com.heytap.store.product.category.utils;

import androidx.core.util.Predicate;

import com.heytap.store.product.common.data.ProductInfoBean;

public final class CategoryDataSortSecondFilter implements Predicate {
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
		return CategoryDataSortUtilKt.matchesSecondFilter((ProductInfoBean) item);
	}
}
