package com.veldara.cloudphone.mhome;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.veldara.cloudphone.mhome";
  public static final String BUILD_TYPE = "release";
  public static final String KEY_DDY = " ";
}
