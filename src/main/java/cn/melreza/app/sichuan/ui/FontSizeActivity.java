/*
 * Lets the user choose one of three font sizes on a RangeSeekBar and previews the choice with an
 * image. The stored Hawk FONT_SIZE is mapped to progress 0, 50 or 100, and mCurrentPro then
 * follows the bar's left value. The confirm button maps mCurrentPro back to a size, with 0 as
 * small, 50 as middle and anything else as big. It saves that size, opens the main screen and
 * posts "restart" on EventBus twice, 100 ms apart.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.util.Jump2Main;

import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.dorleren.baseandroiddevlibrary.AppConstant;
import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.constants.HawkParam;
import com.orhanobut.hawk.Hawk;

import org.greenrobot.eventbus.EventBus;

/**
 * 字体大小设置
 */

public class FontSizeActivity extends BaseActivity {

    private RangeSeekBar mRsb;
    private ImageView mIvBg;
    /**
     * Only exactly 0 and exactly 50 count as small and middle; any other value counts as big. For
     * example, a left value of 49.5 saves FONT_SIZE_BIG.
     */
    private float mCurrentPro = 0;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_fontsize));
        mIvBg = findViewById(R.id.iv_bg);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRsb = findViewById(R.id.sb_steps_1);
        // When nothing is stored, the default is small, which gives progress 0.
        Integer fontSize = Hawk.get(HawkParam.FONT_SIZE, AppConstant.FONT_SIZE_SMALL);
        if (fontSize == AppConstant.FONT_SIZE_SMALL) {
            mRsb.setProgress(0f);
            mCurrentPro = 0;
        } else if (fontSize == AppConstant.FONT_SIZE_MIDDLE) {
            mRsb.setProgress(50f);
            mCurrentPro = 50f;
        } else {
            mRsb.setProgress(100f);
            mCurrentPro = 100f;
        }

        // The preview for the restored size is drawn once before the listener is attached. Later
        // changes redraw it through onRangeChanged.
        changeImg();
        mRsb.setOnRangeChangedListener(new OnRangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb's value is tracked; rightValue is ignored.
                mCurrentPro = leftValue;
                changeImg();
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isLeft) {

            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentPro == 0) {
                    Hawk.put(HawkParam.FONT_SIZE, AppConstant.FONT_SIZE_SMALL);
                } else if (mCurrentPro == 50) {
                    Hawk.put(HawkParam.FONT_SIZE, AppConstant.FONT_SIZE_MIDDLE);
                } else {
                    Hawk.put(HawkParam.FONT_SIZE, AppConstant.FONT_SIZE_BIG);
                }
                new Jump2Main().jump2MainOrOldManMain(FontSizeActivity.this);
                // The first "restart" is posted right away. The timer's onTick does nothing, so
                // its only effect is the second identical post from onFinish about 100 ms later.
                EventBus.getDefault().post("restart");
                new CountDownTimer(100, 100) {

                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        EventBus.getDefault().post("restart");
                    }
                }.start();
            }
        });
    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_font_size;
    }

    /**
     * Chooses the preview image with the same 0 / 50 / other split as the confirm button. Only
     * the confirm button stores the size.
     */
    private void changeImg() {
        if (mCurrentPro == 0) {
            mIvBg.setImageResource(R.mipmap.font_small);
        } else if (mCurrentPro == 50) {
            mIvBg.setImageResource(R.mipmap.font_middle);

        } else {
            mIvBg.setImageResource(R.mipmap.font_big);
        }
    }
}
