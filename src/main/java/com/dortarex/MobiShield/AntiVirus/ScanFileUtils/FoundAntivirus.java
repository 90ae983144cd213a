/*
 * Reads and deletes the virus findings kept in the MobiShieldDB list table, and logs deletes as
 * operation records. getAntivirus turns every cursor row into a VirusLogItem. deleteAllAntivirus
 * and DeleteItemVirus take such a list and act on its items. For file type "installpkg" they ask
 * the system to uninstall the package; for anything else they delete the file from storage and set
 * its isdelete column to 1. Each method creates its own MobiShieldDB, opens it only around the
 * statements that touch the database, and closes it afterwards; an SQLException is printed rather
 * than thrown.
 */
package com.dortarex.MobiShield.AntiVirus.ScanFileUtils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;

import com.dortarex.MobiShield.AntiVirus.bean.OperateLogItem;
import com.dortarex.MobiShield.AntiVirus.bean.VirusLogItem;
import com.dortarex.MobiShield.AntiVirus.db.MobiShieldDB;
import com.dortarex.MobiShield.AntiVirus.tools.AppControlUtils;
import com.dortarex.MobiShield.AntiVirus.tools.FileUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static helpers and keeps no state between calls.
 */
public class FoundAntivirus {

	/**
	 * Returns rows in cursor order, and an empty table yields an empty list. A null cursor yields
	 * null, and an SQLException yields whatever had been collected before it.
	 */
	public static List<VirusLogItem> getAntivirus(Context context) {
		List<VirusLogItem> virusList = new ArrayList<VirusLogItem>();
		try {
			virusList.clear();
			MobiShieldDB mDbHelper = new MobiShieldDB(context);
			int iID = 0;
			String strFilePath = "";
			String strVirusName = "";
			String strFileName = "";
			String strFileType = "";
			String strReserverStr1 = "";
			int iIsDelete = 0;
			int iReserverInt1 = 0;
			long lScanTime = 0;
			mDbHelper.open();
			Cursor cur = mDbHelper.getAllVirtuslist();
			if (null == cur) {
				return null;
			}

			// The getCount check guards the do-while, which would otherwise read from a cursor
			// positioned on no row.
			if (cur.getCount() > 0 && cur.moveToFirst()) {
				do {
					VirusLogItem VirusItem = new VirusLogItem();
					// Columns are looked up by name on every row. The strsave1 value comes back
					// through GetReservedString1, which the delete methods pass as the package
					// name to uninstall.
					iID = cur.getInt(cur.getColumnIndex("_id"));
					strFilePath = cur.getString(cur.getColumnIndex("filepath"));
					strVirusName = cur.getString(cur.getColumnIndex("virusname"));
					strFileName = cur.getString(cur.getColumnIndex("filename"));
					strFileType = cur.getString(cur.getColumnIndex("filetype"));
					strReserverStr1 = cur.getString(cur
							.getColumnIndex("strsave1"));
					iIsDelete = cur.getInt(cur.getColumnIndex("isdelete"));
					iReserverInt1 = cur.getInt(cur.getColumnIndex("intsave1"));
					lScanTime = cur.getLong(cur.getColumnIndex("scantime"));


					VirusItem.SetID(iID);
					VirusItem.SetFilePath(strFilePath);
					VirusItem.SetVirusName(strVirusName);
					VirusItem.SetFileName(strFileName);
					VirusItem.SetFileType(strFileType);
					VirusItem.SetReservedString1(strReserverStr1);
					VirusItem.SetIsDelete(iIsDelete);
					VirusItem.SetReservedInt1(iReserverInt1);
					VirusItem.SetScanTime(lScanTime);

					virusList.add(VirusItem);
				} while (cur.moveToNext());
			}
			cur.close();

			mDbHelper.close();

		} catch (SQLException e) {
			e.printStackTrace();
		}
		return virusList;
	}

