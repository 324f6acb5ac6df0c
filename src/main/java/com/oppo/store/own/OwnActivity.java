/*
 * Shows OwnFragment in one container. On a fresh start it adds a new OwnFragment. After recreation
 * the fragment manager has already restored the fragment, so it only marks that restored fragment
 * as current and does not add a second one. The IScrollState callbacks do nothing.
 */
package com.oppo.store.own;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.oppo.store.app.BaseActivity;
import com.oppo.store.mvp.view.IScrollState;
import com.oppo.store.util.FragmentUtils;

public class OwnActivity extends BaseActivity implements IScrollState {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_contianer);
        if (savedInstanceState != null) {
            FragmentUtils.setCurrentFragment(getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container));
            return;
        }
        OwnFragment ownFragment = new OwnFragment();
        FragmentUtils.addFragment(OwnActivity.this, R.id.fl_fragment_container, ownFragment, false);
    }

    @Override
    public void onContentAttach() {

    }

    @Override
    public void onScrollStateChanged(int scrollState) {

    }

    @Override
    public void titleBarHint(float degress) {

    }
}
