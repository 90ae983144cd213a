// Stand-in for the hybrid engine's JS bridge module base (engine.bridge.MDModule). A page calls a
// public method (String param, String callbackId) of a module subclass by the module's name in
// config.json; the module answers through excuteCallback, which runs the page's mdCallback.
package com.pelronor.hybird.md.engine.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.pelronor.hybird.md.engine.entity.CallbackInfo;
import com.pelronor.hybird.md.engine.webview.MDWebview;

public class MDModule {

    /** The activity that hosts the page. */
    protected Context mContext;
    protected MDWebview mWebview;

    public MDModule(Context context, MDWebview webview) {
        this.mContext = context;
        this.mWebview = webview;
    }

    /** Answers the JS call with the given id; an empty id (nobody waiting) is dropped. */
    public void excuteCallback(String callbackId, String data, String error) {
        if (callbackId == null || callbackId.length() == 0 || mWebview == null) {
            return;
        }
        mWebview.callback(callbackId, data, error);
    }

    public void excuteCallbackOnMainThread(final CallbackInfo info) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                excuteCallback(info.callbackId, info.data, info.error);
            }
        });
    }

    /** Starts from the host activity; the result comes back to onActivityResult of this module. */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Called when the page's window closes. */
    public void clean() {
    }
}
