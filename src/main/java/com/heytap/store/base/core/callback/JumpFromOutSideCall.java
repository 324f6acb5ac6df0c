package com.heytap.store.base.core.callback;

import android.content.Intent;

public interface JumpFromOutSideCall {
    String getJumpUrl();
    //get the status of activity start state
    boolean isActivityStartForOutsideCall();
    void isJumpFromOutside(Intent jumpIntent);
}
