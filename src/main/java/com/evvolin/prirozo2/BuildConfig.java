package com.evvolin.prirozo2;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String DATA_CONNECTING = "https://central-prod.example:21000";
  public static final String APPLICATION_ID = "com.prirozo.coinmeter";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "coinmeter";
  public static final int VERSION_CODE = 270;
  public static final String VERSION_NAME = "2.27.2.0";
}
