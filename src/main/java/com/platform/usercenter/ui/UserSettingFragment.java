/*
 * Acts as the account settings guide page, wiring shared view models, routed providers and
 * LiveData observers to drive profile caching, logout, web links, QR scanning, an optional omoji
 * video header and the unbind flow. onCreate resolves the providers and registers the observers.
 * onCreateView consumes a deep-link extra through intentPage before inflating, and onViewCreated
 * builds the toolbar, menu and header. Unbind requests pass through an optional screen-password
 * check and may resume in onActivityResult before the business URL is posted. Every omoji video
 * path, whether from a local query, a download, a fragment result or a bundled asset, ends in
 * setVideo, which also resizes the header.
 */
package com.platform.usercenter.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavOptions;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearAppBarLayout;
import com.heytap.nearx.uikit.widget.NearToolbar;
import com.heytap.nearx.uikit.widget.dialog.NearAlertDialog;
import com.dormefen.usercenter.account.userinfo.api.IOmojiProvider;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.ac.components.HtClient;
import com.platform.usercenter.ac.components.provider.ComponentException;
import com.platform.usercenter.ac.diff.api.IDiffAccountProvider;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.utils.KeyguardUtils;
import com.platform.usercenter.ac.utils.Util;
import com.platform.usercenter.account.userinfo.OmojiExpressionTrace;
import com.platform.usercenter.account.userinfo.SelfPageTrace;
import com.platform.usercenter.account.userinfo.SetEntryTrace;
import com.platform.usercenter.account.userinfo.SettingsTrace;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.accountbase.api.provider.IAccountCoreProvider;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.CheckBindScreenPassBean;
import com.platform.usercenter.data.LogoutUserInfoBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UnBindBean;
import com.platform.usercenter.observer.CaptureObserver;
import com.platform.usercenter.observer.OmojiObserver;
import com.platform.usercenter.support.eventbus.JSFinishEvent;
import com.platform.usercenter.support.webview.JSSecurityChecker;
import com.platform.usercenter.support.webview.UcLoadingWebActivity;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.BarUtils;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.ui.open.UserCenterContainerActivity;
import com.platform.usercenter.utils.AcFoldScreenUtils;
import com.platform.usercenter.utils.AcRedDotUtil;
import com.platform.usercenter.utils.FoldScreenUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.platform.usercenter.widget.AcTextureVideoOutline;
import com.platform.usercenter.widget.UserInfoObservableScrollView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import javax.inject.Inject;
import javax.inject.Named;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@VisitPage(desc = "帐号的设置引导页", pid = "account_setting_guide")
public class UserSettingFragment extends com.platform.usercenter.ui.BaseUserInfoInjectFragment {
    /**
     * Request code for the cloud logout route launched in initObserve; onActivityResult finishes
     * the activity when this code comes back with RESULT_OK.
     */
    private static final int LOGIN_OUT_REQUEST_CODE = 1280;
    private static final String TAG = "UserSettingFragment";
    /**
     * Intent extra read by intentPage to pick a sub-page; a missing key or an unknown value keeps
     * this page shown.
     */
    public static final String DEEP_LINK = "dl_name";
    /**
     * Intent extra read by the back handler only for logging; its value changes nothing about
     * which path runs.
     */
    public static final String OPLUS_FROM_MAIN_PAGE = "settings:oplus_from_main_page";

