/*
 * Robolectric tests of the settings activity, each run against one connected fake watch. A test
 * seeds shared preferences, opens the screen through Host and acts on views or dialogs. It then
 * checks the views, the stored preferences and the DataMaps the watch received on
 * /phnsettingtowatch, or on /phnsettingtowatch1 for colours. Settings messages carry the whole
 * set, so a test reads the latest one. Where sends run on other threads, it waits for the expected
 * value rather than for a count.
 */
package com.priteren.rattle.interactive_sound.watchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.Switch;

import com.google.android.gms.ads.PlaceholderAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.WearableNetwork;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceYahoo;

import io.github.tslamic.prem.Premiumer;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {
    /**
     * Recreated for each test, because Host.reset clears the network first.
     */
    private WearableNetwork.Watch watch;

    @Before
    public void setUp() {
        Host.reset();
        watch = WearableNetwork.addWatch("watch-1", "Watch", true, "verify_remote_example_wear_app");
    }

    @Test
    public void opensWithSavedValuesAndLocksPremiumControlsWhenUnpaid() {
        // Saved indexes map to labels: temp 1 shows Fahrenheit, providerselect 1 shows
        // OpenweatherMap, clock 1 leaves the clock switch off, and ampmhiddensettings 1 checks the
        // AM/PM box.
        Host.prefs("mypref").edit().putString("Name", "ROLEX").putInt("temp", 1).putInt("providerselect", 1)
                .putInt("clock", 1).putInt("ampmhiddensettings", 1).commit();
        // The city is read from its own preferences file, whose name contains spaces.
        Host.prefs("cityweatherto new config").edit().putString("cityname", "Paris").commit();

        Newconfig screen = Host.openSettings().get();

        assertEquals("ROLEX", Host.text(screen, R.id.nametextview));
        assertEquals("Paris", Host.text(screen, R.id.currentcitytextview));
        assertEquals("Fahrenheit ▾", Host.text(screen, R.id.unitswitchertextview));
        assertEquals("OpenweatherMap ▾", Host.text(screen, R.id.providertext));
        assertFalse(((Switch) screen.findViewById(R.id.clockswitch)).isChecked());
        assertTrue(((CheckBox) screen.findViewById(R.id.hiddenampmcheckbox)).isChecked());
        // Unpaid, the ad shows, the digital switch is disabled and the first message to the watch
        // carries intrativeswitch 0.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());
        assertFalse(screen.findViewById(R.id.digitalswitch).isEnabled());
        assertEquals(0, Host.awaitMessage(watch, "/phnsettingtowatch", 1).getInt("intrativeswitch"));
    }

    @Test
    public void purchaseHidesAdsUnlocksControlsAndSendsInteractiveKeys() {
        // Sets the paid state before the screen reads it during setup.
        Premiumer.setPurchasedByTest(true);

        Newconfig screen = Host.openSettings().get();

        // Paid, the ad is INVISIBLE and keeps its space, while the buy button is GONE and takes
        // none.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.adView).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.buybutton1).getVisibility());
        assertTrue(screen.findViewById(R.id.digitalswitch).isEnabled());
        // The interactive value may arrive in a later message than the first, so every message on
        // the path is scanned.
        Host.waitFor("the interactive keys", () -> Host.onPath(watch, "/phnsettingtowatch").stream()
                .anyMatch(event -> DataMap.fromByteArray(event.getData()).getInt("intrativeswitch") == 2));
    }

    @Test
    public void aChangeIsSentWholeAndSavedOnPauseForTheNextOpen() {
        ActivityController<Newconfig> controller = Host.openSettings();
        // Counts the messages already sent at open; each of the two changes below sends one more,
        // hence before + 2.
        int before = Host.onPath(watch, "/phnsettingtowatch").size();

        controller.get().findViewById(R.id.showwatchbatterycheckbox).performClick();
        ((Spinner) controller.get().findViewById(R.id.spinnershotcut5)).setSelection(11);
        Host.idle();

        DataMap sent = Host.awaitMessage(watch, "/phnsettingtowatch", before + 2);
        // The checked box is sent and stored as 0, and it reopens checked.
        assertEquals(0, sent.getInt("watchbatteryshow"));
        assertEquals(11, sent.getInt("Shortcut_switcher_five"));
        // Untouched settings travel too, such as the default name CLASSIC and ClockSwitch 2.
        assertEquals("CLASSIC", sent.getString("Name"));
        assertEquals(2, sent.getInt("ClockSwitch"));
        // The preferences are read only after pause, stop and destroy, since the screen saves them
        // on pause.
        controller.pause().stop().destroy();
        assertEquals(0, Host.prefs("mypref").getInt("watchbatteryshowsettings", -1));
        Newconfig reopened = Host.openSettings().get();
        assertTrue(((CheckBox) reopened.findViewById(R.id.showwatchbatterycheckbox)).isChecked());
        // Index 11 of the shortcut list reopens as Google Map.
        assertEquals("Google Map", ((Spinner) reopened.findViewById(R.id.spinnershotcut5)).getSelectedItem());
    }

    @Test
    public void nameDialogSavesShowsAndSendsAtMostTenCharacters() {
        Newconfig screen = Host.openSettings().get();
        screen.findViewById(R.id.nametextview).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.nameedit);

        // Twelve characters; only the first ten, CHRONOGRAP, are kept.
        name.setText("CHRONOGRAPHS");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();

        assertEquals("CHRONOGRAP", Host.text(screen, R.id.nametextview));
        assertEquals("CHRONOGRAP", Host.prefs("mypref").getString("Name", null));
        // awaitMessage returns the latest message, which may still hold the old name, so polling
        // until it matches covers the send delay.
        Host.waitFor("the name on the watch", () -> "CHRONOGRAP".equals(
                Host.awaitMessage(watch, "/phnsettingtowatch", 1).getString("Name")));
    }

    @Test
    public void pickedColourIsStoredTintsTheSwatchAndIsSent() {
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        screen.findViewById(R.id.imageButton0a).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        assertTrue(picker instanceof ColorPickerDialog);

        List<SeekBar> channels = new ArrayList<>();
        // The sliders are found in tree order, which is red, green, blue.
        for (View view : views(picker)) {
            if (view instanceof SeekBar) {
                channels.add((SeekBar) view);
            }
        }
        // 0x12, 0x34 and 0x56 make the opaque colour 0xFF123456.
        channels.get(0).setProgress(0x12);
        channels.get(1).setProgress(0x34);
        channels.get(2).setProgress(0x56);
        ((AlertDialog) picker).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();

        // RED1 holds the red channel alone, while colr1 holds the whole colour, which also tints
        // the swatch in SRC_IN mode.
        assertEquals(0x12, Host.prefs("color").getInt("RED1", -1));
        assertEquals(0xFF123456, Host.prefs("color").getInt("colr1", 0));
        assertEquals(new PorterDuffColorFilter(0xFF123456, PorterDuff.Mode.SRC_IN),
                ((ImageButton) screen.findViewById(R.id.imageButton0a)).getColorFilter());
        // Colour channels go on their own path, /phnsettingtowatch1.
        DataMap colour = Host.awaitMessage(watch, "/phnsettingtowatch1", 1);
        assertEquals(0x34, colour.getInt("GREEN1"));
        assertEquals(0x56, colour.getInt("BLUE1"));
    }

    @Test
    public void resetClearsColoursAndRecreatesWithDefaultRed() {
        // Seeds a stored colour so that the reset has something to clear.
        Host.prefs("color").edit().putInt("colr1", 0xFF00FF00).putInt("RED1", 0).commit();
        ActivityController<Newconfig> controller = Host.openSettings();
        controller.get().findViewById(R.id.resetall).performClick();

        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();

        // Reset empties the colour file, and the recreated screen paints the first swatch with its
        // default 0xFFDE0000.
        assertTrue(Host.prefs("color").getAll().isEmpty());
        ImageButton swatch = controller.get().findViewById(R.id.imageButton0a);
        assertEquals(new PorterDuffColorFilter(0xFFDE0000, PorterDuff.Mode.SRC_IN), swatch.getColorFilter());
    }

    @Test
    public void unitDialogSetsLabelAndSendsTempSwitch() {
        Newconfig screen = Host.openSettings().get();
        screen.findViewById(R.id.unitswitchertextview).performClick();

        // Item 1 is Fahrenheit, matching temp 1 in the first test, and it is sent as TempSwitch 1.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        assertEquals("Fahrenheit ▾", Host.text(screen, R.id.unitswitchertextview));
        Host.waitFor("TempSwitch 1", () -> Host.awaitMessage(watch, "/phnsettingtowatch", 1).getInt("TempSwitch") == 1);
    }

    @Test
    public void refreshShowsAdAndProgressThenRunsTheWeatherService() {
        // With locationselect 1, the refresh is expected to start WeatherServiceYahoo.
        Host.prefs("mypref").edit().putInt("locationselect", 1).commit();
        Newconfig screen = Host.openSettings().get();
        // Drops the services started at open, so the next one recorded is the refresh's.
        shadowOf(Host.app()).clearStartedServices();

        screen.findViewById(R.id.button).performClick();

        // The progress dialog and a dialog holding the placeholder ad are both showing before any
        // idling.
        assertTrue(Newconfig.progressDialog.isShowing());
        assertTrue(shownDialogHolds(PlaceholderAdView.class));
        Host.idle();
        // The service starts only after a delay, which 600 ms of looper time passes.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        assertEquals(WeatherServiceYahoo.class.getName(),
                shadowOf(Host.app()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void refreshWithAutomaticLocationAndGpsOffWarns() {
        // Without locationselect saved, refresh needs GPS, which is switched off here.
        Newconfig screen = Host.openSettings().get();
        LocationManager locations = (LocationManager) screen.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);

        screen.findViewById(R.id.button).performClick();

        assertEquals("Location is Disable", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void fitSwitchSignsInOnceThenDisconnects() {
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        Switch fit = screen.findViewById(R.id.fit_auth_switch);

        fit.performClick();
        Host.idle();
        // The first click starts a sign-in activity for result.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(ConnectionResult.ACTION_SIGN_IN, signIn.getAction());
        // Accepts the sign-in on the fake client before the result is delivered.
        GoogleApiClient.acceptSignIn();
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, null);
        Host.idle();
        assertTrue(fit.isChecked());
        // Both the switch and the stored flag must be on.
        assertTrue(fitPreference(screen));

        // A second click disconnects with a toast and clears the flag, with no sign-in this time.
        fit.performClick();
        Host.idle();
        assertEquals("Disconnected from Google Fit.", ShadowToast.getTextOfLatestToast());
        assertFalse(fitPreference(screen));
    }

    @Test
    public void buyRunsTheUnpaidPurchaseAndBillingAnswersAreLogged() {
        Newconfig screen = Host.openSettings().get();
        // Unpaid, the purchase ends with result code 0, and the three buttons log a failed
        // consume, log a null purchase and show the SKU details dialog.
        screen.findViewById(R.id.buybutton1).performClick();
        Host.button(screen, "Consume purchase").performClick();
        Host.button(screen, "Purchase details").performClick();
        Host.button(screen, "SKU details").performClick();
        Host.idle();

        String logged = ShadowLog.getLogsForTag("Premiumer").toString();
        assertTrue(logged, logged.contains("onPurchaseBadResult: 0"));
        assertTrue(logged, logged.contains("onFailedToConsumeSku"));
        assertTrue(logged, logged.contains("onPurchaseDetails: null"));
        AlertDialog details = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Sku Details", shadowOf(details).getTitle().toString());
        assertTrue(shadowOf(details).getMessage().toString().startsWith("SkuDetails{sku=watchface.freemium.rattle"));
        // None of these steps grants premium, so the ad stays visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.adView).getVisibility());

        screen.findViewById(R.id.seeOtherApps).performClick();
        // Other apps opens the company_url resource, and Rate opens the store page for this
        // package.
        assertEquals(screen.getString(R.string.company_url), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.rateButton).performClick();
        Intent rate = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=com.priteren.rattle.interactive_sound.watchface", rate.getDataString());
    }

    @Test
    public void fullColourAmbientWarnsAgainAfterNo() {
        Premiumer.setPurchasedByTest(true);
        Newconfig screen = Host.openSettings().get();
        CheckBox ambient = screen.findViewById(R.id.fullcolorambientcheckbox);

        // Checking the box first asks for confirmation.
        ambient.performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Turn on full Ambient Mode?", shadowOf(warning).getTitle().toString());
        warning.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        Host.idle();
        // No leaves the box unchecked.
        assertFalse(ambient.isChecked());

        ambient.performClick();
        AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
        // A new dialog shows each time, so an earlier No is not remembered.
        assertTrue(again != warning && again.isShowing());
        again.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(ambient.isChecked());
    }

    private static boolean fitPreference(Newconfig screen) {
        // Read from the activity's own preferences file, not from a named one.
        return screen.getPreferences(Context.MODE_PRIVATE)
                .getBoolean("com.example.android.wearable.watchface.preferences.FIT_ENABLED_BY_USER", false);
    }

    private static boolean shownDialogHolds(Class<? extends View> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            for (View view : views(dialog)) {
                if (type.isInstance(view)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Walks the dialog's views breadth first. The index loop re-reads size() on each pass, so
     * children appended to the list are visited too; a for-each loop over the growing list would
     * throw ConcurrentModificationException.
     */
    private static List<View> views(Dialog dialog) {
        List<View> found = new ArrayList<>();
        found.add(dialog.getWindow().getDecorView());
        for (int i = 0; i < found.size(); i++) {
            if (found.get(i) instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) found.get(i);
                for (int child = 0; child < group.getChildCount(); child++) {
                    found.add(group.getChildAt(child));
                }
            }
        }
        return found;
    }
}
