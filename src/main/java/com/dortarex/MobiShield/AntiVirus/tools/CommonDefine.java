/*
 * Shared constants and mutable static settings: SharedPreferences file and key names, key names
 * for device details, the app type codes returned by AppControlUtils.checkAppType, an intent
 * action string, and the server host and port that GET_HTTPSSTR joins into a base address.
 */
package com.dortarex.MobiShield.AntiVirus.tools;

public class CommonDefine {
	public static boolean unistall = false;
	public static boolean isAllowed = true;
	public static int windowsWight;
	public static int windowsHeight;
	public static boolean GETFILERUN = false;
	public static String ServerURL = "";
	public static String HttpsPort = "";
	public static final String PREF_NAME = "DortaRex_MobiShield";
	public static final String PREF_KEY_LAST_FAST_SCAN = "LastFastScanTime";
	public static final String PREF_KEY_LAST_FULL_SCAN = "LastFullScanTime";
	public static final String PREF_KEY_ENABLE_MONITOR = "EnableMonitor";
	public static final String PREF_KEY_DB_VERSION = "DBVersion";
	public static final String PREF_KEY_DB_VERSION_TO_CMP = "DBVersionToCmp";

	public static final String PREF_KEY_SETTLEMENT_DAY = "SettlementDay";

	public static final String PREF_KEY_RELOAD_VIRUSDB = "ReloadVirusDB";

	public static final String UPINFOKEY_IMEI = "IMEI";
	public static final String UPINFOKEY_IMSI = "IMSI";
	public static final String UPINFOKEY_TELNUMBER = "PhoneNumber";
	public static final String UPINFOKEY_MANUFACTURER = "Manufacturer";
	public static final String UPINFOKEY_SIMCARRIERNETWORK = "SIMCarrierNetwork";
	public static final String UPINFOKEY_ICCID = "ICCID";
	public static final String UPINFOKEY_SERIAL_NUMBER = "SerialNumber";
	public static final String VIRUSPAGE = "VIRUSPAGE";
	/**
	 * Codes returned by AppControlUtils.checkAppType; 0 means the package lookup failed.
	 */
	public static final int UNKNOW_APP = 0;
	public static final int USER_APP = 1;
	public static final int SYSTEM_APP = 2;

	public static final String ACTION_APKINSTALL = "action.APKINSTALL";

	public static String GET_HTTPSSTR() {

		return "https://" + ServerURL + ":" + HttpsPort;
	}

	/**
	 * Returns the same https form, so no plain http address is ever built.
	 */
	public static String GET_HTTPSTR() {
		return GET_HTTPSSTR();
	}

	public static final String UPLOAD_TOKEN = "https://www.tokenserver.example/mdxz/token.php";

}
