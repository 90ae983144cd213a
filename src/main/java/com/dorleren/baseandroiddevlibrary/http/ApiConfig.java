/*
 * Holds the base URL and server flag that init sets. Until init runs, BASE_SERVICE_URL is null and
 * request URLs begin with the text "null".
 */
package com.dorleren.baseandroiddevlibrary.http;

/**
 * 配置项
 */
public class ApiConfig {

	public static String BASE_SERVICE_URL;
	public static boolean DEBUG_SERVER =true;//是否是测试后台
	public static String APP_TYPE = "scybapp";

	public static void init(String url,boolean isDebugServer){
		BASE_SERVICE_URL= url;
		DEBUG_SERVER=isDebugServer;
	}
}
