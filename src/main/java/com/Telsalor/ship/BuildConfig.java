package com.Telsalor.ship;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.Telsalor.ship";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1057;
  public static final String VERSION_NAME = "4.0.ship";
}
