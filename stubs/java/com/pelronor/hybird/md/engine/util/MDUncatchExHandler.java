// Stand-in for the hybrid engine's crash handler (engine.util.MDUncatchExHandler): it writes the
// stack trace of an uncaught exception to files/crash.log and then hands the exception on to the
// handler that was installed before it.
package com.pelronor.hybird.md.engine.util;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

public class MDUncatchExHandler implements Thread.UncaughtExceptionHandler {

    private static final MDUncatchExHandler INSTANCE = new MDUncatchExHandler();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private MDUncatchExHandler() {
    }

    public static MDUncatchExHandler getAppExceptionHandler() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e("MDUncatchExHandler", "uncaught exception in " + thread.getName(), ex);
        if (context != null) {
            try (PrintWriter out = new PrintWriter(new FileWriter(new File(context.getFilesDir(), "crash.log"), true))) {
                out.println(System.currentTimeMillis() + " " + thread.getName());
                ex.printStackTrace(out);
            } catch (Exception ignored) {
                // nothing more can be done while the process is going down
            }
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        }
    }
}
