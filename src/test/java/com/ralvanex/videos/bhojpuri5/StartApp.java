/*
 * Before printing, runs the services the launch started so that a push token can be shown, then
 * waits up to ten seconds for every laid-out app tile to show its icon. The window's decor view is
 * then drawn into an ARGB bitmap of its own size, and native graphics mode makes that drawing hold
 * real pixels.
 */
package com.ralvanex.videos.bhojpuri5;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** The start: launches the app as its launcher would, prints its screen and saves it as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        final MainActivity activity = AppRun.launch();
        AppRun.runStartedServices();
        System.out.println("Push token: " + FirebaseInstanceId.getInstance().getToken());
        // The wait ends when no laid-out tile lacks an icon, or after ten seconds; the screenshot
        // is taken either way.
        AppRun.idleUntil(10000, () -> {
            for (int i = 0; i < activity.recyclerView_frame.getChildCount(); i++) {
                if (((ImageView) activity.recyclerView_frame.getChildAt(i).findViewById(R.id.img_app)).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        View screen = activity.getWindow().getDecorView();
        for (String text : AppRun.shownTexts(screen)) {
            System.out.println("  " + text);
        }
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist, because FileOutputStream does not create
        // directories.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/screen.png");
    }
}
