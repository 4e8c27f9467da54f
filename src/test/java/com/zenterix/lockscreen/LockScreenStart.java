/*
 * Builds the activity from the package's launch intent and lays it out through setup. It then
 * draws the decor view into an ARGB bitmap and saves that bitmap as a PNG.
 */
package com.zenterix.lockscreen;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.zenterix.lockscreen.ui.activity.LockScreenActivity;

/**
 * The start command, not a test: Robolectric hosts the app, which is started as the launcher
 * would, and what the screen shows is written to target/lock-screen.png.
 * Run: mvn -q test -Dtest=LockScreenStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LockScreenStart {

    @Test
    public void start() throws Exception {
        // Uses the manifest's launch intent, so the activity shown is the one the launcher would
        // start.
        LockScreenActivity activity = Robolectric.buildActivity(LockScreenActivity.class, RuntimeEnvironment
                .getApplication().getPackageManager().getLaunchIntentForPackage("com.zenterix.lockscreen")).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Ends running drawable transitions so the picture shows their final state.
        screen.jumpDrawablesToCurrentState();
        // Sized from the decor view, which setup has already measured and laid out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so this must run from the project root,
        // where target exists.
        try (FileOutputStream out = new FileOutputStream("target/lock-screen.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
