// Stand-in for pay SDK C's obfuscated pay screen contract (com.ixlatra.paysdk.d.a_2.a_3): what
// ConlinPayActivity hands to its delegate.
package com.ixlatra.paysdk.d;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

public class a_2 {

    public interface a_3 {
        /** The launch extras (or the saved state). */
        void a(Bundle extras);

        /** Attach to the screen. */
        void a(Activity activity);

        /** Show the pay page. */
        void a();

        /** A key press; true when handled. */
        boolean a(int keyCode, KeyEvent event);

        void a(int requestCode, int resultCode, Intent data);

        /** Paused. */
        void c();

        /** Resumed. */
        void d();

        /** Detach from the screen. */
        void b(Activity activity);

        /** Release. */
        void b();
    }
}
