/*
 * Runs a QR scanning loop over camera preview frames. The camera opens only once both camera
 * permission and the preview surface exist, from onResume, surfaceCreated or the permission
 * result. Each frame is requested one at a time, decoded on a background HandlerThread and handed
 * back to the main thread. A hit pauses scanning and calls readCode. A miss requests the next
 * frame, and openScan restarts the loop after a hit.
 */
package com.dorleren.baseandroiddevlibrary.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.dorleren.baseandroiddevlibrary.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面：相机预览帧用zxing识别。
 * 识别到后暂停识别、显示加载并调用 readCode(String)；子类处理完后调用 openScan() 继续识别。
 * 默认的 readCode 把结果(SCAN_RESULT)返回给调用方并关闭。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    public static final String SCAN_RESULT = "scan_result";
    /**
     * Matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CAMERA = 10;

    private SurfaceView mSvPreview;
    private View mLoading;
    private Camera mCamera;
    /**
     * Set in openCamera from the camera's actual preview size and used to wrap each frame's bytes.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Set and cleared by the surface callbacks; openCamera waits for it.
     */
    private boolean hasSurface;
    /**
     * Gates both requestFrame and handleDecode; it is false from a hit until openScan.
     */
    private boolean isScanning;
    /**
     * Limits the prompt to one per instance; onResume runs again after the permission dialog
     * closes, and without this a denial would re-prompt in a loop.
     */
    private boolean hasAskedCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    /**
     * Used to bring decode results back to the UI thread.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        mSvPreview = findViewById(R.id.sv_capture_preview);
        mLoading = findViewById(R.id.pb_capture_loading);
        findViewById(R.id.iv_capture_back).setOnClickListener(this);
        mSvPreview.getHolder().addCallback(this);
        // Started here and quit in onDestroy, so decoding never blocks the UI thread.
        mDecodeThread = new HandlerThread("capture-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        isScanning = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Whichever of this call and surfaceCreated comes second actually opens the camera.
        if (hasCameraPermission()) {
            openCamera();
        } else if (!hasAskedCamera) {
            hasAskedCamera = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        // Releases the camera on every pause; onResume reopens it if the surface still exists.
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops pending result posts so handleDecode cannot run after destruction.
        mMainHandler.removeCallbacksAndMessages(null);
        mDecodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_capture_back) {
            finish();
        }
    }

    /**
     * 识别结果，子类重写
     */
    public void readCode(String code) {
        setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, code));
        finish();
    }

    /**
     * 继续识别
     */
    public void openScan() {
        // If the camera is closed, requestFrame does nothing and the loop resumes when openCamera
        // runs.
        dismissLoading();
        isScanning = true;
        requestFrame();
    }

    public void showLoading() {
        mLoading.setVisibility(View.VISIBLE);
    }

    public void dismissLoading() {
        mLoading.setVisibility(View.GONE);
    }

    private void handleDecode(String code) {
        // Ignores a late result once a hit is being handled. Because isScanning is cleared before
        // readCode, an overriding subclass must call openScan to scan again.
        if (!isScanning || isFinishing()) {
            return;
        }
        isScanning = false;
        showLoading();
        readCode(code);
    }

    private static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // Restricts the reader to QR codes and UTF-8 text; TRY_HARDER spends more time per frame
        // for better detection.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        // A fresh reader per call keeps no state between frames. A ReaderException means no code
        // was found and maps to null.
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // Re-checks the permission directly instead of reading grantResults.
        if (hasCameraPermission()) {
            openCamera();
        } else {
            // On denial the activity stays open without a preview.
            Toast.makeText(this, R.string.string_capture_nocamera, Toast.LENGTH_LONG).show();
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    // ---------------- 相机 ----------------

    @Override
    public void surfaceCreated(@NonNull SurfaceHolder holder) {
        hasSurface = true;
        if (hasCameraPermission()) {
            openCamera();
        }
    }

    @Override
    public void surfaceChanged(@NonNull SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(@NonNull SurfaceHolder holder) {
        hasSurface = false;
        closeCamera();
    }

    private void openCamera() {
        // Prevents a second open when both onResume and surfaceCreated reach here.
        if (mCamera != null || !hasSurface) {
            return;
        }
        try {
            // Camera.open() opens the first back-facing camera and returns null if there is none.
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            // Rotates only the on-screen preview; bytes delivered to onPreviewFrame keep the
            // sensor's orientation.
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
            // Re-reads the parameters after any setParameters call so that the stored size is the
            // one the camera actually uses.
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.setPreviewDisplay(mSvPreview.getHolder());
            mCamera.startPreview();
            requestFrame();
        } catch (Exception e) {
            e.printStackTrace();
            closeCamera();
            Toast.makeText(this, R.string.string_capture_camerafail, Toast.LENGTH_SHORT).show();
        }
    }

    private void closeCamera() {
        if (mCamera != null) {
            // Clears the callback before release so that no frame arrives for a released camera.
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null && isScanning) {
            // A one-shot callback delivers a single frame and then removes itself, so at most one
            // frame is being decoded at any time.
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        // Copies the size when the frame arrives, so decoding uses dimensions that match this
        // frame.
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String code = null;
                // The luminance plane fills the first width*height bytes, e.g. 1280x720 needs
                // 921600 bytes; a shorter buffer counts as a miss.
                if (data != null && data.length >= width * height) {
                    code = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                }
                final String result = code;
                // Posts back because handleDecode touches views and requestFrame touches mCamera,
                // which the main thread owns.
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (result != null) {
                            handleDecode(result);
                        } else {
                            requestFrame();
                        }
                    }
                });
            }
        });
    }
}
