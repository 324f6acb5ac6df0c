/*
 * Implements ISyringe so that inject copies five string extras from a StoreEventsActivity's launch
 * intent into its fields, keyed by the names code, theme, title, isExpanded and section.
 */
package com.oppo.store.home.store;

import android.os.Bundle;

import com.luojilab.component.componentlib.exceptions.ParamException;
import com.luojilab.component.componentlib.router.ISyringe;
import com.luojilab.component.componentlib.service.JsonService;

public class StoreEventsActivity$$Router$$Autowired implements ISyringe {

	private JsonService jsonService;

	@Override
	public void inject(Object target) {
		jsonService = JsonService.Factory.a();
		// The cast throws ClassCastException if target is any other type.
		StoreEventsActivity substitute = (StoreEventsActivity) target;
		// getStringExtra returns null for an absent extra, so a missing key overwrites the field's
		// empty-string default with null.
		substitute.omsId = substitute.getIntent().getStringExtra("code");
		substitute.themeId = substitute.getIntent().getStringExtra("theme");
		substitute.tabName = substitute.getIntent().getStringExtra("title");
		substitute.isExpanded = substitute.getIntent().getStringExtra("isExpanded");
		substitute.recommendAction = substitute.getIntent().getStringExtra("section");
	}

	@Override
	public void a(Bundle extras) throws ParamException{
	}
}
