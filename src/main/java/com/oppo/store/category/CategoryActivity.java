/*
 * Hosts a CategoryFragment in a plain container layout. It implements IScrollState with empty
 * callbacks, so scroll, attach and title-bar hint events reach this activity but change nothing.
 */
package com.oppo.store.category;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oppo.store.app.BaseActivity;
import com.oppo.store.mvp.view.IScrollState;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.navigationbar.SystemUiHelper;

public class CategoryActivity extends BaseActivity implements IScrollState {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SystemUiHelper.setupSystemUi(this);
        setContentView(R.layout.fragment_contianer);
        // A new CategoryFragment is added into fl_fragment_container each time onCreate runs.
        FragmentUtils.addFragment(this, R.id.fl_fragment_container, new CategoryFragment(), false);
    }


    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void onContentAttach() {

    }

    @Override
    public void titleBarHint(float alpha) {

    }
}
