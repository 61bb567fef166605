/*
 * Robolectric tests of the first-start intro. One test checks that the settings activity opens the
 * intro only while the firstStart preference is unset. The other drives the intro's slides by
 * advancing the main looper's clock and checks that the last slide holds the user until the
 * location and calendar permissions are granted.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntroTest {
    @Before
    public void setUp() {
        // Clears the shared fakes so that each test starts unpaid and with no watches.
        Host.reset();
    }

    @Test
    public void firstStartOpensTheIntroOnce() throws InterruptedException {
        Newconfig first = Robolectric.buildActivity(Newconfig.class).setup().get();
        // firstStart is read on another thread, so the intro's start is polled for rather than
        // expected right after setup.
        Host.waitFor("the intro", () -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainIntroActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        // The second launch below only proves something once the flag is false.
        Host.waitFor("firstStart cleared", () ->
                !PreferenceManager.getDefaultSharedPreferences(Host.app()).getBoolean("firstStart", true));

        // Records the threads alive before the second launch, so that only the thread it spawns is
        // joined.
        Set<Thread> running = Thread.getAllStackTraces().keySet();
        Newconfig second = Robolectric.buildActivity(Newconfig.class).setup().get();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Java names unnamed threads Thread-N.
            if (!running.contains(thread) && thread.getName().startsWith("Thread-")) {
                thread.join(10000); // the thread that reads firstStart
            }
        }
        // Runs what the joined thread posted to the main looper, which is where an activity start
        // would be queued.
        Host.idle();
        assertNull(shadowOf(second).getNextStartedActivity());
    }

    @Test
    public void slidesAutoplayInOrderAndThePermissionSlideBlocksUntilGranted() {
        MainIntroActivity intro = Robolectric.buildActivity(MainIntroActivity.class, new Intent()).setup().get();
        List<String> titles = new ArrayList<>();
        titles.add(title(intro));
        // Six steps of 2.5 s after the first slide give seven titles, one per slide.
        for (int slide = 1; slide < 7; slide++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
            titles.add(title(intro));
        }
        assertEquals(List.of("RATTLE INTERACTIVE", "Weather", "Stopwatch", "App menu", "Google Fit", "Agenda", "Permissions"), titles);
        assertEquals("Location finds your weather, the calendar fills your agenda",
                ((TextView) intro.findViewById(R.id.mi_description)).getText().toString());

        // One more step on the last slide does not pass it; autoplay stops there with a toast and
        // a permission request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("Permissions", title(intro));
        assertEquals(intro.getString(R.string.label_grant_permissions), ShadowToast.getTextOfLatestToast());
        String[] asked = shadowOf(intro).getLastRequestedPermission().requestedPermissions;
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_CALENDAR}, asked);
        assertFalse(intro.isFinishing());

        // Cleared so that the toast checked below comes from the second intro.
        ShadowToast.reset();
        MainIntroActivity started = Robolectric.buildActivity(MainIntroActivity.class, new Intent()).setup().get();
        // On a fresh intro, Get started lands on the permission slide rather than finishing.
        Host.button(started, "Get started").performClick();
        assertEquals("Permissions", title(started));
        assertEquals(intro.getString(R.string.label_grant_permissions), ShadowToast.getTextOfLatestToast());
        assertFalse(started.isFinishing());
        // After the permissions are granted, the same button finishes the intro.
        shadowOf(Host.app()).grantPermissions(asked);
        Host.button(started, "Get started").performClick();
        assertTrue(started.isFinishing());
    }

    private static String title(MainIntroActivity intro) {
        return ((TextView) intro.findViewById(R.id.mi_title)).getText().toString();
    }
}
