package com.melritor.khw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melritor.khw";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "anzhi";
  public static final int VERSION_CODE = 50;
  public static final String VERSION_NAME = "1.1.5";
  public static final boolean LOG_DEBUG = false;
}
