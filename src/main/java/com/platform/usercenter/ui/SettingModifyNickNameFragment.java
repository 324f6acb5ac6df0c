/*
 * Lets the user change their nickname. The screen loads the current profile through an
 * activity-scoped SettingUserInfoViewModel, fills the input with the stored name and keeps that
 * profile as the input's tag. The submit button is enabled only while the text is long enough. On
 * click, the name passes an emptiness check and a pure-digits check before the view model sends
 * the update to the server. The back press, the toolbar arrow, an unchanged name, a load error and
 * a successful save all leave through close().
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
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;

import com.heytap.nearx.uikit.widget.NearEditText;
import com.oplus.nearx.track.autoevent.Instrumented;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.platform.usercenter.UserInfoChangeNotifyUtils;
import com.platform.usercenter.account.userinfo.R;
import com.platform.usercenter.ac.storage.table.UserProfileInfo;
import com.platform.usercenter.adapter.SimpleTextWatch;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.KeyboardUtils;
import com.platform.usercenter.utils.Preconditions;
import com.platform.usercenter.viewmodel.SettingUserInfoViewModel;

import java.util.regex.Pattern;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Describe: modify nickname
 */
public class SettingModifyNickNameFragment extends BaseUserInfoInjectFragment implements View.OnClickListener {
    private static final String TAG = "SettingModifyNickNameFragment";
    private NearEditText mInputView;
    private SettingUserInfoViewModel mSettingUserInfoViewModel;
    @Inject
    ViewModelProvider.Factory mFactory;
    @Inject
    @Named("is_exp")
    boolean isExp;

