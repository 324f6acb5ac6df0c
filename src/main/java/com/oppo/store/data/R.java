package com.oppo.store.data;

public final class R {

    private R() {
        //no instance
    }
}
