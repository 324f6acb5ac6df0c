package com.oppo.store.cart;

public final class R {
    private R() {
    }
}