	/**
	 * Runs every item through funOneKeyDel with one shared helper. It then writes a single operate
	 * log of type 8 with status 1, however many files were actually removed. Returns false only
	 * when an SQLException escapes.
	 */
	public static boolean deleteAllAntivirus(Context context, List<VirusLogItem> vList) {
		MobiShieldDB mDbHelper = new MobiShieldDB(context);
		try {

			for (int i = 0; i < vList.size(); i++) {
				VirusLogItem vItem = vList.get(i);

				funOneKeyDel(mDbHelper, context, i, vItem.GetID(), vItem.GetFileType(), vItem.GetReservedString1(), vItem.GetFilePath(), vItem.GetFileName(), vItem);
			}

			mDbHelper.open();

			Date dateTemp = new Date();
			// H gives the hour without padding, so 9:05 in the morning formats as "9:05" and 21:05
			// as "21:05".
			String strFormat = "yyyy-MM-dd H:mm";
			SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat, Locale.SIMPLIFIED_CHINESE);
			String strDate = simpleDateFormat.format(dateTemp);

			OperateLogItem OperateItem = new OperateLogItem();
			OperateItem.SetOperateTime(strDate);
			OperateItem.SetOperateType(8);
			OperateItem.SetOperateStatus(1);
			mDbHelper.AddOperateLog(OperateItem);
			mDbHelper.close();
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Acts on the one item at iPosition, and -1 returns false at once. An install package goes to
	 * the uninstaller with no database update or log. A file is deleted and logged as type 5, with
	 * status 1 on success or 0 when DeleteFile fails. Returns true whenever no SQLException
	 * occurs, including after a failed file delete.
	 */
	public static boolean DeleteItemVirus(Context context, List<VirusLogItem> listItem, int iPosition) {
		if (-1 == iPosition) {
			return false;
		}
		MobiShieldDB mDbHelper = new MobiShieldDB(context);
		boolean Ret = false;

		try {

			VirusLogItem VirusItem = listItem.get(iPosition);

			int id = VirusItem.GetID();
			String filetype = VirusItem.GetFileType();
			String packagename = VirusItem.GetReservedString1();
			String filepath = VirusItem.GetFilePath();
			String filename = VirusItem.GetFileName();
			String virusname = VirusItem.GetVirusName();
			if (filetype.equals("installpkg")) {
				AppControlUtils.uninstallPackage(context, packagename);

			} else {
				// The isdelete flag is set only after a successful delete. The failing branch
				// still opens the database, just to record the status 0 log.
				if (FileUtils.DeleteFile(filepath)) {
					mDbHelper.open();
					mDbHelper.updateisdeletebyid(id, 1);

					Date dateTemp = new Date();
					String strFormat = "yyyy-MM-dd H:mm";
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat, Locale.SIMPLIFIED_CHINESE);
					String strDate = simpleDateFormat.format(dateTemp);

					OperateLogItem OperateItem = new OperateLogItem();
					OperateItem.SetOperateTime(strDate);
					OperateItem.SetOperateType(5);
					OperateItem.SetFileName(filename);
					OperateItem.SetVirusName(virusname);
					OperateItem.SetOperateStatus(1);
					mDbHelper.AddOperateLog(OperateItem);
					mDbHelper.close();
				} else {
					mDbHelper.open();
					Date dateTemp = new Date();
					String strFormat = "yyyy-MM-dd H:mm";
					SimpleDateFormat simpleDateFormat = new SimpleDateFormat(strFormat, Locale.SIMPLIFIED_CHINESE);
					String strDate = simpleDateFormat.format(dateTemp);

					OperateLogItem OperateItem = new OperateLogItem();
					OperateItem.SetOperateTime(strDate);
					OperateItem.SetOperateType(5);
					OperateItem.SetFileName(filename);
					OperateItem.SetVirusName(virusname);
					OperateItem.SetOperateStatus(0);
					mDbHelper.AddOperateLog(OperateItem);
					mDbHelper.close();
				}

			}
			Ret = true;
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return Ret;
	}

	/**
	 * Skips items whose isdelete is not 0, so a second one-key delete leaves them alone. A
	 * successful file delete updates both the database row and the in-memory item, keeping the
	 * caller's list in step with the table. An uninstall request changes neither.
	 */
	private static void funOneKeyDel(MobiShieldDB mDbHelper, Context context, final int iIndex, int id, String filetype,
			String packagename, String filepath, String filename, VirusLogItem vItem) {
		if (vItem.GetIsDelete() == 0) {
			if (filetype.equals("installpkg")) {
				AppControlUtils.uninstallPackage(context, packagename);


			} else {
				if (FileUtils.DeleteFile(filepath)) {
					mDbHelper.open();
					mDbHelper.updateisdeletebyid(id, 1);
					mDbHelper.close();
					vItem.SetIsDelete(1);
				}
			}
		}
	}
}
