/*
 * Runs the weather features end to end, with WeatherServer started and one watch, watch-1,
 * receiving each DataMap sent on /WeatherDataPath. The settings-screen tests click the city or
 * provider label on Newconfig and answer the resulting AlertDialog. They then run whichever
 * service was started with Host.runStartedService. The service tests start WeatherServiceYahoo,
 * WeatherServiceOpenWeatherMap or ForecaseSevice directly. Results are read from the watch's
 * messages, SharedPreferences files, toasts and the screen's labels.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.widget.EditText;

import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.WearableNetwork;
import com.priteren.rattle.interactive_sound.watchface.weather.ForecaseSevice;
import com.priteren.rattle.interactive_sound.watchface.weather.GpsLocation;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceOpenWeatherMap;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceYahoo;

import io.github.tslamic.prem.Premiumer;

import java.time.Duration;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowGeocoder;
import org.robolectric.shadows.ShadowToast;

import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    private WearableNetwork.Watch watch;

    @Before
    public void setUp() throws Exception {
        Host.reset();
        WeatherServer.start();
        watch = WearableNetwork.addWatch("watch-1", "Watch", true);
    }

    @Test
    public void automaticLocationEndsWithThatCitysWeatherOnTheWatch() throws Exception {
        // Fine-location permission and a last known GPS fix at 35.69, 139.69 are set before the
        // screen opens; the geocoder below is then told to answer with Tokyo, Japan.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(35.69);
        here.setLongitude(139.69);
        shadowOf((LocationManager) Host.app().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        // Services started while the screen opened are cleared, so the next started service read
        // below is the one that the click and Find caused.
        shadowOf(Host.app()).clearStartedServices();

        screen.findViewById(R.id.currentcitytextview).performClick();
        // Pressing Find with the dialog's default choice starts GpsLocation; the typed-city test
        // instead picks item 1 first.
        find(ShadowAlertDialog.getLatestAlertDialog());
        Intent locate = shadowOf(Host.app()).getNextStartedService();
        assertEquals(GpsLocation.class.getName(), locate.getComponent().getClassName());
        ServiceController<GpsLocation> gps = Robolectric.buildService(GpsLocation.class, locate).create();
        Address tokyo = new Address(Locale.US);
        tokyo.setLocality("Tokyo");
        tokyo.setCountryName("Japan");
        ((ShadowGeocoder) Shadow.extract(Host.field(gps.get(), "geocoder"))).setFromLocation(List.of(tokyo));
        gps.startCommand(0, 1);
        // The saved location joins locality and country with a comma, so Tokyo and Japan give
        // "Tokyo, Japan", while the city label later shows only "Tokyo".
        assertEquals("Tokyo, Japan", Host.prefs("settings").getString("location", null));

        Host.runStartedService(WeatherServiceYahoo.class);
        assertEquals("Tokyo", Host.awaitMessage(watch, "/WeatherDataPath", 1).getString("cityname"));
        assertEquals("Tokyo", Host.text(screen, R.id.currentcitytextview));
    }

    @Test
    public void typedCityIsSavedAndItsWeatherFetched() {
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        shadowOf(Host.app()).clearStartedServices();
        screen.findViewById(R.id.currentcitytextview).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();

        // Item 1 switches the dialog to a typed city, whose text is entered before Find.
        shadowOf(dialog).clickOnItem(1);
        ((EditText) dialog.findViewById(R.id.entercityedittext)).setText("Paris, France");
        find(dialog);

        // The typed text is saved as it stands, while the weather reply leaves only "Paris" on the
        // label and temp 14 on the watch.
        assertEquals("Paris, France", Host.prefs("settings").getString("location", null));
        Host.runStartedService(WeatherServiceYahoo.class);
        assertEquals("14", Host.awaitMessage(watch, "/WeatherDataPath", 1).getString("temp"));
        assertEquals("Paris", Host.text(screen, R.id.currentcitytextview));
        // Newconfig.progressDialog is a static field, expected to be dismissed once the weather
        // has arrived.
        assertFalse(Newconfig.progressDialog.isShowing());
    }

    @Test
    public void withoutNetworkTheCityLabelSaysNoInternet() {
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        // A null active network makes the connectivity check fail, so the click must show the "No
        // internet" toast.
        shadowOf((ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        screen.findViewById(R.id.currentcitytextview).performClick();

        assertEquals("No internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void providerDialogSwitchesToOpenWeatherMap() {
        // A saved location is set first because the provider switch refreshes the weather, and the
        // label then shows Tokyo from the OpenWeatherMap reply.
        Host.prefs("settings").edit().putString("location", "Tokyo").commit();
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        shadowOf(Host.app()).clearStartedServices();
        screen.findViewById(R.id.providertext).performClick();

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        // Item 1 in the provider dialog is OpenWeatherMap, and the label text keeps a trailing ▾.
        assertEquals("OpenweatherMap ▾", Host.text(screen, R.id.providertext));
        assertEquals("Refreshing Weather", ShadowToast.getTextOfLatestToast());
        Host.runStartedService(WeatherServiceOpenWeatherMap.class);
        assertEquals("Tokyo", Host.text(screen, R.id.currentcitytextview));
    }

    @Test
    public void yahooSendsTheCitysWeatherAndSavesItsName() {
        Host.prefs("settings").edit().putString("location", "London, United Kingdom").commit();

        Host.runStartedService(start(WeatherServiceYahoo.class));

        DataMap weather = Host.awaitMessage(watch, "/WeatherDataPath", 1);
        assertEquals("12", weather.getString("temp"));
        assertEquals("53", weather.getString("fTemp"));
        assertEquals("Rain", weather.getString("AtmosText"));
        assertEquals("14", weather.getString("day1hightemp"));
        // The city name is also written under cityname to the preferences file named
        // "cityweatherto new config", space included.
        assertEquals("London", Host.prefs("cityweatherto new config").getString("cityname", null));
    }

    @Test
    public void yahooForAnUnknownPlaceSendsNoValues() {
        // An unknown place still yields one message, but with temp and cityname absent rather than
        // any default text.
        Host.prefs("settings").edit().putString("location", "Atlantis").commit();

        Host.runStartedService(start(WeatherServiceYahoo.class));

        DataMap weather = Host.awaitMessage(watch, "/WeatherDataPath", 1);
        assertNull(weather.getString("temp"));
        assertNull(weather.getString("cityname"));
    }

    @Test
    public void openWeatherMapSendsCurrentWeatherAndStartsTheForecastByCityId() {
        Host.prefs("settings").edit().putString("location", "London, United Kingdom").commit();

        Host.runStartedService(start(WeatherServiceOpenWeatherMap.class));

        DataMap weather = Host.awaitMessage(watch, "/WeatherDataPath", 1);
        assertEquals("11", weather.getString("temp"));
        assertEquals("13", weather.getString("maxtemp"));
        assertEquals("51", weather.getString("fTemp"));
        assertEquals("16.39", weather.getString("windspeed"));
        assertEquals("10d", weather.getString("mainIcon"));
        assertEquals("London", Host.prefs("cityweatherto new config").getString("cityname", null));
        // The forecast service is started only after main-looper time passes, so 600 ms is
        // advanced before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        String forecast = shadowOf(Host.app()).getNextStartedService().getStringExtra("weatherExtra");
        // The forecast URL is built from the city id in the current-weather reply, metric units
        // and a count of 10, followed by the appid.
        assertTrue(forecast, forecast.startsWith("http://api.openweathermap.org/data/2.5/forecast/daily?id=2643743&units=metric&cnt=10&appid="));
    }

    @Test
    public void forecastStoresTheNextFourDaysWithoutHoldingTheMainThread() throws Exception {
        Intent intent = new Intent(Host.app(), ForecaseSevice.class).putExtra("weatherExtra",
                "http://api.openweathermap.org/data/2.5/forecast/daily?id=2988507&units=metric&cnt=10&appid=key");
        // A download queue that is held, as by a slow network, until the test lets it go.
        CountDownLatch release = new CountDownLatch(1);
        // held is counted down only when the blocking task ends, so it stays at 1 for as long as
        // the queue is held.
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                release.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            held.countDown();
        });

        // SERIAL_EXECUTOR runs one task at a time in order, so a download the service queued there
        // cannot start until release. If onStartCommand waited for that download, the blocker
        // would time out after 10 s, held would reach 0 and this assertion would fail.
        Robolectric.buildService(ForecaseSevice.class, intent).create().startCommand(0, 1);
        assertEquals("onStartCommand returned while the download waited", 1, held.getCount());
        release.countDown();

        SharedPreferences stored = Host.prefs("weather");
        // The test polls until day4day exists, then checks values from the first four days;
        // day4day itself must be three characters long.
        Host.waitFor("the forecast", () -> stored.contains("day4day"));
        assertEquals("17", stored.getString("day1hightemp", null));
        assertEquals("18", stored.getString("day2hightemp", null));
        assertEquals("9", stored.getString("day3lowtemp", null));
        assertEquals("03d", stored.getString("day4code", null));
        assertEquals(3, stored.getString("day4day", "").length());
    }

    /** Presses Find in the location dialog and lets its 500 ms delay pass. */
    private static void find(AlertDialog dialog) {
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Clears earlier starts so this start is the next one recorded, starts the service through the
     * application, and returns its class for Host.runStartedService.
     */
    private static <T extends android.app.Service> Class<T> start(Class<T> service) {
        shadowOf(Host.app()).clearStartedServices();
        Host.app().startService(new Intent(Host.app(), service));
        return service;
    }
}
