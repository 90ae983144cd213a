// Stand-in for pay SDK C's obfuscated pay screen delegate (com.ixlatra.paysdk.e.a_2), a billing
// service: no pay page is reached. It shows the order's pay address with a note that paying is
// not available, and answers RESULT_OK with resultCode "6001" (not paid) when the user goes back.
// A messenger pay answer broadcast by WXPaymentActivity ("com.ixlatra.com.wx_pay_result") is
// passed on as the resultCode.
package com.ixlatra.paysdk.e;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.TextView;

import com.ixlatra.paysdk.config.ColinPay;

public class a_2 implements com.ixlatra.paysdk.d.a_2.a_3 {

    public static final String UNPAID = "6001";
    static final String WX_PAY_RESULT = "com.ixlatra.com.wx_pay_result";

    private Activity activity;
    private String url;

    private final BroadcastReceiver wxPayResult = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            answer(intent.getStringExtra(ColinPay.PAYRESULT_KEY), "支付结果");
        }
    };

    public a_2(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void a(Bundle extras) {
        if (extras != null) {
            url = extras.getString(com.ixlatra.paysdk.config.a_2.b);
        }
    }

    @Override
    public void a(Activity activity) {
        this.activity = activity;
        IntentFilter filter = new IntentFilter(WX_PAY_RESULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            activity.registerReceiver(wxPayResult, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            activity.registerReceiver(wxPayResult, filter);
        }
    }

    @Override
    public void a() {
        TextView note = new TextView(activity);
        note.setGravity(Gravity.CENTER);
        note.setPadding(48, 48, 48, 48);
        note.setText("暂不支持在线支付\n" + (url == null ? "" : url));
        activity.setContentView(note);
    }

    @Override
    public boolean a(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            answer(UNPAID, "未支付");
            return true;
        }
        return false;
    }

    private void answer(String resultCode, String resultMsg) {
        Intent data = new Intent();
        data.putExtra("resultCode", resultCode);
        data.putExtra("resultMsg", resultMsg);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    @Override
    public void a(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void c() {
    }

    @Override
    public void d() {
    }

    @Override
    public void b(Activity activity) {
        try {
            activity.unregisterReceiver(wxPayResult);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    @Override
    public void b() {
        url = null;
    }
}
