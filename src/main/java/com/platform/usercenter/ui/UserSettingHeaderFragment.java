/*
 * Renders the account header of a settings screen: avatar, nickname, account name, the real-name
 * verification entry, a horizontal row of identity icons, and the asset and VIP state behind them.
 * onCreate gets an activity-scoped SettingGuildViewModel and registers a location-permission
 * launcher. onViewCreated binds the views, restores cached asset and VIP data from encrypted
 * AccountSpHelper entries, and observes the local profile. onResume queries basic, VIP and extra
 * info, updates the views, and writes results back to the encrypted cache so the next view
 * creation can show them before the network answers. Fields such as realNameStatus, userCountry,
 * identityInfo and mUserProfileInfo outlive the view and hold the last known values.
 */
package com.platform.usercenter.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.heytap.UCHeyTapConstantProvider;
import com.platform.usercenter.ac.newcommon.permissions.UCPermissionControl;
import com.platform.usercenter.ac.newcommon.util.DisplayUtils;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.ac.support.security.AcAesUtils;
import com.platform.usercenter.ac.utils.FontUtils;
import com.platform.usercenter.ac.utils.JsonUtils;
import com.platform.usercenter.account.userinfo.AvatarTrace;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.account.userinfo.TechnologyTrace;
import com.platform.usercenter.adapter.ActivityResultLauncherAdapter;
import com.platform.usercenter.adapter.IdentifyAdapter;
import com.platform.usercenter.adapter.TitleFlipperAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.core.manager.AccountSpHelper;
import com.platform.usercenter.data.UserExtraInfoResultBean;
import com.platform.usercenter.data.VipCardOperationResult;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.setting.reddot.RedDotConfig;
import com.platform.usercenter.support.glide.GlideManager;
import com.platform.usercenter.tech_support.visit.annotation.VisitPage;
import com.platform.usercenter.tools.datastructure.Lists;
import com.platform.usercenter.tools.datastructure.StringUtil;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.DisplayUtil;
import com.platform.usercenter.trace.rumtime.AutoTrace;
import com.platform.usercenter.utils.RtlUtil;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import org.jetbrains.annotations.NotNull;

/**
 * <pre>
 *     des   : 账号的设置引导页
 * </pre>
 */
@VisitPage(pid = "account_setting_guide", desc = "账号的设置引导页")
public class UserSettingHeaderFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {

    private static final String TAG = UserSettingHeaderFragment.class.getSimpleName();
    private static final String CHINA_TYPE = "CN";
    private static final String LANGUAGE_CN = "zh";
    /**
     * Status strings compared with the server's realNameStatus; only UNAUTHENTICATED can make the
     * verification entry visible, and AUTHENTICATED always hides it.
     */
    private static final String AUTHENTICATED = "AUTHENTICATED";
    private static final String UNAUTHENTICATED = "UNAUTHENTICATED";
    private ImageView mHeadImg;
    private TextView mFullName;
    private View mFullNameNoLogin;
    private String realNameStatus;
    private String userCountry;
    private TextView mPhoneOrEmail;
    private TextView mRealNameVerify;
    private List<UserExtraInfoResultBean.PropertyInfo> propertyInfoList;
    private GridLayoutManager mGlideManager;
    /**
     * Upper bound for the grid span count; for example 6 property items give 4 columns and 2 items
     * give 2.
     */
    private static final int MAX_NUM = 4;
    /**
     * Injected build and variant flags; each one, when true, hides or skips a section such as VIP
     * icons, the real-name entry or asset info.
     */
    @Inject
    @Named("is_orange")
    boolean mIsOrange;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("is_op_color_os")
    boolean mIsOpColorOS;
    /**
     * Key under which the permission callback reads the pending PropertyInfo back from
     * mLocationLauncher.
     */
    private static final String USER_INFO_APPEND_PROPERTY_INFO_KEY = "userInfoAppendPropertyInfoKey";
    private ActivityResultLauncherAdapter<String> mLocationLauncher;
    @Inject
    ViewModelProvider.Factory mFactory;
    private TitleFlipperAdapter mAdapter;
    private VipCardOperationResult mVipCardOperationResult;
    private SettingGuildViewModel mViewModel;
    private UserProfileInfo mUserProfileInfo;

