/*
 * Runs as a single Robolectric test that walks the launch path. It opens the launcher activity,
 * then each activity that the previous one started, advancing the main looper's clock between
 * screens and drawing each window's decor view to a PNG. The next activity is the one Robolectric
 * recorded as started, so the chain follows only what the app itself launched.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.wearable.WearableNetwork;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import weatherserver.WeatherServer;

/**
 * Starts the app under Robolectric, its host here, as Android's launcher would, and saves a PNG of
 * each screen under target/screens. It does the host's part only: media info for MediaPlayer, one
 * watch in the wearable stand-in, and the weather server replacement running.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        // Every data source reports a 250 ms duration and no preparation delay, so playback can
        // prepare at once.
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
        WearableNetwork.addWatch("watch-1", "Watch", true, "verify_remote_example_wear_app");
        // Started before the first activity so that its requests are answered.
        WeatherServer.start();

        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = launch(launch);
        // Advances the looper clock by 1.5 s, so work posted for that span runs before the first
        // capture.
        idle(1500);
        save(splash, "splash");
        idle(600);

        Activity settings = launch(shadowOf(splash).getNextStartedActivity());
        idle(3000);
        save(settings, "settings");
        Intent intro = shadowOf(settings).getNextStartedActivity();
        // Drawn only when the settings screen started another activity.
        if (intro != null) {
            save(launch(intro), "intro");
        }
    }

    private static Activity launch(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume and makes it visible, so it
        // can be drawn.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("Started " + type.getSimpleName());
        return activity;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static void save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // At mdpi one dp is one pixel, so the 360 × 640 dp screen from the qualifiers is 360 × 640
        // px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The screens.dir system property must be set; without it the file has no parent directory
        // to create.
        File file = new File(System.getProperty("screens.dir"), name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved " + file);
    }
}
