/*
 * Hosts the login-and-security screen: an outer fragment with a toolbar and an optional "more
 * help" footer, and an inner content fragment that lists security settings in a RecyclerView. The
 * inner fragment builds the list from the user profile, with local items first and remote items
 * appended, then routes taps to native pages, web pages or a screen-password check. The two
 * fragments share one AdapterViewModel scoped to the outer fragment: the inner one writes a
 * business type into it and the outer one observes the resulting URL. When a tapped row's page
 * returns, onResume re-reads the profile and updates only the row remembered in mItemPos.
 */
package com.platform.usercenter.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.NearLinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.heytap.nearx.uikit.widget.NearRecyclerView;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.SafeSecurityJumpHelper;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.ac.cache.UCSPHelper;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.LoginSecurityAdapter;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.data.ServiceGroup;
import com.platform.usercenter.data.ServiceParseInfo;
import com.platform.usercenter.newcommon.router.LinkInfo;
import com.platform.usercenter.newcommon.router.LinkInfoHelp;
import com.platform.usercenter.observer.PdObserver;
import com.platform.usercenter.proxy.entity.LinkDataAccount;
import com.platform.usercenter.setting.reddot.RedDotUtils;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.viewmodel.AdapterViewModel;
import com.platform.usercenter.viewmodel.SettingGuildViewModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Outer container: owns the toolbar, back handling and footer, and turns URL results from the
 * shared AdapterViewModel into a footer link or a launched security activity.
 */
public class LoginSecurityFragment extends BaseUserInfoInjectFragment {

    private static final String TAG = "LoginSecurityFragment";

