/*
 * Base activity for the MVP layer. It builds its presenter through createPresenter and attaches
 * itself as the view when it implements BaseMvpView. It then forwards the create, destroy, save
 * and restore callbacks to that presenter, on top of SmartActivity's loading-view shell.
 */
package com.oppo.store.mvp.view;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpBaseColorAppCompatActivity<T extends BaseMvpPresenter> extends SmartActivity
		implements ICreateMvpPresenter<T> {
	
	private T presenter;
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		// The presenter is created, attached and given onCreate before super.onCreate. So it runs
		// before SmartActivity builds its container and loading view.
		presenter = createPresenter();
		if (this instanceof BaseMvpView) {
			presenter.attachMvpView((BaseMvpView) this);
		}
		presenter.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.onDestroy();
		}
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (presenter != null) {
			presenter.onRestoreInstanceState(savedInstanceState);
		}
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (presenter != null) {
			presenter.onSaveInstanceState(outState);
		}
	}
	
	public T getPresenter() {
		return presenter;
	}
}
