// Stand-in for the XPopup library API (not served by any Maven registry): a popup is a full-window view
// with a dim shade, shown in an android Dialog (so it sits above the activity and back/outside taps can
// close it). Its content is the getImplLayoutId layout (CenterPopupView centres it); subclasses bind it in
// onCreate, which runs once, on the first show.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

public class BasePopupView extends FrameLayout {

    /** Set by XPopup.Builder before the popup is shown. */
    public PopupInfo popupInfo = new PopupInfo();

    private Dialog dialog;
    private boolean created;

    public BasePopupView(Context context) {
        super(context);
        setBackgroundColor(Color.argb(127, 0, 0, 0));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupInfo.dismissOnTouchOutside) {
                    dismiss();
                }
            }
        });
    }

    /** The layout of the popup's content, or 0 when a subclass builds its content in code. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Adds the content views to this popup: here the getImplLayoutId layout, filling the window. */
    protected void initPopupContent() {
        int layoutId = getImplLayoutId();
        if (layoutId != 0) {
            View content = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
            content.setClickable(true);
            addView(content);
        }
    }

    /** Called once, after the content views have been added: look them up and bind them here. */
    protected void onCreate() {
    }

    public BasePopupView show() {
        Context context = getContext();
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return this;
        }
        if (!created) {
            created = true;
            initPopupContent();
            onCreate();
        }
        if (dialog == null) {
            dialog = new Dialog(context, android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(this, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }
        }
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(popupInfo.dismissOnBackPressed);
        if (!dialog.isShowing()) {
            dialog.show();
        }
        return this;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
