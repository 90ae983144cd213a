/*
 * Runs the app's launch under Robolectric. TestEnv.server points ApiConfig at a local StubServer.
 * SplashActivity is built and its delayed hand-off is allowed to fire. MainActivity is then built
 * from the recorded intent and checked for five pages and tabs, a loaded menu and a visible banner
 * picture. The test then prints the activity name, the visible texts and the screenshot path.
 * Robolectric records started activities instead of launching them, so the test builds each screen
 * itself.
 */
package cn.melreza.app.sichuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import cn.melreza.app.sichuan.ui.MainActivity;
import cn.melreza.app.sichuan.ui.SplashActivity;

import com.flyco.tablayout.CommonTabLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start as its host runs it: the stand-in server, SplashActivity, its 1 s timer, then
 * the main screen with its five tabs. Also the README's start command: it prints the screen that
 * opened with its visible texts and writes target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    @Test
    public void splashOpensMainWithFiveTabs() throws Exception {
        TestEnv.server();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advances the paused main looper's clock by 1100 ms, running every task posted with a
        // delay up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        ViewPager pager = main.findViewById(R.id.vp_main);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(5, ((CommonTabLayout) main.findViewById(R.id.tab)).getTabCount());
        RecyclerView menu = main.findViewById(R.id.rv_menu);
        // The menu and banner depend on answers from the server, so waitFor pumps the main looper
        // until they show, failing after 10 s.
        TestEnv.waitFor(() -> menu.getAdapter().getItemCount() > 0);
        View banner = main.findViewById(R.id.iv_banner);
        TestEnv.waitFor(() -> banner.isShown() && hasPicture(banner));

        System.out.println("Opened: " + main.getClass().getName());
        System.out.println("Texts: " + visibleTexts(main.getWindow().getDecorView(), new StringBuilder()));
        System.out.println("Screenshot: " + screenshot(main, new File("target/start-screen.png")).getAbsolutePath());
        // Runs the remaining lifecycle steps so the activity ends destroyed rather than left
        // resumed.
        controller.pause().stop().destroy();
    }

    private static boolean hasPicture(View view) {
        if (view instanceof ImageView) {
            return ((ImageView) view).getDrawable() != null;
        }
        // The loop condition also checks instanceof, so a view that is neither an ImageView nor a
        // ViewGroup falls through to false; the search is depth-first and stops at the first
        // picture found.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasPicture(((ViewGroup) view).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }

    private static StringBuilder visibleTexts(View view, StringBuilder out) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped; texts
        // come out in depth-first order, each as "[text] ".
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append("] ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                visibleTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    private static File screenshot(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view's laid-out size; at w360dp-h640dp-xhdpi (density 2) a
        // full-window view is 720 × 1280 pixels, and a zero size would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // mkdirs creates target/ when it is missing; its result is ignored, and an existing folder
        // is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
