package com.heytap.store.product.service;

public final class R {
    private R() {}
}
