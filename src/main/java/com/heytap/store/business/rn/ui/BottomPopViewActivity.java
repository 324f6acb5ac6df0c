/*
 * Hosts a React Native view in a bottom sheet that slides in when the activity is created and
 * slides out before it closes. The isPopVisible flag guards showPopView and hidePopView, so each
 * animation runs once per change of state. Back presses while the sheet is shown, and taps on the
 * root layout, both go through hidePopView. When its animation ends it hides the container and
 * calls finish, which turns off the window transition.
 */
package com.heytap.store.business.rn.ui;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.heytap.store.business.rn.R;
import com.heytap.store.business.rn.ui.base.OReactActivity;
import com.heytap.store.business.rn.utils.listener.DefaultAnimationListener;
import com.heytap.store.platform.htrouter.facade.annotations.Route;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@Route(path = "/rncomponent/BottomPopViewActivity")
public class BottomPopViewActivity extends OReactActivity {

    /**
     * This is flipped as soon as show or hide starts, so a repeated call made while an animation
     * runs returns early.
     */
    private boolean isPopVisible = false;

    @Override
    protected ViewGroup getReactRootContainer() {
        return findViewById(R.id.fl_bottom_pop_content);
    }

    @Override
    protected String getTopPageName() {
        return BottomPopViewActivity.class.getName();
    }

    @Override
    protected void setupStatusBar() {
        // Status bar is left unchanged for the pop view.
    }

    /**
     * 隐藏弹层视图
     */
    public void hidePopView() {
        if (!isPopVisible) {
            return;
        }
        isPopVisible = false;
        final Animation out = AnimationUtils.loadAnimation(this, R.anim.pf_rn_anim_bottom_out);
        out.setAnimationListener(new DefaultAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Finishing waits for the slide-out to end, so the sheet is seen leaving before
                // the activity closes.
                getReactRootContainer().setVisibility(View.INVISIBLE);
                finish();
            }
        });
        getReactRootContainer().startAnimation(out);
    }

    /**
     * 显示弹层视图
     */
    public void showPopView() {
        if(isPopVisible) {return;}
        isPopVisible = true;
        getReactRootContainer().setVisibility(View.VISIBLE);
        final Animation in = AnimationUtils.loadAnimation(this, R.anim.pf_rn_anim_bottom_in);
        getReactRootContainer().startAnimation(in);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero resources turn off the default exit transition, leaving the slide-out as the only
        // visible exit.
        overridePendingTransition(0, 0);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.invokeDefaultOnBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the sheet is shown, back animates it out, and hidePopView then finishes the
        // activity without a second press.
        if (isPopVisible) {
            hidePopView();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This is assigned before super.onCreate, so the base class already has the value while
        // its creation code runs.
        needTransparentAnim = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pf_rn_bottom_pop_view_activity_layout);
        initReactView(savedInstanceState);
        findViewById(R.id.fl_order_detail_root_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                hidePopView();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This runs last, after setContentView and initReactView have set up the container it
        // animates.
        showPopView();
    }

}
