/*
 * Groups the MVP pieces of the login flow: request callbacks for the result, view actions, and a
 * presenter taking one login request. IDialogLoginControl gives empty bodies to three view actions
 * so a dialog-based control implements only the rest.
 */
package com.platform.usercenter.support.open;

import com.platform.usercenter.account.domain.interactor.login.LoginProtocol;
import com.platform.usercenter.presentation.ui.mvp.IBasePresenter;
import com.platform.usercenter.presentation.ui.mvp.IBaseView;
import com.platform.usercenter.support.AppInfo;
import com.platform.usercenter.support.db.model.LoginResult;
import com.platform.usercenter.support.ui.IMVPCallback;

public class LoginContract {

    /**
     * LoginDialogControl picks the mobile key when the entered name matches its simple mobile
     * pattern and the email key otherwise.
     */
    public static String KEY_LOGINTYPE_EMAIL = "LOGINTYPE_EMAIL";
    public static String KEY_LOGINTYPE_MOBILE = "LOGINTYPE_MOBILE";

    public interface ILoginRequestCallback extends IMVPCallback {
        public void loginFail(LoginProtocol.LoginResponse response);

        public void loginSuccess(LoginResult loginResult);
    }

    public interface ILoginView extends IBaseView<ILoginPresenter>, ILoginRequestCallback {
        public void onLoginBtnClick();

        public void onRegitserBtnClick(boolean isMobile);

        public void onFindPswBtnClick();

        public void onSwitchLoginType();

        public void onPrivacyPolicyTermsClick();

        public void onHelpClick();

        public void onStartSelectCountryCodePage();
    }


    public interface ILoginPresenter extends IBasePresenter {
        /**
         * Carries everything one login attempt needs; captchaResult, processToken and ticketNo are
         * null unless a captcha or verification step has just supplied them.
         */
        public void login(int stackTaskID, String loginType, AppInfo reqAppInfo,
                          String userName, String mobilePrefix, String password, String captchaResult, String processToken, String ticketNo, boolean mHeytapUpgrad);
    }

    /**
     * Register, login-button and country-page actions do nothing here, so subclasses handle them
     * only if they override.
     */
    public abstract static class IDialogLoginControl implements LoginContract.ILoginView {

        @Override
        public void onRegitserBtnClick(boolean isMobile) {

        }

        @Override
        public void onLoginBtnClick() {

        }

        @Override
        public void onStartSelectCountryCodePage() {

        }
    }
}
