/*
 * Builds and shows a bottom-anchored, full-width dialog holding a non-cyclic wheel filled from the
 * given adapter, with cancel and confirm buttons. Confirm closes the dialog and passes the wheel's
 * current index to the listener. Cancel or a touch outside only closes it, and the listener is not
 * called. The dialog is returned so the caller can also dismiss it.
 */
package cn.melreza.app.sichuan.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.melreza.app.sichuan.R;
import cn.melreza.app.sichuan.listener.OnWheelSelectedListener;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.view.WheelView;

public class WheelSelectDialog {

    /**
     * 显示select 弹窗
     */
    public static Dialog showSelectWheelDialog(final Activity activity, ArrayWheelAdapter adapter, final OnWheelSelectedListener listener){

        final Dialog dialog = new Dialog(activity, R.style.custom_dialog2);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Inflated with no parent, so the view's size comes from the window settings made below.
        View view  = activity.getLayoutInflater().inflate(R.layout.dialog_wheel, null);

        View tv_cancel = view.findViewById(R.id.tv_cancel);
        View tv_confirm = view.findViewById(R.id.tv_confirm);
        WheelView wv = view.findViewById(R.id.wheel_view);
        wv.setCyclic(false);
        wv.setAdapter(adapter);//可以使用自定义WheelAdapter
        //cancel
        tv_cancel.setOnClickListener(v->{
            if(dialog.isShowing()){
                dialog.dismiss();
            }
        });

        //confirm
        tv_confirm.setOnClickListener(v->{
            if(dialog.isShowing()){
                dialog.dismiss();
            }

            if(listener != null){
                // The index is read when confirm is tapped and is a position in the adapter; for
                // example, stopping on the third entry reports 2.
                listener.onItemSelectedListener(wv.getCurrentItem());
            }
        });

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // getWindow can return null, in which case the dialog keeps its default placement.
        // Otherwise the width is stretched to MATCH_PARENT after setContentView so the sheet spans
        // the screen.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dialog_anim);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        // Showing is skipped while the activity is finishing, so no window is added to an activity
        // that is going away; the dialog is still returned, unshown.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }

        return dialog;
    }
}
