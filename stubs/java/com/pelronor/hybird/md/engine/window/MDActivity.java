// Stand-in for the hybrid engine's activity base (engine.window.MDActivity): hosts windows in a
// container view and hands activity results on to the modules of their pages.
package com.pelronor.hybird.md.engine.window;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelronor.hybird.md.engine.entity.WindowParam;

public class MDActivity extends FragmentActivity {

    private MDFragmentManager mdFragmentManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mdFragmentManager = new MDFragmentManager(this, setContainerViewId());
    }

    /** Id of the view that windows are placed in. */
    protected int setContainerViewId() {
        return android.R.id.content;
    }

    public MDFragmentManager getMdFragmentManager() {
        return mdFragmentManager;
    }

    public void startWindow(WindowParam param) {
        mdFragmentManager.startWindow(param);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mdFragmentManager.onActivityResult(requestCode, resultCode, data);
    }
}
