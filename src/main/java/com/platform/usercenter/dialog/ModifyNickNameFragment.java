/*
 * Dialog for changing the account's user name. onCreateDialog shows a single input, loads the
 * profile from the activity-scoped SettingUserInfoViewModel, fills in the current name and stores
 * the profile as the input's tag. Save runs setNickName, which requires that tag and rejects empty
 * and purely numeric names. It sends a NickNameBean to the view model only when the name actually
 * changed, and the outcome is not observed here.
 */
package com.platform.usercenter.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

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
import com.platform.usercenter.data.NickNameBean;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.ui.BaseUserInfoInjectDialogFragment;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * 说明：修改账号名dialog
 */
public class ModifyNickNameFragment extends BaseUserInfoInjectDialogFragment {

    private static final String TAG = "ModifyNickNameFragment";
    private static final String LANGUAGE_TAG_TW = "zh-TW";
    private static final String LANGUAGE_TAG_ZH = "zh-CN";

    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Injected flag that, together with the device language, picks the explanatory message in
     * getMessage.
     */
    @Inject
    @Named("is_exp")
    boolean isExp;

    private SettingUserInfoViewModel mSettingUserInfoViewModel;


    private NearInputView mInputView;
    private AlertDialog mAlertDialog;

    private boolean checkInput(String action) {
        // The text is not trimmed here, so input made only of spaces passes this check. On success
        // the soft keyboard is hidden before the numeric check runs, so a failing numeric check
        // leaves it hidden.
        if (TextUtils.isEmpty(action)) {
            CustomToast.showToast(getActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        }
        KeyboardUtils.hideSoftKeyboard(mInputView);
        return true;
    }

    private boolean checkUserNameAvail(String accountValue) {
        // Rejects names made of one to twelve digits only. "123456" fails and "abc123" passes; a
        // 13-digit string also passes, because the pattern is anchored at both ends and allows at
        // most 12 digits.
        Pattern pattern = Pattern.compile("^[0-9]{1,12}$");
        if (accountValue != null && pattern.matcher(accountValue).find()) {
            mInputView.requestFocus();
            CustomToast.showToast(requireActivity(),
                    R.string.ac_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }

    private String getMessage() {
        // With isExp set, zh-TW or zh-CN in any case gets the short hint and every other language
        // the alternate short hint. Without isExp the full hint is shown regardless of language.
        if (isExp) {
            String languageTag = UCDeviceInfoUtil.getLanguageTag();
            if (LANGUAGE_TAG_TW.equalsIgnoreCase(languageTag) || LANGUAGE_TAG_ZH.equalsIgnoreCase(languageTag)) {
                return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short);
            }
            return getString(R.string.ac_userinfo_user_profile_modify_account_hint_short1);
        }
        return getString(R.string.ac_userinfo_user_profile_modify_account_hint);
    }

    private void setNickName() {
        Object nowAccountTag = mInputView.getTag();
        // No tag means the profile has not loaded or failed to load, so Save does nothing.
        if (nowAccountTag == null) {
            return;
        }
        UserProfileInfo userProfileInfo = (UserProfileInfo) nowAccountTag;
        String currUserName = userProfileInfo.getUserName();
        String inputUserName = Preconditions.checkNotNull(mInputView.getEditText().getText()).toString();
        if (!checkInput(inputUserName)) {
            return;
        }
        if (!checkUserNameAvail(inputUserName)) {
            return;
        }

        // An unchanged name sends nothing; the comparison is on the raw, untrimmed text.
        if (!TextUtils.equals(currUserName, inputUserName)) {
            NickNameBean nowNickNameBean = new NickNameBean(userProfileInfo, currUserName, inputUserName);
            mSettingUserInfoViewModel.updateNickName(nowNickNameBean);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        NearAlertDialogBuilder builder = new NearAlertDialogBuilder(requireActivity(), R.style.Ac_AlertDialog_SingleEdit);
        builder.setTitle(R.string.ac_userinfo_user_setting_nickname_unset2);
        builder.setMessage(getMessage());
        builder.setPositiveButton(R.string.ac_userinfo_save, (dialog, which) -> {
            setNickName();
            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
        });
        builder.setNegativeButton(R.string.ac_userinfo_cancel, null);
        mAlertDialog = builder.show();

        mInputView = mAlertDialog.findViewById(R.id.ac_nx_input);
        // Input is capped at 18 characters. The field is filled only once the profile arrives.
        mInputView.getEditText().setFilters(new InputFilter[] {new InputFilter.LengthFilter(18)});

            LiveData<Resource<UserProfileInfo>> resourceLiveData = mSettingUserInfoViewModel.queryUserInfo(false);
        resourceLiveData.observe(this, resource -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                UserProfileInfo userProfileInfo = resource.data;
                String nickName = userProfileInfo.getUserName();
                // The tag holds the whole profile, so setNickName can read the stored name and
                // build the NickNameBean from it.
                mInputView.setTag(resource.data);
                mInputView.getEditText().setText(nickName);
                mInputView.requestFocus();
                mInputView.getEditText().setDeleteDrawableVisible(true);
                mInputView.getEditText().updateLabelState(true);
            } else if (Resource.isError(resource.status)){
                UCLogUtil.i(TAG, "load mUserExtraInfo error" + resource.code + resource.message);
            }
        });

        Window window = mAlertDialog.getWindow();
        if (window != null) {
            // Forces the keyboard to show with the dialog while keeping whatever adjust-mode bits
            // the window already had. Only the state part of softInputMode is replaced.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE |
                    (window.getAttributes().softInputMode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST));
        }
        return mAlertDialog;
    }

}
