// Stand-in for the hybrid engine's web view (engine.webview.MDWebview): a WebView with the JS
// bridge object "mdBridge". mdBridge.call(module, method, param, callbackId) runs
// method(param, callbackId) of the module that config.json lists under that name; answers go to
// the page's mdCallback(callbackId, data, error) and events to mdEvent(name, data).
package com.pelronor.hybird.md.engine.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.pelronor.hybird.md.engine.bridge.MDModule;
import com.pelronor.hybird.md.engine.entity.ConfigInfo;
import com.pelronor.hybird.md.engine.util.MDConfigLoad;
import com.pelronor.p;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.util.LinkedHashMap;
import java.util.Map;

public class MDWebview extends WebView {

    public static final String BRIDGE_NAME = "mdBridge";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, MDModule> modules = new LinkedHashMap<>();

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public MDWebview(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setAllowFileAccess(true);
        WebView.setWebContentsDebuggingEnabled(p.a);
        addJavascriptInterface(new Bridge(), BRIDGE_NAME);
    }

    /** Calls the page function fn with the given strings as arguments. */
    public void callJs(String fn, String... args) {
        StringBuilder js = new StringBuilder("window.").append(fn).append(" && ").append(fn).append('(');
        for (int k = 0; k < args.length; k++) {
            if (k > 0) {
                js.append(',');
            }
            js.append(args[k] == null ? "null" : JSONObject.quote(args[k]));
        }
        final String script = js.append(')').toString();
        runOnMain(new Runnable() {
            @Override
            public void run() {
                evaluateJavascript(script, null);
            }
        });
    }

    public void callback(String callbackId, String data, String error) {
        callJs("mdCallback", callbackId, data, error);
    }

    public void fireEvent(String event, String data) {
        callJs("mdEvent", event, data);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MDModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Lets every module let go of what it holds; the page is gone. */
    public void clean() {
        for (MDModule module : modules.values()) {
            module.clean();
        }
        modules.clear();
    }

    private MDModule getModule(String name) throws Exception {
        MDModule module = modules.get(name);
        if (module == null) {
            ConfigInfo config = MDConfigLoad.loadConfigInfo(getContext());
            String className = config == null || config.modules == null ? null : config.modules.get(name);
            if (className == null) {
                return null;
            }
            module = (MDModule) Class.forName(className)
                    .getConstructor(Context.class, MDWebview.class)
                    .newInstance(getContext(), this);
            modules.put(name, module);
        }
        return module;
    }

    /** Runs a JS call: unknown modules and methods, and methods that throw, answer an error. */
    void invoke(String moduleName, String method, String param, String callbackId) {
        String error;
        try {
            MDModule module = getModule(moduleName);
            if (module == null) {
                error = "no module " + moduleName;
            } else {
                module.getClass().getMethod(method, String.class, String.class).invoke(module, param, callbackId);
                return;
            }
        } catch (NoSuchMethodException e) {
            error = "no method " + moduleName + "." + method;
        } catch (InvocationTargetException e) {
            Log.e("MDWebview", moduleName + "." + method, e.getCause());
            error = String.valueOf(e.getCause());
        } catch (Exception e) {
            Log.e("MDWebview", moduleName + "." + method, e);
            error = String.valueOf(e);
        }
        if (callbackId != null && callbackId.length() > 0) {
            callback(callbackId, null, error);
        }
    }

    private void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /** The object pages see as window.mdBridge. */
    public class Bridge {
        @JavascriptInterface
        public void call(final String module, final String method, final String param, final String callbackId) {
            // JS calls arrive on a binder thread; modules run on the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    invoke(module, method, param, callbackId);
                }
            });
        }
    }
}
