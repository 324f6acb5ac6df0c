package com.heytap.store.product.category.adapter;

import androidx.core.util.Predicate;
import androidx.core.util.j_2;

import com.heytap.store.product.common.data.ProductInfoBean;

public final class ProductListActivityFilter implements Predicate {
	@Override
	public Predicate and(Predicate predicate) {
		return j_2.a(this, predicate);
	}

	@Override
	public Predicate negate() {
		return j_2.b(this);
	}

	@Override
	public Predicate or(Predicate predicate) {
		return j_2.c(this, predicate);
	}

	@Override
	public final boolean test(Object obj) {
		// Takes ProductInfoBean items only; any other argument type throws ClassCastException at
		// this cast.
		return ProductListAdapter.isActivityVisible((ProductInfoBean) obj);
	}
}
