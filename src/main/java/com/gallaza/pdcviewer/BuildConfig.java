package com.gallaza.pdcviewer;

public final class BuildConfig {
	public static final boolean DEBUG = false;
	public static final String APPLICATION_ID = "com.gallaza.pdcviewer";
	public static final String BUILD_TYPE = "release";
	public static final int VERSION_CODE = 14;
	public static final String VERSION_NAME = "2.0.1";
}