    @Inject
    @Named("package_name")
    String mPackageName;
    @Inject
    @Named("package_name_md5")
    String packageName;
    @Inject
    IAccountCoreProvider mAccountCoreProvider;
    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Obtained with requireActivity() as scope, so other fragments of the same activity receive
     * the same instance.
     */
    private SettingGuildViewModel mViewModel;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private CaptureObserver mCaptureObserver;
    /**
     * Last unbind request, kept so the asynchronous screen-password check and the request 6000
     * result in onActivityResult can resume the jump with it.
     */
    private UnBindBean mBindBean;
    /**
     * Scoped to this fragment rather than the activity, and created in initObserve before unbind
     * can call checkScreenPass on it.
     */
    private AdapterViewModel mAdapterViewModel;
    private TextureView mTextureView;
    private TextView mMakeOmoji;
    private Group mOmojiGroup;
    /**
     * Recomputed on every scroll event as half the screen width minus the toolbar's measured
     * height; scroll offsets at or above it show the divider.
     */
    private int mDistance;
    private OmojiObserver mOmojiObserver;
    private View mToolbarDivider;
    private ConstraintLayout mOmojiContainerView;
    private NearToolbar mToolbar;
    private FragmentContainerView mUserSettingBody;
    private NearAppBarLayout mAppBarLayout;
    private UserInfoObservableScrollView mScrollView;
    private FrameLayout mFlOmoji;
    /**
     * Profile cache filled by the profile observer and showUnbindDialog; the logout observer and
     * jumpBindByBusinessType return early while it is null.
     */
    private UserProfileInfo mUserProfileInfo;
    /**
     * Resolved through ARouter in onCreate and may be null; a null value makes setVideo do nothing
     * and, for the diff provider, hides the settings menu item.
     */
    private IOmojiProvider mIOmojiProvider;
    private IDiffAccountProvider mIDiffAccountProvider;
    /**
     * Set in onAttach; the toolbar back trace reports whole seconds since then, e.g. 95,400 ms
     * gives "95".
     */
    private long mStartPageTime;

    @Inject
    @Named("is_open")
    boolean mIsOpen;

    @Inject
    @Named("is_exp")
    boolean isExp;

    @Inject
    @Named("is_orange")
    boolean mIsOrange;

    /**
     * When false, unbind skips the screen-password check and jumps straight away.
     */
    @Inject
    @Named("need_screen_pass")
    boolean mIsNeedScreenPass;

