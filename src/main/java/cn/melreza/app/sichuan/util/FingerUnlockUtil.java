/*
 * Runs one fingerprint check through the platform FingerprintManager and turns its callbacks into
 * six abstract outcomes for a subclass. startFinger checks the OS version, the hardware and the
 * enrolled fingers, then starts authenticate with a new CancellationSignal held in
 * mCancellationSignal, and stopFinger cancels it. Each callback first tests its own captured
 * signal, so results from an attempt that was stopped or replaced are dropped. A limit of three
 * mismatches per attempt is counted here, apart from the system's own lockout.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * 指纹识别（系统 FingerprintManager）
 * startFinger 开始识别，结果通过下面的回调通知，stopFinger 取消识别
 */
public abstract class FingerUnlockUtil {

    //一次识别中允许的失败次数
    private static final int MAX_AVAILABLE_TIMES = 3;

    /**
     * Signal of the attempt in progress, or null when none runs; it is cleared on success, on
     * error, on stop and when authenticate throws.
     */
    private CancellationSignal mCancellationSignal;
    //剩余可尝试次数
    private int mRemainingTimes;
    //本次识别是否已经识别过指纹（未识别就被锁定说明设备已处于锁定状态）
    private boolean mHasIdentified;

    /**
     * 开始指纹识别，正在进行的识别先取消
     */
    public void startFinger(Activity activity) {
        // Cancelling first marks any earlier attempt's signal as cancelled, so that attempt's late
        // callbacks return early.
        stopFinger();
        FingerprintManager manager;
        try {
            // FingerprintManager only exists from API 23 (M), so older systems go to unEnabled
            // before the service is looked up.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                unEnabled("当前系统版本不支持指纹识别");
                return;
            }
            manager = (FingerprintManager) activity.getSystemService(Context.FINGERPRINT_SERVICE);
            if (manager == null || !manager.isHardwareDetected()) {
                unEnabled("您的设备不支持指纹识别");
                return;
            }
            if (!manager.hasEnrolledFingerprints()) {
                unEnabled("您还没有录入指纹，请先在系统设置中录入指纹");
                return;
            }
        } catch (Throwable throwable) {//没有权限等
            // Any throwable from the service checks, such as a missing permission, goes to
            // initFail and no attempt starts.
            initFail(throwable);
            return;
        }

        // The counters reset for each attempt, so every startFinger gives three tries again.
        mRemainingTimes = MAX_AVAILABLE_TIMES;
        mHasIdentified = false;
        // The final local copy lets the callbacks test their own attempt's signal even after the
        // field points to a newer one.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        mCancellationSignal = cancellationSignal;
        try {
            // No CryptoObject, flags 0 and no handler are passed, so the check only verifies the
            // finger.
            manager.authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    if (cancellationSignal.isCanceled()) {
                        return;
                    }
                    mCancellationSignal = null;
                    success();
                }

                @Override
                public void onAuthenticationFailed() {
                    if (cancellationSignal.isCanceled()) {
                        return;
                    }
                    // Example: the first mismatch takes mRemainingTimes from 3 to 2 and calls
                    // notMatch(2, ...); the third takes it to 0, so the attempt is cancelled and
                    // failed(false, ...) is called instead.
                    mHasIdentified = true;
                    mRemainingTimes--;
                    if (mRemainingTimes > 0) {
                        notMatch(mRemainingTimes, "指纹不匹配，还可以尝试" + mRemainingTimes + "次");
                    } else {
                        // Cancelling here means any further system callback of this attempt is
                        // ignored.
                        stopFinger();
                        failed(false, "指纹验证失败次数过多，请使用密码登录");
                    }
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    //主动取消的不回调
                    if (cancellationSignal.isCanceled() || errorCode == FingerprintManager.FINGERPRINT_ERROR_CANCELED
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_USER_CANCELED) {
                        // Errors caused by stopFinger or by the user cancelling produce no
                        // callback.
                        return;
                    }
                    mCancellationSignal = null;
                    String msg = errString == null ? "指纹识别失败" : errString.toString();
                    // Temporary and permanent lockout both count as locked.
                    boolean locked = errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT
                            || errorCode == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT;
                    // A lockout before any finger was read in this attempt means the sensor was
                    // already locked when startFinger ran, so it gets startFailedByDeviceLocked; a
                    // lockout after mismatches goes to failed(true, ...).
                    if (locked && !mHasIdentified) {
                        startFailedByDeviceLocked("指纹识别已被锁定，请稍后再试或使用密码登录");
                    } else {
                        failed(locked, msg);
                    }
                }
            }, null);
        } catch (Throwable throwable) {
            // If authenticate itself throws, the signal is dropped so stopFinger has nothing to
            // cancel.
            mCancellationSignal = null;
            initFail(throwable);
        }
    }

    /**
     * 停止指纹识别
     */
    public void stopFinger() {
        // Does nothing when no attempt is running or its signal is already cancelled, so it can be
        // called at any time.
        if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
            mCancellationSignal.cancel();
        }
        mCancellationSignal = null;
    }

    /**
     * 初始化失败（如没有指纹权限）
     */
    protected abstract void initFail(Throwable throwable);

    /**
     * 设备不支持或未录入指纹
     */
    protected abstract void unEnabled(String noticeMsg);

    /**
     * 指纹匹配成功
     */
    protected abstract void success();

    /**
     * 指纹不匹配，还可以继续尝试
     *
     * @param remainingTimes 剩余次数
     */
    protected abstract void notMatch(int remainingTimes, String noticeMsg);

    /**
     * 识别失败，本次识别结束
     *
     * @param hasLocked 是否因失败次数过多被系统锁定
     */
    protected abstract void failed(boolean hasLocked, String noticeMsg);

    /**
     * 开始识别时设备已被锁定
     */
    protected abstract void startFailedByDeviceLocked(String noticeMsg);
}
