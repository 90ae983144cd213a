// Stand-in for the hybrid engine's window (engine.window.MDWindow): a fragment holding one
// MDWebview that loads the window's url.
package com.pelronor.hybird.md.engine.window;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.pelronor.hybird.md.engine.entity.WindowParam;
import com.pelronor.hybird.md.engine.util.MDConstants;
import com.pelronor.hybird.md.engine.webview.MDWebview;

public class MDWindow extends Fragment {

    private MDWebview mainWebview;

    public static MDWindow newInstance(WindowParam param) {
        Bundle args = new Bundle();
        args.putString("name", param.name);
        args.putString("url", param.url);
        args.putString("realUrl", param.realUrl);
        MDWindow window = new MDWindow();
        window.setArguments(args);
        return window;
    }

    public String getName() {
        return requireArguments().getString("name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainWebview = new MDWebview(requireActivity());
        try {
            mainWebview.setBackgroundColor(Color.parseColor(MDConstants.FRAME_BACKGROUNDCOLOR));
        } catch (IllegalArgumentException e) {
            mainWebview.setBackgroundColor(Color.WHITE);
        }
        Bundle args = requireArguments();
        String url = TextUtils.isEmpty(args.getString("realUrl")) ? args.getString("url") : args.getString("realUrl");
        if (!TextUtils.isEmpty(url)) {
            mainWebview.loadUrl(url);
        }
        return mainWebview;
    }

    public MDWebview getMainWebview() {
        return mainWebview;
    }

    void onWindowActivityResult(int requestCode, int resultCode, Intent data) {
        if (mainWebview != null) {
            mainWebview.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroyView() {
        if (mainWebview != null) {
            mainWebview.clean();
            mainWebview.destroy();
            mainWebview = null;
        }
        super.onDestroyView();
    }
}
