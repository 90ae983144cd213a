/*
 * Robolectric tests of the MDMainActivity hybrid engine. Before each test the screen is started
 * with a jpush action carrying jpushData, the looper is idled, and the root window fragment's main
 * MDWebview is kept. call() invokes the Bridge registered under BRIDGE_NAME with a module, method,
 * param and callback id, idles, and returns lastAnswer(), the last JavaScript evaluated on the
 * page. The pay modules answer through mdCallback(id, result, error): some answer at once, others
 * only after a separate activity returns its result.
 */
package com.pelronor.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixlatra.paysdk.app.ConlinPayActivity;
import com.pelronor.hybird.md.engine.ui.MDMainActivity;
import com.pelronor.hybird.md.engine.ui.SplashActivity;
import com.pelronor.hybird.md.engine.util.MDSharedPreference;
import com.pelronor.hybird.md.engine.webview.MDWebview;
import com.pelronor.hybird.module.icbcpay.icbcPay.PayResultHandler;
import com.pelronor.scsyb.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The hybrid screen opens the configured page; pages' pay calls come back through mdCallback. */
@RunWith(RobolectricTestRunner.class)
public class HybridEngineTest {

    /**
     * Both are set by openMain before every test; page is the WebView whose bridge and evaluated
     * scripts every assertion reads.
     */
    private MDMainActivity main;
    private MDWebview page;

    @Before
    public void openMain() {
        // The jpush action and its jpushData are held back until the splash screen returns, and
        // only then passed to the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MDMainActivity.class)
                .setAction("jpush").putExtra("jpushData", "{\"id\":7}");
        main = Robolectric.buildActivity(MDMainActivity.class, intent).setup().get();
        // The page load and fragment setup are posted, so the looper runs them before the WebView
        // is looked up.
        idle();
        page = main.getMdFragmentManager().findWindowFragment("root").getMainWebview();
    }

    @Test
    public void opensConfigPageAndHandsPushAfterSplash() {
        assertEquals("file:///android_asset/widget/index.html", shadowOf(page).getLastLoadedUrl());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());

        // The splash screen is started for a result; RESULT_OK makes the screen call
        // nofifycationClicked with the push data, shown here with its escapes removed.
        ShadowActivity.IntentForResult splash = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(SplashActivity.class.getName(), splash.intent.getComponent().getClassName());
        shadowOf(main).receiveResult(splash.intent, Activity.RESULT_OK, null);
        assertEquals("nofifycationClicked(\"{\"id\":7}\")", lastAnswer());
    }

    @Test
    public void payModulesAnswerUnpaidOrParameterError() {
        // The splash request is discarded, so the next started-for-result entry is the pay page.
        shadowOf(main).getNextStartedActivityForResult(); // the splash

        // bank SDK B answers at once
        assertEquals("mdCallback(\"c1\",\"{\"result\":\"N\",\"channel\":\"ccb:APP_OR_H5_PAY\",\"msg\":\"未支付\"}\",\"支付失败\")",
                call("ccbpay", "pay", "{\"orderStr\":\"A1\"}", "c1"));

        // bank SDK A returns to PayResultHandler, which answers the page through the module's receiver
        call("icbcpay", "ePay", "{\"orderNo\":\"A2\"}", "c2");
        // ePay starts PayResultHandler through the application context, so the intent is read from
        // the application's shadow and the handler is built from it.
        Robolectric.buildActivity(PayResultHandler.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
        idle();
        assertEquals("mdCallback(\"c2\",\"{\"tranCode\":\"2\",\"tranMsg\":\"未支付\",\"orderNo\":\"A2\"}\",null)", lastAnswer());
        // A null param makes aliPay answer the parameter-error text as its result.
        assertEquals("mdCallback(\"c3\",\"参数错误\",null)", call("icbcpay", "aliPay", null, "c3"));
        assertEquals("mdCallback(\"c5\",\"{\"resultcode\":\"4000\"}\",null)",
                call("icbcpay", "aliPay", "{\"orderNo\":\"A-1\",\"amount\":\"800\"}", "c5"));

        // pay SDK C's page is left unpaid with back
        call("bocpay", "pay", "{\"mURL\":\"https://pay.example/pay.do\",\"mParam\":\"enc\"}", "c4");
        ShadowActivity.IntentForResult payPage = shadowOf(main).getNextStartedActivityForResult();
        // The bocpay page is started with request code 2017; its result must come back under that
        // code to reach the c4 callback.
        assertEquals(2017, payPage.requestCode);
        ConlinPayActivity pay = Robolectric.buildActivity(ConlinPayActivity.class, payPage.intent).setup().recreate().get();
        // the recreated page still shows the order's pay address
        assertTrue(((TextView) ((ViewGroup) pay.findViewById(android.R.id.content)).getChildAt(0)).getText().toString().endsWith("https://pay.example/pay.do"));
        // Back finishes the pay page, and its result code and intent are then forwarded by hand,
        // because Robolectric does not deliver results between activities.
        pay.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(pay.isFinishing());
        shadowOf(main).receiveResult(payPage.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        idle();
        // The answer is passed as the assertion message, so a failure prints what the page
        // actually received.
        assertTrue(lastAnswer(), lastAnswer().startsWith("mdCallback(\"c4\",\"{\"code\":0,") && lastAnswer().contains("\"resultCode\":\"6001\""));

        // a pay page that returns cancelled is answered too
        call("bocpay", "pay", "{\"mURL\":\"https://pay.example/pay.do\",\"mParam\":\"enc\"}", "c6");
        // RESULT_CANCELED with null data puts the cancelled text in the error argument and null in
        // the result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("mdCallback(\"c6\",null,\"支付已取消\")", lastAnswer());
    }

    @Test
    public void messengerPayAnswerReachesIcbcModule() {
        // weChatPay starts WXPayEntryActivity through the application context, as the entry
        // activity would be started from outside.
        call("icbcpay", "weChatPay", "{\"orderNo\":\"W1\"}", "w1");
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());

        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        idle();
        assertTrue(entry.isFinishing());
        // The entry activity finishes itself and answers the w1 callback with errCode -1.
        assertTrue(lastAnswer(), lastAnswer().startsWith("mdCallback(\"w1\",") && lastAnswer().contains("\"errCode\":-1"));
        // The stored weChat value is empty afterwards.
        assertEquals("", MDSharedPreference.getData(main, "weChat"));
    }

    private String call(String module, String method, String param, String callbackId) {
        ((MDWebview.Bridge) shadowOf(page).getJavascriptInterface(MDWebview.BRIDGE_NAME)).call(module, method, param, callbackId);
        idle();
        return lastAnswer();
    }

    /** The page's last JS call, unescaped, without the "window.fn &&" guard. */
    private String lastAnswer() {
        // The script has the form "window.fn && call(...)", and everything after "&& " (3
        // characters) is kept. With no "&& " the index is -1 and only the first two characters are
        // dropped. Every backslash is then removed, which is why the expected strings show nested
        // quotes bare.
        String js = shadowOf(page).getLastEvaluatedJavascript();
        return js.substring(js.indexOf("&& ") + 3).replace("\\", "");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
