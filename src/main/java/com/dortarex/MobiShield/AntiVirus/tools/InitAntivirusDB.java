/*
 * Prepares and drives the antivirus engine. initDB copies the bundled tavd.db asset into the app
 * files directory and creates a ShieldLog folder. initAntiVirus fetches the shared AntiVirusFunc
 * instance. getAntivirusInfo then starts logging, loads the virus database from that directory and
 * authenticates. Other methods sync the database, read its last update time, and read or append
 * operation-log rows through MobiShieldDB. Every engine method needs initAntiVirus to have run
 * first, because m_avFunc stays null until then.
 */
package com.dortarex.MobiShield.AntiVirus.tools;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.dortarex.MobiShield.AntiVirus.bean.OperateLogItem;
import com.dortarex.MobiShield.AntiVirus.db.MobiShieldDB;
import com.dortarex.MobiShield.AntiVirusFunc;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class InitAntivirusDB
{
	private static final String DB_FILE = "tavd.db";
	/**
	 * Shared engine handle used directly by getAntivirusInfo, updateVirusDb and getDBDate.
	 */
	public static AntiVirusFunc m_avFunc= null;
	/**
	 * Each getOperateLog call builds a new list and stores it here before returning it.
	 */
	private static List<OperateLogItem> m_listOperate;
	
	public static void initAntiVirus()//初始化查毒引擎
	{
		
		 // The null check means repeated calls keep the first instance.
		 if(m_avFunc==null )
		 {
			 m_avFunc=AntiVirusFunc.getInstance();
		 }
		
	}
	public static void initDB(Context context)//向Android指定目录拷贝查毒算法库
	{
		String fileDir = context.getFilesDir().getAbsolutePath();
		String errlogpatch = context.getFilesDir().getAbsolutePath()
				+ "/ShieldLog";

		try {
			// Opening and closing the asset first checks that it exists. If it is missing, the
			// IOException skips the copy and the log-folder creation.
			context.getResources().getAssets().open(DB_FILE).close();

			if (TextUtils.isEmpty(fileDir))
				return;
			File fileDb = new File(fileDir + "/" + DB_FILE);
			
			// The asset is copied only when no copy exists, so an existing database file is never
			// overwritten.
			if (!fileDb.exists()) {
				FileUtils.copyFileIS(context.getResources().getAssets()
						.open(DB_FILE), fileDb.toString());
			}

			File filepatch = new File(errlogpatch);
			if (!filepatch.exists()) {
				filepatch.mkdirs();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Returns a step code: 1 if logging failed, 2 if loading the database failed, 4 if
	 * authentication failed, 5 if url is empty, and 0 otherwise.
	 */
	public static int getAntivirusInfo(Context context,String uuid,String url)
	{
		int ret=0;
		String fileDir = context.getFilesDir().getAbsolutePath();
		String errlogpatch = context.getFilesDir().getAbsolutePath()
		+ "/ShieldLog";
		// Logging must start before InitVirusDB so that it writes into the ShieldLog folder that
		// initDB created.
		ret=m_avFunc.LogInit(errlogpatch, 4, 4);
		if(ret<0)
		{
			return 1;
		}
		ret=m_avFunc.InitVirusDB(fileDir, url, 60);
		if(ret<0)
		{
			return 2;
		}
		
		ret=m_avFunc.Authentication();
		if(ret<0)
		{
			return 4;
		}
		// An empty url still loads and authenticates, but it returns 5 and writes no log entry.
		if(url.isEmpty())
		{
			return 5;
		}
		else
		{
			
			AntiVirusFunc.DBInfo dbinfo= m_avFunc.GetVirusDBInfo();
			
			// A row is added only when the last update brought records, so a sync with no change
			// leaves no entry.
			if(dbinfo!=null&&dbinfo.lastupdatecnt>0)
			{
				Date date = new Date();
				// The hour has no leading zero, so a morning time looks like "9:05".
				String operateTime = new SimpleDateFormat("yyyy-MM-dd H:mm",Locale.SIMPLIFIED_CHINESE).format(date);
				MobiShieldDB shieldDB = new MobiShieldDB(context);
				shieldDB.open();
				OperateLogItem operateLogItem = new OperateLogItem();
				operateLogItem.SetOperateTime(operateTime);
				// Type 4 is the code for update entries. It stores the total record count and puts
				// the number of updated records in reserved int 1.
				operateLogItem.SetOperateType(4);
				operateLogItem.SetVirusCount(dbinfo.totalrecord);				
				operateLogItem.SetReservedInt1(dbinfo.lastupdatecnt);
				operateLogItem.SetOperateStatus(1);
			
				shieldDB.AddOperateLog(operateLogItem);
				shieldDB.close();
			}
		}
		
		return 0;
		
	}
	public static boolean updateVirusDb()//更新病毒库
	{
		int ret =0;
		// When CommonDefine.isAllowed is false, no sync is attempted and the method reports
		// failure.
		if(CommonDefine.isAllowed)
		{
			
			ret=m_avFunc.SyncDBVersion(100);	
			return ret<0?false:true;		
		}
		return false;
	}
	public static List<OperateLogItem> getOperateLog(Context context)
	{
		 try
		 {
			 MobiShieldDB shieldDB =new MobiShieldDB(context);
			 shieldDB.open();
			 m_listOperate = new ArrayList<OperateLogItem>();
			 m_listOperate.clear();
			 
			
			 Cursor operateCursor=shieldDB.GetAllOperateLog();
			 // A null cursor gives null rather than an empty list.
			 if (null==operateCursor)
			 {
				 shieldDB.close();
				 return null;
			 }
			 // An empty table skips the loop, so the result is an empty list.
			 if (operateCursor.getCount() > 0 && operateCursor.moveToFirst())
			 {
				do
				{
					OperateLogItem operateLogItem =new OperateLogItem();
					int id = operateCursor.getInt(operateCursor.getColumnIndex("_id"));
					
					
					String operatetime = operateCursor.getString(operateCursor.getColumnIndex("operatetime"));
					int operatetype = operateCursor.getInt(operateCursor.getColumnIndex("operatetype"));
					
					
					int viruscount = operateCursor.getInt(operateCursor.getColumnIndex("viruscount"));
					int dangerscount = operateCursor.getInt(operateCursor.getColumnIndex("dangerscount"));
				
					
					String virusname = operateCursor.getString(operateCursor.getColumnIndex("virusname"));
					String filelname = operateCursor.getString(operateCursor.getColumnIndex("filename"));
					
					
					int statue = operateCursor.getInt(operateCursor.getColumnIndex("operatestatus"));
					int intsave1 = operateCursor.getInt(operateCursor.getColumnIndex("intsave1"));
					String strsave1 = operateCursor.getString(operateCursor.getColumnIndex("strsave1"));
					
					
					int intsave2 = operateCursor.getInt(operateCursor.getColumnIndex("intsave2"));
					String strsave2 = operateCursor.getString(operateCursor.getColumnIndex("strsave2"));
					
					operateLogItem.SetID(id);
					operateLogItem.SetOperateTime(operatetime);
					operateLogItem.SetOperateType(operatetype);
					operateLogItem.SetVirusCount(viruscount);
					operateLogItem.SetDangersCount(dangerscount);
					operateLogItem.SetVirusName(virusname);
					operateLogItem.SetFileName(filelname);
					operateLogItem.SetOperateStatus(statue);
					
					operateLogItem.SetReservedInt1(intsave1);
					operateLogItem.SetReservedString1(strsave1);
					operateLogItem.SetReservedInt2(intsave2);
					operateLogItem.SetReservedString2(strsave2);
					
					m_listOperate.add(operateLogItem);
					
										
				}while(operateCursor.moveToNext());
				
			}
			operateCursor.close();
			shieldDB.close();
		 
			 
		 }
		 catch(SQLException sqle)
		 {
			sqle.printStackTrace();
		 }
		 
	
		return m_listOperate;
	}
	public static String getDBDate()//获取病毒库最后更新时间
	{
		
		AntiVirusFunc.DBInfo dbinfo= m_avFunc.GetVirusDBInfo();		
		// Callers get "" instead of null when the info or its time is missing.
		return (dbinfo != null && dbinfo.lastupdatetime != null && !dbinfo.lastupdatetime
				.isEmpty()) ? dbinfo.lastupdatetime : "";
		
		
	}

}