    /**
     * Final list handed to TitleFlipperAdapter by reference, so it is refilled with clear/addAll
     * and then notifyDataSetChanged, never reassigned; reassigning would leave the adapter on the
     * old list.
     */
    private final List<VipCardOperationResult.VipEntranceListBean> mVipOperationList = new ArrayList<>();
    @Inject
    AccountSpHelper mSpHelper;
    private long mLastStatTime;
    /**
     * Request code passed with the picture route; onActivityResult checks for it before it
     * refreshes the avatar.
     */
    private static final int REQUEST_CODE_AVATAR = 1536;
    private boolean mIsAnimationSet = false;

    /**
     * Last identity list from the server; it starts empty so the first comparison in onResume and
     * the check in onViewCreated work without null checks.
     */
    private List<UserExtraInfoResultBean.IdentityInfo> identityInfo = new ArrayList<>();
    private IdentifyAdapter mIconListAdapter;
    @Inject
    IAccountProvider mAccountProvider;

    @Nullable
    @Override
    public View onCreateView(@NonNull @NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_user_guide_header, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHeadImg = view.findViewById(R.id.iv_user_avatar_img);
        mFullName = view.findViewById(R.id.tv_user_full_name);
        mFullNameNoLogin = view.findViewById(R.id.tv_user_full_name_nologin);
        mPhoneOrEmail = view.findViewById(R.id.tv_phone_num_or_email);
        mRealNameVerify = view.findViewById(R.id.tv_real_name_verify);


        RecyclerView vipRecyclerView = view.findViewById(R.id.rv_vip_icons);
        // mViewModel is set in onCreate, which runs before onViewCreated, so it is non-null here;
        // INVISIBLE keeps the row's layout space while hiding it.
        vipRecyclerView.setVisibility(mIsExp || mIsOrange || mViewModel.isNotLoginSecurity() ? View.INVISIBLE : View.VISIBLE);
        mAdapter = new TitleFlipperAdapter(requireContext(), mVipOperationList);
        // 5dp in pixels, applied as a right-only gap: Rect(left, top, right, bottom) = (0, 0,
        // space, 0).
        int space = DisplayUtil.dip2px(requireContext(), 5);
        // 通栏间距设置
        Rect p = new Rect(0, 0, space, 0);
        RecyclerView.ItemDecoration decoration = new IdentifyAdapter.SpacesItemDecoration(p);
        vipRecyclerView.addItemDecoration(decoration);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mIconListAdapter = new IdentifyAdapter(requireActivity());
        vipRecyclerView.setAdapter(mIconListAdapter);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        vipRecyclerView.setLayoutManager(linearLayoutManager);
        // identityInfo survives view recreation, so a recreated view shows the previous icons at
        // once instead of waiting for onResume's query.
        if (!Lists.isNullOrEmpty(identityInfo)) {
            mIconListAdapter.updateList(identityInfo);
        }

        // Starts at one column; showPropertyInfo and updateExtraInfo set the span later, so it
        // must exist before showPropertyInfo runs below.
        mGlideManager = new GridLayoutManager(requireActivity(), 1);

        // mAdapter is created above, before showVipCardOperation calls notifyDataSetChanged on it.
        showPropertyInfo();
        showVipCardOperation();

        mRealNameVerify.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the provider check, so it is counted even when
                // navigation cannot happen.
                statSelfCardClick("real_name");
                if (mAccountProvider == null) {
                    UCLogUtil.e(TAG, "AccountProvider is null return ");
                    AutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Navigation waits for the secondary token LiveData to emit; the observer is tied
                // to the view lifecycle, so no navigation follows after the view is destroyed.
                mAccountProvider.getSecondaryToken().observe(getViewLifecycleOwner(), (authXXToken) -> {
                    ARouter.getInstance().build("/verify/home")
                            .withString("AUTH_TOKEN", authXXToken)
                            .navigation(requireContext());
                });

                // Click tracking runs on both the early-return path and the normal path.
                AutoTrackHelper.trackViewOnClick(v);
            }
        }));

        FontUtils.setSansTypeface(mFullName, true);

        mHeadImg.setOnClickListener(this);

        // distinctUntilChanged drops emissions equal to the previous one; the equals check below
        // also skips a profile that matches the one already kept in the field, for example after
        // view recreation.
        Transformations.distinctUntilChanged(
                mViewModel.queryLocal()
        ).observe(getViewLifecycleOwner(), (userProfileInfo) -> {
            if (mUserProfileInfo != null && mUserProfileInfo.equals(userProfileInfo)) {

            } else {
                mUserProfileInfo = userProfileInfo;
                updateInfo(mUserProfileInfo);
            }
        });

        // Renders the kept profile immediately on a recreated view, before the LiveData delivers.
        if (mUserProfileInfo != null) {
            updateInfo(mUserProfileInfo);
        }
    }

    /**
     * Sets all four item animation durations to zero and turns off change animations. If
     * getItemAnimator returns null or another animator type, the exception is caught and logged.
     */
    private void closeAnimation(RecyclerView it) {
        try {
            it.getItemAnimator().setChangeDuration(0);
            it.getItemAnimator().setMoveDuration(0);
            it.getItemAnimator().setRemoveDuration(0);
            it.getItemAnimator().setAddDuration(0);
            //防止加入动画闪烁问题
            ((SimpleItemAnimator) it.getItemAnimator()).setSupportsChangeAnimations(false);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
    }

    public void setFlipInterval(int vipEntranceCarouselSeconds) {
    }

    /**
     * Null or empty input is returned as is; on a decryption failure the input is also returned
     * unchanged, and callers parse it inside their own try blocks.
     */
    private String decrypt(String ck) {
        if (StringUtil.isEmpty(ck)) {
            return ck;
        }
        try {
            ck = AcAesUtils.decrypt(ck);
        } catch (Exception e) {
            UCLogUtil.e(TAG, e);
        }
        return ck;
    }

    /**
     * Null or empty input is returned as is; if encryption throws, the input string is returned
     * unchanged.
     */
    private String encrypt(String ck) {
        if (StringUtil.isEmpty(ck)) {
            return ck;
        }
        try {
            ck = AcAesUtils.encrypt(ck);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ck;
    }


    /**
     * 保存用户属性信息，金额统一替换为 -- 后加密存储
     */
    private void saveUserPropertyInfo(List<UserExtraInfoResultBean.PropertyInfo> propertyInfo) {
        try {
            // The Gson round trip makes a detached copy of the list, so overwriting amounts below
            // does not change the PropertyInfo objects kept in propertyInfoList.
            String s = new Gson().toJson(propertyInfo);
            Gson gson = new Gson();
            //定义泛型类型 List<PropertyInfo>
            Type listType = TypeToken.getParameterized(List.class, UserExtraInfoResultBean.PropertyInfo.class).getType();
            List<UserExtraInfoResultBean.PropertyInfo> paddingPropertyInfos = gson.fromJson(s, listType);
            for (int i = 0; i < paddingPropertyInfos.size(); i++) {
                // Every amount is masked before storage; an item with amount "12.50" is cached
                // with "--".
                paddingPropertyInfos.get(i).setAmount("--");
            }
            // showPropertyInfo reads this key back and decrypts it.
            mSpHelper.put("user_seting_property", encrypt(JsonUtils.toJson(paddingPropertyInfos)));
        } catch (Exception e) {
            // On any failure the previous cached value stays in place.
            UCLogUtil.w(TAG, "saveUserPropertyInfo" + e.getMessage());
        }
    }

    /**
     * 打开属性信息对应的跳转链接
     *
     * @param propertyInfo
     */
    private void showLinkInfo(UserExtraInfoResultBean.PropertyInfo propertyInfo) {
        // Resolves the item's link info; when the helper returns null nothing is opened.
        final LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), propertyInfo.getLinkInfo());
        if (linkInfo != null) {
            linkInfo.open(requireActivity());
        }
    }

    /**
     * 上报个人卡片点击埋点
     *
     * @param stat
     */
    private void statSelfCardClick(String stat) {
        AutoTrace.Companion.get().upload(TechnologyTrace.selfPageSelfCard(stat, "click"));
    }

    /**
     * 根据缓存的属性信息设置列数
     */
    private void showPropertyInfo() {
        // The helper returns Object and is cast to String with "" as default, so a missing entry
        // gives an empty string and skips parsing.
        String savePropertyInfoS = decrypt((String) mSpHelper.get("user_seting_property", ""));
        // Close flag written by updateExtraInfo on the last server answer; when true, the cached
        // assets do not set the span.
        boolean closeItem = (Boolean) mSpHelper.get("key_sp_user_setting_close_status", Boolean.FALSE);
        if (!closeItem && !TextUtils.isEmpty(savePropertyInfoS)) {
            try {
                List<UserExtraInfoResultBean.PropertyInfo> propertyInfoList = new Gson().fromJson(
                        savePropertyInfoS,
                        TypeToken.getParameterized(List.class, UserExtraInfoResultBean.PropertyInfo.class).getType()
                );
                // When both the in-memory list and the cached list are empty, the span count stays
                // as it was.
                if (Lists.isNullOrEmpty(this.propertyInfoList) && Lists.isNullOrEmpty(propertyInfoList)) {

                } else {
                    // The in-memory list from this session takes priority, and the cache is used
                    // only while the field is null; for example, field null and 3 cached items
                    // give span 3.
                    int propertyInfoListSize = this.propertyInfoList != null
                            ? this.propertyInfoList.size()
                            : propertyInfoList.size();
                    mGlideManager.setSpanCount(
                            Math.min(propertyInfoListSize, MAX_NUM)
                    );
                }
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 显示本地缓存的会员卡运营信息
     */
    private void showVipCardOperation() {
        // Written by updateBottomVipView; it stores an empty string when there are no entries,
        // which skips this block.
        String localVipCardOperationStr = decrypt((String) mSpHelper.get("vip_card_operation", ""));
        if (!TextUtils.isEmpty(localVipCardOperationStr)) {
            try {
                // The in-memory result from the last successful query takes priority over
                // decrypting and parsing the cache.
                VipCardOperationResult vipCardOperationResult = mVipCardOperationResult != null
                        ? mVipCardOperationResult
                        : JsonUtils.stringToClass(localVipCardOperationStr, VipCardOperationResult.class);
                String vipEntranceLogoImgPath = vipCardOperationResult.vipEntranceLogoImgPath;
                setFlipInterval(vipCardOperationResult.vipEntranceCarouselSeconds);
                mVipOperationList.clear();
                mVipOperationList.addAll(vipCardOperationResult.vipEntranceList);
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                UCLogUtil.e(TAG, e);
            }
        }
    }

    /**
     * 根据实名状态和国家更新实名认证入口的显示
     *
     * @param realNameStatus
     * @param userCountry
     */
    private void updateRealNameStatus(String realNameStatus, String userCountry) {
        // In exp builds the entry is always hidden, whatever the status.
        if (mIsExp) {
            mRealNameVerify.setVisibility(View.GONE);
            return;
        }
        // Hidden when status or country is missing, when the user is already authenticated, or
        // when the country is not CN (case-insensitive).
        if (TextUtils.isEmpty(realNameStatus)
                || TextUtils.isEmpty(userCountry)
                || AUTHENTICATED.equals(realNameStatus)
                || !CHINA_TYPE.equalsIgnoreCase(userCountry)) {
            mRealNameVerify.setVisibility(View.GONE);
            return;
        }
        // A null language becomes "" so the comparison below is false instead of throwing.
        String language = UCDeviceInfoUtil.getLanguage();
        language = TextUtils.isEmpty(language) ? "" : language;
        if (!TextUtils.isEmpty(realNameStatus)) {
            // Shown only for UNAUTHENTICATED plus a zh device language; in any other remaining
            // case visibility is left as it was.
            if (UNAUTHENTICATED.equals(realNameStatus) && LANGUAGE_CN.equalsIgnoreCase(language)) {
                mRealNameVerify.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * update user info
     *
     * @param UserProfileInfo
     */

    private void updateInfo(UserProfileInfo UserProfileInfo) {
        // A null profile leaves every header view unchanged.
        if (UserProfileInfo == null) {
            UCLogUtil.e(TAG, "UserProfileInfo is null return ");
            return;
        }
        String userPic = UserProfileInfo.getAvatarUrl();
        // 适配圆形头像显示
        int w = DisplayUtils.dip2px(requireContext(), 50);
        if (!TextUtils.isEmpty(userPic)) {
            GlideManager.getInstance().setCircularImage(mHeadImg, userPic, true, w, R.drawable.ac_userinfo_uc_default_avatar_circle, false);
        } else {
            mHeadImg.setImageResource(R.drawable.ac_userinfo_uc_default_avatar_circle);
        }

        String userName = UserProfileInfo.getUserName();
        if (!TextUtils.isEmpty(userName)) {
            mFullName.setText(userName);
        } else {
            mFullName.setText(R.string.ac_userinfo_user_setting_nickname_unset2);
            // The click listener is attached only on the unset-name path; tapping reports the
            // click and opens the nickname editor with the current text and an action name.
            mFullName.setOnClickListener(v -> {
                statSelfCardClick("nick_name");
                // The action name comes from the provider when isGreen is true, otherwise from the
                // fixed string.
                final String moudleAccountName = UCHeyTapConstantProvider.isGreen() ? UCHeyTapConstantProvider.getModifyAccountName() : "com.veldatia.action.activity.modify_accountname";
                UserSettingFragmentDirections.ActionFragmentSettingGuildToFragmentSettingModifyNickname actionFragmentGuildToFragmentNickname = UserSettingFragmentDirections.actionFragmentSettingGuildToFragmentSettingModifyNickname(mFullName.getText().toString(), moudleAccountName);
                findNavController().navigate(actionFragmentGuildToFragmentNickname);
                AutoTrackHelper.trackViewOnClick(v);
            });
        }


        String phoneOrEmail = UserProfileInfo.getAccountName();
        // Formatted before the emptiness check; it is used only in the non-empty branch.
        String accountName = requireContext().getString(R.string.ac_userinfo_home_area_tv_account_name, RtlUtil.getRtlShowName(phoneOrEmail));
        // An empty account name is treated as the logged-out header: the name and account lines
        // become INVISIBLE and the no-login label is shown in their place.
        if (TextUtils.isEmpty(phoneOrEmail)) {
            mPhoneOrEmail.setText("");
            mPhoneOrEmail.setVisibility(View.INVISIBLE);
            mFullName.setVisibility(View.INVISIBLE);
            mFullNameNoLogin.setVisibility(View.VISIBLE);
        } else {
            mPhoneOrEmail.setText(accountName);
            mPhoneOrEmail.setVisibility(View.VISIBLE);
            mFullName.setVisibility(View.VISIBLE);
            mFullNameNoLogin.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoped to the activity, so fragments of the same activity share this ViewModel instance.
        // It must be set here because onViewCreated uses it.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        // registerForActivityResult has to be called during creation, before the fragment is
        // started, which is why the launcher is built in onCreate.
        mLocationLauncher = new ActivityResultLauncherAdapter<>(
                registerForActivityResult(new ActivityResultContracts.RequestPermission(), (Boolean isGrant) -> {
                            // The callback takes the PropertyInfo stored under the key. If
                            // permission is granted the link opens at once; if denied, the denied
                            // dialog gets an action that opens the same link.
                            UserExtraInfoResultBean.PropertyInfo propertyInfo = (UserExtraInfoResultBean.PropertyInfo) mLocationLauncher.forKey(USER_INFO_APPEND_PROPERTY_INFO_KEY);
                            if (isGrant) {
                                showLinkInfo(propertyInfo);
                            } else {
                                UCPermissionControl.showPermissionDeniedDialog(
                                        requireActivity(),
                                        () -> showLinkInfo(propertyInfo),
                                        Manifest.permission.ACCESS_COARSE_LOCATION);
                            }
                        }
                )

        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a successful avatar result is handled; the extra serves as a check that it is
        // present and non-empty, and its content is not used further.
        if (requestCode == REQUEST_CODE_AVATAR && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                String bytesString = data.getStringExtra("avatarBytes");
                if (!TextUtils.isEmpty(bytesString)) {
                    // The avatar is loaded from the re-queried profile, and only when the query
                    // succeeded and returned a non-empty URL.
                    mViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), (res) -> {
                        if (Resource.isSuccessed(res.status) && res.data != null && !TextUtils.isEmpty(res.data.getAvatarUrl())) {
                            // 适配圆形头像显示
                            int w = DisplayUtils.dip2px(requireContext(), 50);
                            GlideManager.getInstance().setCircularImage(mHeadImg, res.data.getAvatarUrl(), true, w, R.drawable.uc_default_avatar_circle, false);
                        }
                    });
                }
            }
        }
        // super is called on every path, so other results still reach the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateExtraInfo(UserExtraInfoResultBean userExtraInfoResultBean) {
        // 资产信息展示的全局开关
        boolean globalSwitch = SPreferenceCommonHelper.getBoolean(requireContext(), "key_mine_fortune_in_control", true);
        boolean closeItem = userExtraInfoResultBean.getCloseItem();
        UCLogUtil.i(TAG, "close=" + closeItem);
        // 保存是否关闭资产信息展示
        mSpHelper.put("key_sp_user_setting_close_status", closeItem);
        // 服务端返回关闭时不展示
        if (closeItem) {
            return;
        }
        // When assets are not shown, the field, the cache and the span count keep their previous
        // values.
        if (mIsExp || mIsOrange || mIsOpColorOS || !globalSwitch || Lists.isNullOrEmpty(userExtraInfoResultBean.getPropertyInfo())) {

        } else {
            // The field, the masked cache and the span are updated together; for example, 5 items
            // give span min(5, 4) = 4.
            propertyInfoList = userExtraInfoResultBean.getPropertyInfo();
            saveUserPropertyInfo(userExtraInfoResultBean.getPropertyInfo());
            int size = userExtraInfoResultBean.getPropertyInfo().size();
            mGlideManager.setSpanCount(
                    Math.min(size, MAX_NUM)
            );
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Applies the values from the previous query at once; on the first resume both are null,
        // so the entry is hidden.
        updateRealNameStatus(realNameStatus, userCountry);
        mViewModel.queryUserBasicInfo().observe(getViewLifecycleOwner(), (res) -> {
            if (Resource.isSuccessed(res.status) && res.data != null) {
                realNameStatus = res.data.getRealNameStatus();
                userCountry = res.data.getCountry();
                updateRealNameStatus(realNameStatus, userCountry);

                // The red dot state follows whether the verification entry ended up visible.
                RedDotConfig.initVerifyRealReddot(requireContext(), mRealNameVerify.getVisibility() == View.VISIBLE);

            }
        });

        if (!mIsExp && !mIsOrange) {
            // VIP operation data is queried only outside exp and orange builds, matching the
            // visibility of the icon row.
            mViewModel.queryVipOperationInfo().observe(getViewLifecycleOwner(), res -> {
                if (Resource.isSuccessed(res.status) && res.data != null && res.data.vipEntranceList != null) {
                    // An error result changes nothing, so the list shown before stays.
                    updateBottomVipView(res.data);
                } else if (Resource.isError(res.status) && mVipOperationList.size() > 0) {
                }
            });
        }

        mViewModel.queryUserExtraInfo().observe(getViewLifecycleOwner(), userExtraInfoResultBeanResource -> {
            if (Resource.isSuccessed(userExtraInfoResultBeanResource.status) && userExtraInfoResultBeanResource.data != null) {
                // With no identity list the callback returns before updateExtraInfo, so asset info
                // is not updated either.
                if (userExtraInfoResultBeanResource.data.getIdentityInfo() == null) {
                    return;
                }
                // Lists are compared by their Gson JSON, so the adapter gets a new list only when
                // the content differs.
                if (!new Gson().toJson(userExtraInfoResultBeanResource.data.getIdentityInfo()).equals(new Gson().toJson(identityInfo))) {
                    identityInfo = userExtraInfoResultBeanResource.data.getIdentityInfo();
                    mIconListAdapter.updateList(identityInfo);
                }

                updateExtraInfo(userExtraInfoResultBeanResource.data);
            } else if (Resource.isError(userExtraInfoResultBeanResource.status)) {
                UCLogUtil.d("load mUserExtraInfo error" + userExtraInfoResultBeanResource.code + userExtraInfoResultBeanResource.message);
            }
        });
    }

    private void updateBottomVipView(VipCardOperationResult vipCardOperationResult) {
        // A null result or an empty entry list clears the shown entries and stores an empty
        // string, so showVipCardOperation shows nothing on the next view creation.
        if (vipCardOperationResult == null
                || vipCardOperationResult.vipEntranceList == null
                || vipCardOperationResult.vipEntranceList.size() == 0) {
            mVipOperationList.clear();
            mAdapter.notifyDataSetChanged();
            mSpHelper.put("vip_card_operation", "");
            return;
        }
        // Kept in memory so showVipCardOperation on a recreated view uses it instead of decrypting
        // the cache.
        mVipCardOperationResult = vipCardOperationResult;
        mSpHelper.put("vip_card_operation", encrypt(JsonUtils.toJson(vipCardOperationResult)));
        String vipEntranceLogoImgPath = vipCardOperationResult.vipEntranceLogoImgPath;
        setFlipInterval(vipCardOperationResult.vipEntranceCarouselSeconds);
        mVipOperationList.clear();
        mVipOperationList.addAll(vipCardOperationResult.vipEntranceList);
        // 通知更新头部
        mAdapter.notifyDataSetChanged();
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Only the avatar view registers this fragment as its listener, so it is the only id
        // handled.
        if (view.getId() == R.id.iv_user_avatar_img) {
            AutoTrace.Companion.get().upload(TechnologyTrace.userAvatarImgClick("" + System.currentTimeMillis()));
            statSelfCardClick("avatar");
            AutoTrace.Companion.get().upload(AvatarTrace.avatarClick("my"));
            // The avatar-disabled check uses the application's package name; when disabled, a
            // toast replaces navigation.
            if (mViewModel.isDisableAvatar(requireContext().getApplicationContext().getPackageName())) {
                CustomToast.showToast(getContext(), R.string.ac_userinfo_avatar_disabled);
            } else {
                // The picture route is started with REQUEST_CODE_AVATAR, the code onActivityResult
                // checks for.
                ARouter.getInstance().build("/user_info/picture").withString("origin", "setting").navigation(requireActivity(), REQUEST_CODE_AVATAR);
            }
        }
        // Click tracking runs for every click, whichever branch was taken.
        AutoTrackHelper.trackViewOnClick(view);
    }
}
