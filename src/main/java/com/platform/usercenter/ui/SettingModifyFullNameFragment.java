/*
 * Lets the user edit their real name and send it to the server. onCreate takes an activity-scoped
 * view model, and onViewCreated binds the views and observes the user profile. initData then fills
 * the fields and stores the profile on the save button as its tag. A click reads the profile back,
 * checks the trimmed input and submits it. Success, a failed profile load, the toolbar arrow and
 * the back key all end in close. When the country code is CN, only the first-name field is shown
 * and required.
 */
package com.platform.usercenter.ui;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.adapter.SimpleTextWatch;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;

public class SettingModifyFullNameFragment extends BaseUserInfoInjectFragment implements View.OnClickListener{
    @Inject
    ViewModelProvider.Factory mFactory;
    private static final String TAG = "SettingModifyFullNameFragment";
    private static final String CHINA = "CN";
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    private boolean isChinese;
    private Button mOperateButton;
    private NearEditText mFirstName;
    private NearEditText mLastName;
    private ViewGroup mViewGroup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Because the view model is scoped to the activity, other fragments of that activity get
        // this same view model instance.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_user_fullname, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Toolbar mToolbar = view.findViewById(R.id.toolbar);
        mToolbar.setTitle(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        mToolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        mToolbar.setNavigationOnClickListener(v -> {
            close();
            AutoTrackHelper.trackViewOnClick(v);
        });

        mViewGroup = view.findViewById(R.id.content_layout_1);
        mFirstName = view.findViewById(R.id.edit_input_content);
        mLastName = view.findViewById(R.id.edit_input_content_1);
        mOperateButton = view.findViewById(R.id.fragment_operate_btn);
        mFirstName.addTextChangedListener(new SimpleTextWatch() {

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only when the first name contains a non-blank character.
                // For example, "  " has length 2 but trims to empty, so it disables the button.
                // The last-name field has no watcher, so it never changes the button state.
                final boolean enable = null != s && s.length() > 0 && !TextUtils.isEmpty(s.toString().trim());
                if (enable != mOperateButton.isEnabled()) {
                    mOperateButton.setEnabled(enable);
                }
            }
        });
        // First-name input is capped at 32 characters. The 50-character last-name cap is set in
        // initData, and only for the non-CN layout.
        mFirstName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mSettingUserInfoViewModel.queryUserInfo(false).observe(getViewLifecycleOwner(), resource -> {
            // A success carrying null data is ignored, as is any status that is neither success
            // nor error. Only an error status closes the screen.
            if (Resource.isSuccessed(resource.status) && null != resource.data) {
                initData(resource.data);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.e("SettingModifyFullNameFragmentdata is null");
                close();
            }
        });
    }

    private void initData(UserProfileInfo userInfo) {
        String realname = userInfo.getFirstName();
        // The match ignores case, so "cn" also selects the single-field layout. A null country
        // gives false and the two-field layout.
        isChinese = CHINA.equalsIgnoreCase(userInfo.getCountry());
        String secHint;
        if (isChinese) {
            mViewGroup.setVisibility(View.GONE);
            secHint = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            mViewGroup.setVisibility(View.VISIBLE);
            secHint = getString(R.string.ac_userinfo_user_modify_fullname_hint_first_name);
            String lastname  = userInfo.getLastName();
            mLastName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(50)});
            mLastName.setText(lastname);
            mLastName.setDeleteDrawableVisible(true);
            mLastName.t(true);
        }
        mFirstName.setText(realname);
        mFirstName.setTopHint(secHint);
        mFirstName.requestFocus();
        mFirstName.setDeleteDrawableVisible(true);
        mFirstName.t(true);
        mOperateButton.setEnabled(!TextUtils.isEmpty(realname));
        // The tag is how onClick gets the profile back. The click listener is registered only
        // here, so the button does nothing until the profile has loaded.
        mOperateButton.setTag(userInfo);
        mOperateButton.setOnClickListener(this);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        if (view.getId() == R.id.fragment_operate_btn) {
            UserProfileInfo userInfo = (UserProfileInfo) view.getTag();
            String firstname = Preconditions.checkNotNull(mFirstName.getText()).toString().trim();
            // The last-name field is read in the CN layout too. There it is hidden and was not
            // filled by initData.
            String lastname = Preconditions.checkNotNull(mLastName.getText()).toString().trim();
            // Outside CN both names must be non-blank, while CN needs only the first name. A
            // failed check shows a toast, tracks the click and returns early, so the click is
            // tracked once on every path.
            if(!isChinese){
                if(TextUtils.isEmpty(firstname) || TextUtils.isEmpty(lastname)){
                    CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                    AutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }else{
                if(TextUtils.isEmpty(firstname)){
                    CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                    AutoTrackHelper.trackViewOnClick(view);
                    return;
                }
            }
            updateUserFullNameFromServer(userInfo,firstname,lastname);
        }
        AutoTrackHelper.trackViewOnClick(view);
    }
    private void updateUserFullNameFromServer(UserProfileInfo userInfo, String firstname, String lastname) {

        String ssoid = userInfo.getAccountName();
        // Each click that passes the checks adds another observer. Success shows a toast and
        // closes. An error shows the server's message and stays open so the user can try again.
        mSettingUserInfoViewModel.updateUserFullNameFromServer(userInfo, ssoid, firstname,lastname).observe(getViewLifecycleOwner(), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
                close();
            } else if (Resource.isError(resource.status)) {
                CustomToast.showToast(requireContext(), resource.message);
            }
        });
    }
    private void close() {
        // Pops back to the settings entrance destination and keeps it. If that destination is not
        // on the back stack, popBackStack returns false and the whole activity finishes instead.
        if (!findNavController().popBackStack(R.id.fragment_setting_entrance, false)) {
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The soft keyboard is hidden when the fragment is destroyed, so it does not stay open
        // over the screen shown after close.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The callback is tied to this fragment's lifecycle. It handles back presses only while
        // the fragment is at least started, and it is removed when the fragment is destroyed. Each
        // back press goes to close instead of the default handling.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }
}
