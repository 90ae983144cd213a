/*
 * Plain mutable record for one entry of a virus scan log: a numeric ID, the file's name, path and
 * type, a scan time held as a long, a delete marker held as an int, the virus name, and two int
 * and two string reserved slots. Every field starts at zero or an empty string rather than null,
 * so a new item can be read without null checks. Each getter returns its field unchanged and each
 * setter overwrites it with no validation.
 */
package com.dortarex.MobiShield.AntiVirus.bean;

public class VirusLogItem {
	private int m_iID = 0;
	private String m_strFileName = "";
	private String m_strFilePath = "";
	/**
	 * Kept as a raw long. Nothing here fixes a unit, so writers and readers must agree on one.
	 */
	private long m_lScanTime = 0;
	private String m_strFileType = "";
	/**
	 * An int rather than a boolean, and no range is enforced, so any int a caller passes is kept
	 * as is.
	 */
	private int m_iDelete = 0;
	private String m_strVirusName = "";
	private int m_iReservedInt1 = 0;
	private String m_strReservedStr1 = "";
	private int m_iReservedInt2 = 0;
	private String m_strReservedStr2 = "";

	public int GetID() {
		return m_iID;
	}

	public String GetFileName() {
		return m_strFileName;
	}

	public String GetFilePath() {
		return m_strFilePath;
	}

	public long GetScanTime() {
		return m_lScanTime;
	}

	public String GetFileType() {
		return m_strFileType;
	}

	public int GetIsDelete() {
		return m_iDelete;
	}

	public String GetVirusName() {
		return m_strVirusName;
	}

	public int GetReservedInt1() {
		return m_iReservedInt1;
	}

	public String GetReservedString1() {
		return m_strReservedStr1;
	}

	public int GetReservedInt2() {
		return m_iReservedInt2;
	}

	public String GetReservedString2() {
		return m_strReservedStr2;
	}

	public void SetID(int m_iID) {
		this.m_iID = m_iID;
	}

	public void SetFileName(String m_strFileName) {
		this.m_strFileName = m_strFileName;
	}

	public void SetFilePath(String m_strFilePath) {
		this.m_strFilePath = m_strFilePath;
	}

	public void SetScanTime(long m_lScanTime) {
		this.m_lScanTime = m_lScanTime;
	}

	public void SetFileType(String m_strFileType) {
		this.m_strFileType = m_strFileType;
	}

	public void SetIsDelete(int m_iDelete) {
		this.m_iDelete = m_iDelete;
	}

	public void SetVirusName(String m_strVirusName) {
		this.m_strVirusName = m_strVirusName;
	}

	public void SetReservedInt1(int m_iReservedInt1) {
		this.m_iReservedInt1 = m_iReservedInt1;
	}

	public void SetReservedString1(String m_strReservedStr1) {
		this.m_strReservedStr1 = m_strReservedStr1;
	}

	public void SetReservedInt2(int m_iReservedInt2) {
		this.m_iReservedInt2 = m_iReservedInt2;
	}

	public void SetReservedString2(String m_strReservedStr2) {
		this.m_strReservedStr2 = m_strReservedStr2;
	}

}
