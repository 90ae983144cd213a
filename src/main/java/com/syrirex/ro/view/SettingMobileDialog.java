/*
 * Settings dialog for the API base address and the H5 address. Both fields are prefilled from
 * UrlConstants and saved back through it on confirm. Only the H5 address is checked with
 * isMatchUrl; the host is saved after trimming, whatever its content, even empty. Cancel closes
 * the dialog without saving.
 */
package com.syrirex.ro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.syrirex.ro.utils.ScreenUtils;
import com.syrirex.ro.utils.StringUtils;
import com.syrirex.ro.utils.ToastUtils;
import com.syrirex.ro.utils.constant.UrlConstants;
import com.syrirex.sdk.R;

public class SettingMobileDialog extends Dialog implements View.OnClickListener {

    private Context mContext = null;
    private EditText editHost;
    private EditText editH5;

    public SettingMobileDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(mContext, R.layout.dialog_mobile_setting, null);
        setContentView(view);
        // Back and outside taps cannot close the dialog; only its two buttons do.
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9);

        window.setAttributes(lp);

        editHost = view.findViewById(R.id.et_host);
        editH5 = view.findViewById(R.id.et_h5);
        Button btnSubmit = view.findViewById(R.id.btnSure);
        btnSubmit.setOnClickListener(this);
        Button btnCancel = view.findViewById(R.id.btnCancle);
        btnCancel.setOnClickListener(this);

        // getBaseUrl is empty when nothing has been stored, and then the compiled default is
        // shown.
        String baseApiUrl = UrlConstants.getBaseUrl();
        if (StringUtils.isEmpty(baseApiUrl)) {
            editHost.setText(UrlConstants.BASE_API_URL);
        } else {
            editHost.setText(baseApiUrl);
        }

        String h5Url = UrlConstants.getH5Url();
        if (StringUtils.isEmpty(h5Url)) {
            // With no stored H5 address the field starts with just the scheme, ready for the user
            // to complete.
            editH5.setText(UrlConstants.getDefaultH5Url());
        } else {
            editH5.setText(h5Url);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnSure) {
            String h5Url = editH5.getText().toString().trim();
            String baseUrl = editHost.getText().toString().trim();
            // An invalid H5 address shows a toast and returns with the dialog still open, so
            // nothing is saved.
            if (!UrlConstants.isMatchUrl(h5Url)) {
                ToastUtils.showShort(mContext.getString(R.string.error_invalid_h5));
                return;
            }

            // Both values are saved only after the H5 check passes.
            UrlConstants.setH5Url(h5Url);
            UrlConstants.setBaseUrl(baseUrl);
            dismiss();
        } else if (i == R.id.btnCancle) {
            dismiss();

        }
    }

    public void showDialog() {
        try {
            if (this.mContext != null && mContext instanceof Activity) {
                // A finishing Activity is skipped. Any exception from showing is caught and
                // printed.
                if (((Activity) this.mContext).isFinishing()) {
                    return;
                }
                if (!isShowing()) {
                    show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelDialog() {
        try {
            if (this.mContext != null && mContext instanceof Activity) {
                // The same guards as showDialog apply before cancelling.
                if (((Activity) this.mContext).isFinishing()) {
                    return;
                }
                if (isShowing()) {
                    cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
