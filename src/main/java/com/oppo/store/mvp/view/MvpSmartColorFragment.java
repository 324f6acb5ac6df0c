/*
 * Fragment base that combines SmartFragment's loading shell with a presenter built in onCreate and
 * fed the destroy, save and restore callbacks. It also takes the host activity as an IScrollState
 * when the host implements it. Resume, stop and hidden changes become onVisible and onInvisible
 * hooks for subclasses.
 */
package com.oppo.store.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpSmartColorFragment<T extends BaseMvpPresenter> extends SmartFragment
		implements ICreateMvpPresenter<T> {
	
	/**
	 * Stays null when the host activity does not implement IScrollState; it is set in both
	 * onAttach and onActivityCreated.
	 */
	public IScrollState scrollState;
	private T presenter;
	
	public T getPresenter() {
		return presenter;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (getActivity() instanceof IScrollState) {
			scrollState = (IScrollState) getActivity();
		}
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof IScrollState) {
			scrollState = (IScrollState) getActivity();
		}
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = createPresenter();
		if (this instanceof BaseMvpView) {
			presenter.attachMvpView((BaseMvpView) this);
		}
		presenter.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		presenter.onDestroy();
	}
	
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Hiding counts as invisible and showing as visible, on top of the onResume and onStop
		// signals, so a subclass may see onVisible more than once in a row.
		if (hidden) {
			onInvisible();
		} else {
			onVisible();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		onVisible();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.onSaveInstanceState(outState);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		onInvisible();
	}
	
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		presenter.onRestoreInstanceState(savedInstanceState);
	}
	
	public abstract boolean isLazyLoadEnabled();
	
	protected void onVisible() {
	
	}
	
	protected void onInvisible() {
	
	}
}
