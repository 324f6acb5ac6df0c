/*
 * Builds the account-and-password form of a login dialog and checks it before a login is sent.
 * Construction inflates the layout and wires the account field's completion, country-picker and
 * type-switch listeners. It then starts an asynchronous lookup of the country for the device
 * region and applies the initial email or mobile mode. A caller reads the mode, the selected
 * country and the field contents back through getters. The caller also supplies the ILoginView
 * that receives the forgot-password click.
 */
package com.platform.usercenter.support.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.platform.usercenter.data.R;
import com.platform.usercenter.newcommon.widget.MultiAutoCompleteTextView;
import com.platform.usercenter.support.country.DefaultCountryCallCodeLoader;
import com.platform.usercenter.support.country.SelectCountryAreaCodeActivity;
import com.platform.usercenter.support.country.SupportCountriesProtocol;
import com.platform.usercenter.support.widget.PasswordInputViewV3;
import com.platform.usercenter.tools.device.UCDeviceInfoUtil;
import com.platform.usercenter.tools.net.NetInfoHelper;
import com.platform.usercenter.tools.os.UCRuntimeEnvironment;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.tools.ui.Views;

import java.util.Locale;

public class LoginDialogView extends RelativeLayout implements View.OnClickListener {

    /**
     * Starts as email when the runtime flag sIsExp is set, otherwise mobile; init applies this
     * value to the UI, and switch2EmailLogin rewrites it on every toggle.
     */
    private String mToLoginType = UCRuntimeEnvironment.sIsExp ? LoginContract.KEY_LOGINTYPE_EMAIL : LoginContract.KEY_LOGINTYPE_MOBILE;
    private MultiAutoCompleteTextView mEditAccount;
    private TextView mLoginType;
    private PasswordInputViewV3 mEditPwd;
    private LoginContract.ILoginView mLoginView;
    /**
     * Null until the region lookup answers or setCountryCode is called; getSelectCountry
     * substitutes a default while it is null.
     */
    private SupportCountriesProtocol.Country mSelectCountry;

    public LoginDialogView(Context context) {
        super(context);
        init(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LoginDialogView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors funnel here, so every instance gets the same inflated layout and
     * listeners.
     */
    private void init(Context context) {
        View.inflate(context, R.layout.widget_login_dialog, this);
        mEditPwd = (PasswordInputViewV3) Views.findViewById(this, R.id.activity_login_ll_password);
        mEditAccount = (MultiAutoCompleteTextView) Views.findViewById(this, R.id.activity_login_ll_name);
        // When the account field reports completion, focus moves to the password field so typing
        // can continue there.
        mEditAccount.setOnCompleteCallBack((boolean isCompleted, String name) -> {
            if (isCompleted) {
                mEditPwd.inputFocus();
                mEditPwd.setSelected(true);
            }
        });
        ListView filterListView = (ListView) Views.findViewById(this, R.id.multi_filter_list);
        mEditAccount.setFilterListView(filterListView);

        findViewById(R.id.tv_login_tv_forget_pwd).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLoginView is null until setILoginView is called, so a click before then does
                // nothing.
                if (mLoginView != null) {
                    mLoginView.onFindPswBtnClick();
                }
            }
        });
        mLoginType = (TextView) Views.findViewById(this, R.id.tv_login_tv_switch_type);
        mLoginType.setOnClickListener(this);

