package com.dorleren.baseandroiddevlibrary.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.net.Uri;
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
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;

import java.io.InputStream;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * 扫码界面：相机预览帧用zxing识别，也可从相册选图识别。
 * 识别到后暂停识别、显示加载并调用 readCode(String)；子类处理完后调用 openScan() 继续识别。
 * 默认的 readCode 把结果(SCAN_RESULT)返回给调用方并关闭。
 */
public class CaptureActivity extends AppCompatActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {

    public static final String SCAN_RESULT = "scan_result";
    private static final int REQUEST_CAMERA = 10;
    private static final int REQUEST_ALBUM = 11;
    private static final int MAX_IMAGE_SIZE = 1024;

    private SurfaceView mSvPreview;
    private View mLoading;
    private Camera mCamera;
    private int mPreviewWidth;
    private int mPreviewHeight;
    private boolean hasSurface;
    private boolean isScanning;
    private boolean hasAskedCamera;
    private HandlerThread mDecodeThread;
    private Handler mDecodeHandler;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxing_capture);
        mSvPreview = findViewById(R.id.sv_capture_preview);
        mLoading = findViewById(R.id.pb_capture_loading);
        findViewById(R.id.iv_capture_back).setOnClickListener(this);
        findViewById(R.id.tv_capture_album).setOnClickListener(this);
        mSvPreview.getHolder().addCallback(this);
        mDecodeThread = new HandlerThread("capture-decode");
        mDecodeThread.start();
        mDecodeHandler = new Handler(mDecodeThread.getLooper());
        isScanning = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (hasCameraPermission()) {
            openCamera();
        } else if (!hasAskedCamera) {
            hasAskedCamera = true;
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onPause() {
        closeCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mMainHandler.removeCallbacksAndMessages(null);
        mDecodeThread.quit();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_capture_back) {
            finish();
        } else if (v.getId() == R.id.tv_capture_album) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            try {
                startActivityForResult(intent, REQUEST_ALBUM);
            } catch (Exception e) {
                Toast.makeText(this, R.string.string_capture_noalbum, Toast.LENGTH_SHORT).show();
            }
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

    /**
     * 识别一张图片(相册选的图)，识别不到时提示
     */
    public void decodeBitmap(Bitmap bitmap) {
        if (!isScanning || bitmap == null) {
            return;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        String code = decode(new RGBLuminanceSource(width, height, pixels));
        if (code != null) {
            handleDecode(code);
        } else {
            Toast.makeText(this, R.string.string_capture_nocode, Toast.LENGTH_SHORT).show();
        }
    }

    private void handleDecode(String code) {
        if (!isScanning || isFinishing()) {
            return;
        }
        isScanning = false;
        showLoading();
        readCode(code);
    }

    private static String decode(LuminanceSource source) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        MultiFormatReader reader = new MultiFormatReader();
        try {
            return reader.decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ALBUM && resultCode == RESULT_OK && data != null && data.getData() != null) {
            decodeBitmap(loadBitmap(data.getData()));
        }
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            while (options.outWidth / options.inSampleSize > MAX_IMAGE_SIZE || options.outHeight / options.inSampleSize > MAX_IMAGE_SIZE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        if (hasCameraPermission()) {
            openCamera();
        } else {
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
        if (mCamera != null || !hasSurface) {
            return;
        }
        try {
            mCamera = Camera.open();
            if (mCamera == null) {
                return;
            }
            mCamera.setDisplayOrientation(90);
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
                mCamera.setParameters(parameters);
            }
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
            mCamera.setOneShotPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void requestFrame() {
        if (mCamera != null && isScanning) {
            mCamera.setOneShotPreviewCallback(this);
        }
    }

    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        final int width = mPreviewWidth;
        final int height = mPreviewHeight;
        mDecodeHandler.post(new Runnable() {
            @Override
            public void run() {
                String code = null;
                if (data != null && data.length >= width * height) {
                    code = decode(new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false));
                }
                final String result = code;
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
