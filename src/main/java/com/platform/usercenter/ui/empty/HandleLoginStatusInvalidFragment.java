/*
 * Headless fragment that decides how to recover when a login session has become invalid. On create
 * it queries a find-phone provider for a bound account. If that account has the find-phone switch
 * on, it opens RefreshLoginStatusFragment after one second; otherwise, or on any failure, it sets
 * SessionViewModel.mStartOneKeyLogin. It also watches mStartSsoIdLogin for a once token, logs in
 * with the ssoid saved by the last query, and reports progress and completion through the
 * activity-scoped SessionViewModel. A failed login runs the find-phone query again.
 */
package com.platform.usercenter.ui.empty;

import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.platform.usercenter.ac.ui.api.ICloudServiceProvider;
import com.platform.usercenter.account.R;
import com.platform.usercenter.basic.core.mvvm.Resource;
import com.platform.usercenter.components.HtClient;
import com.platform.usercenter.components.provider.ComponentException;
import com.platform.usercenter.data.LoginRegisterBean;
import com.platform.usercenter.data.ProgressBean;
import com.platform.usercenter.data.UserInfo;
import com.platform.usercenter.statistics.AccountStatistics;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.ui.CustomToast;
import com.platform.usercenter.ui.BaseInjectFragment;
import com.platform.usercenter.ui.RefreshLoginStatusFragment;
import com.platform.usercenter.utils.NoNetworkUtil;
import com.platform.usercenter.utils.WeakHandler;
import com.platform.usercenter.viewmodel.LoginViewModel;
import com.platform.usercenter.viewmodel.SessionViewModel;

import javax.inject.Inject;

/**
 * 登录态失效的处理
 * 1. 拉取find phone 状态
 */

public class HandleLoginStatusInvalidFragment extends BaseInjectFragment {
    /**
     * Bundle keys read from the account info returned by the provider.
     */
    private static final String BOUND_ACCOUNT_NAME = "bound_account_name";
    private static final String BOUND_SSOID = "bound_ssoid";
    private static final String FIND_PHONE_SWITCH = "find_phone_switch";
    private static final String TAG = HandleLoginStatusInvalidFragment.class.getSimpleName();

    /**
     * Must be set before onCreate, which builds both view models from it.
     */
    @Inject
    ViewModelProvider.Factory mFactory;

    /**
     * Main-looper handler for the delayed page switch; its callbacks are cleared in onDestroyView.
     */
    private WeakHandler mHandler;
    private LoginViewModel mLoginViewModel;

    private SessionViewModel mSessionViewModel;

    /**
     * Ssoid from the most recent find-phone result. It stays null until a result with that key
     * arrives and is then passed to validatePasswordAndLogin.
     */
    private String mSsoId;


    public static void addPage(FragmentManager fm) {
        // Adds the fragment under TAG without a container view. An existing instance that is
        // already added is removed and then added again in a second transaction, which restarts it
        // and repeats the find-phone query. Both commits allow state loss, so they do not throw
        // after the activity has saved its state.
        HandleLoginStatusInvalidFragment fragment = (HandleLoginStatusInvalidFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = HandleLoginStatusInvalidFragment.newInstance();
        }
        if (fragment.isAdded()) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
        fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
    }

    private void doQueryFindPhoneStatus() {
        UCLogUtil.i(TAG, "doQueryFindPhoneStatus");
        try {
            // A ComponentException anywhere in this block falls back to one-key login in the catch
            // below.
            ICloudServiceProvider provider = HtClient.get().getComponentService().getProvider(ICloudServiceProvider.class);
            // Observed with this fragment as the owner, so results stop arriving once it is
            // destroyed.
            provider.queryFindPhoneApkForAccount().observe(this, accountInfo -> {
                if (accountInfo != null) {
                    UCLogUtil.i(TAG, "accountInfo is not null");
                    // Missing keys default to switch off, an empty name and a null ssoid, so an
                    // empty bundle leads to one-key login.
                    boolean findPhoneSwitch = accountInfo.getBoolean(FIND_PHONE_SWITCH, false);
                    String accountName = accountInfo.getString(BOUND_ACCOUNT_NAME, "");
                    mSsoId = accountInfo.getString(BOUND_SSOID, null);
                    UCLogUtil.i(TAG, "findPhoneSwitch=" + findPhoneSwitch);
                    AccountStatistics.create()
                            .pair(new Pair<>("doQueryFindPhoneStatus", "findPhoneSwitch=" + findPhoneSwitch))
                            .statistics();

                    if (findPhoneSwitch) {
                        // Delayed by 1000 ms; the isAdded check skips the page switch if the
                        // fragment was removed in the meantime.
                        mHandler.postDelayed(() -> {
                            if (isAdded()) {
                                UCLogUtil.i(TAG, "RefreshLoginStatusFragment SHOW");
                                RefreshLoginStatusFragment.addPage(requireActivity().getSupportFragmentManager(),
                                        accountName, mSsoId, true);
                            }
                        }, 1000);
                    } else {
                        mSessionViewModel.mStartOneKeyLogin.setValue(true);
                    }
                } else {
                    // A null bundle is handled like a switched-off account.
                    UCLogUtil.i(TAG, "accountInfo is  null, check findphone apk support  ?");
                    mSessionViewModel.mStartOneKeyLogin.setValue(true);
                    AccountStatistics.create()
                            .pair(new Pair<>("doQueryFindPhoneStatus", "accountInfo is null"))
                            .statistics();
                }
            });
        } catch (ComponentException e) {
            UCLogUtil.e(e);
            mSessionViewModel.mStartOneKeyLogin.setValue(true);
        }
    }

