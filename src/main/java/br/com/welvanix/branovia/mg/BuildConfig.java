package br.com.welvanix.branovia.mg;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");

  public static final String APPLICATION_ID = "br.com.welvanix.branovia.mg";

  public static final String BUILD_TYPE = "alfa";

  public static final int VERSION_CODE = 170;

  public static final String VERSION_NAME = "1.9.0";
}
