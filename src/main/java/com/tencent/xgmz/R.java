package com.tencent.xgmz;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}

    public static final int ic_launcher = 2131231062;

    public static final int stat_sys_third_app_notify = 2131231328;
  }

  public static final class string {
    private string() {}

    public static final int app_name = 2131820594;
  }
}