    /**
     * Language tags compared case-insensitively with UCDeviceInfoUtil.getLanguageTag() to pick the
     * short tip text when isExp is true.
     */
    private static final String LANGUAGE_TAG_ZH = "zh-CN";
    private static final String LANGUAGE_TAG_TW = "zh-TW";

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        // Registered with this fragment as lifecycle owner, so the callback is active only while
        // the fragment is started and is removed on destroy; it sends system back to close()
        // instead of the default pop.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                close();
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_modify_user_nickname, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);
        toolbar.setNavigationIcon(R.drawable.color_actionbar_back_white);
        toolbar.setNavigationOnClickListener(v -> {
            close();
            AutoTrackHelper.trackViewOnClick(v);
        });
        Button operation = (Button) view.findViewById(R.id.fragment_operate_btn);
        TextView tip = (TextView) view.findViewById(R.id.modify_account_name_tip);
        mInputView = (NearEditText) view.findViewById(R.id.edit_input_content);
        operation.setOnClickListener(this);
        mInputView.addTextChangedListener(new SimpleTextWatch() {
            @Override
            public void afterTextChanged(Editable editable) {
                //nickname's length more than one can commit
                boolean needChange = editable != null && editable.length() > 1;
                needChange = needChange && !TextUtils.isEmpty(editable.toString().trim());
                if (needChange != operation.isEnabled()) {
                    operation.setEnabled(needChange);
                }
            }
        });
        String title;
        String tipStr;
        // The title is the same nickname string in every branch and only the tip differs: the long
        // hint outside isExp, and inside it the short hint for zh-CN or zh-TW and the alternate
        // short hint for any other tag.
        if (isExp) {
            String languageTag = UCDeviceInfoUtil.getLanguageTag();
            if (LANGUAGE_TAG_TW.equalsIgnoreCase(languageTag)
                    || LANGUAGE_TAG_ZH.equalsIgnoreCase(languageTag)) {
                title = getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);
                tipStr = getString(R.string.ac_userinfo_user_profile_modify_account_hint_short);

            } else {
                title = getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);
                tipStr = getString(R.string.ac_userinfo_user_profile_modify_account_hint_short1);
            }
        } else {
            title = getString(R.string.ac_ui_activity_show_user_profile_usertab_nick_name);
            tipStr = getString(R.string.ac_userinfo_user_profile_modify_account_hint);
        }
        tip.setText(tipStr);
        mInputView.setTopHint(title);
        // Caps the input at 18 characters, so the watcher above enables submit for lengths 2 to
        // 18.
        mInputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(18)});

        // Scoped to the activity, so other fragments of that activity asking for
        // SettingUserInfoViewModel get the same instance.
        mSettingUserInfoViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SettingUserInfoViewModel.class);
        // Only a successful result with data fills the field, and the profile stored as the tag is
        // what onClick reads, so a submit before it arrives does nothing; an error closes the
        // screen, and other statuses are ignored.
        mSettingUserInfoViewModel.queryUserInfo(false).observe(getViewLifecycleOwner(), (resource) -> {
            if (Resource.isSuccessed(resource.status) && resource.data != null) {
                String originUserName = ((UserProfileInfo) resource.data).getUserName();
                mInputView.setTag(resource.data);
                mInputView.setText(originUserName);
                mInputView.requestFocus();
                mInputView.setDeleteDrawableVisible(true);
                mInputView.t(true);
            } else if (Resource.isError(resource.status)) {
                UCLogUtil.e(TAG + "data is null");
                close();
            }
        });
    }

    /**
     * Pops back to the settings entrance destination, keeping it on the stack; if it is not on the
     * back stack the pop returns false and the activity is finished instead.
     */
    private void close() {
        NavController navController = findNavController();
        if (!navController.popBackStack(R.id.fragment_setting_entrance, false)) {
            requireActivity().finish();
        }
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Each early return below calls trackViewOnClick once, and the final call covers other
        // views and the case where the server request was started.
        if (v.getId() == R.id.fragment_operate_btn) {
            Object o = mInputView.getTag();
            // A null tag means the profile has not loaded yet.
            if (o == null) {
                AutoTrackHelper.trackViewOnClick(v);
                return;
            }
            UserProfileInfo userProfileInfo = (UserProfileInfo) o;
            String originUserName = userProfileInfo.getUserName();
            String name = Preconditions.checkNotNull(mInputView.getText()).toString();
            // checkInput hides the keyboard for any non-empty text before the pure-digits check
            // can reject it; the name is sent as typed, untrimmed.
            if (!checkInput(name) || !checkUserNameAvail(name)) {
                AutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // An unchanged name closes without a server call.
            if (TextUtils.equals(originUserName, name)) {
                close();
                AutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Only success notifies listeners with the old and new name, shows the success toast
            // and closes; an error shows the server message and leaves the screen open for another
            // try.
            mSettingUserInfoViewModel.updateUserNickNameFromServer(userProfileInfo, originUserName, name)
                    .observe(getViewLifecycleOwner(), (resource) -> {
                        if (Resource.isSuccessed(resource.status)) {
                            UserInfoChangeNotifyUtils.notifyUserInfoChange(requireContext(), originUserName, name);
                            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_tips_user_modify_profile_success);
                            close();
                        } else if (Resource.isError(resource.status)) {
                            CustomToast.showToast(requireActivity(), resource.message);
                        }

                    });
        }
        AutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hides the keyboard so it does not stay open after this screen is gone.
        KeyboardUtils.hideSoftInput(requireActivity());
    }

    /**
     * Checks that the entered nickname is not empty.
     */
    private boolean checkInput(String content) {
        if (TextUtils.isEmpty(content)) {
            CustomToast.showToast(getActivity(), R.string.ac_userinfo_user_profile_modify_error_empty_formatargs_account);
            mInputView.requestFocus();
            return false;
        } else {
            // hide keyboard
            KeyboardUtils.hideSoftKeyboard(mInputView);
            return true;
        }
    }

    /**
     * Rejects nicknames that are pure numbers.
     */
    private boolean checkUserNameAvail(String mEdit) {
        // Matches strings made only of 1 to 12 ASCII digits: "12345" is rejected, while "a12345"
        // passes.
        Pattern pattern = Pattern.compile("^[0-9]{1,12}$");
        if (mEdit != null && pattern.matcher(mEdit).find()) {
            mInputView.requestFocus();
            CustomToast.showToast(requireActivity(), R.string.ac_userinfo_activity_register_username_pure_no_error);
            return false;
        }
        return true;
    }
}
