// Stand-in for the hybrid engine's window manager (the type MDActivity.getMdFragmentManager()
// returns): opens windows in the activity's container and sends events to their pages.
package com.pelronor.hybird.md.engine.window;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.webview.MDWebview;

import java.util.ArrayList;
import java.util.List;

public class MDFragmentManager {

    private final FragmentActivity activity;
    private final int containerId;

    public MDFragmentManager(FragmentActivity activity, int containerId) {
        this.activity = activity;
        this.containerId = containerId;
    }

    public void startWindow(WindowParam param) {
        activity.getSupportFragmentManager().beginTransaction()
                .add(containerId, MDWindow.newInstance(param), param.name)
                .commitAllowingStateLoss();
    }

    public MDWindow findWindowFragment(String name) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(name);
        return fragment instanceof MDWindow ? (MDWindow) fragment : null;
    }

    /** Sends the event to the page of every open window. */
    public void dispatchEvent(String event, String data) {
        for (MDWindow window : windows()) {
            MDWebview webview = window.getMainWebview();
            if (webview != null) {
                webview.fireEvent(event, data);
            }
        }
    }

    void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (MDWindow window : windows()) {
            window.onWindowActivityResult(requestCode, resultCode, data);
        }
    }

    private List<MDWindow> windows() {
        List<MDWindow> windows = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MDWindow) {
                windows.add((MDWindow) fragment);
            }
        }
        return windows;
    }
}
