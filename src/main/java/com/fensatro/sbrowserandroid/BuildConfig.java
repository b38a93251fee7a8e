package com.fensatro.sbrowserandroid;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.fensatro.hxsearchclient";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 3811;
  public static final String VERSION_NAME = "3811.2022.7.9";
}
