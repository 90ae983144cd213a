/*
 * Share screen that shows a QR code for the app download page. In initView the code is built from
 * a fixed address, the app logo bitmap and a size of 500, and is set on mIvQR. The back arrow is
 * the only click handled. getData runs a version check, parses the result into MyUpdateBean and
 * shows a toast on failure.
 */
package cn.melreza.app.sichuan.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.apireq.CheckUpdateReq;
import cn.melreza.app.sichuan.model.MyUpdateBean;
import cn.melreza.app.sichuan.util.QrCodeUtil;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;
import com.dorleren.baseandroiddevlibrary.utils.GsonUtil;
import com.dorleren.baseandroiddevlibrary.utils.ToastUtils;

/**
 * 软件分享界面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvQR;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_share;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        tvTitle.setText(getResources().getString(R.string.string_share));
        findViewById(R.id.iv_back).setOnClickListener(this);

        mIvQR = findViewById(R.id.iv_qr);
        String downloadUrl = "https://ggfw.scyb.org.cn/hsa-pss-wechat-base#/common/appDownload";
        // The logo is decoded from resources into a Bitmap and passed to createQRCodeWithLogo
        // along with the address and size.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.applogo);
        Bitmap qrBitmap = QrCodeUtil.createQRCodeWithLogo(downloadUrl, 500, bitmap);
        mIvQR.setImageBitmap(qrBitmap);
    }

    private void getData() {
        new CheckUpdateReq() {
            @Override
            public void onCheckVersionSuc(String result) {
                // A parse failure is only printed, so a malformed response leaves the screen
                // unchanged.
                try {
                    MyUpdateBean myUpdateBean = GsonUtil.GsonToBean(result, MyUpdateBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCheckVersionFail(String errorMsg) {
                ToastUtils.showShortToast(errorMsg);
            }
        }.checkVersion();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }
}