        mEditAccount.setSelectCountryClickLsn(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hosting context must be an Activity, since it is cast to start the picker;
                // the picked country comes back to that Activity's onActivityResult under request
                // code 950, not to this view.
                Intent intent = new Intent(getContext(), SelectCountryAreaCodeActivity.class);
                ((Activity) getContext()).startActivityForResult(intent, 950);
            }
        });

        String region = UCDeviceInfoUtil.getCurRegion();
        // The lookup is keyed by this view's hashCode and answers through a callback whose
        // parameter shadows the field, hence this. for the assignment; a null result or a
        // finishing Activity makes it drop the answer.
        DefaultCountryCallCodeLoader.getCountryByArea(this.hashCode(), region, mSelectCountry -> {
            if (mSelectCountry == null || getContext() == null || ((Activity) getContext()).isFinishing()) {
                return;
            }
            this.mSelectCountry = mSelectCountry;
            setCountryCode(mSelectCountry);
        });

        // Runs last because it needs mLoginType and mEditAccount already bound; it sets the hint,
        // the switch-label text and the stored type together.
        switch2EmailLogin(LoginContract.KEY_LOGINTYPE_EMAIL.equalsIgnoreCase(mToLoginType));
    }

    /**
     * Checks run in a fixed order and stop at the first failure with one toast: both empty, then
     * name empty, then password empty, then length, then connectivity. For example, an empty name
     * with a password filled in passes the first check and fails in checkUsernameAvail.
     */
    public boolean checkLoginElement() {
        String userName = mEditAccount.getText();
        String psw = mEditPwd.getInputContent();
        if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(psw)) {
            showToast(R.string.activity_login_all_empty);
            mEditAccount.requestInputFoucus();
            return false;
        }
        if (!checkUsernameAvail()) {
            return false;
        }

        if (TextUtils.isEmpty(psw)) {
            showToast(R.string.activity_register_password_empty);
            mEditPwd.requestFocus();
            return false;
        }

        // Length must be 6 to 16 inclusive: a 5-character password is rejected, a 16-character one
        // passes.
        if (psw.length() < 6 || psw.length() > 16) {
            showToast(R.string.activity_login_accountpwd_format_error);
            mEditPwd.requestFocus();
            return false;
        }
        // Connectivity is checked only after every field check passes, and this failure moves no
        // focus.
        if (!NetInfoHelper.isConnectNet(getContext())) {
            showToast(R.string.network_status_tips_no_connect);
            return false;
        }
        return true;
    }

    private void showToast(int resId) {
        CustomToast.showToast(getContext(), resId);
    }

    public boolean checkUsernameAvail() {
        if (TextUtils.isEmpty(mEditAccount.getText())) {
            showToast(R.string.activity_login_accountname_empty);
            mEditAccount.requestFocus();
            return false;
        }
        return true;
    }

    public String getLoginType() {
        return mToLoginType;
    }

    public String getPassword() {
        return mEditPwd.getInputContent();
    }

    /**
     * Never returns null: falls back to DefaultCountryCallCodeLoader.DEFAULT_COUNTRY while no
     * country is known.
     */
    public SupportCountriesProtocol.Country getSelectCountry() {
        if (mSelectCountry == null) {
            return DefaultCountryCallCodeLoader.DEFAULT_COUNTRY;
        }
        return mSelectCountry;
    }

    public String getUserName() {
        return mEditAccount.getText();
    }

    public void nameEditfocus() {
        mEditAccount.requestInputFoucus();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Toggles the mode: email goes to mobile, and any other stored type goes to email.
        if (id == R.id.tv_login_tv_switch_type) {
            switch2EmailLogin(!LoginContract.KEY_LOGINTYPE_EMAIL.equalsIgnoreCase(mToLoginType));
        }
    }

    public void pswClear() {
        mEditPwd.clearContent();
    }

    public void pswEditfocus() {
        mEditPwd.requestFocus();
    }

    /**
     * Stores the argument even when it is null, but only a non-null country updates the prefix
     * shown in the account field.
     */
    public void setCountryCode(SupportCountriesProtocol.Country lastCountry) {
        mSelectCountry = lastCountry;
        if (lastCountry != null) {
            mEditAccount.setCountry(String.format(Locale.US, "%s", lastCountry.mobilePrefix));
        }
    }

    public void setILoginView(LoginContract.ILoginView loginView) {
        this.mLoginView = loginView;
    }

    /**
     * Changes only the stored type; the hint, label and account-field mode stay as they were
     * unless switch2EmailLogin is used.
     */
    public void setLoginType(String type) {
        mToLoginType = type;
    }

    public void setPassword(String pwd) {
        mEditPwd.setInputText(pwd);
    }

    public void setUserName(String userName) {
        mEditAccount.setText(userName);
        // Focus jumps to the password only when a name was actually filled in.
        if (!TextUtils.isEmpty(userName)) {
            mEditPwd.inputFocus();
        }
    }

    /**
     * Keeps the stored type, the account field's type, its hint and the switch label in step. Only
     * mobile mode re-applies the selected country, so the prefix shows again after switching back
     * from email.
     */
    public void switch2EmailLogin(boolean isEmail) {
        if (isEmail) {
            mEditAccount.setInputHint(R.string.login_email_type_hint);

            mLoginType.setText(R.string.login_switch_type_2mobile);
            setLoginType(LoginContract.KEY_LOGINTYPE_EMAIL);
            mEditAccount.setLoginType(LoginContract.KEY_LOGINTYPE_EMAIL);
        } else {
            mEditAccount.setInputHint(R.string.login_mobile_type_hint);

            mLoginType.setText(R.string.login_switch_type_2email);
            setLoginType(LoginContract.KEY_LOGINTYPE_MOBILE);
            mEditAccount.setLoginType(LoginContract.KEY_LOGINTYPE_MOBILE);
            setCountryCode(mSelectCountry);
        }
    }
}
