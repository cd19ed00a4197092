/*
 * Builds MainActivity from the launch intent and idles the main looper. It then prints each list
 * title to standard output and draws the window's decor view into a bitmap, which it writes as a
 * PNG. GraphicsMode NATIVE makes Robolectric use real native graphics, so the Canvas drawing
 * produces pixels.
 */
package com.pelreza.guideroblox;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app under Robolectric as the launcher does, prints the titles that its start screen
 * lists and saves what the screen shows to target/start-screen.png. It is no test: run it alone
 * with "mvn -q test -Dtest=StartScreen".
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.pelreza.guideroblox");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        // Idling runs everything posted to the main thread during setup, such as layout passes,
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = activity.getListView();
        for (int position = 0; position < list.getCount(); position++) {
            System.out.println(list.getItemAtPosition(position));
        }

        View screen = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws
        // FileNotFoundException; PNG is lossless, so the quality value 100 has no effect.
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Start screen saved to target/start-screen.png");
    }
}
