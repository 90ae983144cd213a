/*
 * Static helpers that query the Android package manager about installed apps and APK files, and
 * that launch, install, uninstall or stop apps through intents or shell commands. No state is kept
 * between calls; each method takes a Context or a path and asks the system afresh. Most lookups
 * catch the package-not-found case and fall back to a default (empty string, null, false, "0" or
 * CommonDefine.UNKNOW_APP), so callers must check the return value rather than expect an
 * exception. On the shell side, silentInstall sends chmod and pm install to a su process through
 * execWithSID, and installAndStartApk runs pm install on a background thread and then launches the
 * package named inside the archive. execWithSID and startApk both judge success by a zero exit
 * code via waitForProcess.
 */
package com.dortarex.MobiShield.AntiVirus.tools;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class AppControlUtils {

	/**
	 * Returns everything after the last slash. With no slash, lastIndexOf gives -1, so the start
	 * index is 0 and the whole string comes back: "a/b/c.apk" and "c.apk" both give "c.apk".
	 */
	public static String getApkNameFromUrl(String strUrl) {
		int iBeginIndex = strUrl.lastIndexOf('/') + 1;
		return strUrl.substring(iBeginIndex);
	}

	/**
	 * Launches the named component with ACTION_MAIN, the LAUNCHER category and NEW_TASK, which
	 * lets a non-Activity context start it. If anything throws, it retries through the
	 * four-argument overload with the class prefixed by the package, so package "p" and class
	 * "Main" become "p.Main".
	 */
	public static void startAPP(Context context, String appPackageName,
			String appClassName) {
		try {

			SharedPreferences mSharedPreferencesVPN = context
					.getSharedPreferences("VPNLOG", Context.MODE_PRIVATE);
			SharedPreferences mSharedPreferencesTOKEN = context
					.getSharedPreferences("TOKENLOG", Context.MODE_PRIVATE);
			String strToken = mSharedPreferencesTOKEN
					.getString("TokenData", null);
			String strVpn = mSharedPreferencesVPN.getString("VpnData", null);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			// The two stored values travel only as a pair; if either preference is missing,
			// neither extra is added.
			if (strToken != null && strVpn != null) {
				intent.putExtra("intentVpnData", strVpn);
				intent.putExtra("intentTokenData", strToken);
			}

			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(appPackageName, appClassName);

			intent.setComponent(cn);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			startAPP(context, appPackageName, appClassName, appPackageName + "."
					+ appClassName);
		}
	}

	/**
	 * Same launch as the three-argument form, but the component class is appfullclaname and
	 * appClassName is ignored. Failures are only printed, so the retry chain stops here.
	 */
	public static void startAPP(Context context, String appPackageName,
			String appClassName, String appfullclaname) {
		try {

			SharedPreferences mSharedPreferencesVPN = context
					.getSharedPreferences("VPNLOG", Context.MODE_PRIVATE);
			SharedPreferences mSharedPreferencesTOKEN = context
					.getSharedPreferences("TOKENLOG", Context.MODE_PRIVATE);
			String strToken = mSharedPreferencesTOKEN
					.getString("TokenData", null);
			String strVpn = mSharedPreferencesVPN.getString("VpnData", null);
			Intent intent = new Intent(Intent.ACTION_MAIN);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			if (strToken != null && strVpn != null) {
				intent.putExtra("intentVpnData", strVpn);
				intent.putExtra("intentTokenData", strToken);
			}

			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			ComponentName cn = new ComponentName(appPackageName, appfullclaname);

			intent.setComponent(cn);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Reads a class name from the package's application meta-data. It returns "" when the lookup
	 * throws, including a missing package or a null metaData bundle, and null when the bundle
	 * lacks the key.
	 */
	public static String getMainActivityName(Context context, String packageName) {
		String className = "";
		try {
			ApplicationInfo info = context.getPackageManager()
					.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			// 起始activity标记类别
			className = info.metaData.getString("trustmobei.app");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return className;
	}

	/**
	 * A package counts as SYSTEM_APP if it has FLAG_SYSTEM or FLAG_UPDATED_SYSTEM_APP, and as
	 * USER_APP otherwise. A package the manager cannot find yields UNKNOW_APP.
	 */
	public static int checkAppType(Context context, String packageName) {
		PackageInfo tPackageInfo;
		try {
			tPackageInfo = context.getPackageManager().getPackageInfo(
					packageName, 0);
			if (isSystemApp(tPackageInfo) || isSystemUpdateApp(tPackageInfo)) {
				return CommonDefine.SYSTEM_APP;
			} else {
				// 以上判断都不通过则为用户应用
				return CommonDefine.USER_APP;
			}
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return CommonDefine.UNKNOW_APP;
	}

	public static boolean isSystemApp(PackageInfo pInfo) {
		return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
	}

	public static boolean isSystemUpdateApp(PackageInfo pInfo) {
		return ((pInfo.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0);
	}

	/**
	 * getLaunchIntentForPackage gives null for a missing package or one with no launcher activity,
	 * and in that case nothing is started.
	 */
	public static void launchApplication(Context context, String packageName) {
		Intent launchIntent = context.getPackageManager()
				.getLaunchIntentForPackage(packageName);
		if (launchIntent != null)
			context.startActivity(launchIntent);
	}

	public static List<PackageInfo> getAPPInstalled(Context context) {
		return context.getPackageManager()
				.getInstalledPackages(0);
	}

	/**
	 * Asks ActivityManager to restart the package by name. Nothing is returned and exceptions are
	 * not caught here.
	 */
	public static void stopApplication(Context context, String packageName) {
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		mActivityManager.restartPackage(packageName);

	}

	/**
	 * Opens the system uninstall screen through a "package:name" URI. NEW_TASK allows a
	 * non-Activity context, and errors are only printed.
	 */
	public static void uninstallPackage(Context context, String packageName) {
		try {
			Uri packageUri = Uri.parse("package:" + packageName);
			Intent uninstallintent = new Intent(Intent.ACTION_DELETE,
					packageUri);
			uninstallintent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(uninstallintent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void installPackage(Context context, String packagePath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + packagePath),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}

	public static boolean isAppInstalled(Context context, String packageName) {

		android.content.pm.PackageManager manager = context
				.getPackageManager();

		// Installed means getPackageInfo succeeds; only NameNotFoundException turns the result to
		// false.
		boolean installed =true;
		
		try {
		   manager.getPackageInfo(packageName, android.content.pm.PackageManager.GET_ACTIVITIES);
		} catch (NameNotFoundException e) {
			installed = false;
		}
		
		return installed;
	}

	/**
	 * Returns the versionName, or null on any failure. The two-argument GetSoftwareVersion returns
	 * "0" in that case instead.
	 */
	public static String getVersion(Context context, String packageName) {
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(packageName, 0);
			return info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Resolves the user-visible label, and returns null if the package is not found.
	 */
	public static String getProgramNameByPackageName(Context context,
			String packageName) {
		String name = null;
		PackageManager pm = context.getPackageManager();
		try {
			ApplicationInfo info = pm.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			name = pm.getApplicationLabel(info).toString();
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		return name;
	}

	/**
	 * Checks only FLAG_SYSTEM, whereas checkAppType also counts updated system apps. A missing
	 * package gives false.
	 */
	public static boolean isSystemApp(Context context, String packagename) {

		boolean isSystemProgram = false;

		try {
			PackageInfo tPackageInfo = context.getPackageManager()
					.getPackageInfo(packagename, 0);
			isSystemProgram = isSystemApp(tPackageInfo);

		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}

		return isSystemProgram;

	}

	/**
	 * Extracts only the root entry named exactly classes.dex into foldpath under the same name, so
	 * folder /x gives /x/classes.dex; a nested path such as a/classes.dex does not match.
	 * ZipInputStream.read returns -1 at the end of the current entry, so the inner loop copies
	 * just that entry. Other entries are skipped unread, and an error on one entry is swallowed so
	 * the scan goes on.
	 */
	public static void UnZipAPKFile(String foldpath, String filename) {
		try {
			File file = new File(filename);
			InputStream in = new FileInputStream(file);
			ZipInputStream zin = new ZipInputStream(in);
			ZipEntry entryread;

			while ((entryread = zin.getNextEntry()) != null) {
				String entryName = entryread.getName();

				File entrypath = new File(foldpath + File.separator
						+ entryName);

				try {
					if (!entryread.isDirectory()
							&& entryName.equals("classes.dex")) {
						// Creates the parent folder first so that createNewFile and the output
						// stream can open the target.
						if (!entrypath.exists()) {
							entrypath.getParentFile().mkdirs();
							entrypath.createNewFile();
						}

						FileOutputStream fos = new FileOutputStream(entrypath);
						int read;

						while ((read = zin.read()) != -1) {
							fos.write(read);
						}

						fos.close();
					}
				} catch (Exception ex) {
				}

			}

			zin.close();
			in.close();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Version name of this app itself; null only if its own package cannot be found.
	 */
	public static String GetSoftwareVersion(Context context) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * Returns "0" rather than null for a package that is not installed.
	 */
	public static String GetSoftwareVersion(Context context, String packagename) {
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(packagename, 0);
			return info.versionName;
		} catch (NameNotFoundException e) {
			return "0";
		}
	}

	/**
	 * Stops at the first item that contains p, returning p, or that p contains, returning that
	 * item. With list ["com.a.b"] and p "com.a" it returns "com.a"; with list ["com.a"] and p
	 * "com.a.b" it also returns "com.a". No match gives null.
	 */
	public static String isContainApp(ArrayList<String> pRecommendList, String p) {
		String pName = null;
		for (int i = 0; i < pRecommendList.size(); i++) {
			if (pRecommendList.get(i).contains(p)) {
				return p;
			} else if (p.contains(pRecommendList.get(i))) {
				pName = pRecommendList.get(i);
				return pName;
			}
		}
		return pName;

	}

	/**
	 * 
	 * @param context
	 * @param pathName
	 *            安装的apk路径
	 */
	public static void installAndStartApk(final Context context, final String pathName) {
		// Returns quietly on null input or a missing file.
		if(pathName==null||context==null){
			return;
		}
		File file = new File(pathName);
		if (!file.exists()) {
			return;
		}
		// Runs on a new thread because install() blocks until pm's output ends. The package name
		// is read from the archive before installing so the launch intent can be looked up
		// afterwards. Any failure in that lookup or launch is caught and ends the thread quietly.
		new Thread(){
			public void run() {
				String packageName = getUninstallApkPackageName(context,
						pathName);
				
				// pm prints "Success" when the package is installed and "Failure [...]" otherwise.
				if (install(pathName).contains("Success")) {
					// 安装成功
					
					// 启动apk
					try {

						Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);

		    			context.startActivity(intent);
					} catch (Exception e) {

					}
				}
			};
		}.start();
		
	}

	/**
	 * Reads the package name from an APK that need not be installed. A null path or an archive the
	 * manager cannot parse gives null.
	 */
	public static String getUninstallApkPackageName(Context context, String apkPath) {
		if (apkPath == null)
			return null;
		PackageManager pm = context.getPackageManager();
		PackageInfo info = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_ACTIVITIES);
		if (info == null) {
			return null;
		}
		return info.packageName;
	}

	/**
	 * 通过包名获取 Activity 列表
	 * 
	 * @param context
	 * @param strPackageName
	 * @return
	 */
	public static List<ResolveInfo> findActivitiesForPackage(Context context,
			String strPackageName) {
		PackageManager packageManager = context.getPackageManager();

		// The MAIN/LAUNCHER query is narrowed to one package by setPackage, and a null result
		// becomes an empty list so callers can iterate directly.
		Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		mainIntent.setPackage(strPackageName);

		final List<ResolveInfo> apps = packageManager.queryIntentActivities(
				mainIntent, 0);
		return apps != null ? apps : new ArrayList<ResolveInfo>();
	}

	/**
	 * 静默安装
	 * 
	 * @param apkpath
	 */
	public static boolean silentInstall(String apkpath) {
		// chmod 777 要安装的apk的绝对路径
		String quotedPath = shellQuote(apkpath);
		// Both commands go to one su shell. The path is single-quoted so that spaces or shell
		// characters stay one argument, and pm runs with LD_LIBRARY_PATH set to the vendor and
		// system library folders. Returns true only if su exits with code 0.
		return execWithSID("chmod 777 " + quotedPath + " \n",
				"LD_LIBRARY_PATH=/vendor/lib:/system/lib pm install -r "
						+ quotedPath + " \n");
	}

	/**
	 * Wraps arg in single quotes and turns each embedded quote into '\'' (close, escaped quote,
	 * reopen), so it's becomes 'it'\''s'. A null arg becomes the text null through String.valueOf.
	 */
	private static String shellQuote(String arg) {
		return "'" + String.valueOf(arg).replace("'", "'\\''") + "'";
	}

	/**
	 * Runs pm install -r as an argument array with no shell, so the path needs no quoting. Returns
	 * stderr followed by stdout as one string, or "" if starting or reading fails. Stderr is read
	 * to its end before stdout, so the two texts are not interleaved.
	 */
	private static String install(String fileName) {

		String result = "";

		String[] args = { "pm", "install", "-r", fileName };
		ProcessBuilder builder = new ProcessBuilder(args);
		InputStream errIs = null;
		InputStream inIs = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			Process process = builder.start();

			int read = -1;
			errIs = process.getErrorStream();
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}

			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}

			byte[] data = baos.toByteArray();
			result = new String(data);

		} catch (Exception e) {
		}
		return result;
	}

	// 通过 su 执行命令
	private static boolean execWithSID(String... cmd) {
		// Each string is written as is, so every command must end with its own newline. Closing
		// the stream ends su's input, which lets the shell exit and waitFor return.
		boolean success = false;

		Process proc = null;
		OutputStream out = null;
		DataOutputStream dos = null;
		try {
			proc = Runtime.getRuntime().exec("su");

			out = proc.getOutputStream();
			dos = new DataOutputStream(out);
			for (String s :cmd) {
				dos.writeBytes(s);
			}

			dos.flush();
			dos.close();
			out.close();

			success = waitForProcess(proc);
		} catch (IOException e) {
			e.printStackTrace();
		}

		return success;
	}

	/**
	 * 启动 apk
	 * 
	 * @param packageName
	 * @param activityName
	 */
	public static boolean startApk(String packageName, String activityName) {
		// Runtime.exec(String) splits on whitespace, so the trailing newline is dropped and "am
		// start -n package/activity" runs directly. Success means exit code 0.
		String cmd = "am start -n " + packageName + "/" + activityName + " \n";

		boolean success = false;
		try {
			Process process = Runtime.getRuntime().exec(cmd);
			success = waitForProcess(process);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 等待进程执行完毕
	 * 
	 * @param process
	 * @return
	 */
	private static boolean waitForProcess(Process process) {
		// An interrupted wait is reported as failure.
		boolean success = false;
		try {
			if (process.waitFor() == 0) {
				success = true;
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return success;
	}

	/**
	 * 
	 * @param context
	 * @return 当前的 TOP Activity
	 */
	@SuppressWarnings("deprecation")
	public static String getTopActivity(Context context) {
		if (context == null) {
			return null;
		}
		ActivityManager am = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null)
			return null;
		// Up to KITKAT_WATCH, the first running task gives the top activity's package. Later
		// releases use the process list instead, which returns a process name rather than a
		// package name.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
			List<RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				ComponentName cn = tasks.get(0).topActivity;
				if (cn != null) {
					return cn.getPackageName();
				}
			}
			return null;
		}

		// processState is read by reflection; if the field is absent the method gives up with
		// null.
		Field processStateField = null;
		try {
			processStateField = RunningAppProcessInfo.class
					.getDeclaredField("processState");
		} catch (Exception e) {
			return null;
		}

		List<RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		RunningAppProcessInfo topProcess = null;
		// A null or empty process list, or a reflection failure on any foreground candidate, also
		// yields null.
		if (processes != null && !processes.isEmpty()) {
			Iterator<ActivityManager.RunningAppProcessInfo> i = processes
					.iterator();
			while (i.hasNext()) {
				ActivityManager.RunningAppProcessInfo rapi = i.next();
				// Only foreground processes with a processState of 2 qualify; the first match wins.
				if (rapi != null && rapi.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Integer foregroundState = null;
					try {
						foregroundState = Integer.valueOf(processStateField
								.getInt(rapi));
					} catch (Exception e) {
						return null;
					}
					if (foregroundState != null && foregroundState.intValue() == 2) {
						topProcess = rapi;
						break;
					}
				}
			}
		} else {
			return null;
		}
		// Null when no foreground process matched.
		return topProcess == null ? null
				: topProcess.processName;
	}
	
	/**
	 * Joins the requested permissions with a comma after each one, so two give "A,B,". A missing
	 * package, or an app that requests none (requestedPermissions is then null), leaves the result
	 * empty.
	 */
	public static String getAppPermission(Context context,String pacName)
	{
		
		PackageManager pManager = context.getPackageManager();
		StringBuffer sBuffer = new StringBuffer();
		try {
			PackageInfo pinfo =pManager.getPackageInfo(pacName, PackageManager.GET_PERMISSIONS);
		    String permissions[] = pinfo.requestedPermissions;
		    for(int i=0;i<permissions.length;i++){
		    	sBuffer.append(permissions[i]);
		    	sBuffer.append(",");
		    }
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sBuffer.toString();
	}
}