    @Inject
    ViewModelProvider.Factory mFactory;
    /**
     * Activity-scoped, so it is the same instance the inner fragment uses; close() reads its
     * mIsOutEnter.
     */
    private SettingGuildViewModel mViewModel;
    @Inject
    @Named("is_exp")
    boolean mIsExp;
    @Inject
    @Named("western_europe")
    boolean mHasWesternEurope;
    /**
     * Footer link, hidden in onViewCreated and shown only when a "morehelp" URL arrives.
     */
    private TextView mMoreHelp;
    /**
     * Fragment-result key the inner fragment sends when remote items are missing or fail, asking
     * this fragment to request the help URL.
     */
    private static final String MORE_HELP = "more_help";
    /**
     * Saved-state flag: true in a restored bundle means the URL observer may receive a value
     * replayed from the retained view model rather than a new result.
     */
    private static final String SWITCH_MODE = "select_mode";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The back gesture and the toolbar arrow both go through close(), so leaving the screen
        // behaves the same either way.
        mViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });

        // Scoped to this fragment; the inner fragment reaches the same instance through
        // requireParentFragment().
        final AdapterViewModel adapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
        // A restored bundle always carries SWITCH_MODE true from onSaveInstanceState. If the view
        // model comes back without a URL there is nothing to replay, so the flag is cleared and
        // the next real result launches the activity.
        if (savedInstanceState != null && adapterViewModel.mGetUrl.getValue() == null) {
            savedInstanceState.putBoolean(SWITCH_MODE, false);
        }
        adapterViewModel.mGetUrl.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                // Help URLs only fill the footer; any other type is a security page opened at
                // once.
                if (resource.data.getType().equalsIgnoreCase("morehelp")) {
                    mMoreHelp.setVisibility(View.VISIBLE);
                    // Clicking opens the URL through a generic VIEW intent, so the system picks
                    // the handler.
                    mMoreHelp.setOnClickListener(v -> {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        Uri uri = Uri.parse(resource.data.getRequestUrl());
                        intent.setData(uri);
                        startActivity(intent);
                        AutoTrackHelper.trackViewOnClick(v);
                    });

                } else {
                    // Skips the launch only while the restored flag is still true, so a replayed
                    // URL does not reopen the page after recreation.
                    if (savedInstanceState == null || !savedInstanceState.getBoolean(SWITCH_MODE, false)) {
                        SafeSecurityJumpHelper.startSecurityActivity(requireActivity(), false,
                                resource.data.getRequestUrl(), true, 652, false);
                    }
                }
            } else if (Resource.isError(resource.status)) {
                // Errors only show a toast; the footer stays hidden.
                CustomToast.showToast(requireActivity(), resource.message);
            }
            // Only the first delivery can be the replay, whichever branch it took. Clears the flag
            // in the same bundle the lambda captured, so the next real result in this instance
            // does launch the activity.
            if (savedInstanceState != null) {
                savedInstanceState.putBoolean(SWITCH_MODE, false);
            }
        });

        // The inner fragment posts MORE_HELP on its parent manager, which is this child manager;
        // the listener turns it into a "morehelp" request on the shared view model.
        getChildFragmentManager().setFragmentResultListener(MORE_HELP, this, ((requestKey, result) -> adapterViewModel.mBusinessType.setValue("morehelp")));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Puts the list fragment into R.id.container each time the view is created; replace()
        // keeps at most one content fragment there.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.container, new LoginSecurityContentFragment()).commit();
        return inflater.inflate(R.layout.fragment_login_security, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written on every save so a recreated instance knows its URL observer may first get a
        // replayed value.
        outState.putBoolean(SWITCH_MODE, true);
    }

    private void close() {
        // mIsOutEnter selects between closing the whole activity and popping one navigation step.
        if (mViewModel.mIsOutEnter) {
            requireActivity().finish();
        } else {
            findNavController().navigateUp();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_userinfo_user_settings_login_and_security_lable);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(v -> {
            close();
            AutoTrackHelper.trackViewOnClick(v);
        });
        mMoreHelp = view.findViewById(R.id.text_foot);
        // Starts hidden so the footer appears only after a "morehelp" result.
        mMoreHelp.setVisibility(View.GONE);
    }

    /**
     * 登录安全
     */
    public static class LoginSecurityContentFragment extends BaseUserInfoInjectFragment {
        /**
         * Activity-scoped: holds the profile LiveData, list queries and third-party bind info
         * shared with the outer fragment.
         */
        private SettingGuildViewModel mGuildViewModel;
        /**
         * The outer fragment's AdapterViewModel; setting mBusinessType here is what the outer
         * fragment reacts to.
         */
        private AdapterViewModel mAdapterViewModel;

        @Inject
        ViewModelProvider.Factory mFactory;

        private LoginSecurityAdapter mLoginSecurityAdapter;

        /**
         * Position of the last tapped row whose result should refresh it; -1 means no refresh is
         * pending. tapItemAction sets it and updateItem and updateOtherItem read it.
         */
        private int mItemPos = -1;

        @Inject
        @Named("western_europe")
        boolean mHasWesternEurope;
        @Inject
        @Named("is_op_color_os")
        boolean mIsOp;
        /**
         * Set once queryThirdData runs, so later local-list deliveries do not query third-party
         * data again.
         */
        private boolean mHandleThird;
        /**
         * Runs the screen-password check for password rows; it gets this fragment's own URL
         * LiveData and the parent's business type.
         */
        private PdObserver mPdObserver;
        @Inject
        @Named("need_screen_pass")
        boolean mHasNeedScreenPass;

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            mGuildViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingGuildViewModel.class);
            mAdapterViewModel = ViewModelProviders.of(requireParentFragment(), mFactory).get(AdapterViewModel.class);
            // Separate from mAdapterViewModel: scoped to this fragment, and only its mGetUrl is
            // handed to the PdObserver.
            final AdapterViewModel adapterViewModel = ViewModelProviders.of(this, mFactory).get(AdapterViewModel.class);
            mPdObserver = new PdObserver(this, adapterViewModel.mGetUrl, mAdapterViewModel.mBusinessType, mHasNeedScreenPass);
        }

        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup
                container, @Nullable Bundle savedInstanceState) {
            return inflater.inflate(R.layout.fragment_login_security_content, container, false);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Clears the activity-scoped data so the next instance of this screen builds its list
            // from scratch.
            mGuildViewModel.clearData();
            mLoginSecurityAdapter = null;
        }

        @Override
        public void onResume() {
            super.onResume();
            // Runs on every resume, so coming back from a tapped page re-reads the profile and
            // refreshes the tapped row.
            mGuildViewModel.queryUserInfo(true).observe(getViewLifecycleOwner(), resource -> {
                List<ServiceParseInfo.ServiceParseItem> dataList = mLoginSecurityAdapter.getDataList();
                int size = dataList.size();
                // A cached profile delivered while loading only seeds an empty list; a list that
                // is already shown waits for the final result.
                if (Resource.isLoading(resource.status) && resource.data != null) {
                    if (size == 0) {
                        mGuildViewModel.mUserInfoSingle.setValue(resource.data);
                    }
                    return;
                }
                if (Resource.isSuccessed(resource.status) && resource.data != null) {
                    // An unchanged profile changes none of the profile rows, so only the
                    // third-party row may need a refresh.
                    if (Objects.equals(mUserProfileInfo, resource.data)) {
                        updateOtherItem();
                        return;
                    }
                    // With no rows yet there is nothing to patch, so the profile goes to
                    // mUserInfoSingle, which builds the whole list in onViewCreated's observer.
                    if (size == 0) {
                        mGuildViewModel.mUserInfoSingle.setValue(resource.data);
                        return;
                    }
                    // Cached before updateItem so the mUserInfoSingle observer and the next resume
                    // treat this profile as already shown.
                    mUserProfileInfo = resource.data;
                    updateItem(mUserProfileInfo);

                } else if (Resource.isError(resource.status)) {
                    // On error, existing rows keep their values; only the third-party row is
                    // re-queried.
                    if (size > 0) {
                        updateOtherItem();
                    }
                    UCLogUtil.w(TAG, "user info data is null");
                }
            });
        }

        private UserProfileInfo mUserProfileInfo;

        /**
         * Patches the row at mItemPos from the new profile; the serviceId decides which field is
         * written or whether rows are swapped.
         */
        private void updateItem(@NonNull UserProfileInfo info) {
            // -1 means the last tap set no position, because the tapped page changes nothing shown
            // here.
            if (mItemPos == -1) {
                UCLogUtil.i(TAG, "click is not update item");
                return;
            }
            List<ServiceParseInfo.ServiceParseItem> dataList = mLoginSecurityAdapter.getDataList();

            ServiceParseInfo.ServiceParseItem item = dataList.get(mItemPos);
            // Phone row: the old detail text is passed as the previous value before the row shows
            // the new masked number; the email branch below does the same for email.
            if (item.serviceItem.serviceId == -100) {
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail,
                        info.getMaskedMobile());
                item.serviceItem.serviceDetail = info.getMaskedMobile();
                mLoginSecurityAdapter.notifyItemChanged(mItemPos);
            } else if (item.serviceItem.serviceId == -101) {
                UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), item.serviceItem.serviceDetail,
                        info.getMaskedEmail());
                item.serviceItem.serviceDetail = info.getMaskedEmail();
                mLoginSecurityAdapter.notifyItemChanged(mItemPos);

            } else if (item.serviceItem.serviceId == -102) {
                // The emergency-contact row shows only set or unset text, not the contact itself.
                boolean hasRebind = info.getEmergencyContactHasRebind();
                String bindStatus = hasRebind ? getString(
                        R.string.ac_userinfo_activity_show_user_profile_use_seted) :
                        getString(R.string.ac_userinfo_activity_show_user_profile_usertab_unset);
                item.serviceItem.serviceDetail = bindStatus;
                mLoginSecurityAdapter.notifyItemChanged(mItemPos);

            } else if (item.serviceItem.serviceId == -104 &&
                    "custom_webview".equals(item.serviceItem.linkInfo.linkDetail.get(0).linkType)) {
                // The web-flow password row is swapped for the rows queryPdList builds from the
                // new profile. If it sits at index 4 and two rows come back, index 4 is removed
                // and indexes 4 and 5 are inserted.
                ServiceParseInfo serviceParseInfo = mGuildViewModel.queryPdList(info);
                dataList.remove(mItemPos);
                dataList.addAll(mItemPos, serviceParseInfo.serviceItems);
                mLoginSecurityAdapter.notifyItemRemoved(mItemPos);
                mLoginSecurityAdapter.notifyItemRangeInserted(mItemPos, serviceParseInfo.serviceItems.size());

            } else if (item.serviceItem.serviceId == -106) {
                // The tapped row is not the one replaced here; the loop searches the whole list
                // for the web-flow modifyPassword row.
                int pdId = -1;
                boolean found = false;
                for (ServiceParseInfo.ServiceParseItem dataItem : dataList) {
                    int serviceId = dataItem.serviceItem.serviceId;
                    String linkType = dataItem.serviceItem.linkInfo.linkDetail.get(0).linkType;
                    String linkUrl = dataItem.serviceItem.linkInfo.linkDetail.get(0).linkUrl;
                    pdId += 1;
                    if (serviceId == -104 && "custom_webview".equals(linkType) && "modifyPassword".equals(linkUrl)) {
                        found = true;
                        break;
                    }
                }
                if (!found) {
                    return;
                }

                // The same swap as the -104 branch, applied at the found index.
                ServiceParseInfo serviceParseInfo = mGuildViewModel.queryPdList(info);
                dataList.remove(pdId);
                dataList.addAll(pdId, serviceParseInfo.serviceItems);
                // The search loop below always advances pdId before testing. If the password row
                // sits at index 2, pdId goes 0, 1, 2 and stops there. If no row matches, no row
                // is replaced.
                mLoginSecurityAdapter.notifyItemRemoved(pdId);
                mLoginSecurityAdapter.notifyItemRangeInserted(pdId, serviceParseInfo.serviceItems.size());
            }
        }

        /**
         * Handles the case where the profile is unchanged or failed to load: only a tapped
         * third-party row (-103) is refreshed, by re-fetching bind info.
         */
        private void updateOtherItem() {
            if (mItemPos == -1) {
                UCLogUtil.i(TAG, "click updateOtherItem is not update item");
                return;
            }
            List<ServiceParseInfo.ServiceParseItem> dataList = mLoginSecurityAdapter.getDataList();

            ServiceParseInfo.ServiceParseItem item = dataList.get(mItemPos);
            if (item.serviceItem.serviceId == -103) {
                queryThirdData();
            }
        }

        /**
         * Records the red-dot tap under menuId, then marks the row's label as read and redraws
         * only that row.
         */
        private void cleanRed(ServiceGroup.ServiceListBean bean, int itemPos, String menuId) {
            RedDotUtils.tapReddot(requireContext(), menuId);
            bean.labelStatus = "0";
            mLoginSecurityAdapter.notifyItemChanged(itemPos);
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            NearRecyclerView recyclerview = view.findViewById(R.id.nearrecyclerview);
            recyclerview.setLayoutManager(new NearLinearLayoutManager(requireActivity(),
                    RecyclerView.VERTICAL, false));
            // Starts with an empty list; both mLocalData and queryRemoteList fill this adapter.
            mLoginSecurityAdapter = new LoginSecurityAdapter(requireContext(),
                    R.layout.layout_item_preference, new ArrayList<>());
            recyclerview.setAdapter(mLoginSecurityAdapter);
            // Equal profiles return early, so a repeated value does not rebuild the list or start
            // another remote query.
            mGuildViewModel.mUserInfoSingle.observe(getViewLifecycleOwner(), userProfileInfo -> {
                if (Objects.equals(mUserProfileInfo, userProfileInfo)) {
                    return;
                }
                mUserProfileInfo = userProfileInfo;
                // The local list is built from this profile and replaces the adapter's rows in
                // mLocalData.
                mGuildViewModel.queryLocalSecurityList(userProfileInfo).observe(getViewLifecycleOwner(), mLocalData);

                queryRemoteList();
            });

        }

        /**
         * Appends server-provided rows below the local ones; a missing or failed result tells the
         * outer fragment to offer the help link instead.
         */
        private void queryRemoteList() {
            mGuildViewModel.queryRemoteSecurityList().observe(getViewLifecycleOwner(), resource -> {
                if (Resource.isSuccessed(resource.status)) {
                    if (resource.data != null && resource.data.serviceItems != null) {
                        UCLogUtil.i(TAG, "remote size is " + resource.data.serviceItems.size());
                        int size = mLoginSecurityAdapter.getDataList().size();
                        // If local rows are already present, the current last row gets a divider
                        // before the remote rows follow it.
                        if (size > 0) {
                            ServiceParseInfo.ServiceParseItem item = mLoginSecurityAdapter.getDataList().get(size - 1);
                            item.serviceItem.showLine = true;
                            mLoginSecurityAdapter.notifyItemChanged(size - 1);
                        }
                        mLoginSecurityAdapter.addAll(resource.data.serviceItems);
                    } else {
                        // A success with no items is handled like an error: the outer fragment is
                        // asked for the "more help" URL.
                        getParentFragmentManager().setFragmentResult(MORE_HELP, Bundle.EMPTY);
                    }

                } else if (Resource.isError(resource.status)) {
                    getParentFragmentManager().setFragmentResult(MORE_HELP, Bundle.EMPTY);
                    UCLogUtil.e(TAG + "remote data is null");
                }
            });
        }

        /**
         * Receives the local list: replaces the adapter rows, wires the tap listeners, then
         * fetches third-party bind info at most once.
         */
        private final Observer<Resource<ServiceParseInfo>> mLocalData = resource -> {
            if (resource.data == null || resource.data.serviceItems == null) {
                UCLogUtil.w(TAG, "local data is null finish");
                return;
            }
            // setDateResult replaces the rows, so a later delivery also wipes rows added from
            // remote or by updateItem.
            mLoginSecurityAdapter.setDateResult(resource.data.serviceItems);
            mLoginSecurityAdapter.setOnJumpListener((bean, itemPosition) -> tapItemAction(bean, itemPosition));
            mLoginSecurityAdapter.setOnConflictClickListener((bean, itemPosition) -> tapConflictAction(bean, itemPosition));
            if (mHandleThird) {
                UCLogUtil.i(TAG, "already handle");
                return;
            }
            // Either region flag suppresses the third-party lookup, and the third-party row then
            // keeps its default link.
            if (mHasWesternEurope || mIsOp) {
                UCLogUtil.i(TAG, "area not show third");
            } else {
                queryThirdData();
            }
        };

        /**
         * Conflict taps on the phone or email row clear the matching conflict red dot; a conflict
         * URL, if any, opens in the inner browser.
         */
        private void tapConflictAction(ServiceGroup.ServiceListBean bean, int itemPosition) {
            if (bean.serviceId == -100) {
                cleanRed(bean, itemPosition, "MOBILE_CONFLICT");
            } else if (bean.serviceId == -101) {
                cleanRed(bean, itemPosition, "EMAIL_CONFLICT");
            }
            if (!TextUtils.isEmpty(bean.conflictUrl)) {
                UCLogUtil.d("conflictUrl is exist");
                ARouter.getInstance().build("/webloading/innerbrowser")
                        .withString("extra_url", bean.conflictUrl)
                        .navigation(requireContext());
            }
        }

        /**
         * Dispatches a row tap by serviceId, then by link type, recording mItemPos only when the
         * row should refresh on return.
         */
        private void tapItemAction(ServiceGroup.ServiceListBean bean, int itemPosition) {
            if (bean.linkInfo == null) {
                UCLogUtil.w(TAG, "link info is null");
                return;
            }
            // Only the first link detail is used, so an empty list has nothing to open.
            if (bean.linkInfo.linkDetail == null || bean.linkInfo.linkDetail.size() == 0) {
                UCLogUtil.w(TAG, "bean.linkInfo.linkDetail is null or 0");
                return;
            }
            final String linkType = bean.linkInfo.linkDetail.get(0).linkType;
            final String linkUrl = bean.linkInfo.linkDetail.get(0).linkUrl;
            if (TextUtils.isEmpty(linkUrl) || TextUtils.isEmpty(linkType)) {
                UCLogUtil.w(TAG, "linkUrl is null or linkType is null");
                return;
            }
            // The phone and email red dots clear only while labelStatus is "1"; the conflict dots
            // are cleared in tapConflictAction instead.
            if (bean.serviceId == -100 && "1".equals(bean.labelStatus)) {
                cleanRed(bean, itemPosition, "MOBILE");
            } else if (bean.serviceId == -101 && "1".equals(bean.labelStatus)) {
                cleanRed(bean, itemPosition, "EMAIL");
            }
            // Reset before dispatch so a tap that sets no position leaves no stale row to patch on
            // resume.
            mItemPos = -1;
            UCLogUtil.i(TAG, "serviceId is " + bean.serviceId + " linkType is " + linkType);
            final String webType = "web";
            if (bean.serviceId == -104) {
                String pdText = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
                // Any link type other than custom_webview counts as native, which starts the
                // password check without recording a row or clearing a dot.
                String pdType = "custom_webview".equals(linkType) ? webType : "native";
                if ("native".equals(pdType)) {
                    mPdObserver.launch(pdText, pdType, "modifyPassword");
                    return;
                }
                // Only the web flow remembers the row, so on return updateItem can swap it for the
                // new password rows.
                mItemPos = itemPosition;
                cleanRed(bean, itemPosition, "SET_PWD");
                mPdObserver.launch(pdText, pdType, "modifyPassword");

            } else if (bean.serviceId == -105) {
                // This row always starts the web flow and sets no position, so nothing is patched
                // on return.
                String pdText = getString(R.string.ac_ui_uc_verify_screen_pass_tips2);
                mPdObserver.launch(pdText, webType, "modifyPassword");

            } else if (bean.serviceId == -103) {
                // The link holds "#" only after updateThirdStatus has written bind data into it;
                // before that the tap does nothing.
                if (linkUrl.contains("#")) {
                    mItemPos = itemPosition;
                    UCLogUtil.i(TAG, "third is data exist");
                    // With bind data "abc" the link is "abc#ThirdAccountListFragment", so split[0]
                    // is "abc" and split[1] names the first page.
                    String[] split = linkUrl.split(SPLIT);
                    ARouter.getInstance().build("/third_login/third_login_page")
                            .withString("bind_account_info", split[0])
                            .withString("FIRST_FRAGMENT", split[1])
                            .withBoolean("FULL_SCREEN", true)
                            .navigation(requireActivity());
                }
            } else if (bean.serviceId == -106) {
                // Remembered so that on return updateItem can find and swap the password row.
                mItemPos = itemPosition;
                ARouter.getInstance().build("/login_security/home")
                        .withString("dl_name", linkUrl)
                        .withBoolean("isNeedSetPwd", TextUtils.equals("FREE_PWD", mUserProfileInfo.getStatus()))
                        .withLong("extra_key_latest_login_record_stamp",
                                UCSPHelper.getLatestLoginRecordStamp(requireContext(),
                                        mUserProfileInfo.getAccountName()))
                        .withBoolean("extra_key_is_show_red_dot", false)
                        .navigation(requireActivity());

            } else if (bean.serviceId == -107) {
                // Same destination as -106, but with only the name and no refresh on return.
                ARouter.getInstance().build("/login_security/home")
                        .withString("dl_name", linkUrl)
                        .navigation(requireActivity());

            } else if ("custom_webview".equals(linkType)) {
                // Any other web row is opened through the outer fragment: writing its link URL as
                // the business type makes the shared view model produce the URL.
                mItemPos = itemPosition;
                mAdapterViewModel.mBusinessType.setValue(linkUrl);
            } else {
                // Native rows open through a LinkInfo built from the row; if none can be built,
                // the tap does nothing.
                LinkInfo linkInfo = LinkInfoHelp.getLinkInfoFromAccount(requireActivity(), bean.linkInfo);
                if (linkInfo != null) {
                    linkInfo.open(requireActivity());
                }
            }
        }

        /**
         * Separator between third-party bind data and the first page name in the -103 row's link
         * URL.
         */
        private static final String SPLIT = "#";

        /**
         * Relies on a fixed layout: index 3 is taken as the third-party row and index 2 as the row
         * above it. Empty data removes the third-party row; other data is stored in that row's
         * link.
         */
        private void updateThirdStatus(String data) {
            List<ServiceParseInfo.ServiceParseItem> dataList = mLoginSecurityAdapter.getDataList();
            ServiceParseInfo.ServiceParseItem item = dataList.get(3);
            // Empty data means no bind info. The third-party row is removed only if index 3 really
            // has serviceId -103.
            if (TextUtils.isEmpty(data)) {
                if (item != null && item.serviceItem.serviceId == -103) {
                    dataList.remove(3);
                    mLoginSecurityAdapter.notifyItemRemoved(3);
                }

                // After a removal, index 2 gets its divider back; it is redrawn only when the
                // value changes.
                ServiceGroup.ServiceListBean preItem = dataList.get(2).serviceItem;
                if (!preItem.showLine) {
                    preItem.showLine = true;
                    mLoginSecurityAdapter.notifyItemChanged(2);
                }
            } else {
                ServiceGroup.ServiceListBean listBean = item.serviceItem;
                LinkDataAccount linkInfoBean = listBean.linkInfo;
                // Written as data#ThirdAccountListFragment, the form the -103 branch of
                // tapItemAction splits.
                linkInfoBean.linkDetail.get(0).linkUrl = data + SPLIT + "ThirdAccountListFragment";
            }
        }

        private void queryThirdData() {
            // Set before observing so mLocalData sees it as handled even while the request is
            // still loading.
            mHandleThird = true;
            mGuildViewModel.getThirdBindInfo().observe(getViewLifecycleOwner(), resource -> {
                // Loading states are ignored so the row changes only once a final result arrives.
                if (Resource.isLoading(resource.status)) {
                    return;
                }
                if (Resource.isSuccessed(resource.status) && !TextUtils.isEmpty(resource.data)) {
                    updateThirdStatus(resource.data);
                } else if (Resource.isSuccessed(resource.status) || Resource.isError(resource.status)) {
                    updateThirdStatus("");
                }
            });
        }
    }
}
