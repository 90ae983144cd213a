// Stand-in for the hybrid engine's obfuscated activity lifecycle handler (com.pelronor.i): it tells
// one listener when an activity resumes or pauses, and another when an activity is destroyed.
package com.pelronor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class i implements Application.ActivityLifecycleCallbacks {

    /** Resume (a) and pause (b) of any activity. */
    public interface b {
        void a(Activity activity);

        void b(Activity activity);
    }

    /** An activity has gone away (destroyed). */
    public interface a_2 {
        void a(Activity activity);
    }

    private b resumePauseListener;
    private a_2 goneListener;

    public void a(b listener) {
        resumePauseListener = listener;
    }

    public void a(a_2 listener) {
        goneListener = listener;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (resumePauseListener != null) {
            resumePauseListener.a(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumePauseListener != null) {
            resumePauseListener.b(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (goneListener != null) {
            goneListener.a(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
