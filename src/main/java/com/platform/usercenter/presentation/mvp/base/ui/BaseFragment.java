/*
 * Base fragment that leans on its host BaseActivity for loading dialogs, activity starts and
 * fragment swaps. onAttach stores the host. onCreate declares whether a toolbar menu is wanted.
 * onCreateView inflates getContentResource into mContentView and then calls init. The delegating
 * methods assume the fragment is attached.
 */
package com.platform.usercenter.presentation.mvp.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mBaseActivity;

    protected View mContentView;

    public void hideLoading(){
        if (mBaseActivity != null){
            mBaseActivity.hideLoading();
        }
    }

    /**
     * @return 是否在Toolbar添加options menu
     */
    protected boolean isHasOptionsMenu() {
        return false;
    }

    /**
     * on attach
     * <p>
     * 获取所属activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Any host that is not a BaseActivity makes this cast throw ClassCastException.
        mBaseActivity = (BaseActivity) activity;
    }


    /**
     * on create
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subclasses opt into toolbar menu items by overriding isHasOptionsMenu.
        setHasOptionsMenu(isHasOptionsMenu());
    }

    /**
     * on create view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container. init runs before the view is returned, so
        // mContentView exists but is not yet on screen.
        mContentView = inflater.inflate(getContentResource(), container, false);
        init();
        return mContentView;
    }

    public abstract int getContentResource();

    protected void init(){

    }

    public void showLoading() {
        // Guarded against a missing or finishing host, while switchActivity and switchFragment
        // dereference mBaseActivity directly and need the fragment attached.
        if (mBaseActivity != null && !mBaseActivity.isFinishing()) {
            mBaseActivity.showLoading();
        }
    }

    public void switchActivity(Intent intent) {
        mBaseActivity.startActivity(intent);
    }

    public void switchFragment(Fragment fragment) {
        // Uses the host container with animation and a back-stack entry, like
        // BaseActivity.switchFragment.
        mBaseActivity.replaceFragment(0, fragment, true, true, null);
    }

    public void switchFragment(Fragment fragment, Bundle arguments) {
        mBaseActivity.replaceFragment(0, fragment, true, true, arguments);
    }
}