    private void doValidatePasswordAndLogin(String onceToken) {
        // When the fragment is attached and offline, no login is attempted: a network-error toast
        // is shown and nothing is observed.
        if (isAdded() && !NoNetworkUtil.isConnectNet(requireContext())) {
            CustomToast.showToast(requireContext(), R.string.dialog_net_error_title);
            UCLogUtil.i(TAG, "net disconnect");
            return;
        }

        mLoginViewModel.validatePasswordAndLogin(mSsoId, onceToken).observe(this, userInfoResponse -> {
            // Each status updates the shared progress state: loading shows the login progress,
            // while success and error both hide it.
            if (Resource.isSuccessed(userInfoResponse.status)) {
                // 加载进度框
                mSessionViewModel.mProgressLiveData
                        .setValue(ProgressBean
                                .create(R.string.progress_title_login, false));
                UserInfo userInfo = userInfoResponse.data;
                // A successful response with no user data is reported as a server error and leaves
                // the login incomplete.
                if (userInfo != null) {
                    // The bean is stored before mLoginRegisterProcessComplete fires so observers
                    // of that flag can read it.
                    mSessionViewModel.mLoginRegisterBean = new LoginRegisterBean("ssoid_login", userInfo);
                    mSessionViewModel.mLoginRegisterProcessComplete.setValue(true);
                    UCLogUtil.i(TAG, "validatePasswordAndLogin login pass loginComplete");
                    AccountStatistics.create().pair(new Pair<>("validatePasswordAndLogin", "ssoid login done")).statistics();
                } else {
                    CustomToast.showToast(requireContext(), R.string.network_status_tips_server_error);
                    UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isSuccessed userInfo is null");
                    AccountStatistics.create().pair(new Pair<>("validatePasswordAndLogin", "userInfo is null")).statistics();
                }
            } else if (Resource.isError(userInfoResponse.status)) {
                UCLogUtil.i(TAG, "doValidatePasswordAndLogin#isError :" + userInfoResponse.code);
                mSessionViewModel.mProgressLiveData
                        .setValue(ProgressBean
                                .create(R.string.progress_title_login, false));
                // After any server message is shown, the find-phone status is queried again so the
                // next step, the refresh page or one-key login, is chosen afresh.
                if (!TextUtils.isEmpty(userInfoResponse.message)) {
                    CustomToast.showToast(requireContext(), userInfoResponse.message);
                }
                // 登录失败后重新查询 find phone 状态
                doQueryFindPhoneStatus();

                AccountStatistics.create().pair(new Pair<>("validatePasswordAndLogin", "ssoid login fail:" + userInfoResponse.message)).statistics();
            } else if (Resource.isLoading(userInfoResponse.status)) {
                // 加载进度框
                mSessionViewModel.mProgressLiveData
                        .setValue(ProgressBean
                                .create(R.string.progress_title_login, true));
            }
        });
    }

    private static HandleLoginStatusInvalidFragment newInstance() {
        return new HandleLoginStatusInvalidFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new WeakHandler(Looper.getMainLooper());

        // The session view model is scoped to the activity so other screens share its flags; the
        // login view model is scoped to this fragment.
        mSessionViewModel = ViewModelProviders.of(requireActivity(), mFactory).get(SessionViewModel.class);
        mLoginViewModel = ViewModelProviders.of(this, mFactory).get(LoginViewModel.class);

        mSessionViewModel.mStartSsoIdLogin.observe(this, onceToken -> {
            // Null or empty tokens are ignored; each non-empty token starts a login attempt.
            if (!TextUtils.isEmpty(onceToken)) {
                doValidatePasswordAndLogin(onceToken);
            }

        });
        // The query starts right after the observer is registered, so a token can start a login
        // before the query has filled mSsoId.
        doQueryFindPhoneStatus();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        UCLogUtil.e(TAG, "onDestroyView");
        if (mHandler != null) {
            // Clears the pending delayed page switch so it cannot run after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }

    }


}
