package com.garsadex.mm;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.garsadex.mm";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 227;
  public static final String VERSION_NAME = "7.5.4";
  public static final String OAK = "YOUR_OAK";
}
