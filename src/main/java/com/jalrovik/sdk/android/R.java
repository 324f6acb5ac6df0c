package com.jalrovik.sdk.android;

public final class R {
    private R() {
    }
}
