/*
 * Receives the ICBC payment SDK's result and forwards it to ICBCPayModule. onCreate, or
 * onNewIntent for a reused instance, passes the incoming intent to ICBCAPI.handleIntent with this
 * activity as the handler. The SDK then calls onErr or onResp. Each one sends a local broadcast on
 * Contract.ACTION with status 0 and the response serialized to JSON, then closes the activity.
 * payReceiver hands that broadcast to the ICBC callback.
 */
package com.pelronor.hybird.module.icbcpay.icbcPay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.TextView;

import com.icbc.icbcfactory.ICBCPAPIFactory;
import com.icbc.paysdk.ICBCAPI;
import com.icbc.paysdk.IPayEventHandler;
import com.icbc.paysdk.model.PayResp;
import com.icbc.paysdk.model.ReqErr;
import com.pelronor.hybird.md.engine.util.MDJsonUtil;
import com.pelronor.hybird.module.icbcpay.Contract;

public class PayResultHandler extends Activity implements IPayEventHandler {

    TextView result_text;
    /**
     * Created in onCreate and reused by onNewIntent, so onNewIntent depends on onCreate having run
     * first.
     */
    ICBCAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i("paySDK", "new ICBCPAPIFactory() ------ ");
        ICBCPAPIFactory factory = new ICBCPAPIFactory();
        api = factory.createICBCAPI(this);
        Log.i("paySDK", "createICBCAPI()  ------  ");
        api.handleIntent(getIntent(), this);

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the newest intent instead of the one that first started
        // the activity.
        setIntent(intent);

        api.handleIntent(intent, this);
    }

    @Override
    public void onErr(ReqErr reqErr) {
        Log.i("paySDK", "onErr() ...... ");
        Intent intent = new Intent();
        intent.setAction(Contract.ACTION);
        // Errors use the same status 0 as responses, so the page can tell them apart only by the
        // JSON content.
        intent.putExtra("status",0);
        intent.putExtra("result", MDJsonUtil.toJson(reqErr));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }

    @Override
    public void onResp(PayResp payResp) {
        Log.i("paySDK", "onResp() ...... ");
        Intent intent = new Intent();
        intent.setAction(Contract.ACTION);
        intent.putExtra("status",0);
        intent.putExtra("result", MDJsonUtil.toJson(payResp));
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        finish();
    }
}
