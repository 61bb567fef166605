/*
 * Checks the splash screen under Robolectric. Right after setup, both logo views carry an
 * animation and no activity has been started. Only after 2000 ms of main-looper time is the splash
 * sound playing, Newconfig started and the splash finishing.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void splashOpensSettingsAfterTwoSecondsAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(splash.logo.getAnimation() != null && splash.logo1.getAnimation() != null);

        assertNull(shadowOf(splash).peekNextStartedActivity());

        // idleFor runs the main-thread tasks that fall due within 2000 ms of virtual time, so the
        // delayed hand-over fires without the test sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        Host.waitFor("the splash sound", () -> splash.music != null && splash.music.isPlaying());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(Newconfig.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
