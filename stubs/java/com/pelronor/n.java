// Stand-in for the hybrid engine's obfuscated error notice (com.pelronor.n): shows the message.
package com.pelronor;

import android.widget.Toast;

import com.pelronor.hybird.md.engine.context.MDApplication;

public class n {
    public static void a(String message) {
        Toast.makeText(MDApplication.getContext(), message, Toast.LENGTH_LONG).show();
    }
}
