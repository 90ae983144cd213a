/*
 * Runs the engine setup steps in order and turns the code from getAntivirusInfo into the global
 * CommonDefine.isAllowed switch, which is true only when the stored code is 0.
 */
package com.dortarex.MobiShield.AntiVirus.ScanFileUtils;

import android.content.Context;

import com.dortarex.MobiShield.AntiVirus.tools.CommonDefine;
import com.dortarex.MobiShield.AntiVirus.tools.InitAntivirusDB;

public class InitAntivirus {
	/**
	 * Keeps its value between calls, so a return outside 0 to 5 leaves the previous code (0 on the
	 * first call) to decide isAllowed.
	 */
	private static int initAntivirusRec;

	public static int initAntivirusDB(Context context, String appname,
			String strSign) {

		InitAntivirusDB.initAntiVirus();
		InitAntivirusDB.initDB(context);
		int iret = InitAntivirusDB.getAntivirusInfo(context, appname, strSign);

		if (iret == 0) {
			initAntivirusRec = 0;
		} else if (iret == 1) {
			initAntivirusRec = 1;
		} else if (iret == 2) {
			initAntivirusRec = 2;
		} else if (iret == 3) {
			initAntivirusRec = 3;
		} else if (iret == 4) {
			initAntivirusRec = 4;
		} else if (iret == 5) {
			initAntivirusRec = 5;
		}
		
		if (initAntivirusRec != 0) {
			CommonDefine.isAllowed = false;
		} else {
			CommonDefine.isAllowed = true;
		}
		
		return initAntivirusRec;

	}
}
