/*
 * Opens the launcher screen, then polls for screens the app starts by itself and moves to each
 * one. It stops after 8 seconds with no new screen, prints the last screen and draws its window
 * into a PNG. printTexts walks the view tree and prints the visible text or hint of each view.
 */
package com.brabevio.heitong.tools;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.brabevio.heitong.AppTestBase;
import com.brabevio.heitong.mvp.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start under Robolectric: launches the launcher screen against the backend stand-in,
 * follows the screens that the app opens by itself, prints each with its visible text and writes
 * a PNG of the last one to target/screens. Run through RunApp (see README), not by mvn test.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppSession extends AppTestBase {

    @Test
    public void run() throws IOException {
        System.out.println("backend stand-in at " + backend.url());
        Activity screen = open(SplashActivity.class);
        long quietSince = System.currentTimeMillis();
        // Each new screen resets the quiet timer. peek leaves the started intent in place so that
        // next() can still take it.
        while (System.currentTimeMillis() - quietSince < 8_000) {
            pass(100);
            if (shadowOf(screen).peekNextStartedActivity() != null) {
                print(screen);
                screen = next(screen);
                quietSince = System.currentTimeMillis();
            }
        }
        print(screen);
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; NATIVE graphics mode makes draw produce
        // real pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/screens/" + screen.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath());
    }

    private static void print(Activity screen) {
        System.out.println("== " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
    }

    private static void printTexts(View view) {
        // Views that are not VISIBLE are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView t = (TextView) view;
            // Empty text falls back to the hint, and text-entry fields are printed in brackets.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                System.out.println("   " + (view instanceof EditText ? "[" + s + "]" : s));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Children are visited depth-first, in child order.
            for (int i = 0; i < g.getChildCount(); i++) printTexts(g.getChildAt(i));
        }
    }
}
