package com.heytap.store.message.service;

public final class R {
  private R() {
  }
}
