/*
 * Builds the row of third-party login buttons for a login screen and starts the chosen third-party
 * sign-in once the user accepts the agreement. initThirdModules narrows the provider's supported
 * types using a remote config flag and whether each app package is enabled. It inflates one button
 * per remaining type and, after the first layout pass, hands the button of the last used type to a
 * subclass hook. A click stores the pressed view, asks AccountAgreementObserver for consent, and
 * the consent callback launches ThirdLoginObserver for that view's type. Subclasses decide half or
 * full screen mode and receive every login event through onThirdEvent.
 */
package com.platform.usercenter.ui.third;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.platform.usercenter.BaseApp;
import com.platform.usercenter.ac.ui.api.IProcessProvider;
import com.platform.usercenter.account.LoginHalfPrivacyTrace;
import com.platform.usercenter.account.R;
import com.platform.usercenter.account.third.ThirdType;
import com.platform.usercenter.account.third.api.IThirdPartyLoginProvider;
import com.platform.usercenter.callback.Callback;
import com.platform.usercenter.configcenter.UcConfigManager;
import com.platform.usercenter.data.AgreementResult;
import com.platform.usercenter.mbaforceenabled.OutsideApk;
import com.platform.usercenter.observer.AccountAgreementObserver;
import com.platform.usercenter.observer.ThirdLoginObserver;
import com.platform.usercenter.third.stragety.AuthorizeConstants;
import com.platform.usercenter.third.viewmodel.ThirdAccountViewModel;
import com.platform.usercenter.third.viewmodel.ThirdLoginViewModel;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.utils.AccountConfigManagerUtil;
import com.platform.usercenter.utils.EUConfigurations;
import com.platform.usercenter.viewmodel.SessionViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public abstract class BaseThirdPartyFragment extends BaseInjectFragment implements ThirdLoginObserver.IThirdEventListener {

    private static final String TAG = "BaseThirdPartyFragment";
    /**
     * Event code sent to onThirdEvent when a button is pressed, before the third-party flow
     * starts.
     */
    public static final int THIRD_BTN_CLICK_TYPE = 0;
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Chooses which of the two last-login config flags applies in getLastLoginConfigName.
     */
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    ThirdLoginViewModel mThirdLoginViewModel;
    SessionViewModel mSessionViewModel;
    ThirdLoginObserver mThirdPartyLoginObserver;
    IThirdPartyLoginProvider mThirdPartyLoginProvider;
    IProcessProvider mProcessProvider;
    /**
     * Created in onCreate with mPrivacyCallBack, so consent results come back to
     * handlePrivacyResult.
     */
    private AccountAgreementObserver mAccountAgreementObserver;
    private final Callback<AgreementResult> mPrivacyCallBack = data ->
            handlePrivacyResult(data);
    /**
     * Maps stored last-login names (WX, PENGUIN, GG, LN, FB) to the same drawables set as logo ids
     * in initThirdModules, so a stored name can be matched to a type by comparing logo ids.
     */
    private HashMap<String, Integer> mStaticMap = new HashMap<>();
    private static final String PKG_NAME_WX = "com.tencent.mm";
    private static final String PKG_NAME_PENGUIN = "com.tencent.mobileqq";
    /**
     * The button last clicked, kept from the click until the asynchronous consent result arrives
     * and reused by handlePrivacyResult.
     */
    private View tempPrivacyView;

    /**
     * 添加其他方式
     *
     * @param parent   第三方module 容器
     * @param type     第三方方式
     * @param position 位置（暂时未用）
     * @return
     */
    private View addLoginView(ViewGroup parent, ThirdType type, int position) {
        // 直接添加进入
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With a null root the inflated view is added by parent.addView with default layout
        // params, not ones from the layout's root.
        View customView = inflater.inflate(R.layout.ac_ui_half_third, null);
        ImageView themeImageView = customView.findViewById(R.id.iv_third_icon);
        TextView themeTextView = customView.findViewById(R.id.tv_third_name);
        themeImageView.setImageResource(type.getLogoId());
        themeTextView.setText(getLoginName(type.name()));
        // The tag carries the type to gotoThirdPartyView, which casts it back to ThirdType.
        customView.findViewById(R.id.fl_third).setTag(type);
        customView.findViewById(R.id.fl_third).setOnClickListener(thirdPartyOnClickListener());
        // The tag and listener must be set before this line, because once the id changes
        // findViewById(R.id.fl_third) no longer finds this view; a fresh id per copy keeps several
        // inflated buttons from sharing one id.
        customView.findViewById(R.id.fl_third).setId(View.generateViewId());
        parent.addView(customView);
        return customView;
    }

    /**
     * 排序后的展示逻辑
     *
     * @param types
     * @return
     */
    private List<ThirdType> excludeExpModule(List<ThirdType> types) {
        // Missing config falls back to "0", which removes nothing.
        String value = UcConfigManager.getInstance().getValue("showThird", "0", String.class);
        String showThird = "000";
        // The "000" prefix makes the string at least three characters long, so substring(0, 3)
        // after reversing never fails.
        String showModuleVisibility = showThird + value;
        // Only the last three characters of the config value count, last character first. For
        // example, "101" becomes "000101", reversed "101000", giving "101": FB and LN are removed,
        // GG stays.
        String binaryString = new StringBuilder(showModuleVisibility).reverse().substring(0, 3);
        // 反转后的string 按照Facebook、Google、Line的顺序与ThirdType匹配
        ThirdType[] moduleTypes = new ThirdType[]{ThirdType.FB, ThirdType.GG, ThirdType.LN};
        String[] moduleCharArray = binaryString.split("");
        for (int i = 0; i < 3; i++) {
            if ("1".equals(moduleCharArray[i])) {
                // Removes from the passed list in place and returns that same list.
                types.remove(moduleTypes[i]);
            }
        }
        return types;
    }

    /**
     * 移除未启用的微信、QQ
     *
     * @param types
     * @return
     */
    private List<ThirdType> excludeMBAModule(List<ThirdType> types) {
        // A type is dropped when its app package is not enabled on the device.
        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_WX)) {
            types.remove(ThirdType.WEI_XIN);
        }
        if (!OutsideApk.isEnabled(requireActivity(), PKG_NAME_PENGUIN)) {
            types.remove(ThirdType.KOU_KOU);
        }
        return types;
    }

    /**
     * Maps an enum name to its display string; an unknown name gives an empty label.
     */
    private String getLoginName(String thirdPartyType) {
        String thirdPartyName = "";
        if ("KOU_KOU".equals(thirdPartyType)) {
            thirdPartyName = getString(R.string.third_qq_name);
        } else if ("WEI_XIN".equals(thirdPartyType)) {
            thirdPartyName = getString(R.string.third_wechat_name);
        } else if ("FB".equals(thirdPartyType)) {
            thirdPartyName = getString(R.string.ac_ui_facebook);

        } else if ("GG".equals(thirdPartyType)) {
            thirdPartyName = getString(R.string.ac_ui_google);

        } else if ("LN".equals(thirdPartyType)) {
            thirdPartyName = getString(R.string.ac_ui_line);
        }
        return thirdPartyName;
    }

    /**
     * 点击第三方进入对应的第三方页面
     */
    private void gotoThirdPartyView(View view) {
        // Cleared first so a previous authorization choice does not carry over before the new
        // current value is set.
        AuthorizeConstants.clear();
        ThirdType type = (ThirdType) view.getTag();
        // The subclass hears about the click before the third-party flow is launched.
        onThirdEvent(new ThirdLoginObserver.ThirdLoginEvent<>(THIRD_BTN_CLICK_TYPE, type));

        // Each branch records the current authorization kind and launches the observer with a
        // fixed number paired to that type; onActivityResult forwards every result to the same
        // observer, so these numbers and the observer's handling must stay in step.
        switch (type) {
            case FB:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_FB);
                mThirdPartyLoginObserver.launch(64206, ThirdType.FB);
                break;
            case GG:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_GG);
                mThirdPartyLoginObserver.launch(1003, ThirdType.GG);
                break;
            case LN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_LN);
                mThirdPartyLoginObserver.launch(1005, ThirdType.LN);
                break;
            case KOU_KOU:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_PENGUIN);
                mThirdPartyLoginObserver.launch(11101, ThirdType.KOU_KOU);
                break;
            case WEI_XIN:
                AuthorizeConstants.setAuthorizeCurrent(AuthorizeConstants.AUTHORIZE_WX);
                mThirdPartyLoginObserver.launch(1004, ThirdType.WEI_XIN);
                break;
            default:
                break;
        }
    }
    /**
     * Runs from the agreement callback; only a checked agreement continues, uploading the matching
     * trace for the popup or dialog plan and then opening the stored button's flow.
     */
    private void handlePrivacyResult(AgreementResult agreementResult) {
        if (agreementResult.getChecked()) {
            if (agreementResult.getPlanType()) {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolAirBtn("1", agreementResult.getPopShowTrace()));
            } else {
                AutoTrace.Companion.get().upload(LoginHalfPrivacyTrace.useProtocolBtn("1", agreementResult.getDialogShowTrace()));
            }
            gotoThirdPartyView(tempPrivacyView);
        } else {
            UCLogUtil.w(TAG, "privacy item is not checked");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UCLogUtil.d("requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Results for all launched flows go to the observer, which decides which one they belong
        // to.
        mThirdPartyLoginObserver.doActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to this fragment, while the session model below is scoped to the activity and
        // shared with other fragments there.
        mThirdLoginViewModel = ViewModelProviders.of(this, new ThirdAccountViewModel.Factory()).get(ThirdLoginViewModel.class);
        mProcessProvider = mThirdLoginViewModel.initProcessProvider();
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mThirdPartyLoginProvider = ARouter.getInstance().navigation(IThirdPartyLoginProvider.class);
        // isHalfLogin is called from onCreate, so a subclass must be able to answer it before its
        // view exists.
        mThirdPartyLoginObserver = new ThirdLoginObserver(this, mFactory, isHalfLogin(), this);
        mAccountAgreementObserver = new AccountAgreementObserver(this, mPrivacyCallBack);
        // Registered so the observer follows this fragment's lifecycle.
        this.getLifecycle().addObserver(mThirdPartyLoginObserver);
    }

    @Override
    public void onEvent(ThirdLoginObserver.ThirdLoginEvent event) {
        // Observer events and button clicks both reach subclasses through onThirdEvent.
        onThirdEvent(event);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * 判断是半屏登录还是全屏登录
     */
    public abstract boolean isHalfLogin();

    public View.OnClickListener thirdPartyOnClickListener() {
        return v -> {
            // Saved here because the consent result comes back later through a callback with no
            // view attached.
            tempPrivacyView = v;
            // 用户协议以及隐私协议的实现
            if (isHalfLogin()) {
                // 半屏
                mAccountAgreementObserver.launch(requireFragmentManager().findFragmentByTag("AccountAgreePolicyFragment"), "HALF", null);
            } else {
                // 全屏
                mAccountAgreementObserver.launch(this, "ALL", null);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        };
    }

    public abstract void onThirdEvent(ThirdLoginObserver.ThirdLoginEvent event);

    /**
     * 获取配置的需要需要根据哪个login_type 来展示lastTag
     *
     * @return
     */
    protected String getLastLoginConfigName() {
        // Non-exp builds default to off and exp builds default to on; the stored name is returned
        // only when the flag for the current build type is true, otherwise "".
        boolean configNameAllStatus = Boolean.parseBoolean(AccountConfigManagerUtil.getValue("showLastLoginConfigName", "false"));
        boolean configNameExpStatus = Boolean.parseBoolean(AccountConfigManagerUtil.getValue("showLastLoginConfigNameExp", "true"));
        UCLogUtil.i("showLastLoginConfigName=" + configNameAllStatus + ",showLastLoginConfigNameExp=" + configNameExpStatus);
        if ((configNameAllStatus && !mIsExp) || (configNameExpStatus && mIsExp)) {
            return SPreferenceCommonHelper.getString(BaseApp.mContext, "key_last_login_config_name", "");
        }
        return "";
    }

    /**
     * 批量添加第三方模块
     *
     * @param parentView
     */
    void initThirdModules(final ViewGroup parentView) {
        LinearLayout thirdContainer = createContainer(parentView);
        // Logo ids are set on the shared enum constants; showLastLoginPopup relies on them
        // equalling the values in mStaticMap.
        ThirdType.WEI_XIN.setLogoId(R.drawable.ac_account_wechat_mul_login);
        ThirdType.KOU_KOU.setLogoId(R.drawable.ac_account_qq_mul_login);
        ThirdType.GG.setLogoId(R.drawable.ac_account_google_half_login);
        ThirdType.LN.setLogoId(R.drawable.ac_account_line_half_login);
        ThirdType.FB.setLogoId(R.drawable.ac_account_facebook_half_login);
        mStaticMap.put("WX", R.drawable.ac_account_wechat_mul_login);
        mStaticMap.put("PENGUIN", R.drawable.ac_account_qq_mul_login);
        mStaticMap.put("GG", R.drawable.ac_account_google_half_login);
        mStaticMap.put("LN", R.drawable.ac_account_line_half_login);
        mStaticMap.put("FB", R.drawable.ac_account_facebook_half_login);
        // When both are true no buttons are added, though the empty container is still created.
        boolean isLogin = UCRuntimeEnvironment.sIsExp && EUConfigurations.isEU();
        List<ThirdType> thirdTypes = excludeMBAModule(excludeExpModule(mThirdPartyLoginProvider.supportType()));
        if (!isLogin) {
            if (thirdTypes.size() > 0) {
                for (ThirdType type : thirdTypes) {
                    // Buttons are added in list order into a new container, so child index i
                    // matches thirdTypes index i, which showLastLoginPopup depends on.
                    addLoginView(thirdContainer, type, thirdTypes.indexOf(type));
                }
                // 在这个回调的地方进行lastLogin的方法调用
                recycleViewTreeObserver(thirdContainer, thirdTypes);
            }
        }
    }

    /**
     * Defers the last-login lookup until the container has been laid out, so the child views have
     * size and position.
     */
    private void recycleViewTreeObserver(ViewGroup uppermost, List<ThirdType> thirdModules) {
        uppermost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                showLastLoginPopup(uppermost, thirdModules);
                // Removing itself makes the lookup run once, not on every later layout pass.
                uppermost.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * 展示最近登录的弹窗
     */
    private void showLastLoginPopup(ViewGroup uppermost, List<ThirdType> thirdModules) {
        for (int i = 0; i < thirdModules.size(); i++) {
            ThirdType type = thirdModules.get(i);
            String lastName = getLastLoginConfigName();
            // An unknown or empty stored name maps to -1, which is compared against each type's
            // logo id.
            Integer idInt = mStaticMap.get(lastName);
            if (type.getLogoId() == (idInt == null ? -1 : idInt)) {
                // Assumes the container holds only the buttons, in the same order as thirdModules.
                View children = uppermost.getChildAt(i);
                getLoginRecordView(children);
            }
        }
    }

    /**
     * 创建ViewGroup容器
     *
     * @param parentView
     * @return
     */
    LinearLayout createContainer(ViewGroup parentView) {
        LinearLayout linearLayout = new LinearLayout(requireContext());
        // A fixed id for the container.
        linearLayout.setId(R.id.account_login_oversea);
        // 创建一个相对布局用来现实指引弹窗的位置
        if (isHalfLogin()) {
            // In half-screen mode the buttons sit centered inside a RelativeLayout that fills the
            // parent's width.
            ViewGroup relativeLayout = new RelativeLayout(requireContext());
            parentView.addView(relativeLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.CENTER);
            RelativeLayout.LayoutParams layoutParams =
                    new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            relativeLayout.addView(linearLayout);
            linearLayout.setLayoutParams(layoutParams);
        } else {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            parentView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setGravity(Gravity.CENTER);
        }
        return linearLayout;
    }

    /**
     * Empty by default; subclasses override it to mark the button of the last used login type.
     */
    protected void getLoginRecordView(View view) {

    }
}
