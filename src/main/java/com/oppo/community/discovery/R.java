package com.oppo.community.discovery;

public final class R {
  private R() {}
}
