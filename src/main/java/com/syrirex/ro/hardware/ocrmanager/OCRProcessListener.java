/*
 * Three outcomes of ID recognition: data that may be null, a cancel, or an error.
 */
package com.syrirex.ro.hardware.ocrmanager;

import com.syrirex.ro.entity.CardReadInfo;

/**
 * 身份证识别回调
 */
public interface OCRProcessListener {

    /** 识别结果，null表示未识别出 */
    void OCRData(CardReadInfo cardInfo);

    void OCRCancel();

    void OCRError(Throwable err);
}
