/*
 * Hosts the pay screen as a thin shell: it creates one delegate lazily and forwards extras,
 * lifecycle callbacks, key presses and activity results to it. launch starts it for a result with
 * ColinPay.RESULTCODE as the request code, passing the base URL and the param string as extras.
 * The extras copied out in onSaveInstanceState come back through onCreate when the activity is
 * recreated.
 */
package com.ixlatra.paysdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ixlatra.paysdk.config.ColinPay;

public class ConlinPayActivity extends Activity {

    private com.ixlatra.paysdk.d.a_2.a_3 delegate;

    /**
     * Opens the pay screen and waits for its result.
     *
     * @param activity activity
     * @param param    param
     * @param baseUrl  baseurl
     */
    static void launch(Activity activity,String param,String baseUrl) {
        Intent intent = new Intent(activity, ConlinPayActivity.class);
        intent.putExtra(com.ixlatra.paysdk.config.a_2.b,baseUrl);
        intent.putExtra("param", param);
        activity.startActivityForResult(intent, ColinPay.RESULTCODE);
        activity.overridePendingTransition(0,0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The delegate gets its extras before super.onCreate. A restored instance uses its saved
        // state, which onSaveInstanceState fills with the launching intent's extras.
        getDelegate().a(savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        super.onCreate(savedInstanceState);
        getDelegate().a(this);
        getDelegate().a();
    }

    /**
     * Synchronized lazy creation, so every caller, onDestroy included, works with one instance
     * until onDestroy clears it.
     */
    private synchronized com.ixlatra.paysdk.d.a_2.a_3 getDelegate() {
        if (delegate == null) {
            delegate = new com.ixlatra.paysdk.e.a_2(this);
        }
        return delegate;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putAll(getIntent().getExtras());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate's return value alone decides whether the key event counts as handled; the
        // superclass handler is not called.
        return getDelegate().a(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        getDelegate().a(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getDelegate().c();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getDelegate().d();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getDelegate().b(this);
        getDelegate().b();
        // Cleared after the delegate's teardown calls, so a later getDelegate call would build a
        // fresh one.
        delegate = null;
    }

}
