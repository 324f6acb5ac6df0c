package com.heytap.store.platform.jsbridge;

public final class R {
    private R() {
    }
}
