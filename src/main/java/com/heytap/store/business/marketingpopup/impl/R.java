package com.heytap.store.business.marketingpopup.impl;

public final class R {
  private R() {

  }

  public static final class id {
    private id() {

    }

    public static int content_container = 2131428088;

    public static int fl_marketing_popup_container = 2131428604;
  }

  public static final class layout {
    private layout() {

    }

    public static int pf_marketingpopup_dialog = 2131624994;
  }
}
