/*
 * Callback contract a scanner uses to report scan start and end, per-file results, progress and
 * status text.
 */
package com.dortarex.MobiShield.AntiVirus.tools;

public interface InterfaceAntiScan
{
	public void ScanThreadBegin();
	public void ScanThreadEnd();
	public void UpadateScanFileThread(String fileName,boolean IsFinish,boolean IsVirus);
	public void UpdateProgressThread(int progressvalue,int maxvalue);
	public void UpdateScanStatusThread(String text);
}
