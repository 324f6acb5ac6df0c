package com.platform.account.third.api.interfaces;

import androidx.fragment.app.FragmentActivity;

import com.platform.account.third.api.Callback;
import com.platform.account.third.api.data.AuthorizedBean;

/**
 * One third-party sign-in provider: asks the user to sign in and answers with an AuthorizedBean.
 */
public interface IThirdOauthApi {

    void reqOauth(FragmentActivity activity, Callback<AuthorizedBean> callback);

    /** As above, with a token from an earlier step of the provider's flow. */
    <T> void reqOauth(FragmentActivity activity, T token, Callback<AuthorizedBean> callback);

    /** Points a pending request at a new callback (for an activity made again). */
    void resetCallback(FragmentActivity activity, Callback<AuthorizedBean> callback);

    void release();
}
