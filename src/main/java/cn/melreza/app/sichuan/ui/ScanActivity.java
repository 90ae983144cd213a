/*
 * Scanner screen built on CaptureActivity. readCode Base64-decodes the scanned text, parses it as
 * JSON into ScanCodeBean and accepts it only when the body's bizType equals one fixed code. An
 * accepted code goes through the motion check, then opens a web page that carries the original,
 * still encoded scan text as a query parameter, and this screen closes. Any other result shows a
 * toast and reopens the scanner two seconds later.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Handler;
import android.util.Base64;

import cn.melreza.app.sichuan.model.AuthResultBean;
import cn.melreza.app.sichuan.model.ScanCodeBean;
import cn.melreza.app.sichuan.motion.AliPayMotionUtil;
import cn.melreza.app.sichuan.util.StartWebviewUtil;

import com.google.gson.Gson;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;
import com.dorleren.baseandroiddevlibrary.zxing.activity.CaptureActivity;

/**
 * 扫码界面
 */
public class ScanActivity extends CaptureActivity {

    @Override
    public void readCode(String code) {
        try {
            // Text that is not Base64, or decodes to something that is not JSON, throws here and
            // is handled by the catch as an invalid code.
            String decodeCode = new String(Base64.decode(code, Base64.DEFAULT));
            ScanCodeBean scanCodeBean = new Gson().fromJson(decodeCode, ScanCodeBean.class);
            if (scanCodeBean != null && scanCodeBean.getBody() != null && "9988".equals(scanCodeBean.getBody().getBizType())) {
                new AliPayMotionUtil() {
                    @Override
                    protected void onMotionSuc(AuthResultBean motionResultBean) {
                        // The raw scanned string, not the decoded JSON, is appended to the
                        // address.
                        String scanCodeUrl = "https://ggfw.scyb.org.cn/hsa-local-prod/web/hsa-pss-wechat-base/#/myTransaction/elemSign?qrcode=" + code;
                        StartWebviewUtil.startWebview(ScanActivity.this, "", scanCodeUrl);
                        finish();
                    }

                    @Override
                    protected void onMotionFail(String errMsg) {
                        dismissLoading();
                        ToastUtils.showLongToast(errMsg);
                    }
                }.startMotion(this, "", false);
            } else {
                ToastUtils.showShortToast("未知业务类型");
                // openScan is posted with a 2000 ms delay, so scanning resumes only after the
                // toast has had time to show.
                new Handler().postDelayed(this::openScan, 2000);
            }
        } catch (Exception e) {
            ToastUtils.showShortToast("无效的二维码，请重新扫码");
            new Handler().postDelayed(this::openScan, 2000);
        }

    }
}
