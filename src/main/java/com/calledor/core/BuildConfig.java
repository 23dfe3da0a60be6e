package com.calledor.core;

/**
 * Automatic build config
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.blackcoregames.vibecity";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "vibecityGoogleplay";
  public static final int VERSION_CODE = 99;
  public static final String VERSION_NAME = "vc-1.12.1-09.07-12.59";
}
