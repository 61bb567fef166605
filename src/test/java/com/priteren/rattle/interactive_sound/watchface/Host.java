package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.google.android.gms.wearable.WearableNetwork;

import io.github.tslamic.prem.Premiumer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;

/** Plays Android's part in the tests: starts what the app starts and waits for its threads. */
final class Host {
    /**
     * Static helpers only.
     */
    private Host() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** A fresh phone: no watches, unpaid, not signed in to Fit, media playable. */
    static void reset() {
        WearableNetwork.reset();
        Premiumer.setPurchasedByTest(false);
        GoogleApiClient.revokeSignIn();
        ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo(250, 0));
    }

    /** Opens the settings screen as after the first start. */
    static ActivityController<Newconfig> openSettings() {
        // commit() writes the flag before the screen is built, so no intro is started.
        PreferenceManager.getDefaultSharedPreferences(app()).edit().putBoolean("firstStart", false).commit();
        ActivityController<Newconfig> controller = Robolectric.buildActivity(Newconfig.class).setup();
        // Runs what setup posted to the main looper.
        idle();
        return controller;
    }

    static SharedPreferences prefs(String name) {
        return app().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The first view on the screen that shows the label. */
    static View button(Activity screen, String label) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        // Matches views whose text contains the label, ignoring case. Throws when none does.
        return found.get(0);
    }

    /** A private field of the app's object, for state that nothing else shows. */
    static Object field(Object target, String name) {
        try {
            // Looks only in the object's own class, not its superclasses. A missing field becomes
            // an AssertionError.
            Field field = target.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, while the app's threads work. */
    static void waitFor(String what, BooleanSupplier condition) {
        // Wall-clock time, because the app's own threads run in real time while the main looper
        // only moves when idled here.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // At 20 ms per round that is at most about 500 checks before the 10 s limit.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        fail("Timed out waiting for " + what);
    }

    /** Creates and starts the next service the app asked for, if it is of the given class. */
    @SuppressWarnings("unchecked")
    static <T extends Service> T runStartedService(Class<T> type) {
        Intent intent;
        StringBuilder seen = new StringBuilder();
        // Each call takes the intent off the queue, so services of other classes seen before the
        // match are gone for later calls.
        while ((intent = shadowOf(app()).getNextStartedService()) != null) {
            seen.append(intent).append(' ');
            if (intent.getComponent().getClassName().equals(type.getName())) {
                // Flags 0 and start id 1, as for a first start.
                return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
            }
        }
        throw new AssertionError(type.getSimpleName() + " was not started; started: " + seen);
    }

    /**
     * Plays Play services for a message from the watch: builds the one service whose MESSAGE_RECEIVED
     * filter in the manifest takes wear://node/path, and hands it the message.
     */
    static ServiceController<? extends Service> deliver(String node, String path, byte[] data) throws Exception {
        Intent intent = new Intent("com.google.android.gms.wearable.MESSAGE_RECEIVED", Uri.parse("wear://" + node + path));
        List<ResolveInfo> found = app().getPackageManager().queryIntentServices(intent, 0);
        // Exactly one service must match, or the test fails here.
        assertEquals("services for " + path, 1, found.size());
        ServiceController<? extends Service> service = Robolectric.buildService(
                Class.forName(found.get(0).serviceInfo.name).asSubclass(Service.class), intent).create();
        ((WearableListenerService) service.get()).onMessageReceived(new MessageEvent(node, path, data));
        // The controller is returned so the caller can destroy the service.
        return service;
    }

    /** The latest DataMap the watch got on the path, waiting for at least count of them. */
    static DataMap awaitMessage(WearableNetwork.Watch watch, String path, int count) {
        // Only messages on this path count toward count.
        waitFor(count + " messages on " + path, () -> onPath(watch, path).size() >= count);
        List<MessageEvent> events = onPath(watch, path);
        // The last message on the path, not the first.
        return DataMap.fromByteArray(events.get(events.size() - 1).getData());
    }

    static List<MessageEvent> onPath(WearableNetwork.Watch watch, String path) {
        List<MessageEvent> events = watch.getMessages();
        // Keeps only the events on the path, in the order getMessages gives them.
        events.removeIf(event -> !event.getPath().equals(path));
        return events;
    }
}
