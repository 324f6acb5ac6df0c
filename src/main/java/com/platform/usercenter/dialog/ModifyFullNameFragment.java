/*
 * Dialog for editing the user's real name. onCreateDialog shows the alert, then loads the profile
 * from the activity-scoped SettingUserInfoViewModel. When the profile arrives, initData fills the
 * fields, records whether the country is CN and stores the profile as the first-name view's tag.
 * The Save button runs setFullName, which needs that tag and the isChinese flag, validates the
 * trimmed input and hands off to updateUserFullNameFromServer, whose result shows a toast and
 * closes the dialog.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.heytap.nearx.uikit.widget.dialogview.NearAlertDialogBuilder;
import com.heytap.nearx.uikit.widget.edittext.NearInputView;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import javax.inject.Inject;

/**
 * 说明：修改姓名dialog
 */
public class ModifyFullNameFragment extends BaseUserInfoInjectDialogFragment {

    private static final String TAG = "ModifyFullNameFragment";
    private static final String CHINA = "CN";

    @Inject
    ViewModelProvider.Factory mFactory;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;

    private NearInputView mFirstName;

    private NearInputView mLastName;

    private AlertDialog mAlertDialog;

    /**
     * Set by initData from the profile's country; decides whether setFullName also requires the
     * last name.
     */
    private boolean isChinese;

    private void initData(UserProfileInfo info) {
        // Profile data can arrive after the fragment is detached, where getString would throw, so
        // filling is skipped in that case.
        if (!isAdded()) {
            return;
        }

        String fName = info.getFirstName();
        String hint;

        // The country is compared case-insensitively with CN, so cn or Cn also collapse the dialog
        // to one field with the real-name hint. Any other value, including null, shows separate
        // first and last fields and allows up to 50 characters in the last one.
        isChinese = CHINA.equalsIgnoreCase(info.getCountry());
        if (isChinese) {
            mLastName.setVisibility(View.GONE);
            hint = getString(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        } else {
            mLastName.setVisibility(View.VISIBLE);
            String lName = info.getLastName();
            mLastName.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(50)});
            hint = getString(R.string.ac_userinfo_user_modify_fullname_hint_first_name);
            mLastName.getEditText().setText(lName);
            mLastName.getEditText().setDeleteDrawableVisible(true);
            mLastName.getEditText().updateLabelState(true);
        }

        mFirstName.getEditText().setText(fName);
        mFirstName.getEditText().setTopHint(hint);
        mFirstName.getEditText().requestFocus();
        mFirstName.getEditText().setDeleteDrawableVisible(true);
        mFirstName.getEditText().updateLabelState(true);
        // The tag carries the loaded profile to setFullName and doubles as the signal that loading
        // succeeded.
        mFirstName.setTag(info);

    }


    private void setFullName() {
        UserProfileInfo userProfileInfo = (UserProfileInfo)mFirstName.getTag();
        if (userProfileInfo == null) {
            return;
        }

        // Input is trimmed, so a value of only spaces counts as empty. The last-name field is read
        // even in the CN case, where it is hidden, and its text is passed along as read.
        String firstName = Preconditions.checkNotNull(mFirstName.getEditText().getText()).toString().trim();
        String lastName = Preconditions.checkNotNull(mLastName.getEditText().getText()).toString().trim();
        // Outside CN both names are required; in CN only the first. For example, first "Ann" with
        // last "  " is rejected for a non-CN profile but accepted for CN.
        if (!isChinese) {
            if (TextUtils.isEmpty(firstName) || TextUtils.isEmpty(lastName)) {
                CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
                return;
            }
        } else if (TextUtils.isEmpty(firstName)){
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_realname);
            return;
        }

        updateUserFullNameFromServer(userProfileInfo, firstName, lastName);
    }

    private void updateUserFullNameFromServer(UserProfileInfo userProfileInfo, String firstName, String lastName) {
        String accountName = userProfileInfo.getAccountName();
        LiveData<Resource<Boolean>> userExtraInfoLiveData =
            mSettingUserInfoViewModel.updateUserFullNameFromServer(userProfileInfo, accountName, firstName, lastName);
        // Observed with the activity as lifecycle owner, so the callback can still run after this
        // dialog is gone. Toasts are guarded by isAdded, while dismiss is called on both success
        // and error. Any other status leaves the dialog open.
        userExtraInfoLiveData.observe(requireActivity(), resource -> {
            if (Resource.isSuccessed(resource.status)) {
                if (isAdded()) {
                    CustomToast.showToast(requireContext(), R.string.ac_userinfo_tips_user_modify_profile_success);
                }
                dismiss();
            } else if (Resource.isError(resource.status)) {
                if (isAdded()) {
                    CustomToast.showToast(requireContext(), resource.message);
                }
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + resource.code + resource.message);
                dismiss();
            }
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is scoped to the activity, so this dialog shares its state with other
        // fragments that request it the same way.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_MultiEdit);
        builder.setTitle(R.string.ac_userinfo_activity_show_user_profile_usertab_real_name);
        builder.setMessage(getString(R.string.ac_userinfo_user_modify_fullname_tips));
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
            setFullName();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        // Views are looked up only after show(), once the dialog's content layout has been
        // installed.
        mAlertDialog = builder.show();

        mFirstName = mAlertDialog.findViewById(R.id.input_first);
        mLastName = mAlertDialog.findViewById(R.id.input_last);
        // First name is capped at 18 characters in both modes.
        mFirstName.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});

        // Observed on this fragment's lifecycle. On error the fields stay empty and no tag is set,
        // so Save does nothing.
        LiveData<Resource<UserProfileInfo>> resourceLiveData = mSettingUserInfoViewModel.queryUserInfo(false);
        resourceLiveData.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UserProfileInfo userProfileInfo = resource.data;
                initData(userProfileInfo);
            } else if (Resource.isError(resource.status)){
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + resource.code + resource.message);
            }
        });
        return mAlertDialog;
    }

}
