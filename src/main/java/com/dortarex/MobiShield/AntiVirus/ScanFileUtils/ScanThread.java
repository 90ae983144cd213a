/*
 * Runs one virus scan on a background thread and reports progress through an InterfaceAntiScan
 * callback. run clears the previous result list and then dispatches on scan type 0, 1 or 2.
 * FirstScan checks installed non-system apps only. FastScan and FullScan also check the files from
 * FileUtils.getSDCardList, and the two differ only in the last argument passed to ScanFile (7
 * versus 15). Each detection is written as a list row and a scan record through the helper given
 * to the constructor. Clearing m_bScanRun from another thread stops the loops at the next item and
 * sends an ACTION.SCANFINISH broadcast, while ScanPackage and stopScanThread are not used by run
 * and open their own MobiShieldDB.
 */
package com.dortarex.MobiShield.AntiVirus.ScanFileUtils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.database.SQLException;
import android.os.Looper;

import com.dortarex.MobiShield.AntiVirus.bean.OperateLogItem;
import com.dortarex.MobiShield.AntiVirus.db.MobiShieldDB;
import com.dortarex.MobiShield.AntiVirus.tools.CommonDefine;
import com.dortarex.MobiShield.AntiVirus.tools.CommonFunc;
import com.dortarex.MobiShield.AntiVirus.tools.FileUtils;
import com.dortarex.MobiShield.AntiVirus.tools.InitAntivirusDB;
import com.dortarex.MobiShield.AntiVirus.tools.InterfaceAntiScan;
import com.dortarex.MobiShield.AntiVirus.tools.MobiUtils;
import com.dortarex.MobiShield.AntiVirusFunc.VirusInfo;

import java.util.List;

public class ScanThread extends Thread {

	/**
	 * Volatile so that a value cleared from another thread through SetScanRunFlag is seen by the
	 * loops, which check it before each item. run reads it again at the end to decide whether to
	 * report ScanThreadEnd.
	 */
	public volatile boolean m_bScanRun;
	private Context m_context;
	private PackageManager m_packageManager;
	/**
	 * Supplied by the caller and used for every createlist and AddScanRecord during a scan. This
	 * class never opens or closes this field, unlike db.
	 */
	private MobiShieldDB mDbHelper;
	/**
	 * strPath, lTime, strFileName and strFileType are per-item scratch values overwritten on every
	 * loop pass.
	 */
	private String strPath = "";
	private long lTime = 0;
	private String strFileName = "";
	private String strFileType = "";
	private InterfaceAntiScan m_interfaceScan;
	/**
	 * 0 selects FirstScan, 1 FastScan and 2 FullScan. Type 2 also suppresses the begin and end
	 * callbacks in run, and the value becomes the operate type in stopScanThread.
	 */
	int m_iScanType;
	/**
	 * Owned by this thread and opened only in StartScan, where it clears the earlier findings.
	 */
	private MobiShieldDB db;

	public ScanThread(Context context, InterfaceAntiScan interfaceScan,
			PackageManager packageManager, MobiShieldDB dbHelper, int iScanType) {
		m_context = context;
		m_bScanRun = false;
		m_interfaceScan = interfaceScan;
		m_packageManager = packageManager;
		mDbHelper = dbHelper;
		m_iScanType = iScanType;
		db = new MobiShieldDB(m_context);
	}

	public void SetScanRunFlag(boolean bFlag) {
		m_bScanRun = bFlag;
	}

