// Stand-in for the hybrid engine's obfuscated view factory (com.pelronor.bh): a new frame layout.
package com.pelronor;

import android.content.Context;
import android.widget.FrameLayout;

public class bh {
    public static FrameLayout a(Context context) {
        return new FrameLayout(context);
    }
}
