package com.app.ruilanshop;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.app.ruilanshop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "1.1.4";

  public static final String API_HOST = "https://app.example";
  public static final String BUGLY_APPID = "YOUR_BUGLY_APP_ID";
  public static final Boolean IF_TEST = false;
}
