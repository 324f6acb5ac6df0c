package com.braratra.core;

public final class R {
    private R() {}
}
