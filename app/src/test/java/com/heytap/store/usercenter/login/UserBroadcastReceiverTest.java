/*
 * Checks that the login broadcast receiver tells login-state listeners of a login only when the
 * login action carries a non-empty user entity extra. The test registers a listener on the shared
 * UserCenterSDK instance and records what it hears. It then sends three broadcasts that must stay
 * silent and one with a JSON entity that must be heard as a login. At the end it removes the
 * listener again.
 */
package com.heytap.store.usercenter.login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.heytap.store.usercenter.LoginStateChangeListener;
import com.heytap.store.usercenter.UserCenterSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The account's login broadcast tells the store's listeners only when it carries a non-empty user
 * entity; other actions tell nobody.
 */
@RunWith(RobolectricTestRunner.class)
public class UserBroadcastReceiverTest {

    @Test
    public void loginBroadcastNeedsANonEmptyEntity() {
        // Records the callbacks in the order they arrive, so the assertions also catch a logout or
        // a repeated login.
        List<String> heard = new ArrayList<>();
        LoginStateChangeListener listener = new LoginStateChangeListener() {
            @Override public void onLoginSuccess() { heard.add("login"); }
            @Override public void onLogout() { heard.add("logout"); }
        };
        UserCenterSDK.getInstance().addLoginStateListener(listener);
        // onReceive is called directly, so each broadcast is handled on this thread before the
        // next line runs.
        UserBroadcastReceiver receiver = new UserBroadcastReceiver();

        // Three cases that must reach nobody: no entity extra at all, an empty-string entity, and
        // an action other than login.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(UserCenterSDK.Companion.getLoginAction()));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(UserCenterSDK.Companion.getLoginAction())
                .putExtra("extra_broadcast_action_userentity_key", ""));
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent("com.heytap.store.ACTION_GET_SIGN"));
        assertEquals(new ArrayList<String>(), heard);

        // A non-empty entity, here a one-field JSON object, is what turns the login action into
        // onLoginSuccess.
        receiver.onReceive(RuntimeEnvironment.getApplication(), new Intent(UserCenterSDK.Companion.getLoginAction())
                .putExtra("extra_broadcast_action_userentity_key", "{\"userName\":\"a\"}"));
        assertEquals(List.of("login"), heard);
        // The SDK instance lives for the whole process, so the listener is removed to keep it from
        // hearing broadcasts sent by later tests.
        UserCenterSDK.getInstance().removeLoginStateListener(listener);
    }
}
