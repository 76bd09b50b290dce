/*
 * Runs the app by hand instead of checking it: it starts the local backend, lets SplashActivity go
 * on to MainActivity, and records each screen it reaches. Native graphics mode makes drawing
 * produce real pixels, so show() can save a PNG of the decor view and print the visible texts that
 * collect() finds in a depth-first walk.
 */
package com.lorvara.huanyuan;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvara.huanyuan.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not a test: `mvn -B test -Dtest=AppStart`): the backend stand-in on 127.0.0.1 (port: system property
 * hy.backend.port, 0 = any free one), the app pointed at it, then the manifest's Application and the launcher SplashActivity
 * under Robolectric, going on as the app does to MainActivity. Each screen it shows is saved as a PNG under
 * target/screens/ and printed with its class and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        System.out.println("backend stand-in at " + AppHarness.server().baseUrl());
        Activity splash = AppHarness.start(SplashActivity.class);
        show(splash, 1);
        // This loop has no deadline: each round moves Robolectric's clock 200 ms until the splash
        // finishes.
        while (!splash.isFinishing()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            Thread.sleep(20);
        }
        Activity main = AppHarness.follow(splash);
        // Twenty rounds give MainActivity two seconds of Robolectric time and about one second of
        // real time for its HTTP answers before it is drawn.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        show(main, 2);
    }

    /**
     * Called with a step number n, which becomes the prefix of the saved file's name.
     */
    static void show(Activity activity, int n) throws Exception {
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + activity.getClass().getName() + texts);
        // Bitmap.createBitmap rejects a width or height of 0, so the decor view must already be
        // laid out; ARGB_8888 keeps full colour.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Files are named by step number and simple class name, so a later run overwrites the same
        // files.
        try (FileOutputStream out = new FileOutputStream(new File(dir, n + "-" + activity.getClass().getSimpleName() + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        // isShown is false when the view or any ancestor is not visible, so a hidden branch is
        // skipped whole.
        if (!view.isShown()) {
            return;
        }
        // Texts are gathered depth-first in child order, each on its own indented line, and empty
        // TextViews are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