	public void run() {
		// Prepares a Looper for this thread without ever calling Looper.loop, so code running here
		// can create a Handler bound to the thread.
		Looper.prepare();

		// Set true here, so a stop requested before the thread started is overwritten.
		m_bScanRun = true;
		if (2 != m_iScanType) {
			m_interfaceScan.ScanThreadBegin();
		}

		try {
			StartScan();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// A scan stopped through the flag skips ScanThreadEnd; the loops' ACTION.SCANFINISH
		// broadcast is sent instead.
		if (m_bScanRun && 2 != m_iScanType) {
			m_interfaceScan.ScanThreadEnd();
		}
	}

	private int StartScan() {
		try {
			db.open();

			// Deletes all previous rows in the virus list first, so findings from earlier runs do
			// not remain.
			db.delAllVirtuslist();

			// Any other type value runs no scan, only opening and closing db.
			if (m_iScanType == 0) {
				FirstScan();
			} else if (1 == m_iScanType) {
				FastScan();
			} else if (2 == m_iScanType) {
				FullScan();
			}

			db.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return 0;
	}

	/* 扫描被中断时通知扫描结束 */
	private void sendScanFinish() {
		Intent intent = new Intent();
		intent.setAction("ACTION.SCANFINISH");
		intent.putExtra("type", "SCANFINISH");
		m_context.sendBroadcast(intent);
	}

	private int FullScan() {

		String packagename = "";
		String packagePath = "";
		Signature signltures = null;
		List<String> sdcardList = FileUtils.getSDCardList(m_context);
		List<PackageInfo> packageinfo = m_packageManager
				.getInstalledPackages(PackageManager.GET_SIGNATURES);

		int firstNum = packageinfo.size();
		int secondNum = sdcardList.size();

		// allCount is the progress total. With 30 packages and 10 files it is 40, and the first
		// file reports index 31 (k 0 + 30 + 1).
		int allCount = firstNum + secondNum;
		int m_iIndex;
		boolean done;
		CommonDefine.GETFILERUN = false;

		for (int i = 0; i < packageinfo.size(); i++) {
			if (m_bScanRun) {
				done = false;
				packagename = packageinfo.get(i).applicationInfo.packageName;
				packagePath = packageinfo.get(i).applicationInfo.sourceDir;

				strFileName = m_packageManager.getApplicationLabel(
						packageinfo.get(i).applicationInfo).toString();

				// The MD5 of the first signing certificate is computed for every package, system
				// ones included. System apps are not passed to ScanFile, but they are still
				// reported with done false so that progress covers every installed package.
				signltures = packageinfo.get(i).signatures[0];
				byte[] fsign = MobiUtils.getMD5(signltures.toByteArray());

				/* 非系统应用 */
				if ((packageinfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					try {
						/* 扫描安装包 */
						int iRet = InitAntivirusDB.m_avFunc.ScanFile(packagePath, packagename, fsign, 15);

						// A return of 2 is handled as a detection. Details come from
						// GetVirusDetails, the row is stored with file type "installpkg" and the
						// package name, and done marks the entry in the UI list.
						if (iRet == 2) {
							VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
							String virusname = vInfo.name;
							String description = vInfo.type;

							lTime = System.currentTimeMillis();
							mDbHelper.createlist(strFileName, packagePath, lTime, "installpkg", 0, virusname, packagename, 0);
							mDbHelper.AddScanRecord(description);

							done = true;
						}
					} catch (Exception e) {
						// A failure on one package is printed, and the item is still reported with
						// done false.
						e.printStackTrace();
					}
				}

				/* 更新扫描列表 */
				m_interfaceScan.UpadateScanFileThread(strFileName, done, false);
				/* 更新扫描数量和进度条 */
				m_iIndex = i + 1;
				m_interfaceScan.UpdateProgressThread(allCount, m_iIndex);

				try {
					// The sleeps (40 ms per package, 50 ms per file) pace the callbacks; an
					// interrupt is printed and the scan continues.
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				// Stopping between items sends the broadcast and leaves the loop, and rows already
				// written stay in the table.
				sendScanFinish();
				break;
			}
		}

		for (int k = 0; k < sdcardList.size(); k++) {
			if (m_bScanRun) {
				done = false;
				strPath = sdcardList.get(k);
				strFileName = FileUtils.GetFileNameFromPath(strPath);
				strFileType = FileUtils.GetFileExtion(strPath);
				// Parses the file as a package archive. For anything that is not a package it
				// returns null, which is then stored as the row's package name.
				String pkgname = getPackageName(m_context, strPath);

				try {
					/* 扫描文件 */
					int iRet = InitAntivirusDB.m_avFunc.ScanFile(strPath, null, null, 15);

					if (iRet == 2) {
						VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
						String virusname = vInfo.name;
						String description = vInfo.type;

						lTime = System.currentTimeMillis();
						mDbHelper.createlist(strFileName, strPath, lTime, strFileType, 0, virusname, pkgname, 0);
						mDbHelper.AddScanRecord(description);

						done = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// continue skips the UI update and the sleep for that file, so the next
					// reported index jumps by two.
					continue;
				}

				/* 更新扫描列表 */
				m_interfaceScan.UpadateScanFileThread(strFileName, done, false);
				/* 更新扫描数量和进度条 */
				m_iIndex = k + firstNum + 1;
				m_interfaceScan.UpdateProgressThread(allCount, m_iIndex);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				sendScanFinish();
				break;
			}
		}

		return 0;
	}

	/**
	 * Same steps as FullScan, except that ScanFile gets 7 instead of 15 for both packages and
	 * files.
	 */
	private int FastScan() {

		String packagename = "";
		String packagePath = "";
		Signature signltures = null;
		List<String> sdcardList = FileUtils.getSDCardList(m_context);
		List<PackageInfo> packageinfo = m_packageManager
				.getInstalledPackages(PackageManager.GET_SIGNATURES);

		int firstNum = packageinfo.size();
		int secondNum = sdcardList.size();

		int allCount = firstNum + secondNum;
		int m_iIndex;
		boolean done;
		CommonDefine.GETFILERUN = false;

		for (int i = 0; i < packageinfo.size(); i++) {
			if (m_bScanRun) {
				done = false;
				packagename = packageinfo.get(i).applicationInfo.packageName;
				packagePath = packageinfo.get(i).applicationInfo.sourceDir;

				strFileName = m_packageManager.getApplicationLabel(
						packageinfo.get(i).applicationInfo).toString();

				signltures = packageinfo.get(i).signatures[0];
				byte[] fsign = MobiUtils.getMD5(signltures.toByteArray());

				/* 非系统应用 */
				if ((packageinfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					try {
						/* 扫描安装包 */
						int iRet = InitAntivirusDB.m_avFunc.ScanFile(packagePath, packagename, fsign, 7);

						if (iRet == 2) {
							VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
							String virusname = vInfo.name;
							String description = vInfo.type;

							lTime = System.currentTimeMillis();
							mDbHelper.createlist(strFileName, packagePath, lTime, "installpkg", 0, virusname, packagename, 0);
							mDbHelper.AddScanRecord(description);
							done = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				m_interfaceScan.UpadateScanFileThread(strFileName, done, false);
				/* 更新扫描数量和进度条 */
				m_iIndex = i + 1;
				m_interfaceScan.UpdateProgressThread(allCount, m_iIndex);

				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				sendScanFinish();
				break;
			}
		}

		for (int k = 0; k < sdcardList.size(); k++) {
			if (m_bScanRun) {
				done = false;
				strPath = sdcardList.get(k);
				strFileName = FileUtils.GetFileNameFromPath(strPath);
				strFileType = FileUtils.GetFileExtion(strPath);
				String pkgname = getPackageName(m_context, strPath);

				try {
					int iRet = InitAntivirusDB.m_avFunc.ScanFile(strPath, null, null, 7);

					if (iRet == 2) {
						VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
						String virusname = vInfo.name;
						String description = vInfo.type;

						lTime = System.currentTimeMillis();
						mDbHelper.createlist(strFileName, strPath, lTime, strFileType, 0, virusname, pkgname, 0);
						mDbHelper.AddScanRecord(description);
						done = true;
					}
				} catch (Exception e) {
					e.printStackTrace();
					continue;
				}

				m_interfaceScan.UpadateScanFileThread(strFileName, done, false);
				/* 更新扫描数量和进度条 */
				m_iIndex = k + firstNum + 1;
				m_interfaceScan.UpdateProgressThread(allCount, m_iIndex);

				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				sendScanFinish();
				break;
			}
		}

		return 0;
	}

	/**
	 * Only the installed-package pass. allCount equals the package count, ScanFile gets 7, and no
	 * storage files are listed or scanned.
	 */
	private int FirstScan() {

		String packagename = "";
		String packagePath = "";
		Signature signltures = null;
		List<PackageInfo> packageinfo = m_packageManager
				.getInstalledPackages(PackageManager.GET_SIGNATURES);

		int allCount = packageinfo.size();
		int m_iIndex;
		boolean done;
		CommonDefine.GETFILERUN = false;

		for (int i = 0; i < packageinfo.size(); i++) {
			if (m_bScanRun) {
				done = false;
				packagename = packageinfo.get(i).applicationInfo.packageName;
				packagePath = packageinfo.get(i).applicationInfo.sourceDir;

				strFileName = m_packageManager.getApplicationLabel(
						packageinfo.get(i).applicationInfo).toString();

				signltures = packageinfo.get(i).signatures[0];
				byte[] fsign = MobiUtils.getMD5(signltures.toByteArray());

				/* 非系统应用 */
				if ((packageinfo.get(i).applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0) {
					try {
						/* 扫描安装包 */
						int iRet = InitAntivirusDB.m_avFunc.ScanFile(packagePath, packagename, fsign, 7);

						if (iRet == 2) {
							VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
							String virusname = vInfo.name;
							String description = vInfo.type;

							lTime = System.currentTimeMillis();
							mDbHelper.createlist(strFileName, packagePath, lTime, "installpkg", 0, virusname, packagename, 0);
							mDbHelper.AddScanRecord(description);
							done = true;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				/* 更新扫描列表 */
				m_interfaceScan.UpadateScanFileThread(strFileName, done, false);
				/* 更新扫描数量和进度条 */
				m_iIndex = i + 1;
				m_interfaceScan.UpdateProgressThread(allCount, m_iIndex);

				try {
					Thread.sleep(40);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			} else {
				sendScanFinish();
				break;
			}
		}

		return 0;
	}

	/**
	 * Reads package metadata from the file at strPath without installing it; null means the file
	 * could not be parsed as a package.
	 */
	private String getPackageName(Context context, String strPath) {

		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(strPath,
				PackageManager.GET_ACTIVITIES);

		if (info != null) {
			return info.packageName;
		}

		return null;
	}

	/**
	 * Writes only the operate log for the finished scan and leaves m_bScanRun unchanged. Counts
	 * are stored only when at least one is nonzero. For example, 0 viruses and 2 dangers stores
	 * both counts, while 0 and 0 stores just the time and type.
	 */
	public void stopScanThread(Context context, int iVirusAccount,
			int iDangerAccount, String strTime) {
		MobiShieldDB mDbHelper = new MobiShieldDB(context);
		mDbHelper.open();

		if (iVirusAccount == 0 && iDangerAccount == 0) {
			try {
				OperateLogItem OperateItem = new OperateLogItem();
				OperateItem.SetOperateTime(strTime);
				OperateItem.SetOperateType(m_iScanType);
				mDbHelper.AddOperateLog(OperateItem);

			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			try {
				OperateLogItem OperateItem = new OperateLogItem();
				OperateItem.SetOperateTime(strTime);
				OperateItem.SetOperateType(m_iScanType);
				OperateItem.SetDangersCount(iDangerAccount);
				OperateItem.SetVirusCount(iVirusAccount);
				mDbHelper.AddOperateLog(OperateItem);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		mDbHelper.close();
	}

	/**
	 * Scans one installed package by name, apart from run, with its own MobiShieldDB. The
	 * signature MD5 here comes from CommonFunc's string form rather than the certificate bytes
	 * used by the loops. Returns true on a detection and false when the package is clean or not
	 * installed; other exceptions, such as from ScanFile, are not caught.
	 */
	public boolean ScanPackage(Context context, String PkgName) {
		boolean bFind = false;
		MobiShieldDB mDbHelper = new MobiShieldDB(context);

		PackageManager pManager = context.getPackageManager();
		String strFileName = null;
		String strPath = null;
		String signatureStr = "";

		PackageInfo info = null;
		try {
			info = pManager.getPackageInfo(PkgName, 0);
			strPath = info.applicationInfo.sourceDir;

			strFileName = pManager.getApplicationLabel(info.applicationInfo)
					.toString();

			/* APK签名 */
			signatureStr = CommonFunc.getInstalledAPKSignature(context, PkgName);
			byte[] fSign = MobiUtils.getMD5(signatureStr);

			int nRet = InitAntivirusDB.m_avFunc.ScanFile(strPath, PkgName, fSign, 7);
			if (nRet == 2) {
				mDbHelper.open();

				VirusInfo vInfo = InitAntivirusDB.m_avFunc.GetVirusDetails();
				String virusname = vInfo.name;
				String description = vInfo.type;
				long lscanTime = System.currentTimeMillis();
				// Looks up an existing installpkg row for this package so that a detection updates
				// it instead of adding a duplicate.
				String path = mDbHelper.queryPath(PkgName, "installpkg");
				// 扫描到的新增的路径
				String newPath = strPath;
				// 删除多余的部份
				if (path != null && newPath.lastIndexOf("-") > 0) {
					// When a stored row exists, the path is cut at its last '-', so
					// "/data/app/com.a-2/base.apk" becomes "/data/app/com.a". With no stored row,
					// the full sourceDir is kept.
					newPath = newPath.substring(0, newPath.lastIndexOf("-"));
				}
				// 已有记录
				if (path != null) {
					// In either branch the argument equals the stored path, so updateDel is called
					// with 0 on the existing row's path.
					if (newPath.equals(path)) {
						mDbHelper.updateDel(newPath, 0);
					} else {
						mDbHelper.updateDel(path, 0);
					}
				} else {
					mDbHelper.createlist(strFileName, newPath, lscanTime,
							"installpkg", 0, virusname, PkgName, 0);
				}

				mDbHelper.AddScanRecord(description);
				bFind = true;
				mDbHelper.close();
			} else {
				mDbHelper.open();
				mDbHelper.close();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return bFind;

	}

}
