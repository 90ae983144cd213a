// Stand-in for the hybrid engine's start screen base (engine.ui.BaseLoadedFinish): shows the
// engine's splash over the activity on first start and reports its end to handleSplashFinish.
package com.pelronor.hybird.md.engine.ui;

import android.content.Intent;
import android.os.Bundle;

import com.pelronor.hybird.md.engine.window.MDActivity;

public class BaseLoadedFinish extends MDActivity {

    public static final int SPLASH_REQUEST = 0x5901;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDispalyListener();
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, SplashActivity.class), SPLASH_REQUEST);
        }
    }

    /** Subclasses hook the splash's end (the engine tells them when an activity goes away). */
    void initDispalyListener() {
    }

    /** The splash has closed; the page is in view. */
    protected void handleSplashFinish() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == SPLASH_REQUEST) {
            handleSplashFinish();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
