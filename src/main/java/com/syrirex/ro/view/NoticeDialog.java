/*
 * Modal notice dialog with a message, a confirm button and an optional cancel button. It is set up
 * through chained setters and reports the button pressed to a DialogListener before dismissing.
 * The constructor already runs initView, so isShowCancel, setAxisX and setAxisY take effect only
 * if initView is called again after them. The text setters change the current views directly.
 * showDialog and cancelDialog do nothing unless the context is an Activity.
 */
package com.syrirex.ro.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.syrirex.ro.callback.DialogListener;
import com.syrirex.ro.utils.ScreenUtils;
import com.syrirex.ro.utils.StringUtils;
import com.syrirex.sdk.R;

public class NoticeDialog extends Dialog implements View.OnClickListener {

    private DialogListener dialogListener = null;
    private boolean isShowCancel = false;
    private Button submit, cancel;
    private TextView tvMsg;
    private Context mContext = null;

    /**
     * Null leaves the window's default position in place.
     */
    private Integer axisX = null, axisY = null;

    public NoticeDialog setOnClickListener(DialogListener dialogListener) {
        this.dialogListener = dialogListener;
        return this;
    }

    public NoticeDialog isShowCancel(boolean isShowCancel) {
        this.isShowCancel = isShowCancel;
        return this;
    }

    public NoticeDialog(Context context) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        initView();
    }

    /**
     * Public and chainable so it can be rerun after the flag setters, e.g. new
     * NoticeDialog(ctx).isShowCancel(true).initView(). Each run inflates a new layout, so text set
     * earlier is lost.
     */
    public NoticeDialog initView() {
        View view = View.inflate(mContext, R.layout.dialog_notice, null);
        setContentView(view);
        setCancelable(false);

        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972.
        lp.width = (int) (ScreenUtils.getScreenWidth() * 0.9);
        if (axisX != null) {
            lp.x = axisX;
        }
        if (axisY != null) {
            lp.y = axisY;
        }

        window.setAttributes(lp);

        tvMsg = findViewById(R.id.tvNotice);
        submit = findViewById(R.id.btnSure);
        submit.setOnClickListener(this);
        // Without this flag the cancel field stays null, so setCancelText does nothing and the
        // button keeps the layout's visibility.
        if (isShowCancel) {
            cancel = findViewById(R.id.btnCancle);
            cancel.setVisibility(View.VISIBLE);
            cancel.setOnClickListener(this);
        }

        return this;
    }

    public NoticeDialog setSubmitText(String submitText) {

        // Null or empty text is ignored and the layout's label stays.
        if (submit != null && !StringUtils.isEmpty(submitText)) {
            submit.setText(submitText);
        }

        return this;
    }

    public NoticeDialog setCancelText(String cancelText) {

        if (cancel != null && !StringUtils.isEmpty(cancelText)) {
            cancel.setText(cancelText);
        }

        return this;
    }

    public NoticeDialog setAxisX(Integer axisX) {
        this.axisX = axisX;
        return this;
    }

    public NoticeDialog setAxisY(Integer axisY) {
        this.axisY = axisY;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Each button notifies the listener, if one is set, and then dismisses, so the listener
        // runs before the dialog closes.
        int i = v.getId();
        if (i == R.id.btnSure) {
            if (dialogListener != null) {
                dialogListener.onSubmit();
            }
            dismiss();

        } else if (i == R.id.btnCancle) {
            if (dialogListener != null) {
                dialogListener.onCancel();
            }
            dismiss();

        }
    }

    public NoticeDialog setContent(String msg) {
        if (this.tvMsg != null) {
            this.tvMsg.setText(msg);
        }
        return this;
    }

    public void showDialog() {
        // Skips non-Activity contexts and avoids calling show on a dialog already showing.
        if (this.mContext != null && mContext instanceof Activity) {
            if (!isShowing()) {
                show();
            }
        }
    }

    public void cancelDialog() {
        if (this.mContext != null && mContext instanceof Activity) {
            // Uses cancel rather than dismiss, and only while the dialog is showing.
            if (isShowing()) {
                cancel();
            }
        }
    }

}
