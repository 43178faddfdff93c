package com.fiboda.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fiboda.app";
  public static final String BUILD_TYPE = "staging";
  public static final String FLAVOR = "fiboda";
  public static final int VERSION_CODE = 988085;
  public static final String VERSION_NAME = "1.1.2";
  public static final boolean USE_INTERCOM = true;
}
