/*
 * Shows a share panel for recommending the app to friends. onCreate builds the seven share
 * buttons, creates a ShareModel and asks InviteFriendsPresenter for share content. The presenter
 * answers through showShareInfo, which passes the first SharesDetails entry, or null, to
 * bindShareDetails. That method merges the server fields over built-in defaults into one ShareBean
 * and gives every button a click handler. Each handler stamps its platform code on that bean and
 * reports the click through ShareModel. onDestroy releases the model and the presenter.
 * onInitToolBar hides the base constraint layout and pads the content below the toolbar, adding
 * the status bar height in dark mode.
 */
package com.oppo.store.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;

import com.heytap.nearx.uikit.utils.NearDarkModeUtil;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.luojilab.router.facade.annotation.RouteNode;
import com.oppo.store.app.BaseActivity;
import com.oppo.store.own.R;
import com.oppo.store.protobuf.Shares;
import com.oppo.store.protobuf.SharesDetails;
import com.oppo.store.setting.presenter.InviteFriendsPresenter;
import com.oppo.store.setting.presenter.InviteView;
import com.heytap.store.platform.share.ShareModel;
import com.heytap.store.platform.share.bean.ShareBean;
import com.oppo.store.util.DisplayUtil;
import com.oppo.store.util.navigationbar.SystemUiHelper;
import com.oppo.widget.ILinearLayoutView;

@RouteNode(path = "/invite_friends")
public class InviteFriendsActivity extends BaseActivity implements InviteView {


    /**
     * Gets its top padding in onInitToolBar, so the content clears the toolbar.
     */
    private View inviteContainer;
    private ILinearLayoutView friendsView;
    private ILinearLayoutView weixinView;
    private ILinearLayoutView sinaView;
    private ILinearLayoutView qqView;
    private ILinearLayoutView qqZoneView;
    private ILinearLayoutView smsView;
    private ILinearLayoutView copyLinkView;

