/*
 * Drives the phone side of the watch link through WearableNetwork, whose watches expose the remote
 * intents and messages sent to them. Watch messages come in through Host.deliver as a sender node
 * id, a path and a byte payload. Each test then checks what reached SharedPreferences, which
 * service started, or what each watch received. It also covers the Play Store prompt sent when
 * settings open and the delayed greeting from WearMessageService.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.WearableNetwork;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceOpenWeatherMap;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class WatchMessagesTest {
    @Before
    public void setUp() {
        Host.reset();
    }

    @Test
    public void playStorePromptGoesOnlyToWatchesWithoutTheApp() {
        // Only this watch carries the capability string and must get no intent; the second, added
        // with false and no capability, must get the prompt.
        WearableNetwork.Watch withApp = WearableNetwork.addWatch("with", "Has app", true, "verify_remote_example_wear_app");
        WearableNetwork.Watch withoutApp = WearableNetwork.addWatch("without", "No app", false);
        Host.openSettings();

        // Advancing 2600 ms of main-looper time lets delayed work begun by opening the settings
        // screen run before the watches are inspected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));

        assertEquals(0, withApp.getRemoteIntents().size());
        Intent prompt = withoutApp.getRemoteIntents().get(0);
        assertEquals("market://details?id=com.priteren.rattle.interactive_sound.watchface", prompt.getDataString());
        assertTrue(prompt.hasCategory(Intent.CATEGORY_BROWSABLE));
    }

    @Test
    public void weatherRequestFromTheWatchStartsTheSavedProvider() throws Exception {
        // Provider index 1, stored under providerselect in mypref, is what makes the request start
        // WeatherServiceOpenWeatherMap.
        Host.prefs("mypref").edit().putInt("providerselect", 1).commit();

        Host.deliver("watch", "/wear_message", new byte[0]);

        assertEquals(WeatherServiceOpenWeatherMap.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void settingsAndColoursFromTheWatchAreStored() throws Exception {
        // Color is set before the watch's settings arrive and is absent from them, so it must come
        // through unchanged.
        Host.prefs("settings").edit().putInt("Color", 5).commit();
        DataMap settings = new DataMap();
        // ClockSwitch arrives under that name but is expected in settings as SecondhandSwitch,
        // while Name goes to a separate preferences file that is also called Name.
        settings.putInt("ClockSwitch", 2);
        settings.putInt("TempSwitch", 1);
        settings.putInt("Shortcut_switcher_three", 9);
        settings.putString("Name", "WATCHY");
        DataMap colours = new DataMap();
        colours.putInt("RED1", 10);
        // 0xFF0A0B0C has its top bit set, so as a Java int it is -16119028; reading it back with
        // default 0 checks that the full 32-bit colour survives.
        colours.putInt("colr1", 0xFF0A0B0C);

        Host.deliver("watch", "/phnsettingtowatch", settings.toByteArray());
        Host.deliver("watch", "/phnsettingtowatch1", colours.toByteArray());

        SharedPreferences stored = Host.prefs("settings");
        assertEquals(2, stored.getInt("SecondhandSwitch", -1));
        assertEquals(1, stored.getInt("TempSwitch", -1));
        assertEquals(9, stored.getInt("Shortcut_switcher_three", -1));
        assertEquals(5, stored.getInt("Color", -1));
        assertEquals("WATCHY", Host.prefs("Name").getString("Name", null));
        assertEquals(10, stored.getInt("RED1", -1));
        assertEquals(0xFF0A0B0C, stored.getInt("colr1", 0));
    }

    @Test
    public void weatherFromTheWatchIsStored() throws Exception {
        DataMap weather = new DataMap();
        // temp is expected back as Temp2 and cityname as CityName, while day4hightemp keeps its
        // key, all in the weather file.
        weather.putString("temp", "21");
        weather.putString("cityname", "Paris");
        weather.putString("day4hightemp", "18");

        Host.deliver("watch", "/WeatherDataPath", weather.toByteArray());

        SharedPreferences stored = Host.prefs("weather");
        assertEquals("21", stored.getString("Temp2", null));
        assertEquals("Paris", stored.getString("CityName", null));
        assertEquals("18", stored.getString("day4hightemp", null));
    }

    @Test
    public void batteryReplyIsStoredAndTheBatteryNodeAsked() throws Exception {
        WearableNetwork.Watch plain = WearableNetwork.addWatch("plain", "Plain", true);
        WearableNetwork.Watch battery = WearableNetwork.addWatch("battery", "Battery", true, "battery_info");
        ServiceController<? extends Service> service = Host.deliver("battery", "/battery_info",
                "{\"capacity\": 57}".getBytes(StandardCharsets.UTF_8));
        try {
            // The JSON capacity 57 must be stored as the string "57" under phnbattery, and a
            // request must reach only the watch advertising battery_info.
            Host.waitFor("the stored level", () -> "57".equals(Host.prefs("battery").getString("phnbattery", null)));
            Host.waitFor("the battery request", () -> !Host.onPath(battery, "/battery_info").isEmpty());
            assertTrue(plain.getMessages().isEmpty());
        } finally {
            // Destroying in finally tears the service down even when a wait times out; the check
            // after it expects the service's GoogleApiClient to be disconnected.
            service.destroy();
        }
        assertFalse(((GoogleApiClient) Host.field(service.get(), "mGoogleApiClient")).isConnected());
    }

    @Test
    public void batteryServiceDestroyedDuringItsSetupLaunchesNoPoller() throws Exception {
        WearableNetwork.addWatch("battery", "Battery", true, "battery_info");
        ServiceController<BatteryListnerService> service = Robolectric.buildService(BatteryListnerService.class).create();
        service.destroy();
        // SERIAL_EXECUTOR runs one task at a time in submission order, so once this latch task has
        // run, any setup the service queued there earlier has finished.
        CountDownLatch setupDone = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(setupDone::countDown);
        Host.waitFor("the setup", () -> setupDone.getCount() == 0);
        Host.idle();

        AsyncTask<?, ?, ?> poller = (AsyncTask<?, ?, ?>) Host.field(service.get(), "mMonitorTask");
        if (poller != null) {
            poller.cancel(true);
        }
        assertNull(poller);
    }

    @Test
    public void startedMessageServiceGreetsTheFirstWatchAfterThreeSeconds() throws Exception {
        WearableNetwork.Watch first = WearableNetwork.addWatch("first", "First", true);
        WearableNetwork.Watch second = WearableNetwork.addWatch("second", "Second", true);
        ServiceController<WearMessageService> service = Robolectric.buildService(WearMessageService.class).create();
        Host.waitFor("the node lookup", () -> Host.field(service.get(), "nodeId") != null);

        service.startCommand(0, 1);
        // Nothing may reach the first watch by 2900 ms of main-looper time, and the greeting must
        // follow once 3000 ms have passed; the second watch gets nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertTrue(first.getMessages().isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Host.waitFor("the greeting", () -> !Host.onPath(first, "/wear_message").isEmpty());
        assertEquals("Hello World", new String(first.getMessages().get(0).getData(), StandardCharsets.UTF_8));
        assertTrue(second.getMessages().isEmpty());
    }
}
