/*
 * Builds a bottom-anchored, full-width dialog with one tappable row per BottomSheetBean plus a
 * cancel row. A row tap dismisses the dialog and then reports the row's index and bean to the
 * BottomSheetListener; the cancel row only dismisses. showDialog and cancelDialog guard the plain
 * show and cancel calls, and mContext is kept only for showDialog's Activity check.
 */
package com.syrirex.ro.view.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrirex.ro.utils.StringUtils;
import com.syrirex.sdk.R;

import java.util.List;

/**
 * 底部选项弹窗：标题、选项列表、取消
 */
public class BottomSheetDlg extends Dialog {

    private Context mContext;
    private TextView tvTitle;

    public BottomSheetDlg(Context context, final List<BottomSheetBean> dataList, final BottomSheetListener listener) {
        super(context, R.style.dialogStyle);
        this.mContext = context;
        View view = View.inflate(context, R.layout.ro_dialog_bottom_sheet, null);
        setContentView(view);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT makes the sheet span the full width of the screen.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);

        tvTitle = view.findViewById(R.id.tv_sheet_title);
        LinearLayout llItems = view.findViewById(R.id.ll_sheet_items);
        if (dataList != null) {
            for (int i = 0; i < dataList.size(); i++) {
                // The values are copied into finals because the anonymous listener can only
                // capture effectively final locals. position is the index in dataList, and a null
                // list adds no rows.
                final int position = i;
                final BottomSheetBean bean = dataList.get(i);
                TextView item = (TextView) View.inflate(context, R.layout.ro_item_bottom_sheet, null);
                item.setText(bean.getTitle());
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissing before the callback runs lets the listener show another
                        // dialog without this one still on screen.
                        dismiss();
                        if (listener != null) {
                            listener.onItemClick(position, bean);
                        }
                    }
                });
                llItems.addView(item);
            }
        }
        view.findViewById(R.id.tv_sheet_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * 标题为空时不显示
     */
    public void setDlgTitle(String title) {
        tvTitle.setText(title);
        tvTitle.setVisibility(StringUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void showDialog() {
        // Shows only for a live Activity context and never twice; with an Application context or a
        // finishing Activity the call does nothing.
        if (mContext instanceof Activity && !((Activity) mContext).isFinishing() && !isShowing()) {
            show();
        }
    }

    public void cancelDialog() {
        if (isShowing()) {
            // cancel, unlike dismiss, also notifies any OnCancelListener.
            cancel();
        }
    }
}