    /**
     * Used by every button click handler and released in onDestroy.
     */
    private ShareModel shareModel;
    private InviteFriendsPresenter invitePresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.own_activity_invite_friends);
        // Views and shareModel are ready before loadShareInfo, because its result reaches
        // bindShareDetails, which sets listeners on these views that call shareModel.
        initViews();
        shareModel = new ShareModel(this);

        invitePresenter = new InviteFriendsPresenter();
        // The view is attached before loading, so the presenter has a target for showShareInfo.
        invitePresenter.attachMvpView(this);
        invitePresenter.loadShareInfo();
    }

    @Override
    protected void onDestroy() {
        // Both are null-checked, because onDestroy can run for an activity whose onCreate did not
        // finish.
        if (shareModel != null) {
            shareModel.release();
        }
        if (invitePresenter != null) {
            invitePresenter.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * Each view is cast to ILinearLayoutView and given a label and icon from the share module's
     * resources. The button order here does not affect which platform code a button reports.
     */
    private void initViews() {
        inviteContainer = findViewById(R.id.ct_invite_container);
        friendsView = (ILinearLayoutView) this.findViewById(R.id.share_friends_view);
        weixinView = (ILinearLayoutView) this.findViewById(R.id.share_weixin_view);
        sinaView = (ILinearLayoutView) this.findViewById(R.id.share_sina_view);
        qqView = (ILinearLayoutView) this.findViewById(R.id.share_qq_view);
        qqZoneView = (ILinearLayoutView) this.findViewById(R.id.share_qq_zone_view);
        smsView = (ILinearLayoutView) this.findViewById(R.id.share_sms_view);
        copyLinkView = (ILinearLayoutView) this.findViewById(R.id.share_copy_link_view);
        friendsView.setTextView(getString(com.oppo.store.share.R.string.share_friends));
        friendsView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_weixin_friends_normal);
        weixinView.setTextView(getString(com.oppo.store.share.R.string.post_reply_weixin));
        weixinView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_weixin_normal);
        sinaView.setTextView(getString(com.oppo.store.share.R.string.post_reply_sina));
        sinaView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_weibo);
        qqView.setTextView(getString(com.oppo.store.share.R.string.association_qq));
        qqView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_qq_normal);
        qqZoneView.setTextView(getString(com.oppo.store.share.R.string.share_qq_zone));
        qqZoneView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_qq_zone_normal);
        smsView.setTextView(getString(com.oppo.store.share.R.string.share_sms));
        smsView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_sms);
        copyLinkView.setTextView(getString(com.oppo.store.share.R.string.copy_link));
        copyLinkView.setImageBtnBg(com.oppo.store.share.R.drawable.icon_link);
    }

    /**
     * Each field is replaced only when the server value is non-empty. For example, details with a
     * mainTitle but an empty imageUrl give the server title, the default subtitle, an empty image
     * URL and the default download link. Null details keep every default.
     */
    public void bindShareDetails(SharesDetails shareDetails) {
        String shareTitle = getString(R.string.own_download_title);
        String shareSubTitle = getString(R.string.own_download_subtitle);
        String shareImageUrl = "";
        String shareLinkUrl = "https://www.store.example/app/download.html";
        if (shareDetails != null) {
            if (!TextUtils.isEmpty(shareDetails.mainTitle)) {
                shareTitle = shareDetails.mainTitle;
            }
            if (!TextUtils.isEmpty(shareDetails.subTitle)) {
                shareSubTitle = shareDetails.subTitle;
            }
            if (!TextUtils.isEmpty(shareDetails.imageUrl)) {
                shareImageUrl = shareDetails.imageUrl;
            }
            if (!TextUtils.isEmpty(shareDetails.linkAppHome)) {
                shareLinkUrl = shareDetails.linkAppHome;
            }
        }
        // One bean is shared by all seven handlers and changed in place on each click. Each call
        // replaces every listener with ones bound to a new bean.
        final ShareBean shareBean = new ShareBean();
        shareBean.setTitle(shareTitle);
        shareBean.setDesc(shareSubTitle);
        shareBean.setImageUrl(shareImageUrl);
        shareBean.setUrl(shareLinkUrl);
        weixinView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Platform codes by view: weixin 1, friends 2, qq 4, qq zone 5, sina 6, sms 7,
                // copy link 8. This handler alone does not set a share type, so the bean keeps
                // whatever type an earlier click left, such as "标准" after a friends click.
                shareBean.setPlatform(1);
                shareModel.reportPlatformClick(shareBean);
            }
        });
        friendsView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(2);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
        sinaView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(6);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
        qqView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(4);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
        qqZoneView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(5);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
        smsView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(7);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
        copyLinkView.setOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareBean.setPlatform(8);
                shareBean.setShareType("标准");
                shareModel.reportPlatformClick(shareBean);
            }
        });
    }

    @Override
    protected boolean isNeedColorAppBar() {
        return true;
    }

    @Override
    protected void onInitToolBar(NearAppBarLayout appBarLayout, NearToolbar toolbar) {
        super.onInitToolBar(appBarLayout, toolbar);
        // Hides the base activity's constraint layout, if present, so only this screen's content
        // shows under the toolbar.
        if(getConstraintLayout() != null){
            getConstraintLayout().setVisibility(View.GONE);
        }
        // Stays 0 in light mode, where the app bar padding is cleared instead. With a 144 px
        // toolbar and a 72 px status bar, the top padding is 216 in dark mode and 144 in light
        // mode.
        int statusBarHeight = 0;
        if (NearDarkModeUtil.isDarkModeEnabled(this)) {
            statusBarHeight = DisplayUtil.getStatusBarHeight(this);
            boolean isDarkMode = NearDarkModeUtil.isDarkModeEnabled(this);
            // Inside this branch dark mode is on, so this always passes false and turns off the
            // light status bar style.
            SystemUiHelper.setStatusBarLightMode(!isDarkMode,this);
        } else {
            if (getAppBar() != null){
                getAppBar().setPadding(0, 0, 0, 0);
            }
        }
        inviteContainer.setPadding(inviteContainer.getPaddingLeft(), toolbar.getMeasuredHeight()+statusBarHeight, inviteContainer.getPaddingRight(),
                inviteContainer.getPaddingBottom());

        if (getToolbarTitle() != null){
            getToolbarTitle().setText("推荐给好友");
        }
    }

    @Override
    public void showShareInfo(Shares model) {
        // Only the first details entry is used. A null model, null details or an empty list falls
        // back to the defaults through bindShareDetails(null).
        if (model != null && model.details != null && !model.details.isEmpty()) {
            bindShareDetails(model.details.get(0));
        } else {
            bindShareDetails(null);
        }
    }
}
