package com.pelronor.scsyb;

public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "com.pelronor.scsyb";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "mdlife";
    public static final int VERSION_CODE = 10207;
    public static final String VERSION_NAME = "1.2.7";
    public static final Integer APP_TYPE = 0;
}
