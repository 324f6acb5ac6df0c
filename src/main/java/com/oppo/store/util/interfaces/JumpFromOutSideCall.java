package com.oppo.store.util.interfaces;

import android.content.Intent;

public interface JumpFromOutSideCall {
    String getJumpUrl();
    //get the status of activity start state
    boolean isActivityStartForOutsideCall();
    void isJumpFromOutside(Intent jumpIntent);
}
