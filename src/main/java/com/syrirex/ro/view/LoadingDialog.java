/*
 * Builds a dialog from ro_dialog_loading in dialogStyle and keeps its message TextView for later
 * updates.
 */
package com.syrirex.ro.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.syrirex.ro.utils.StringUtils;
import com.syrirex.sdk.R;

/**
 * 加载中弹窗
 */
public class LoadingDialog extends Dialog {

    private TextView tvMessage;

    public LoadingDialog(Context context) {
        super(context, R.style.dialogStyle);
        View view = View.inflate(context, R.layout.ro_dialog_loading, null);
        setContentView(view);
        // 加载期间不可手动关闭
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        tvMessage = view.findViewById(R.id.tv_loading_msg);
    }

    /**
     * 为空时隐藏文字
     */
    public void setMessage(String message) {
        // The text is set even when it will be hidden, so a null message also clears any earlier
        // text.
        tvMessage.setText(message);
        tvMessage.setVisibility(StringUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }
}