    /**
     * Asks the core provider through the component service, not the view model; a
     * ComponentException is logged and the result stays false, so failure reads as no account.
     */
    private boolean checkHasAccount() {
        boolean result = false;
        try {
            result = HtClient.get().getComponentService().getProvider(IAccountCoreProvider.class).checkHasAccount();
        } catch (ComponentException e) {
            UCLogUtil.e(TAG, e);
        }
        return result;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar transparent; onViewCreated then pads the toolbar by the status bar
        // height so its content starts below the bar.
        BarUtils.setStatusBarColor(getActivity(), ContextCompat.getColor(getContext(), com.platform.usercenter.account.userinfo.R.color.transparent));
        mIDiffAccountProvider = (IDiffAccountProvider) ARouter.getInstance().build("/diff_account/account_provider").navigation();
        mIOmojiProvider = (IOmojiProvider) ARouter.getInstance().build("/omoji/provider").navigation();
        // Attached only when the route resolved; the same null check guards playback in setVideo.
        if (mIOmojiProvider != null)
            mIOmojiProvider.attachToFragment(this);

        //获取当前页面的viewModel
        mViewModel =
                ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        mSettingUserInfoViewModel =
                ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        mCaptureObserver = new CaptureObserver(this);
        getLifecycle().addObserver(mCaptureObserver);
        // A non-empty token is written through the view model; null or empty means the token is
        // invalid and the container activity is launched instead.
        mViewModel.mGrantAccess.observe(this, data -> {
            if (!TextUtils.isEmpty(data)) {
                mViewModel.writeData(data);
            } else {
                UCLogUtil.e(TAG, "user token is invalid");
                UserCenterContainerActivity.launch(requireActivity());
            }
        });

        // On success the unbind dialog is shown at most once per flag, because the flag is cleared
        // right after. Loading data with a value is cached in mUserProfileInfo. On success,
        // the data is always cached in mUserProfileInfo.
        mViewModel.getUserProfile().observe(this, listResource -> {
            if (Resource.isSuccessed(listResource.status) && listResource.data != null) {
                mUserProfileInfo = listResource.data;
                if (mViewModel.isCanShowUnbindDialog()) {
                    showUnbindDialog(listResource.data);
                    mViewModel.setCanShowUnbindDialog(false);
                }
            } else if (Resource.isLoading(listResource.status)) {
                if (listResource.data == null) {
                    return;
                }
                mUserProfileInfo = listResource.data;
            }
            // Only logs and the page stays open; later actions that need the profile, such as
            // logout and the unbind jump, check for null on their own.
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "data is null, finish");
            }
        });
        // Both run once per fragment instance because they are called from onCreate, and their
        // observers use the fragment, not the view, as lifecycle owner.
        initObserve();
        initOmoji();
    }

    private void initOmoji() {
        //omoji class
        mOmojiObserver = new OmojiObserver(UserSettingFragment.this, mFactory);
        getLifecycle().addObserver(mOmojiObserver);
        // Listens on the parent fragment manager under "keyOmojiResult"; a non-empty video path is
        // traced with the current button label and played, and an empty path is ignored.
        getParentFragmentManager().setFragmentResultListener("keyOmojiResult",
                UserSettingFragment.this, (requestKey, result) -> {
                    UCLogUtil.i(TAG, "receive omoji return video");
                    String videoFilePath = result.getString("keyOmojiVideoFilePath");
                    if (!TextUtils.isEmpty(videoFilePath)) {
                        AutoTrace.Companion.get().upload(OmojiExpressionTrace.createSuccess(mMakeOmoji.getText().toString()));
                        setVideo(videoFilePath);
                    }
                });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The page timer starts at attach, before the view exists, so the back trace includes view
        // creation time.
        mStartPageTime = System.currentTimeMillis();
        //返回键拦截
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                boolean fromSettingPage = requireActivity().getIntent().getBooleanExtra(OPLUS_FROM_MAIN_PAGE, false);
                boolean isMagicWindows = FoldScreenUtils.isMagicWindows(getContext());
                UCLogUtil.i(TAG, "fromSettingPage=" + fromSettingPage + ",isMagicWindows=" + isMagicWindows);
                //平板、MW模式回到setting页面，返回桌面
                if (isMagicWindows) {
                    requireActivity().moveTaskToBack(true);
                }
                requireActivity().finish();
            }
        });
    }

    private void initObserve() {
        // Needs the cached profile to build LogoutUserInfoBean; it then starts the cloud logout
        // route for a result and swaps in a bottom-dialog enter animation.
        mViewModel.mLoginOut.observe(this, aBoolean -> {
            if (mUserProfileInfo == null) {
                UCLogUtil.e(TAG, "logout data is null, finish");
                return;
            }
            LogoutUserInfoBean bean = LogoutUserInfoBean.parse(mUserProfileInfo);
            ARouter.getInstance().build("/apk/cloud_logout").withParcelable("user_info_data", bean).navigation(requireActivity(), LOGIN_OUT_REQUEST_CODE);
            requireActivity().overridePendingTransition(com.platform.usercenter.account.userinfo.R.anim.nx_bottom_dialog_enter, com.platform.usercenter.account.userinfo.R.anim.ac_ui_heytap_zoom_fade_exit);
        });

        mAdapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);

        mAdapterViewModel.mGetUrl.observe(this, listResource -> {
            if (Resource.isSuccessed(listResource.status)
                    && listResource.data != null) {
                // Type "freeLogout" goes through SafeSecurityJumpHelper with the request URL; any
                // other type opens UcLoadingWebActivity with the URL as "extra_url". Non-success
                // states and null data are ignored.
                if (TextUtils.equals(listResource.data.getType(), "freeLogout")) {
                    SafeSecurityJumpHelper.startSecurityActivity(requireActivity(),
                            false,
                            listResource.data.getRequestUrl(),
                            true,
                            652, false);
                } else {
                    Intent intent = new Intent(requireActivity(), UcLoadingWebActivity.class);
                    intent.putExtra("extra_url", listResource.data.getRequestUrl());
                    startActivity(intent);
                }
            }
        });

        // Each emitted link opens itself with the current context.
        mViewModel.mVipLink.observe(this, linkInfo -> {
            linkInfo.open(requireContext());
        });

        // Unbind requests posted by the shared view model are handled by unbind.
        mViewModel.mUnBind.observe(this, this::unbind);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflation, so a matched deep link navigates to its sub-page first; the
        // returned flag records whether that happened.
        mViewModel.mIsOutEnter = intentPage();
        // Paired with the unregister in onDestroyView, so JSFinishEvent delivery follows the view
        // lifecycle; EventBus throws if the same subscriber registers twice, so the pairing must
        // stay balanced.
        EventBus.getDefault().register(this);
        return inflater.inflate(com.platform.usercenter.account.userinfo.R.layout.fragment_setting_guild, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mFlOmoji = view.findViewById(com.platform.usercenter.account.userinfo.R.id.fl_omoji);
        mTextureView = view.findViewById(com.platform.usercenter.account.userinfo.R.id.omoji_head_texture);
        mTextureView.setOutlineProvider(new AcTextureVideoOutline(DisplayUtil.dip2px(requireContext(), 16),
                DisplayUtil.dip2px(requireContext(), 90)));
        // Without clip-to-outline the outline provider only shapes shadows; this makes the video
        // actually draw inside it.
        mTextureView.setClipToOutline(true);
        mMakeOmoji = view.findViewById(com.platform.usercenter.account.userinfo.R.id.start_make_tv);
        mOmojiGroup = view.findViewById(com.platform.usercenter.account.userinfo.R.id.omoji_group);
        mToolbarDivider = view.findViewById(com.platform.usercenter.account.userinfo.R.id.v_toolbar_divider);
        mOmojiContainerView = view.findViewById(com.platform.usercenter.account.userinfo.R.id.omoji_container_view);
        mToolbar = view.findViewById(com.platform.usercenter.account.userinfo.R.id.toolbar);
        mUserSettingBody = view.findViewById(com.platform.usercenter.account.userinfo.R.id.user_setting_body);
        mAppBarLayout = view.findViewById(com.platform.usercenter.account.userinfo.R.id.appbar);
        mScrollView = view.findViewById(com.platform.usercenter.account.userinfo.R.id.content_scroll);

        // Top padding is the status bar height plus 5dp, e.g. a 72 px bar at density 3 gives 72 +
        // 15 = 87 px.
        mToolbar.setPadding(0, BarUtils.getStatusBarHeight() + DisplayUtil.dp2px(requireContext(), 5), 0, 0);

        AcFoldScreenUtils.setViewWidthPadding(requireContext(), view.findViewById(com.platform.usercenter.account.userinfo.R.id.content_scroll));
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        // Must come after all the view lookups above, because it uses the toolbar, the omoji
        // group, the scroll view and the divider.
        setOmojiView();

        if (mToolbar != null) {
            mToolbar.setTitle(com.platform.usercenter.account.userinfo.R.string.heytap_id_space);
            // No navigation icon in magic-window mode, where the back handler sends the task to
            // the back.
            if (FoldScreenUtils.isMagicWindows(requireContext())) {
                mToolbar.setNavigationIcon(null);
            } else {
                mToolbar.setNavigationIcon(com.platform.usercenter.account.userinfo.R.drawable.ac_icon_toolbar_arrow);
            }
            mToolbar.setBottomDividerHeight(DisplayUtil.dp2px(requireContext(), 1));
            mToolbar.setDividerMargin(0);
            mToolbar.setNavigationOnClickListener(v -> {
                // Integer division truncates, so 4,999 ms reports "4".
                AutoTrace.Companion.get().upload(SelfPageTrace.backBtn(String.valueOf((System.currentTimeMillis() - mStartPageTime) / 1000)));
                requireActivity().finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            mToolbar.inflateMenu(com.platform.usercenter.account.userinfo.R.menu.menu_setting_guide);
            Menu menu = mToolbar.getMenu();

            // The settings item shows only when the diff account route resolved in onCreate.
            if (mIDiffAccountProvider != null) {
                menu.findItem(com.platform.usercenter.account.userinfo.R.id.setting).setVisible(true);
            } else {
                menu.findItem(com.platform.usercenter.account.userinfo.R.id.setting).setVisible(false);
            }
            //扫码放入弹窗页面隐藏图标
            menu.findItem(com.platform.usercenter.account.userinfo.R.id.scanner).setVisible(!mIsOpen);
            mToolbar.setOnMenuItemClickListener(item -> {
                int itemId = item.getItemId();
                if (itemId == com.platform.usercenter.account.userinfo.R.id.scanner) {
                    startCaptureActivity();
                } else if (itemId == com.platform.usercenter.account.userinfo.R.id.setting) {
                    AutoTrace.Companion.get().upload(SettingsTrace.settingsClick());
                    ARouter.getInstance().build("/diff_account/account_setting").navigation();
                }
                SensorsDataAutoTrackHelper.trackMenuItem(UserSettingFragment.this, item);
                // Returning false reports the click as not consumed, leaving it open to other
                // handlers.
                return false;
            });
        }
        // Without an account the card posts true to mClickLogin instead of launching; with one it
        // traces the current label and launches the omoji observer with 0.
        view.findViewById(com.platform.usercenter.account.userinfo.R.id.start_omoji_near_scale_card_view).setOnClickListener(v -> {
            if (!mViewModel.checkHasAccount()) {
                mViewModel.mClickLogin.setValue(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            AutoTrace.Companion.get().upload(OmojiExpressionTrace.createBtn(mMakeOmoji.getText().toString()));
            mOmojiObserver.launch(0);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Red-dot tracing and its timestamps run on every view creation.
        setSettingRedDot();
    }

    /**
     * Delivered on the main thread; only the "needReScan" operate type reopens the scanner, and a
     * null event or operate is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCaptureActivity(JSFinishEvent event) {
        if (event == null || event.operate == null) {
            return;
        }
        JSFinishEvent.JSFinishOperate operate = event.operate;
        if ("needReScan".equals(operate.operateType)) {
            startCaptureActivity();
        }
    }

    /**
     * Same login gate as the omoji card; the result listener is set before launch, and the
     * fragment manager keeps one listener per key, so a later call replaces this one.
     */
    private void startCaptureActivity() {
        if (!mViewModel.checkHasAccount()) {
            mViewModel.mClickLogin.setValue(true);
            return;
        }
        getParentFragmentManager().setFragmentResultListener("scan_result", getViewLifecycleOwner(), (requestKey, result) -> {
            if ("scan_result".equals(requestKey)) {
                String scanResult = result.getString("scan_result");
                if (scanResult == null) {
                    return;
                }
                // Text that JSSecurityChecker accepts as a scan domain opens in the inner browser
                // route; anything else shows the warning dialog with the raw text.
                if (!JSSecurityChecker.getInstance().isAvailableDomainForScan(scanResult)) {
                    showQRErrorTips(scanResult);
                } else {
                    ARouter.getInstance().build("/webloading/innerbrowser")
                            .withString("extra_url", scanResult).navigation(requireContext());
                }
            }
        });
        mCaptureObserver.launch();
    }

    @SuppressLint("QueryPermissionsNeeded")
    private void showQRErrorTips(final String decodeStr) {
        new NearAlertDialog.Builder(requireContext())
                .setTitle(com.platform.usercenter.account.userinfo.R.string.scan_safe_tips)
                .setMessage(getString(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_scan_safe_detail) + decodeStr)
                .setPositiveButton(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_dialog_scan_open, (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.DEFAULT");
                    Uri uri = Uri.parse(decodeStr);
                    intent.setData(uri);
                    if (intent.resolveActivity(requireActivity().getPackageManager()) != null) {
                        requireActivity().startActivity(intent);
                    }
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .setNegativeButton(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_dialog_scan_close, (dialog, which) -> {
                    dialog.dismiss();
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                })
                .create().show();
    }

    /**
     * 展示解绑弹框
     *
     * @param mUserProfileInfo
     */
    private void showUnbindDialog(UserProfileInfo mUserProfileInfo) {

        // Any value other than "NONE", including null, navigates to the unbind dialog with that
        // contact as the argument.
        String unbindContact = mUserProfileInfo.getUnbindContact();
        if (!TextUtils.equals(unbindContact, "NONE")) {
            UserSettingFragmentDirections.ActionFragmentSettingGuildToDialogUnbind  toUnbindDialog
                    = UserSettingFragmentDirections.actionFragmentSettingGuildToDialogUnbind(unbindContact);
            findNavController().navigate(toUnbindDialog);
        }
        // The parameter shadows the field, so this line writes the field even when no dialog is
        // shown.
        this.mUserProfileInfo = mUserProfileInfo;
    }

    /**
     * 根据深链跳转到对应页面
     */
    private boolean intentPage() {
        // Default route used when there are no extras or no DEEP_LINK key; it falls to the switch
        // default and returns false.
        String dl = "/user_info/setting_guild";
        if (requireActivity().getIntent().getExtras() != null) {
            dl = Preconditions.checkNotNull(requireActivity().getIntent().getExtras()).getString(DEEP_LINK
                    , "/user_info/setting_guild");
        }

        // Each matched route navigates to its destination and returns true; the nickname action
        // receives two empty strings as its arguments.
        switch (dl) {
                        case "/account/family_share":
                            findNavController().navigate(com.platform.usercenter.account.userinfo.R.id.action_fragment_setting_guild_to_nav_setting_family_share);
                return true;
                        case "/user_info/modify/name":
                            UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname action =
                                    UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname("", "");
                            findNavController().navigate(action, new NavOptions.Builder().build());
                return true;
                        case "/user_info/user_info":
                            findNavController().navigate(com.platform.usercenter.account.userinfo.R.id.action_fragment_setting_guild_to_setting_user_info, null, new NavOptions.Builder().build());
                return true;
                        case "/user_info/login_security":
                            findNavController().navigate(com.platform.usercenter.account.userinfo.R.id.action_fragment_setting_guild_to_fragment_login_security, null, new NavOptions.Builder().build());
                return true;
                        default:
                return false;
        }
    }

    /**
     * 1. 校验是否开启锁屏密码
     * 2. 本地校验通过，根据业务类型跳转
     */
    private void unbind(UnBindBean bindBean) {
        // Stored before branching so the check's observer and onActivityResult can resume with it
        // later.
        mBindBean = bindBean;
        if (!mIsNeedScreenPass) {
            jumpBindByBusinessType(bindBean);
            return;
        }
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // Each call observes a new LiveData on the view lifecycle; loading shows progress, any
        // other non-success state hides it, and success moves on to checkScreenPassSuccess.
        mAdapterViewModel.checkScreenPass("RESET_PASSWD").observe(viewLifecycleOwner, listResource -> {
            if (Resource.isSuccessed(listResource.status) && listResource.data != null) {
                checkScreenPassSuccess(listResource);
            } else if (Resource.isLoading(listResource.status)) {
                mViewModel.mProgressLiveData.setValue(ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_ui_loading, true));
            } else {
                mViewModel.mProgressLiveData.setValue(ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_ui_loading, false));
            }
        });
    }

    private void checkScreenPassSuccess(Resource<CheckBindScreenPassBean> listResource) {
        // "binded" means a screen password exists; if verifyScreenPass returns false the jump
        // happens here, and if it returns true this method does not jump, leaving that to
        // onActivityResult with request 6000 and RESULT_OK.
        if (TextUtils.equals("binded", listResource.data.getBinded())) {
            // 开过密码锁
            // 系统密码验证时，业务会进入下一步
            // 第一次验证则进入自己的登录流程
            if (!KeyguardUtils.verifyScreenPass(requireActivity(), "")) {
                if (mBindBean != null) {
                    jumpBindByBusinessType(mBindBean);
                }
            }
        } else {
            // 没开过密码锁
            jumpBindByBusinessType(mBindBean);
        }
        // Progress is hidden on every path, after any jump has run.
        mViewModel.mProgressLiveData.setValue(ProgressBean.create(com.platform.usercenter.account.userinfo.R.string.ac_ui_loading, false));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Request 6000 resumes the unbind with the stored bean on RESULT_OK and returns without
        // calling super for any result code; the logout code finishes the activity on RESULT_OK
        // and then falls through to super.
        if (requestCode == 6000) {
            if (resultCode == Activity.RESULT_OK) {
                jumpBindByBusinessType(mBindBean);
            }
            return;
        } else if (requestCode == LOGIN_OUT_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                UCLogUtil.i(TAG, "user info logout, but not go here");
                requireActivity().finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 根据解绑的业务类型跳转不同的地址
     *
     * @param bean
     */
    private void jumpBindByBusinessType(UnBindBean bean) {
        // Both guards are needed because the MOBILE trace reads the ssoid from the cached profile.
        if (bean == null) {
            UCLogUtil.i(TAG, "bindBean is null return ");
            return;
        }
        if (mUserProfileInfo == null) {
            UCLogUtil.i(TAG, "mUserProfileInfo is null return ");
            return;
        }
        // An extra trace only for type "MOBILE", carrying the ssoid and the current millis as
        // text.
        if (TextUtils.equals(bean.getType(), "MOBILE")) {
            AutoTrace.Companion.get().upload(TechnologyTrace.jumpBindByBusinessType(mUserProfileInfo.getSsoid(), "" + System.currentTimeMillis()));
        }
        // The hand-off is this post of the bean's URL to mBusinessType; this method itself does
        // not navigate.
        mAdapterViewModel.mBusinessType.setValue(bean.getUrl());
    }


    private void queryOmojiData() {
        UCLogUtil.i(TAG, "setOmojiView true queryOmojiData");
        // distinctUntilChanged drops an emission equal to the previous one, so a repeated row does
        // not re-trace or re-download. Null data is ignored. A non-empty URL with non-zero size
        // downloads, and anything else plays a bundled asset.
        Transformations.distinctUntilChanged(mViewModel.queryLocal())
                .observe(getViewLifecycleOwner(), data -> {
                    if (data != null) {
                        AutoTrace.Companion.get().upload(OmojiExpressionTrace.page(getString(com.platform.usercenter.account.userinfo.R.string.ac_userinfo_omoji_my_image)));
                        String omojiVideoUrl = data.getOmojiVideoUrl();
                        long omojiVideoSize = data.getOmojiVideoSize();
                        if (!TextUtils.isEmpty(omojiVideoUrl) && omojiVideoSize != 0) {
                            downloadOmoji(omojiVideoUrl, omojiVideoSize);
                        } else {
                            // The first asset is used when getDarkLightStatus returns true, the
                            // night asset when it returns false.
                            setVideo(DisplayUtil.getDarkLightStatus(getContext()) ?
                                    "file:///android_asset/ac_omoji_default.mp4" :
                                    "file:///android_asset/ac_omoji_night_default.mp4");
                        }
                    }
                });
    }

    private void setOmojiView() {
        // Shown: transparent toolbar with a scroll-based divider, group visible, and either the
        // account's video or a bundled asset. Hidden: solid toolbar colour, group gone, and the
        // divider visible whenever the scroll offset is above 0.
        if (OmojiObserver.isShowOmoji(requireContext())) {
            UCLogUtil.i(TAG, "setOmojiView true");
            setToolbarScrollChange();
            mOmojiGroup.setVisibility(View.VISIBLE);
            if (checkHasAccount()) {
                queryOmojiData();
            } else {
                UCLogUtil.i(TAG, "setOmojiView true show local");
                setVideo(DisplayUtil.getDarkLightStatus(getContext()) ?
                        "file:///android_asset/ac_omoji_default.mp4" :
                        "file:///android_asset/ac_omoji_night_default.mp4");
            }
        } else {
            // Omoji not shown
            UCLogUtil.i(TAG, "setOmojiView false");
            mToolbar.setBackgroundColor(ContextCompat.getColor(getContext(), com.platform.usercenter.account.userinfo.R.color.color_setting_userinfo_FAFAFA));
            // White at alpha 32 of 255, about 12.5 percent opacity.
            mToolbar.setDividerColor(Color.argb(32, 255, 255, 255));
            mOmojiGroup.setVisibility(View.GONE);
            mScrollView.setOnScrollListener(yView -> {
                if (yView > 0) {
                    mToolbarDivider.setVisibility(View.VISIBLE);
                } else {
                    mToolbarDivider.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setSettingRedDot() {
        // A scope such as "a,b" traces the first id "a" with the full scope, while a scope without
        // a comma is not traced. Without an account, "not_login" is traced only outside the
        // no-login effective time.
        if (checkHasAccount() && AcRedDotUtil.hasRedDot("id_reddot_setting")) {
            String settingNodeIdScope = AcRedDotUtil.getSettingNodeIdScope();
            if (settingNodeIdScope != null && settingNodeIdScope.contains(",")) {
                String[] nodeId = settingNodeIdScope.split(",");
                AutoTrace.Companion.get().upload(SetEntryTrace.accountRedpointClick(nodeId[0], settingNodeIdScope));
            }
        } else if (!checkHasAccount() && !AcRedDotUtil.isRedDotEffectiveTimeNoLogin()) {
            AutoTrace.Companion.get().upload(SetEntryTrace.accountRedpointClick("", "not_login"));
        }
        // Both effective times are reset unconditionally after tracing, which affects the next
        // visit's no-login check.
        AcRedDotUtil.setRedDotEffectiveTimeNoLogin();
        AcRedDotUtil.setRedDotEffectiveTime("id_reddot_setting");

    }

    private void setToolbarScrollChange() {
        mToolbar.setBackgroundColor(ContextCompat.getColor(requireContext(), com.platform.usercenter.account.userinfo.R.color.transparent));
        mToolbar.t();
        // Worked numbers: width 1080 px with a 200 px toolbar gives a threshold of 340. At density
        // 3 offsets under 210 px count as 0, so 200 hides the divider, and 400 shows it unless
        // mToolbar.r() returns true.
        mScrollView.setOnScrollListener(yView -> {
            mDistance = Util.width(requireContext()) / 2 - mToolbar.getMeasuredHeight();
            int defaultExpand = DisplayUtil.dp2px(requireContext(),70);
            if (yView < defaultExpand){
                yView = 0;
            }
            if (yView < mDistance) {
                mToolbarDivider.setVisibility(View.GONE);
            } else {
                if (!mToolbar.r()) {
                    mToolbar.setDividerColor(Color.argb(32, 255, 255, 255));
                    mToolbarDivider.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Only a success with an existing, non-empty regular file is played; other states are ignored,
     * so the header keeps whatever played before.
     */
    private void downloadOmoji(String url, long size) {
        UCLogUtil.i(TAG, "downloadOmoji");
        mSettingUserInfoViewModel.downloadFile(url, size)
                .observe(getViewLifecycleOwner(), listResource -> {
                    if (Resource.isSuccessed(listResource.status)) {
                        if (listResource.data != null && listResource.data.isFile() && listResource.data.length() > 0) {
                            setVideo(listResource.data.getAbsolutePath());
                        }
                    }
                });
    }

    /**
     * Does nothing when the provider is null; resizing happens only after playback is handed to
     * the provider.
     */
    private void setVideo(String videoPath) {
        UCLogUtil.i(TAG, "setVideo");
        if (mIOmojiProvider != null) {
            mIOmojiProvider.playOmojiOnTexture(videoPath, mTextureView);
            setOmojiSize();
        }
    }

    private void setOmojiSize() {
        ViewGroup.LayoutParams layoutParams = mFlOmoji.getLayoutParams();
        // Height is the screen width minus 48dp, e.g. 1080 px at density 3 gives 1080 - 144 = 936
        // px.
        layoutParams.height = (Util.width(requireContext()) - DisplayUtil.dp2px(requireContext(), 48));
        mFlOmoji.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams userSettingBodyLayoutParams = mUserSettingBody.getLayoutParams();
        ((ViewGroup.MarginLayoutParams)userSettingBodyLayoutParams).setMargins(0
                ,DisplayUtil.dip2px(requireContext(),230)
                ,0
                ,0);
        mUserSettingBody.setLayoutParams(userSettingBodyLayoutParams);
        ViewGroup.LayoutParams containerViewLayoutParams = mOmojiContainerView.getLayoutParams();
        ((ViewGroup.MarginLayoutParams)containerViewLayoutParams).setMargins(0
                ,-DisplayUtil.dip2px(requireContext(),90)
                ,0
                ,0);
        mOmojiContainerView.setLayoutParams(containerViewLayoutParams);
    }
}
