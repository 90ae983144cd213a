package cn.melreza.app.sichuan;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final boolean DEBUG_SERVER = false;
  public static final String APPLICATION_ID = "com.pelronor.scsyb";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10604;
  public static final String VERSION_NAME = "1.6.4";
  public static final String SERVER_URL = "https://ggfw.scyb.org.cn/";
}
