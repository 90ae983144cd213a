/*
 * Generic success screen. The title comes from the suc_title intent extra, and the same text also
 * selects the image. A title equal to string_suc_rzcg shows showcersuc, one equal to
 * string_suc_tjcg shows showaddsuc, and any other title keeps the image set in the layout.
 */
package cn.melreza.app.sichuan.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.melreza.app.sichuan.R;

import com.dorleren.baseandroiddevlibrary.activity.BaseActivity;

/**
 * 成功展示通用界面
 */
public class ShowSucActivity extends BaseActivity implements View.OnClickListener {

    private ImageView mIvSuc;

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayoutResouceId() {
        return R.layout.activity_show_suc;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setStatusBarTransparent();
        TextView tvTitle = findViewById(R.id.tv_centertitle);
        findViewById(R.id.iv_back).setOnClickListener(this);
        String suc_title = getIntent().getStringExtra("suc_title");
        mIvSuc = findViewById(R.id.iv_suc);

        // A missing extra gives null, which leaves the title empty; the isEmpty guard below keeps
        // equals from being called on null.
        tvTitle.setText(suc_title);

        if (!TextUtils.isEmpty(suc_title)) {
            // Titles are compared with the localized resource strings, so a caller must pass
            // exactly those strings, as VerifyPhoneActivity does with string_suc_tjcg.
            if(suc_title.equals(getResources().getString(R.string.string_suc_rzcg))){
               mIvSuc.setImageResource(R.mipmap.showcersuc);
            }else if(suc_title.equals(getResources().getString(R.string.string_suc_tjcg))){
                mIvSuc.setImageResource(R.mipmap.showaddsuc);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            this.finish();
        }
    }
}
