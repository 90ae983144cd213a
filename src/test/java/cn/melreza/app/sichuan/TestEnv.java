package cn.melreza.app.sichuan;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dorleren.baseandroiddevlibrary.http.ApiConfig;

import java.util.function.BooleanSupplier;

import stub.server.StubServer;

/**
 * Test support shared by the app's tests: the stand-in server (started once per test JVM) with the
 * app pointed at it, and a wait that runs the main looper while an HTTP answer is on its way.
 */
public final class TestEnv {

    private static StubServer server;

    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        ApiConfig.init(server.url(), true);
        return server;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestEnv() {
    }
}
