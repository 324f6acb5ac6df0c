/*
 * Hosts a flash-sale page: onCreate first follows a pending static deep link if the display is
 * ready, then sets up the tinted status bar and adds ActionMiaoShaFragment with the intent's
 * extras. Through the View contract it receives round data, rule text, empty-data and error
 * signals. Rule text arriving creates the toolbar maintainer and its rules menu item, whose click
 * opens a bottom sheet showing that text. Exposure statistics are flushed whenever the page
 * pauses.
 */
package com.oppo.store.action.ui.miaosha;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.action.R;
import com.oppo.store.action.presenter.IActionMiaoShaMainContact;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.protobuf.SeckillRound;
import com.oppo.store.protobuf.SeckillRoundDetail;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.FragmentUtils;
import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.store.util.statistics.exposure.ExposureUtil;
import com.oppo.widget.BottomSheetPanel;
import com.heytap.store.business.marketing.widget.IMenuItemClickListener;
import com.heytap.store.business.marketing.widget.NearToolbarMaintainer;
import com.readystatesoftware.systembartint.SystemBarTintManager;

import java.util.List;

import org.jetbrains.annotations.NotNull;

@RouteNode(path = "/miaosha_pager")
public class ActionMiaoShaActivity extends BaseActivity implements IActionMiaoShaMainContact.View, ActionMiaoShaFragment.IResponseRuleTextInterface {
    private static final String TAG = "ActionMiaoShaActivity";

    /**
     * Static, so it is shared by every instance; it is cleared only after navigation, and while
     * the display is not ready it stays for a later onCreate.
     */
    public static String pendingDeepLink = "";
    private View fatherLayout;
    private List<SeckillRoundDetail> roundDetails;
    private ActionMiaoShaFragment miaoShaFragment;
    private String ruleText;
    private NearToolbarMaintainer toolbarMaintainer;

    /**
     * Starts at 3 and is replaced by the list size once a non-empty round arrives.
     */
    int detailCount = 3;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!TextUtils.isEmpty(pendingDeepLink)) {
            if (DisplayUtil.isDisplayReady()) {
                DeepLinkInterpreter dp = new DeepLinkInterpreter(pendingDeepLink);
                dp.navigate(this, null);
                pendingDeepLink = "";
            }
        }
        setContentView(R.layout.action_miao_sha_activity);
        SystemUiHelper.initStatusBar(this);
        // Creates a tint manager if the base class left none, so the tint call below has one; 0.0
        // starts the bar in its unscrolled state.
        if (mSystemBarTintManager == null) {
            mSystemBarTintManager = new SystemBarTintManager(this);
        }
        SystemUiHelper.setStatusBarTint(this, mSystemBarTintManager, 0.0F);
        Intent intent = getIntent();
        intent.getStringExtra("title");
        initView();
        miaoShaFragment = ActionMiaoShaFragment.newInstance();
        // The fragment receives every intent extra as its arguments; getExtras returns null when
        // the intent carries none.
        miaoShaFragment.setArguments(intent.getExtras());
        FragmentUtils.addFragment(this, R.id.action_miao_sha_layout, miaoShaFragment, false);
    }

    private void initView() {
        fatherLayout = findViewById(R.id.action_ms_father_layout);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * Passed to the maintainer in onOptionsItemSelected, so every routed menu click opens the
     * rules sheet.
     */
    private final IMenuItemClickListener ruleClickListener = new IMenuItemClickListener() {
        @Override
        public void onMenuItemClick(int position) {
            showRuleSheet();
        }
    };

    private void showRuleSheet() {
        // Normal screens pass 0; large screens get a fixed height of 1000.
        int height = 0;
        if (DisplayUtil.isLargeScreen()) {
            height = 1000;
        }
        BottomSheetPanel panel = new BottomSheetPanel
                .Builder(this)
                .setTitle(getString(R.string.store_active_rule))
                .setMessage(ruleText)
                .setContentHeight(height)
                .build();
        // Adds 8dp between lines of the rule text.
        panel.detailView.setLineSpacing(DisplayUtil.dpToPx(8), 1);
        panel.show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The maintainer stays null until rule text loads, so menu selections before that go
        // straight to default handling.
        if (toolbarMaintainer != null) {
            toolbarMaintainer.onMenuItemSelected(item, ruleClickListener);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBar, NearToolbar toolbar) {
        super.onInitToolBar(appBar, toolbar);
        if (getConstraintLayout() != null) {
            getConstraintLayout().setVisibility(View.GONE);
        }
        getToolbar().z(Color.WHITE);
        SystemUiHelper.updateStatusBarStyle(this);
        toolbar.setBackgroundColor(Color.TRANSPARENT);
        appBar.setBackgroundColor(Color.TRANSPARENT);
        getToolbarTitle().setVisibility(View.GONE);
    }

    @Override
    public void showMainRound(SeckillRound seckillRound) {
        if (seckillRound != null) {
            // Only a non-null, non-empty round list updates the fields; otherwise the previous
            // values and the default count of 3 remain.
            if (seckillRound.roundDetail != null && seckillRound.roundDetail.size() > 0) {
                GsonUtils.toJson(seckillRound);
                // 轮次个数
                roundDetails = seckillRound.roundDetail;
                detailCount = seckillRound.roundDetail.size();
            }
        }
    }

    @Override
    public void onActivitiesLoaded(@NotNull String ruleText) {
        this.ruleText = ruleText;
        // Created lazily on the first load and reused afterwards.
        if (toolbarMaintainer == null) {
            toolbarMaintainer = new NearToolbarMaintainer(getToolbar());
        }
        toolbarMaintainer.setMenuType(111);
        toolbarMaintainer.setMenuText("规则", Color.WHITE);
        toolbarMaintainer.setMenuIcon(R.drawable.action_miaosha_sologn);
        getToolbar().z(Color.WHITE);
    }

    @Override
    public void onNoRoundData() {
        // With no rounds the page background turns white.
        if (fatherLayout != null) {
            fatherLayout.setBackgroundColor(Color.WHITE);
        }
    }

    @Override
    public void onError() {
        if (getToolbar() != null) {
            getToolbar().z(Color.BLACK);
        }
    }

    @Override
    public void onFailure(Throwable t) {

    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends pending exposure records each time the page leaves the foreground.
        ExposureUtil.getInstance().flush();
    }
}
