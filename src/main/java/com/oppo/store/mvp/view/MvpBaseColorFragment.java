/*
 * Fragment base for the MVP layer. onCreate builds the presenter via createPresenter and attaches
 * the fragment as its view when it implements BaseMvpView; later lifecycle callbacks forward
 * destroy, save and restore to that presenter. The pause, resume, hidden, visibility-hint and
 * view-created callbacks each also report to FragmentTrackHelper after the framework call.
 */
package com.oppo.store.mvp.view;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.FragmentTrackHelper;
import com.oppo.store.mvp.presenter.BaseMvpPresenter;
import com.oppo.store.mvp.presenter.ICreateMvpPresenter;

public abstract class MvpBaseColorFragment<T extends BaseMvpPresenter> extends Fragment
		implements ICreateMvpPresenter<T> {
	
	private T presenter;
	
	public T getPresenter() {
		return presenter;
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
		// Relies on onCreate having assigned the presenter; a createPresenter that returns null
		// already throws in onCreate.
		presenter.onDestroy();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		presenter.onSaveInstanceState(outState);
	}
	
	@Override
	public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
		// onViewStateRestored also runs on a first creation with a null bundle, so the presenter's
		// restore hook must accept null.
		super.onViewStateRestored(savedInstanceState);
		presenter.onRestoreInstanceState(savedInstanceState);
	}
	
	@Override
	@Instrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
	}
	
	@Override
	@Instrumented
	public void onPause() {
		super.onPause();
		FragmentTrackHelper.trackFragmentPause(this);
	}
	
	@Override
	@Instrumented
	public void onResume() {
		super.onResume();
		FragmentTrackHelper.trackFragmentResume(this);
	}
	
	@Override
	@Instrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}
	
	@Override
	@Instrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
