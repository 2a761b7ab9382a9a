/*
 * Launches the app through AppRun and checks the Application class, the transparent navigation bar
 * and that five sign-in controls are visible. It then walks the decor view tree to print the
 * visible texts. The screen is rendered into an ARGB bitmap and written as a PNG only when the
 * graphics mode property is NATIVE; otherwise the test ends after printing.
 */
package com.fensavan.brgrocery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensavan.brgrocery.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start, as a phone does it: the backend stand-in, then the Initializer and the launcher activity.
 * The README's start command runs this test alone; it prints the first screen's texts, and with
 * -Drobolectric.graphicsMode=NATIVE also saves the screen as target/start/splash.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheSignInChoices() throws Exception {
        SplashActivity splash = AppRun.launch();
        assertTrue(splash.getApplication() instanceof Initializer);
        assertEquals(Color.TRANSPARENT, splash.getWindow().getNavigationBarColor());

        View root = splash.getWindow().getDecorView();
        // A null from findViewById for any of these ids fails with a NullPointerException rather
        // than an assertion message.
        for (int id : new int[]{R.id.button_login, R.id.button_signup, R.id.button_skip,
                R.id.image_button_login_fb, R.id.image_button_login_gplus}) {
            assertEquals(View.VISIBLE, root.findViewById(id).getVisibility());
        }
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("First screen:" + texts);

        // The constant comes first in the comparison, so an unset property just skips the drawing.
        if ("NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start/splash.png");
            png.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved " + png.getAbsolutePath());
        }
    }

    /**
     * Depth-first in child order; a view that is not VISIBLE prunes its whole subtree, so texts
     * inside GONE or INVISIBLE containers are never printed.
     */
    private static void collectTexts(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
