package com.heytap.store.content.service;

public final class R {
  private R() {}
}
