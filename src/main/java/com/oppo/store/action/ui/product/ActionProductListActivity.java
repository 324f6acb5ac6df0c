/*
 * Hosts an ActionProductListFragment reached through the router path "/product_pager". onCreate
 * reads the code, tab and title from the launching Intent and builds the fragment's arguments from
 * them. onInitToolBar hides the base layout's constraint layout, pads the content so it sits below
 * the toolbar, and shows the title.
 */
package com.oppo.store.action.ui.product;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.action.R;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.navigationbar.SystemUiHelper;

@RouteNode(path = "/product_pager")
public class ActionProductListActivity extends BaseActivity {

    private String title;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_product_list_activity);

        Intent intent = getIntent();
        String code = intent.getStringExtra("code");
        String utmSource = intent.getStringExtra("utm_source");
        String utmMedium = intent.getStringExtra("utm_medium");
        intent.getStringExtra("latest_utm_campaign");
        intent.getStringExtra("latest_utm_term");
        title = intent.getStringExtra("title");
        String tab = intent.getStringExtra("tab");

        Bundle bundle = new Bundle();
        bundle.putString("code", code);
        // A missing or empty tab becomes "0", so the fragment always receives a tab value. The
        // title is also passed as page_name.
        bundle.putString("tab", TextUtils.isEmpty(tab) ? "0" : tab);
        bundle.putString("page_name", title);
        ActionProductListFragment baseFragment = ActionProductListFragment.Companion.create(bundle);
        FragmentUtils.addFragment(this, R.id.action_product_parent_layout, baseFragment, false);
        if (!TextUtils.isEmpty(utmSource)) {
            TextUtils.isEmpty(utmMedium);
        }
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout nearAppBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(nearAppBarLayout, toolbar);
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        View contentView = findViewById(R.id.action_product_parent_layout);
        // When NearDarkModeUtil.b returns true, the status bar light-mode call receives false, and
        // the content's top padding is the toolbar's measured height plus the status bar height.
        // For example, a 56px toolbar and a 24px status bar give 80px. The left, right and bottom
        // padding are kept.
        if (NearDarkModeUtil.b(this)) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            SystemUiHelper.setStatusBarLightMode(!NearDarkModeUtil.b(this), this);
            contentView.setPadding(contentView.getPaddingLeft(), mToolbar.getMeasuredHeight() + statusBarHeight, contentView.getPaddingRight(), contentView.getPaddingBottom());
        } else {
            if (getAppBar() != null) {
                getAppBar().setPadding(0, 0, 0, 0);
            }
            // This branch clears the app bar's padding and sets only the toolbar height as top
            // padding. Unlike the other branch, it zeroes the left, right and bottom padding.
            contentView.setPadding(0, toolbar.getHeight(), 0, 0);
        }

        if (getToolbarTitle() != null) {
            // A null or empty title shows as an empty string, and the title text is drawn without
            // fake bold.
            getToolbarTitle().setText(TextUtils.isEmpty(title) ? "" : title);
            getToolbarTitle().getPaint().setFakeBoldText(false);
        }
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }
}
