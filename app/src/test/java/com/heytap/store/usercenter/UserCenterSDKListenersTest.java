package com.heytap.store.usercenter;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Login listeners hear login and logout in the order they were added, a removed one hears nothing,
 * and on logout the token and account are already cleared when the listeners are told.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterSDKListenersTest {

    private LoginStateChangeListener listener(String name, List<String> heard) {
        return new LoginStateChangeListener() {
            @Override public void onLoginSuccess() { heard.add(name + ":login"); }
            @Override public void onLogout() {
                UserCenterSDK sdk = UserCenterSDK.getInstance();
                heard.add(name + ":logout:" + sdk.isLoggedIn() + ":" + sdk.getUserToken() + ":" + sdk.getAccountInfo().getSsoid());
            }
        };
    }

    @Test
    public void listenersHearInOrderAndLogoutClearsFirst() {
        List<String> heard = new ArrayList<>();
        UserCenterSDK sdk = UserCenterSDK.getInstance();
        LoginStateChangeListener a = listener("a", heard), b = listener("b", heard), gone = listener("gone", heard);
        sdk.addLoginStateListener(a);
        sdk.addLoginStateListener(gone);
        sdk.addLoginStateListener(b);
        sdk.removeLoginStateListener(gone);

        sdk.loginIfNeeded(true, null);
        sdk.notifyLogout();

        assertEquals(List.of("a:login", "b:login", "a:logout:false::null", "b:logout:false::null"), heard);
        sdk.removeLoginStateListener(a);
        sdk.removeLoginStateListener(b);
    }
}
