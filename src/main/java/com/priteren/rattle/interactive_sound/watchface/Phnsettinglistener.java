/*
 * Receives settings messages from a paired device and copies them into this device's preferences.
 * onCreate opens the "settings" and "Name" preference files, and onMessageReceived builds and
 * connects a Wearable client on first use, then branches on the message path.
 * "/phnsettingtowatch1" carries four colour ints and "/phnsettingtowatch" carries the full set of
 * switches, colours and a name. Each branch reads a DataMap from the message bytes into fields,
 * writes them through one editor and then stops the service, whose onDestroy disconnects the
 * client. Messages on any other path are ignored, and the service keeps running.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class Phnsettinglistener extends WearableListenerService {
    /**
     * Opened in onCreate before any message can arrive; the full-settings branch also reads its
     * stored "Color" from here as a fallback.
     */
    SharedPreferences sharedpreferencesSettings;
    /**
     * Holds only the "Name" string, kept apart from the settings file.
     */
    SharedPreferences sharedpreferencesName;
    /**
     * Public, so other classes can open the same preference files by name.
     */
    public static final String MyPREFERENCES = "settings";
    public static final String MyPREFERENCES2 = "Name";
    private static final String  WEARABLE_DATA_PATH = "/phnsettingtowatch";
    private static final String  WEARABLE_DATA_PATH1 = "/phnsettingtowatch1";
    private static String path;
    private static String path1;
    /**
     * Built on the first message and reused while this instance lives; onDestroy disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * These fields hold values only between reading a message and writing them to preferences;
     * each message on the matching path overwrites them.
     */
    int first_meter_switcher,second_meter_switcher,third_meter_switcher,bacgroundcolorswitcher;
    int Screentime_switcher,Weathertime_switcher;
    int Shortcut_switcher_one,Shortcut_switcher_two,Shortcut_switcher_three,Shortcut_switcher_four,Shortcut_switcher_five,Shortcut_switcher_six,Shortcut_switcher_seven;
    int secondhandswitch,intractiveswitch,paidwatchfaceswitch,stopwatchanimation,tempswitch,digitalswitch,stepswitch,fontswitcher,Animation_ON_OFF_Switcher,touchsoundswitch,touchvibrationswitch,hourlysoundswitch,hourlyvibrationswitch,Background_switcher,clockhandswitcher,Fit_distance_switcher;
    int watchbatteryshow,phonebatteryshow,ampmhidden,leadingzero,boldtext,millisecondstopwatch,transparentbar,fullcolorambientmode,hidepeekcardinambientmode,shortpeekcard,transparentpeekcard;
    int Red,Colors,Red_ambient,Green_ambient,Blue_ambient,Colors_ambient,Red1_ambient,Green1_ambient,Blue1_ambient,Colors1_ambient,Colors1,Red1,Blue,Green1,Green,Blue1,stepreseter;
    /**
     * Read from the "Name" key; it is null when the message lacks it, and putString with null
     * removes the stored name.
     */
    String Name;
    @Override
    public void onCreate() {
         // Both must be ready before onMessageReceived runs, since both branches write through
         // them without checking for null.
         sharedpreferencesSettings=getSharedPreferences(MyPREFERENCES,MODE_PRIVATE);
         sharedpreferencesName=getSharedPreferences(MyPREFERENCES2,MODE_PRIVATE);
        super.onCreate();
    }
    @Override
    public void onDestroy() {
        // Null when no message arrived during this instance's life.
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        super.onMessageReceived(messageEvent);

        // The client is created once per service instance; connect() is asynchronous and is called
        // only when the client is not already connected.
        if(mGoogleApiClient==null) {
            mGoogleApiClient = new GoogleApiClient.Builder(Phnsettinglistener.this)
                    .addApi(Wearable.API)
                    .build();
        }
        if(!mGoogleApiClient.isConnected())
            mGoogleApiClient.connect();

        // Both ifs are checked, but the paths differ, so at most one branch runs for a given
        // message.
        if(messageEvent.getPath().equals(WEARABLE_DATA_PATH1)){
            try {
                // Any failure in parsing or reading inside this try is caught and ignored, and the
                // service still stops below.
                DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
                path1 = messageEvent.getPath();
                PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path1);
                putDataMapRequest.getDataMap();


                // These four keys are stored under the same names they arrive with.
                Red1 = dataMap.getInt("RED1");
                Green1 = dataMap.getInt("GREEN1");
                Blue1 = dataMap.getInt("BLUE1");
                Colors1 = dataMap.getInt("colr1");
                SharedPreferences.Editor settingsEditor = sharedpreferencesSettings.edit();
                settingsEditor.putInt("RED1", Red1);
                settingsEditor.putInt("GREEN1", Green1);
                settingsEditor.putInt("BLUE1", Blue1);
                settingsEditor.putInt("colr1", Colors1);
                // apply updates the in-memory preferences at once and writes to disk in the
                // background.
                settingsEditor.apply();
            }catch (Exception ignored){}
            // Ends this instance after the colour message whether or not parsing succeeded,
            // because the call sits outside the try.
            stopService(new Intent(Phnsettinglistener.this, Phnsettinglistener.class));

        }

        if(messageEvent.getPath().equals(WEARABLE_DATA_PATH)) {
            // Unlike the first branch, this parse and the reads below are not inside a try, so an
            // exception here propagates out of onMessageReceived and the stopService call below is
            // not reached.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());
            path = messageEvent.getPath();
            PutDataMapRequest putDataMapRequest = PutDataMapRequest.create(path);
            putDataMapRequest.getDataMap();

            // Several values are stored under keys that differ from the message keys:
            // "ClockSwitch" becomes "SecondhandSwitch", "digiclockswitchptw" becomes
            // "digitalclocklta" and "intrativeswitch" becomes "intractive2", so readers of the
            // preferences must use the stored names.
            secondhandswitch = dataMap.getInt("ClockSwitch");
            stepswitch=dataMap.getInt("footstepswitch");
            digitalswitch=dataMap.getInt("digiclockswitchptw");
            touchsoundswitch=dataMap.getInt("touchsoundswitchptw");
            touchvibrationswitch=dataMap.getInt("touchvibrationswitchptw");
            hourlysoundswitch=dataMap.getInt("hourlysoundswitchptw");
            hourlyvibrationswitch=dataMap.getInt("hourlyvibrationswitchptw");
            Animation_ON_OFF_Switcher=dataMap.getInt("Animation_ON_OFF_Switcher");
            intractiveswitch=dataMap.getInt("intrativeswitch");
            paidwatchfaceswitch=dataMap.getInt("paidwatchfaceswitch");
            tempswitch=dataMap.getInt("TempSwitch");
            second_meter_switcher=dataMap.getInt("second_meter_switcher");
            // The meter switchers arrive in lowercase and are stored capitalised, for example
            // "first_meter_switcher" as "First_Meter_Switcher".
            first_meter_switcher=dataMap.getInt("first_meter_switcher");
            third_meter_switcher=dataMap.getInt("third_meter_switcher");
            fontswitcher=dataMap.getInt("fontswitcher");
            clockhandswitcher=dataMap.getInt("clockhandswitcher");
            Background_switcher=dataMap.getInt("Background_switcher");
            Fit_distance_switcher=dataMap.getInt("Fit_distance_switcher");
            Shortcut_switcher_one=dataMap.getInt("Shortcut_switcher_one");
            Shortcut_switcher_two=dataMap.getInt("Shortcut_switcher_two");
            Shortcut_switcher_three=dataMap.getInt("Shortcut_switcher_three");
            Shortcut_switcher_four=dataMap.getInt("Shortcut_switcher_four");
            Shortcut_switcher_five=dataMap.getInt("Shortcut_switcher_five");
            Shortcut_switcher_six=dataMap.getInt("Shortcut_switcher_six");
            Shortcut_switcher_seven=dataMap.getInt("Shortcut_switcher_seven");
            Screentime_switcher=dataMap.getInt("Screentime_switcher");
            Weathertime_switcher=dataMap.getInt("Weathertime_switcher");
            // The colour components keep their message keys when stored, so "RED", "GREEN_ambient"
            // and "colr1_ambient" have the same names in both places.
            Red=dataMap.getInt("RED");
            Green=dataMap.getInt("GREEN");
            Blue=dataMap.getInt("BLUE");
            Colors=dataMap.getInt("colr");
            Red_ambient=dataMap.getInt("RED_ambient");
            Green_ambient=dataMap.getInt("GREEN_ambient");
            Blue_ambient=dataMap.getInt("BLUE_ambient");
            Colors_ambient=dataMap.getInt("colr_ambient");
            Red1_ambient=dataMap.getInt("RED1_ambient");
            Green1_ambient=dataMap.getInt("GREEN1_ambient");
            Blue1_ambient=dataMap.getInt("BLUE1_ambient");
            Colors1_ambient=dataMap.getInt("colr1_ambient");
            transparentbar=dataMap.getInt("transparentbar");
            stopwatchanimation=dataMap.getInt("stopwatchanimation");
            millisecondstopwatch=dataMap.getInt("millisecondstopwatch");
            watchbatteryshow=dataMap.getInt("watchbatteryshow");
            phonebatteryshow=dataMap.getInt("phonebatteryshow");
            ampmhidden=dataMap.getInt("ampmhidden");
            leadingzero=dataMap.getInt("leadingzero");
            boldtext=dataMap.getInt("boldtext");
            fullcolorambientmode=dataMap.getInt("fullcolorambientmode");
            hidepeekcardinambientmode=dataMap.getInt("hidepeekcardinambientmode");
            shortpeekcard=dataMap.getInt("shortpeekcard");
            transparentpeekcard=dataMap.getInt("transparentpeekcard");
            stepreseter=dataMap.getInt("stepreseter");
            // A message without the background colour keeps the stored one.
            bacgroundcolorswitcher=dataMap.getInt("Color", sharedpreferencesSettings.getInt("Color", 0));
            Name = dataMap.getString("Name");
            SharedPreferences.Editor settingsEditor = sharedpreferencesSettings.edit();
            // All values go through one editor and one apply, so the settings file receives the
            // whole set together.
            settingsEditor.putInt("First_Meter_Switcher",first_meter_switcher);
            settingsEditor.putInt("Second_Meter_Switcher",second_meter_switcher);
            settingsEditor.putInt("Third_Meter_Switcher",third_meter_switcher);
            // Example: if a message lacks "Color" and the stored value is 5, the code reads 5 and
            // writes 5 back, leaving it unchanged; with nothing stored it writes 0.
            settingsEditor.putInt("Color", bacgroundcolorswitcher);
            // "fontswitcher" becomes "fontswitcherlta"; most display toggles below also gain an
            // "lta" suffix, for example "boldtext" as "boldtextlta".
            settingsEditor.putInt("fontswitcherlta",fontswitcher);
            settingsEditor.putInt("stepreseter",stepreseter);
            settingsEditor.putInt("RED", Red);
            settingsEditor.putInt("GREEN", Green);
            settingsEditor.putInt("BLUE", Blue);
            settingsEditor.putInt("colr", Colors);
            settingsEditor.putInt("RED_ambient",Red_ambient);
            settingsEditor.putInt("GREEN_ambient",Green_ambient);
            settingsEditor.putInt("BLUE_ambient",Blue_ambient);
            settingsEditor.putInt("colr_ambient",Colors_ambient);
            settingsEditor.putInt("RED1_ambient",Red1_ambient);
            settingsEditor.putInt("GREEN1_ambient",Green1_ambient);
            settingsEditor.putInt("BLUE1_ambient",Blue1_ambient);
            settingsEditor.putInt("colr1_ambient",Colors1_ambient);
            settingsEditor.putInt("TempSwitch",tempswitch);
            settingsEditor.putInt("transparentbar",transparentbar);
            settingsEditor.putInt("SecondhandSwitch",secondhandswitch);
            settingsEditor.putInt("digitalclocklta",digitalswitch);
            settingsEditor.putInt("touch_sound_switch",touchsoundswitch);
            settingsEditor.putInt("touch_vibration_switch",touchvibrationswitch);
            settingsEditor.putInt("hourly_sound_switch",hourlysoundswitch);
            settingsEditor.putInt("hourly_vibration_switch",hourlyvibrationswitch);
            // "Animation_ON_OFF_Switcher" is stored with a "PTA" suffix.
            settingsEditor.putInt("Animation_ON_OFF_SwitcherPTA",Animation_ON_OFF_Switcher);
            settingsEditor.putInt("intractive2",intractiveswitch);
            settingsEditor.putInt("paidwatchface",paidwatchfaceswitch);
            settingsEditor.putInt("stopwatchanimationlta",stopwatchanimation);
            settingsEditor.putInt("millisecondstopwatchlta",millisecondstopwatch);
            settingsEditor.putInt("watchbatteryshowlta",watchbatteryshow);
            settingsEditor.putInt("phonebatteryshowlta",phonebatteryshow);
            settingsEditor.putInt("ampmhiddenlta",ampmhidden);
            settingsEditor.putInt("leadingzerolta",leadingzero);
            settingsEditor.putInt("boldtextlta",boldtext);
            settingsEditor.putInt("fullcolorambientmodelta",fullcolorambientmode);
            settingsEditor.putInt("hidepeekcardinambientmodelta",hidepeekcardinambientmode);
            settingsEditor.putInt("shortpeekcardlta",shortpeekcard);
            settingsEditor.putInt("transparentpeekcardlta",transparentpeekcard);
            // The remaining switchers keep their message keys.
            settingsEditor.putInt("clockhandswitcher",clockhandswitcher);
            settingsEditor.putInt("Background_switcher",Background_switcher);
            settingsEditor.putInt("Fit_distance_switcher",Fit_distance_switcher);
            settingsEditor.putInt("Shortcut_switcher_one",Shortcut_switcher_one);
            settingsEditor.putInt("Shortcut_switcher_two",Shortcut_switcher_two);
            settingsEditor.putInt("Shortcut_switcher_three",Shortcut_switcher_three);
            settingsEditor.putInt("Shortcut_switcher_four",Shortcut_switcher_four);
            settingsEditor.putInt("Shortcut_switcher_five",Shortcut_switcher_five);
            settingsEditor.putInt("Shortcut_switcher_six",Shortcut_switcher_six);
            settingsEditor.putInt("Shortcut_switcher_seven",Shortcut_switcher_seven);
            settingsEditor.putInt("Screentime_switcher",Screentime_switcher);
            settingsEditor.putInt("Weathertime_switcher",Weathertime_switcher);
            settingsEditor.apply();
            // The name goes into its own preference file, separate from the settings.
            SharedPreferences.Editor nameEditor = sharedpreferencesName.edit();
            nameEditor.putString("Name", Name);
            nameEditor.apply();
            // Stops the service once the full set is written; its onDestroy then disconnects the
            // client.
            stopService(new Intent(Phnsettinglistener.this, Phnsettinglistener.class));
        }
    }
}
