/*
 * Screen routed at /product_lite_list that reads the "topsku" and "listid" extras, makes the
 * status bar immersive, and gives the toolbar a dark-to-transparent gradient with white tint. It
 * then hosts a ProductLiteListFragment, passing the two values as "list_id" and "top_sku". If no
 * list id arrived, it logs a warning and finishes instead. In onCreate, readIntent must run before
 * addFragment, because addFragment decides from listId whether to show anything.
 */
package com.oppo.store.product.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.product.R;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;

@RouteNode(path = "/product_lite_list")
public class ProductLiteListActivity extends BaseActivity {

    private static final String TAG = "ProductLiteListActivity";

    /**
     * A top-to-bottom gradient from opaque black through a partly transparent black (alpha 0x47)
     * to fully transparent, which darkens the top edge behind the white toolbar.
     */
    private static final int[] gradientColors = new int[] {
            Color.parseColor("#FF000000"),
            Color.parseColor("#47000000"),
            Color.parseColor("#00000000")
    };

    private String topSku;
    private String listId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_lite_list_activity_layout);
        readIntent(getIntent());
        initSystemUi();
        addFragment();
    }

    private void readIntent(Intent intent) {
        // With a null intent both fields stay null, and addFragment then finishes the activity.
        if (null == intent) {
            return;
        }
        topSku = intent.getStringExtra("topsku");
        listId = intent.getStringExtra("listid");
    }

    private void initSystemUi() {
        SystemUiHelper.applyImmersive(this);
        SystemUiHelper.setStatusBarTint(this, this.mSystemBarTintManager, true);
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar nearToolbar) {
        super.onInitToolBar(appBarLayout, nearToolbar);
        final GradientDrawable gradientDrawable =
                new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, gradientColors);
        appBarLayout.setBackground(gradientDrawable);
        nearToolbar.z(Color.WHITE);
        // Hides the base activity's divider line and constraint layout so only the gradient shows
        // behind the toolbar.
        mDividerLine.setVisibility(View.GONE);
        mConstraintLayout.setVisibility(View.GONE);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    private void addFragment() {
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string. topSku is not
        // checked and may be passed on as null.
        if (TextUtils.isEmpty(listId)) {
            LogUtil.logWarnAlways(TAG, "addFragment: mListId is empty, finish");
            finish();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("list_id", listId);
        bundle.putString("top_sku", topSku);
        ProductLiteListFragment fragment = new ProductLiteListFragment();
        fragment.setArguments(bundle);
        FragmentUtils.addFragment(this, R.id.product_lite_list_fragment_container, fragment, false);
    }

}
