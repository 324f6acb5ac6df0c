package com.heytap.store.platform.htrouter;

public final class R {
    private R() {
    }
}
