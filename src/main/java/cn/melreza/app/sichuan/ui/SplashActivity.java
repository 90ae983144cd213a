/*
 * Splash screen that waits about one second, then hands off to Jump2Main, which opens the next
 * screen, and finishes. The skip label shows the seconds left and jumps at once when tapped.
 * tohome is the shared exit path and cancels the timer first, so a tap stops the pending timer
 * from starting the next screen a second time.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.util.Jump2Main;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * App启动界面
 */
public class SplashActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTvTime;

    private CountDownTimer mCountDownTimer;
    /**
     * Countdown length in seconds; the timer runs for time * 1000 ms with 1000 ms ticks.
     */
    private final int time = 1;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mTvTime = findViewById(R.id.tv_jump);
        mTvTime.setOnClickListener(this);
        startTImer();
    }

    int count = 1;

    private void startTImer() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        mCountDownTimer = new CountDownTimer(time * 1000, 1000) {//1000为总计时时长，1000为计时的时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                // With count starting at 1, the first tick shows 1 before the skip text.
                mTvTime.setText( count+ " 跳过");
                count--;
            }

            @Override
            public void onFinish() {
                count = time;//重置计时
                tohome();
            }
        }.start();
    }

    private void tohome() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        new Jump2Main().jump2MainOrOldManMain(this);
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_jump) {
            tohome();
        }
    }

    @Override
    protected void onDestroy() {
        // 页面关闭时停止倒计时
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}
