package com.heytap.store.usercenter.service;

public final class R {

    private R() {

    }
}
