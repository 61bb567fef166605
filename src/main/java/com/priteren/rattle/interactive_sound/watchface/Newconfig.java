/*
 * Phone-side settings screen for a wearable watch face. onCreate wires switches, check boxes and
 * spinners, then restores saved values through loadSettings. After that, most controls rewrite a
 * field and call sendSettings(), which packs the whole state into a DataMap and sends it on a
 * worker thread to each connected node; the custom colour travels separately through
 * sendCustomColor. onPause writes the working fields to the "mypref" file and onCreate and
 * loadSettings read them back, so keys and value encodings must stay in step across those places
 * and the send methods. Two GoogleApiClient instances share this activity's callbacks:
 * googleClient carries the Wearable messages, capability lookups and remote Play Store prompt, and
 * mGoogleApiClient serves the Google Fit switch and its OAuth resolution. A Premiumer purchase
 * listener switches between an ad-supported state with most controls disabled and a purchased
 * state that enables them and adds the interactive keys to the settings map.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.wearable.CapabilityApi;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;
import com.priteren.rattle.interactive_sound.watchface.weather.GpsLocation;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceOpenWeatherMap;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceYahoo;

import io.github.tslamic.prem.Premiumer;
import io.github.tslamic.prem.PremiumerBuilder;
import io.github.tslamic.prem.Purchase;
import io.github.tslamic.prem.SkuDetails;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Registers itself as the connection callback and failure listener of both GoogleApiClient
 * instances, so onConnected, onConnectionSuspended and onConnectionFailed run for whichever client
 * changes state, without telling which one. onConnected therefore repeats the Wearable lookups on
 * googleClient each time the Fit client connects as well. The data and capability listener roles
 * are registered only on googleClient.
 */
public class Newconfig extends Activity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        DataApi.DataListener,
        CapabilityApi.CapabilityListener {
    /**
     * Main preference file for the watch-face settings; the key names used with it appear in
     * onCreate, loadSettings and onPause and must match across all three.
     */
    public static final String MyPREFERENCES = "mypref";
    /**
     * Preference file holding the custom colour as separate RED1, GREEN1 and BLUE1 channels plus
     * the packed "colr1" value. The reset dialog clears only this file, so the other settings
     * survive a colour reset.
     */
    public static final String ColorMyPREFERENCES = "color";
    public static final String cityMyPREFERENCES = "city";
    /**
     * This screen only reads the file with this name, taking its "cityname" entry for the
     * current-city label, with "Automatic" when the entry is absent. The spaces are part of the
     * name, so any other reader must use the exact same string.
     */
    public static final String citywtnMyPREFERENCES = "cityweatherto new config";
    /**
     * Bundle key that carries mResolvingAuthorization across activity recreation, so an OAuth
     * resolution started before a rotation is not started a second time afterwards.
     */
    private static final String EXTRA_AUTH_STATE_PENDING = "com.example.android.wearable.watchface.extra.AUTH_STATE_PENDING";
    /**
     * Stored through getPreferences, the activity's own private file, not in the "mypref" file; it
     * records whether the user last chose to keep Google Fit enabled.
     */
    private static final String PREFS_FIT_ENABLED_BY_USER = "com.example.android.wearable.watchface.preferences.FIT_ENABLED_BY_USER";
    /**
     * Assigned only in the non-EXIT branch of onCreate; loadSettings, the name dialog and onPause
     * all read or write through it.
     */
    SharedPreferences preferences;
    SharedPreferences Color_preferences;
    SharedPreferences citypreferences;
    SharedPreferences citywtnpreferences;
    //Internet and location
    AlertDialog LoactionDialog;
    /**
     * Assigned in three places: the start-up check in onCreate when automatic location is active,
     * the refresh button, and loadSettings. The Find button of the location dialog calls
     * isProviderEnabled on it, and loadSettings has set it by the time any dialog can open.
     */
    public LocationManager locationManager;
    String city;
    String cityName;
    String countryName;
    String selectedcity;
    int selectcity;
    //View initialize
    TextView gravity;
    TextView hotwordgravity;
    TextView nametextview;
    TextView LogoView;
    TextView LogoView2;
    TextView Warningline;
    TextView Features;
    View viewlineicons;
    View viewlinespinner;
    RelativeLayout Featurelayout;
    RelativeLayout Themelayout1;
    RelativeLayout Themelayout2;
    RelativeLayout Themeiconlayout;
    View viewline1;
    View viewline2;
    EditText Name;
    View NameLayout;
    Button More;
    Button Rateus;
    Button Reset_All;
    Button stepreset;
    AlertDialog Unitswitcherdialog;
    AlertDialog WeatherproviderDialog;
    //Default Personalization Values
    String Location;
    String Location_name;
    /**
     * Custom name shown in nametextview and sent to the watch as "Name"; "CLASSIC" is both this
     * initial value and the default loadSettings uses when nothing is saved.
     */
    String Namee = "CLASSIC";
    //Location Dialog
    final CharSequence[] items = {
            "Automatic Location",
            "Choose a Location"};
    /**
     * Dialog rows in the same order as ProviderSelect, so the stored index doubles as the
     * preselected row: 0 is Yahoo Weather, 1 is OpenWeatherMap. The location rows above follow the
     * same rule with LocationSelect, 0 for automatic and 1 for a chosen city.
     */
    final CharSequence[] weatherprovideritems = {
            "Yahoo Weather",
            "OpenWeatherMap"};
    /**
     * Row index equals celsiusswitcher, which the watch receives as TempSwitch: 0 Celsius, 1
     * Fahrenheit.
     */
    final CharSequence[] unitswitcheritems = {
            "Celsius",
            "Fahrenheit"};
    /**
     * Channels of the custom colour, 0 to 255 each. onCreate loads them from the colour file with
     * defaults 0xDE, 0x00 and 0x00 (222, 0, 0), the colour picker overwrites them, and
     * sendCustomColor sends exactly these three fields.
     */
    int Red1;
    int Green1;
    int blue1;
    int Greenset1;
    int blueset1;
    int Colors1;
    ColorFilter colorfilter_rgb1;
    int colrset1;
    int colrset;
    /**
     * Saved spinner indexes read in onCreate. The working copies Screentime_switcher and
     * Weathertime_switcher start equal to them, and those copies are what the listeners change and
     * onPause stores.
     */
    int Screentime_Setting;
    int Weathertime_Setting;
    int Fit_distance_Setting_Switcher;
    int Background_setting_switcher;
    int first_metersetting_switcher = 0;
    int second_metersetting_switcher = 0;
    int second_meter_switcher;
    int third_meter_switcher;
    int Shortcut_Setting_Switcher_one = 0;
    int Shortcut_Setting_Switcher_two = 0;
    int Shortcut_Setting_Switcher_three = 0;
    int Shortcut_Setting_Switcher_four = 0;
    int Shortcut_Setting_Switcher_five = 0;
    int Shortcut_Setting_Switcher_six = 0;
    int sclockhandsettingswitcher = 0;
    int third_metersetting_switcher = 1;
    int first_meter_switcher;
    int clockhandswitcher;
    int Background_switcher;
    int Fit_distance_switcher;
    int Shortcut_switcher_one;
    int Shortcut_switcher_two;
    int Shortcut_switcher_three;
    int Shortcut_switcher_four;
    int Shortcut_switcher_five;
    int Shortcut_switcher_six;
    int Screentime_switcher;
    int Weathertime_switcher;
    //Spinner Initialize
    Spinner Screen_time_spinner;
    Spinner Weather_time_spinner;
    Spinner Shortcut_spinner_one;
    Spinner Shortcut_spinner_two;
    Spinner Shortcut_spinner_three;
    Spinner Shortcut_spinner_four;
    Spinner Shortcut_spinner_five;
    Spinner Shortcut_spinner_six;
    Spinner clockhandspinner;
    Spinner Background_spinner;
    Spinner Fit_distance_spinner;
    ColorFilter colorfilter_rgb;
    //Spinner Related Items
    final private String[] state = {"Weather", "Pedometer", "Stopwatch", "Compass", "Calender Events"};
    /**
     * Spinner for the second meter; its adapter is built over state2, and the chosen position 0 to
     * 6 is sent as second_meter_switcher.
     */
    Spinner second_meter_spinner;
    /**
     * Seven placement labels. The second and third meter spinners send the selected index, so 2
     * means "Bottom" and 6 means "Bottom Right"; reordering the labels changes what already stored
     * numbers mean.
     */
    final private String[] state2 = {
            "Top", "Center", "Bottom",
            "Top Left", "Top Right",
            "Bottom Left", "Bottom Right"};
    final private String[] state3 = {
            "Top", "Center", "Bottom",
            "Top Left", "Top Right",
            "Bottom Left", "Bottom Right"};
    //Themeshortcut
    final private String[] state5 = {
            "Stopwatch", "Alarm",
            "Translate", "Flash light",
            "Google Fit", "Google Music",
            "Moto Body", "Settings",
            "Hangout", "Google Keep", "Timer",
            "Google Map"};
    /**
     * Same twelve shortcut labels as state5. The second to fifth shortcut spinners each use this
     * list, and the stored value is the row index, so 7 stands for "Settings" and 11 for "Google
     * Map".
     */
    final private String[] state6 = {
            "Stopwatch", "Alarm",
            "Translate", "Flash light",
            "Google Fit", "Google Music",
            "Moto Body", "Settings",
            "Hangout", "Google Keep", "Timer",
            "Google Map",};
    //Timerange
    final private String[] statescreentime = {
            "Default", "10 Seconds",
            "15 Seconds", "20 Seconds",
            "25 Seconds", "30 Seconds",
            "40 Seconds", "50 Seconds",
            "1 Minute", "2 Minutes", "4 Minutes", "6 Minutes"
    };
    /**
     * These fields come in pairs: the ...settings member holds the value loadSettings read, and
     * the plain member is the working copy that check-box listeners rewrite, sendSettings() sends
     * and onPause saves. Most check-box pairs use the inverted encoding, 0 when checked and 1 when
     * unchecked.
     */
    int Stopwatchanimationsettings;
    int stopwatchanimation;
    int millisecondstopwatchsettings;
    int millisecondstopwatch;
    int watchbatteryshowsettings;
    int watchbatteryshow;
    int phonebatteryshowsettings;
    int phonebatteryshow;
    int leadingzerosettings;
    int leadingzero;
    int ampmhiddensettings;
    int ampmhidden;
    int boldtextsettings;
    int boldtext;
    /**
     * Both start at 1, which under the inverted encoding means the full-colour ambient box is
     * unchecked; loadSettings overwrites them with the saved value, which also defaults to 1.
     */
    int fullcolorambientmodesetting = 1;
    int fullcolorambientmode = 1;
    int hidepeekcardinambientmodesettings;
    int hidepeekcardinambientmode;
    int shortpeekcardsettings;
    int shortpeekcard;
    int transparentpeekcardsettings;
    int transparentpeekcard;
    /**
     * Five refresh periods; Weathertime_switcher holds the row, so 0 stands for "4 Hours" and 4
     * for "24 Hours".
     */
    final private String[] stateweathertime = {
            "4 Hours", "6 Hours",
            "8 hours",
            "12 Hours",
            "24 Hours"};
    /**
     * Row 0 is KM and row 1 is MILES; the index is sent as Fit_distance_switcher.
     */
    final private String[] state_fit = {"KM", "MILES"};
    /**
     * Three hand styles; clockhandswitcher holds the row, 0 to 2.
     */
    final private String[] state4 = {"Hands Type 1", "Hands Type 2", "Hands Type 3"};
    /**
     * Fifteen backgrounds; Background_switcher holds the row, 0 to 14, and the restore chain in
     * onCreate covers each of them.
     */
    final private String[] statebg = {"Carbon Texture", "Metal Texture",
            "Wooden Texture", "Gears Texture",
            "Leather Texture", "Jeans Texture",
            "Check Texture", "Royal Texture",
            "World Map", "Circuit Texture",
            "Pixel Texture", "Rugged Metal",
            "Grill Texture", "Paper Texture",
            "Metal Mesh"};
    int fontswitcher;
    int fontsettingswitcher;
    //Wearable switcher
    int secondhandswit = 1;
    /**
     * Holds the value loadSettings read from "clock" (default 2), which decides whether the
     * second-hand switch starts checked; secondhandswit is the working copy that is sent and
     * saved.
     */
    int secondhandswitcher = 1;
    int Red;
    int Green;
    int blue;
    int Redset;
    int Greenset;
    int Redset1;
    int blueset;
    int Colors;
    ColorFilter colorfilter_rgb_ambient;
    ColorFilter colorfilter_rgb1_ambient;
    int colrset_ambient;
    int colrset1_ambient;
    int Red_ambient;
    int Red1_ambient;
    int Green_ambient;
    int Green1_ambient;
    int blue_ambient;
    int blue1_ambient;
    int Redset_ambient;
    int Greenset_ambient;
    int Greenset1_ambient;
    int Redset1_ambient;
    int blueset_ambient;
    int blueset1_ambient;
    int Colors_ambient;
    int Colors1_ambient;
    int digitalclockswticher;
    int touchsoundswticher;
    int touchvibrationswticher;
    int hourlysoundswticher;
    int hourlyvibrationswticher;
    int intractiveswitcher;
    int Animation_ON_OFF_Switcher;
    /**
     * Stays null until findAllWearDevices gets a successful answer.
     * openPlayStoreOnWearDevicesWithoutApp iterates it, so a call before that answer ends in that
     * method's catch block.
     */
    private List<Node> mAllConnectedNodes;
    //SwitchButton
    private Switch HourlyVibrationSwitch;
    private Switch HourlySoundSwitch;
    private Switch TouchVibrationSwitch;
    private Switch TouchSoundSwitch;
    private Switch secondhandswitch;
    private Switch digitalclockswitch;
    private Switch intractiveswitch;
    private Switch Animation_ON_OFF_Switch;
    /**
     * Nodes advertising CAPABILITY_WEAR_APP, filled by findWearDevicesWithApp and replaced on each
     * onCapabilityChanged; null until the first of those arrives.
     */
    private Set<Node> mWearNodesWithApp;
    /**
     * Google Fit client with history, recording and config APIs. It connects only when the user
     * has Fit enabled or turns it on, and separately from googleClient.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * True while a connection resolution screen is open. onConnectionFailed starts no second
     * resolution while it is set, and onActivityResult clears it when the REQUEST_OAUTH result
     * comes back.
     */
    private boolean mResolvingAuthorization;
    //Button navigation
    private View Bottom_view;
    private View NativeAdCardview;
    private Button BuyButton;
    private Switch mFitAuthSwitch;
    /**
     * The user's Fit choice, loaded from the activity-private preferences in onCreate. onStart
     * connects the Fit client only when it is true, and setUserFitPreferences keeps it and the
     * stored value together.
     */
    private boolean mFitEnabled;
    //Interstial Ads
    private InterstitialAd mInterstitialAd;
    //AD VIEW
    private AdView adView;
    //native card ads
    NativeExpressAdView mNativeAdView;
    VideoController mVideoController;
    private TextView Premium_Text;
    //unitswitcher
    public static TextView currentcity;
    TextView unitSwitcherText;
    TextView Weather_Provider_text;
    TextView entercity;
    EditText entercityedit;
    RadioButton cel;
    RadioButton fah;
    Button setname;
    Button setcity;
    Button refresh;
    CheckBox barcheckbox;
    CheckBox WatchbatteryShow;
    CheckBox Phonebatteryshow;
    CheckBox AMPMhidden;
    CheckBox LeadindZero;
    CheckBox BoldText;
    CheckBox Fullcolorambientmode;
    CheckBox Hidenpeekcardinambientmode;
    CheckBox Shortpeekcard;
    CheckBox Transparentpeekcard;
    CheckBox Manualcity;
    CheckBox Millisecondstopwatch;
    int transparentbar;
    int transparentbarsettings;
    CheckBox Stopwatchanimation;
    Button Search;
    Spinner first_meter_spinner;
    Spinner third_meter_spinner;
    int stepreseter = 0;
    /**
     * Temperature unit: 0 Celsius, 1 Fahrenheit. It is also the preselected row of the unit dialog
     * and decides the unit label text after loadSettings.
     */
    int celsiusswitcher;
    /**
     * Location mode: 0 uses the GpsLocation service, 1 uses the typed city. It is the preselected
     * row of the location dialog, chooses the branch in the refresh button and RefreshWeather, and
     * is saved as "locationselect".
     */
    int LocationSelect = 0;
    /**
     * 0 starts WeatherServiceYahoo and 1 starts WeatherServiceOpenWeatherMap in
     * startWeatherService; saved as "providerselect".
     */
    int ProviderSelect = 0;
    /**
     * Read from "colorbacksetting" in onCreate and again in loadSettings; backgroundcolorswitcher
     * carries the value on to onPause, which writes it back under the same key.
     */
    int colorbackswitcher = 0;
    int backgroundcolorswitcher = 0;
    /**
     * Saved value for the animation switch, which uses 1 for on and 2 for off; the working copy is
     * Animation_ON_OFF_Switcher.
     */
    int Animation_ON_OFF_Settings_Switcher;
    //IntrativeAndpaiddswitch
    int intractivesettingswitcher;
    /**
     * Loaded from "paidltp" with default 2 and sent as "paidwatchfaceswitch" only when isPurchased
     * is true; onPause does not write it.
     */
    int paidwatchfaceswitcher;
    int digitalclocksettingswitcher;
    int touchsoundsettingswitcher;
    int touchvibrationsettingswitcher;
    int hourlysoundsettingswitcher;
    int hourlyvibrationsettingswitcher;
    //First Color Picker
    ImageButton oneA1;
    /**
     * Both false until the Premiumer listener reports: onShowAds sets isAdShow and clears
     * isPurchased, and onHideAds does the reverse. isAdShow gates the interstitial and isPurchased
     * gates the interactive keys in sendSettings().
     */
    boolean isAdShow = false;
    boolean isPurchased = false;
    /**
     * Billing helper built in onCreate with AdsListener as its listener; bound in onResume,
     * unbound in onPause, and handed each activity result before anything else sees it.
     */
    private Premiumer premiumer;
    /**
     * Checked once in onCreate, for fine location only. The refresh button and the location dialog
     * call requestPermission when it is false, and this class does not update it afterwards.
     */
    private boolean mLocationPermissionApproved;
    /**
     * Both request codes are 1. Permission answers arrive in onRequestPermissionsResult and
     * resolution answers in onActivityResult, so the two uses do not meet in the same callback.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;
    private static final int REQUEST_OAUTH = 1;
    /**
     * How long, in seconds, the Fit switch waits for disableFit to answer.
     */
    private static final long FIT_DISABLE_TIMEOUT_SECS = 5;
    /**
     * Wearable data-layer client: it sends the settings and colour messages and runs the
     * capability and node queries. It connects in onCreate, onStart and onResume and disconnects
     * in onStop and onPause; a connect call on a client that is already connected or connecting
     * does nothing.
     */
    GoogleApiClient googleClient;
    private static final String TAG = "FitDistanceConfig";
    /**
     * Capability name a watch must advertise to count as having the companion app; connected nodes
     * without it get the Play Store prompt.
     */
    private static final String CAPABILITY_WEAR_APP = "verify_remote_example_wear_app";

    /**
     * Settings and colour maps go out on different message paths, so the receiving side can tell
     * them apart by path alone.
     */
    private static final String WEARABLE_DATA_PATH = "/phnsettingtowatch";
    private static final String WEARABLE_DATA_PATH1 = "/phnsettingtowatch1";
    /**
     * market: URI used both by the Rate button on the phone and by the remote intent sent to
     * watches that lack the app.
     */
    private static final String PLAY_STORE_APP_URI =
            "market://details?id=com.priteren.rattle.interactive_sound.watchface";

    /**
     * Receives the outcome of each remote Play Store launch on the UI thread. RESULT_OK and
     * RESULT_FAILED are accepted; any other code throws, which crashes the app rather than being
     * ignored.
     */
    private final ResultReceiver mResultReceiver = new ResultReceiver(new Handler()) {
        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            Log.d(TAG, "onReceiveResult: " + resultCode);
            // Only the two RemoteIntent result codes are expected
            switch (resultCode) {
                case RemoteIntent.RESULT_OK:
                case RemoteIntent.RESULT_FAILED:
                    break;
                default:
                    throw new IllegalStateException("Unexpected result " + resultCode);
            }
        }
    };
    /**
     * Shared progress dialog shown while a refresh or a location lookup runs; onPause cancels it
     * only in the branch where googleClient is still connected.
     */
    public static ProgressDialog progressDialog;

    /**
     * Builds the screen in one pass. The order matters: the layout is set before any findViewById,
     * the preference files are opened before loadSettings reads them, and every listener is
     * attached before loadSettings restores the controls, so restoring them runs those listeners.
     * With the EXIT extra set, the activity finishes and skips the setup in the else branch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Every findViewById below relies on this layout already being set.
        setContentView(R.layout.config);

        //action Bar Icon Hide
        getActionBar().setIcon(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        //action Bar Title Hide
        getActionBar().setDisplayShowTitleEnabled(false);
        //Interstital Ads
        mInterstitialAd = newInterstitialAd();
        // loadInterstitial dereferences mInterstitialAd, so the assignment just above must come
        // first.
        loadInterstitial();
        //google Ads
        adView = (AdView) this.findViewById(R.id.adView);
        NativeAdCardview= this.findViewById(R.id.nativeAdCardView);
        // The banner uses this request with a request agent set; the native ad below gets its own
        // plain request.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();

        // The banner load is skipped when the layout has no adView.
        if (adView != null) {
            adView.loadAd(adRequest);
        }
        Bottom_view = this.findViewById(R.id.bottomview);
        //native card ad view Initialize
        mNativeAdView = (NativeExpressAdView) findViewById(R.id.nativeAdView);
        // Video in the native ad starts muted; the controller callbacks below only log.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true).build();

        mNativeAdView.setVideoOptions(videoOptions);
        mVideoController = mNativeAdView.getVideoController();
        mVideoController.setVideoLifecycleCallbacks(
                new VideoController.VideoLifecycleCallbacks() {
                    @Override
                    public void onVideoEnd() {
                        Log.d(TAG, "Video playback is finished.");
                        super.onVideoEnd();
                    }
                });
        // Logs on each load whether the native ad carries a video asset; nothing else depends on
        // it.
        mNativeAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                if (mVideoController.hasVideoContent()) {
                    Log.d(TAG, "Received an ad that contains a video asset.");
                } else {
                    Log.d(TAG, "Received an ad that does not contain a video asset.");
                }

            }
        });

        AdRequest Nativeadrequest = new AdRequest.Builder().build();
        mNativeAdView.loadAd(Nativeadrequest);
        // After 2.6 s, googleClient has had time to connect, and the two node queries started in
        // onConnected may have filled mAllConnectedNodes and mWearNodesWithApp. If either is still
        // null at that moment, the lookup throws inside the method's try block and only the
        // "Google Api Error" toast appears. This is the only place that starts the prompt.
        Handler playStoreHandler = new Handler();
        playStoreHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openPlayStoreOnWearDevicesWithoutApp();

            }
        }, 2600);

        //buybutton
        BuyButton=(Button)findViewById(R.id.buybutton1);
        Premium_Text=(TextView)findViewById(R.id.premiumtext);
        // The listener's onShowAds and onHideAds drive the ad and premium state of the whole
        // screen; until one of them runs, isAdShow and isPurchased stay false.
        premiumer = PremiumerBuilder
                .with(this)
                .sku("watchface.freemium.rattle")
                .listener(new AdsListener())
                .build();


        // Only fine location is checked here, while requestPermission asks for fine and coarse
        // location and calendar access together.
        mLocationPermissionApproved = (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED);

        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) {

        }
        // LocationSelect is still 0 here, because loadSettings loads the saved choice only at the
        // end of onCreate. So this automatic refresh depends on GPS and the permission, not on the
        // saved choice.
        if (LocationSelect == 0) {
            // The task posted below runs after onCreate has returned, by which time loadSettings
            // has set LocationSelect from preferences, so RefreshWeather itself follows the saved
            // mode even though this gate did not. With the 500 ms delay inside RefreshWeather, the
            // weather service starts about 2.5 s after onCreate.
            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) && mLocationPermissionApproved) {

                Handler myHandler = new Handler();
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        RefreshWeather();
                    }
                }, 2000);


            }
        }

        // Full screen only on API 18 and lower.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // Created once per activity; the refresh button and the location dialog reuse it, each
        // setting its own message before showing it.
        progressDialog = new ProgressDialog(this);
        //fast Forward
        googleClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        Color_preferences = getSharedPreferences(ColorMyPREFERENCES, Context.MODE_PRIVATE);
        Location = "0";
        // With EXIT set, the activity finishes before the preference fields, the Fit client, the
        // view listeners and loadSettings are set up, and those fields stay unset for the rest of
        // this instance.
        if (getIntent().getBooleanExtra("EXIT", false)) {
            finish();
        } else {

            // These channel defaults, 222, 0 and 0, match the ones loadSettings uses and the
            // packed default 0xFFDE0000, so sendCustomColor sends the same red the swatch shows
            // before any colour is picked.
            Red1 = Color_preferences.getInt("RED1", 0xDE);
            Green1 = Color_preferences.getInt("GREEN1", 0x00);
            blue1 = Color_preferences.getInt("BLUE1", 0x00);


            // Runs the first-start check off the UI thread. The flag lives in the default shared
            // preferences, separate from "mypref", and apply() stores false so the intro opens
            // only while the flag is absent or true.
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {

                    SharedPreferences getPrefs = PreferenceManager
                            .getDefaultSharedPreferences(getBaseContext());

                    // A missing flag counts as a first start.
                    boolean isFirstStart = getPrefs.getBoolean("firstStart", true);


                    if (isFirstStart) {
                        Intent i = new Intent(Newconfig.this, MainIntroActivity.class);

                        startActivity(i);

                        //  Make a new preferences editor
                        SharedPreferences.Editor e = getPrefs.edit();

                        //  Edit preference to make it false because we don't want this to run again
                        e.putBoolean("firstStart", false);

                        //  Apply changes
                        e.apply();
                    }

                }
            });

            t.start();

            // Its checked state is set by onStart, setUserFitPreferences and the failure and
            // suspension callbacks; onSwitchClicked reads it to learn what the user asked for.
            mFitAuthSwitch = (Switch) findViewById(R.id.fit_auth_switch);
            if (savedInstanceState != null) {
                // Restored here and again in onRestoreInstanceState from the same bundle key, so
                // both give the same value.
                mResolvingAuthorization =
                        savedInstanceState.getBoolean(EXTRA_AUTH_STATE_PENDING, false);
            } else {
                mResolvingAuthorization = false;
            }

            // Activity-private file from getPreferences, holding only the Fit flag.
            SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
            mFitEnabled = prefs.getBoolean(PREFS_FIT_ENABLED_BY_USER, false);

            // The extra scope string and the three listed scopes are what the OAuth resolution
            // asks the user to grant; this client shares the activity's callbacks with
            // googleClient.
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Fitness.HISTORY_API)
                    .addApi(Fitness.RECORDING_API)
                    .addApi(Fitness.CONFIG_API)
                    .addScope(new Scope("https://www.googleapis.com/auth/fitness.location.write"))
                    .addScope(Fitness.SCOPE_LOCATION_READ)
                    .addScope(Fitness.SCOPE_ACTIVITY_READ)
                    .addScope(Fitness.SCOPE_BODY_READ_WRITE)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
            // The Wearable client connects as soon as the activity is created; onStart and
            // onResume call connect again, which has no effect while a connection is up or in
            // progress.
            googleClient.connect();
            preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
            citypreferences = getSharedPreferences(cityMyPREFERENCES, Context.MODE_PRIVATE);
            citywtnpreferences = getSharedPreferences(citywtnMyPREFERENCES, Context.MODE_PRIVATE);
            currentcity = (TextView) findViewById(R.id.currentcitytextview);
            // OR-ing the flag keeps the view's other paint flags and adds the underline.
            currentcity.setPaintFlags(currentcity.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            Weather_Provider_text = (TextView) findViewById(R.id.providertext);
            unitSwitcherText = (TextView) findViewById(R.id.unitswitchertextview);
            nametextview = (TextView) findViewById(R.id.nametextview);
            // Both the label and its enclosing layout open the same name dialog.
            nametextview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    CustomNameDialog();
                }

            });
            NameLayout=this.findViewById(R.id.namelayout);
            NameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomNameDialog();
                }
            });
            entercity = (TextView) findViewById(R.id.entercityTextview);
            viewlineicons = findViewById(R.id.viewlineicons);

            // loadSettings hides this layout when the interactive switch is restored on; nothing
            // in this class shows it again.
            Featurelayout = (RelativeLayout) findViewById(R.id.feturelayout);
            barcheckbox = (CheckBox) findViewById(R.id.bartansparentcheckbox);
            WatchbatteryShow = (CheckBox) findViewById(R.id.showwatchbatterycheckbox);
            Phonebatteryshow = (CheckBox) findViewById(R.id.showphonebatterycheckbox);
            AMPMhidden = (CheckBox) findViewById(R.id.hiddenampmcheckbox);
            LeadindZero = (CheckBox) findViewById(R.id.leadingzerocheckbox);
            Fullcolorambientmode = (CheckBox) findViewById(R.id.fullcolorambientcheckbox);
            Hidenpeekcardinambientmode = (CheckBox) findViewById(R.id.hiddenpeekcardinambientcheckbox);
            Shortpeekcard = (CheckBox) findViewById(R.id.shortpeekcardcheckbox);
            Transparentpeekcard = (CheckBox) findViewById(R.id.transparentpeekcardcheckbox);



            // Inverted encoding: a checked box stores 0 and an unchecked box stores 1. loadSettings
            // checks the box when the saved value is 0, so both sides must change together.
            WatchbatteryShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        watchbatteryshow = 0;
                    } else {

                        watchbatteryshow = 1;
                    }
                    sendSettings();
                }
            });

            // Same inverted encoding as the watch battery box. This box is enabled only while the
            // animation switch is on, so a tap cannot reach this listener while that switch is
            // off.
            Phonebatteryshow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        phonebatteryshow = 0;
                    } else {

                        phonebatteryshow = 1;
                    }
                    sendSettings();
                }
            });


            // Unlike most boxes here, this one uses direct encoding: checked is 1 and unchecked is
            // 0. loadSettings restores it with the same rule.
            AMPMhidden.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        ampmhidden = 1;
                    } else {

                        ampmhidden = 0;
                    }
                    sendSettings();
                }
            });

            // Inverted encoding: checked stores 0. On a fresh install loadSettings defaults
            // leadingzerosettings to 0 and checks the box, and this listener then stores 0 and
            // calls sendSettings().
            LeadindZero.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        leadingzero = 0;
                    } else {

                        leadingzero = 1;
                    }
                    sendSettings();
                    Log.e("leadingzero", "sendSettings");
                }
            });

            // Trace of the warning flag: checking runs ColorfulAmbientWarningSharedPrefrence,
            // which shows the dialog only when "isFirstRuncolorfulambient" is absent or true and
            // then stores false, while unchecking removes that key. So the dialog appears on each
            // change from unchecked to checked, but when loadSettings re-checks a saved 0 after a
            // reopen, it finds false and shows nothing. Choosing "No" unchecks the box, which runs
            // this listener again with false and sends 1.
            Fullcolorambientmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        fullcolorambientmode = 0;
                        ColorfulAmbientWarningSharedPrefrence();
                    } else {

                        fullcolorambientmode = 1;
                        ColorfulAmbientWarningDialogSharedPrefrenceClear();
                    }
                    sendSettings();
                }
            });

            // Inverted encoding with default 0 in loadSettings, so a fresh install starts with
            // this box checked.
            Hidenpeekcardinambientmode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        hidepeekcardinambientmode = 0;
                    } else {

                        hidepeekcardinambientmode = 1;
                    }
                    sendSettings();
                }
            });

            Shortpeekcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        shortpeekcard = 0;
                    } else {

                        shortpeekcard = 1;
                    }
                    sendSettings();
                }
            });
            Transparentpeekcard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        transparentpeekcard = 0;
                    } else {

                        transparentpeekcard = 1;
                    }
                    sendSettings();
                }
            });
            // Direct encoding: checked is 1 and unchecked is 0. loadSettings defaults this to 1, so
            // a fresh install starts with the box checked.
            barcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {

                        transparentbar = 1;
                    } else {

                        transparentbar = 0;
                    }
                    sendSettings();
                }
            });
            //SwitchButtons
            secondhandswitch = (Switch) findViewById(R.id.clockswitch);
            digitalclockswitch = (Switch) findViewById(R.id.digitalswitch);
            TouchSoundSwitch = (Switch) findViewById(R.id.touchsoundswitch);
            TouchVibrationSwitch = (Switch) findViewById(R.id.touchvibswitch);
            HourlySoundSwitch = (Switch) findViewById(R.id.hourlysoundswitch);
            HourlyVibrationSwitch = (Switch) findViewById(R.id.hourlyvibswitch);
            Animation_ON_OFF_Switch = (Switch) findViewById(R.id.Animation_ON_off_switch);
            intractiveswitch = (Switch) findViewById(R.id.Intrativeswitch);

            // The on/off switches use 2 for on and 1 for off, never 0. loadSettings checks a switch
            // only when its stored value is exactly 2.
            secondhandswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        secondhandswit = 2;
                    } else {
                        secondhandswit = 1;
                    }
                    sendSettings();
                }
            });

            // The digital clock switch defaults to 1 (off) in loadSettings, unlike the other 2/1
            // switches, which default to 2 (on).
            digitalclockswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        digitalclockswticher = 2;
                    } else {
                        digitalclockswticher = 1;
                    }
                    sendSettings();
                }
            });

            TouchSoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        touchsoundswticher = 2;
                    } else {
                        touchsoundswticher = 1;
                    }
                    sendSettings();
                }
            });

            TouchVibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        touchvibrationswticher = 2;
                    } else {
                        touchvibrationswticher = 1;
                    }
                    sendSettings();
                }
            });

            HourlySoundSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        hourlysoundswticher = 2;
                    } else {
                        hourlysoundswticher = 1;
                    }
                    sendSettings();
                }
            });

            HourlyVibrationSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        hourlyvibrationswticher = 2;
                    } else {
                        hourlyvibrationswticher = 1;
                    }
                    sendSettings();
                }
            });

            // This switch uses the opposite code pair: 1 is on and 2 is off. Its saved default is
            // 0, which loadSettings shows as off. The phone battery box is enabled only while this
            // switch is on.
            Animation_ON_OFF_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        Animation_ON_OFF_Switcher = 1;
                        Phonebatteryshow.setEnabled(true);
                    } else {
                        Animation_ON_OFF_Switcher = 2;
                        Phonebatteryshow.setEnabled(false);
                    }
                    sendSettings();
                    Log.e("animationswitch", "sendSettings");
                }
            });

            // The location dialog opens only when getActiveNetworkInfo returns a network;
            // otherwise a toast explains why nothing opened.
            currentcity.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ConnectivityManager conMgr = (ConnectivityManager) getSystemService (Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                    if (netInfo != null) {
                        LoactionDialog();
                    } else {
                        Toast.makeText(Newconfig.this, "No internet", Toast.LENGTH_LONG).show();
                    }
                }
            });

            Weather_Provider_text.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    WeatherProviderDialog();
                }
            });
            unitSwitcherText.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    UnitSwitcherDialog();
                }
            });


            // Refresh first offers the interstitial, which shows only when one is loaded and
            // isAdShow is true, then refreshes according to LocationSelect.
            refresh = (Button) findViewById(R.id.button);
            refresh.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    showInterstitial();

                    ConnectivityManager conMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
                    if (netInfo != null) {
                        if (LocationSelect == 0) {

                            // The permission request does not block: the GPS check and refresh
                            // below run in the same click, and the user's answer arrives later in
                            // onRequestPermissionsResult.
                            if (!mLocationPermissionApproved) {

                                requestPermission();
                            }
                            locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                            // Timing for automatic mode: 700 ms here plus the 500 ms inside
                            // RefreshWeather, so the weather service starts about 1.2 s after the
                            // tap. With GPS off, the warning dialog replaces the refresh.
                            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {

                                progressDialog.setMessage("Updating.. Please Wait");
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.show();

                                Handler myHandler = new Handler();
                                myHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {

                                        RefreshWeather();
                                    }
                                }, 700);


                            } else {
                                LocationWarningDialog();

                            }
                        } else if (LocationSelect == 1) {
                            // For a typed city there is no GPS wait: RefreshWeather skips
                            // GpsLocation in this mode, so the weather service starts 500 ms after
                            // the tap.
                            progressDialog.setMessage("Updating.. Please Wait");
                            progressDialog.setCanceledOnTouchOutside(false);
                            progressDialog.show();
                            RefreshWeather();


                        }

                    } else {
                        Toast.makeText(Newconfig.this, "No internet", Toast.LENGTH_LONG).show();
                    }
                }

            });
            //More
            More = (Button) findViewById(R.id.seeOtherApps);
            // The address comes from the company_url string resource.
            More.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent openweb = new Intent(Intent.ACTION_VIEW);
                    openweb.setData(
                            android.net.Uri.parse(
                                    getResources()
                                            .getString(
                                                    R.string.company_url)));
                    startActivity(openweb);
                }
            });

            //RateUs
            Rateus = (Button) findViewById(R.id.rateButton);
            Rateus.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(PLAY_STORE_APP_URI));
                    startActivity(i);
                }
            });
            //Reset colors
            Reset_All = (Button) findViewById(R.id.resetall);
            // The reset dialog clears only the colour file, then the activity recreates itself
            // with the default colour.
            Reset_All.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    ColorResetWarningDialog();
                }
            });
            //Fetching Saved preference
            sclockhandsettingswitcher = preferences.getInt("clockhandswitchersetting", 0x0a);//"10" is default value
            // Both this value and the clock-hand value above default to 10, which matches no
            // branch of their selection chains below, so those spinners stay on their first row
            // until a position is picked.
            second_metersetting_switcher = preferences.getInt("secondsetting", 0x0a);
            first_metersetting_switcher = preferences.getInt("firstsetting", 0);
            third_metersetting_switcher = preferences.getInt("thirdsetting", 0);
            Background_setting_switcher = preferences.getInt("Background_setting_switcher", 0);
            Fit_distance_Setting_Switcher = preferences.getInt("Fit_distance_Setting_Switcher", 0);
            // Shortcut defaults pick rows 0, 1, 2, 7 and 0 for the five spinners, that is
            // Stopwatch, Alarm, Translate, Settings and Stopwatch.
            Shortcut_Setting_Switcher_one = preferences.getInt("Shortcut_Setting_Switcher_one", 0);
            Shortcut_Setting_Switcher_two = preferences.getInt("Shortcut_Setting_Switcher_two", 1);
            Shortcut_Setting_Switcher_three = preferences.getInt("Shortcut_Setting_Switcher_three", 2);
            Shortcut_Setting_Switcher_four = preferences.getInt("Shortcut_Setting_Switcher_four", 7);
            Shortcut_Setting_Switcher_five = preferences.getInt("Shortcut_Setting_Switcher_five", 0);
            Screentime_Setting=preferences.getInt("Screen_time_setting",0);
            Weathertime_Setting=preferences.getInt("Weather_time_setting",0);
            // The working copies start equal to the saved values, so onPause writes them back
            // unchanged when the user touches nothing.
            first_meter_switcher = first_metersetting_switcher;
            second_meter_switcher = second_metersetting_switcher;
            third_meter_switcher = third_metersetting_switcher;
            clockhandswitcher = sclockhandsettingswitcher;
            Background_switcher = Background_setting_switcher;
            Fit_distance_switcher = Fit_distance_Setting_Switcher;
            Shortcut_switcher_one = Shortcut_Setting_Switcher_one;
            Shortcut_switcher_two = Shortcut_Setting_Switcher_two;
            Shortcut_switcher_three = Shortcut_Setting_Switcher_three;
            Shortcut_switcher_four = Shortcut_Setting_Switcher_four;
            Shortcut_switcher_five = Shortcut_Setting_Switcher_five;
            Screentime_switcher=Screentime_Setting;
            Weathertime_switcher=Weathertime_Setting;

            //Clock hands


            clockhandspinner = (Spinner) findViewById(R.id.secondhandspinner);
            // The adapter shows the labels in array order, so the spinner position is the stored
            // number.
            ArrayAdapter<String> adapter_state4 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state4);
            adapter_state4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            clockhandspinner.setAdapter(adapter_state4);
            // setSelection with false skips the animation; these calls run before any item
            // listener is attached further down.
            if (sclockhandsettingswitcher == 0) {
                clockhandspinner.setSelection(0, false);
            } else if (sclockhandsettingswitcher == 1) {
                clockhandspinner.setSelection(1, false);
            } else if (sclockhandsettingswitcher == 2) {
                clockhandspinner.setSelection(2, false);
            }
            //WalpaperBackgrounds
            Background_spinner = (Spinner) findViewById(R.id.backgroundspinner);
            ArrayAdapter<String> adapter_statebg = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statebg);
            adapter_statebg.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Background_spinner.setAdapter(adapter_statebg);
            // Values 0 to 14 select the same row; any other value leaves the first row shown.
            if(Background_setting_switcher==0){Background_spinner.setSelection(0,false);}
            else if(Background_setting_switcher==1){Background_spinner.setSelection(1,false);}
            else if(Background_setting_switcher==2){Background_spinner.setSelection(2,false);}
            else if(Background_setting_switcher==3){Background_spinner.setSelection(3,false);}
            else if(Background_setting_switcher==4){Background_spinner.setSelection(4,false);}
            else if(Background_setting_switcher==5){Background_spinner.setSelection(5,false);}
            else if(Background_setting_switcher==6){Background_spinner.setSelection(6,false);}
            else if(Background_setting_switcher==7){Background_spinner.setSelection(7,false);}
            else if(Background_setting_switcher==8){Background_spinner.setSelection(8,false);}
            else if(Background_setting_switcher==9){Background_spinner.setSelection(9,false);}
            else if(Background_setting_switcher==10){Background_spinner.setSelection(10,false);}
            else if(Background_setting_switcher==11){Background_spinner.setSelection(11,false);}
            else if(Background_setting_switcher==12){Background_spinner.setSelection(12,false);}
            else if(Background_setting_switcher==13){Background_spinner.setSelection(13,false);}
            else if(Background_setting_switcher==14){Background_spinner.setSelection(14,false);}

            //Screen Time
            Screen_time_spinner = (Spinner) findViewById(R.id.screentimespinner);
            ArrayAdapter<String> adapter_screentime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, statescreentime);
            adapter_screentime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Screen_time_spinner.setAdapter(adapter_screentime);
            // Twelve entries, values 0 to 11, with the same one-to-one mapping.
            if(Screentime_Setting==0){Screen_time_spinner.setSelection(0,false);}
            else if(Screentime_Setting==1){Screen_time_spinner.setSelection(1,false);}
            else if(Screentime_Setting==2){Screen_time_spinner.setSelection(2,false);}
            else if(Screentime_Setting==3){Screen_time_spinner.setSelection(3,false);}
            else if(Screentime_Setting==4){Screen_time_spinner.setSelection(4,false);}
            else if(Screentime_Setting==5){Screen_time_spinner.setSelection(5,false);}
            else if(Screentime_Setting==6){Screen_time_spinner.setSelection(6,false);}
            else if(Screentime_Setting==7){Screen_time_spinner.setSelection(7,false);}
            else if(Screentime_Setting==8){Screen_time_spinner.setSelection(8,false);}
            else if(Screentime_Setting==9){Screen_time_spinner.setSelection(9,false);}
            else if(Screentime_Setting==10){Screen_time_spinner.setSelection(10,false);}
            else if(Screentime_Setting==11){Screen_time_spinner.setSelection(11,false);}

            //Weather Time
            Weather_time_spinner = (Spinner) findViewById(R.id.weathertimespinner);
            ArrayAdapter<String> adapter_weathertime = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, stateweathertime);
            adapter_weathertime.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Weather_time_spinner.setAdapter(adapter_weathertime);
            // Five entries, values 0 to 4.
            if(Weathertime_Setting==0){Weather_time_spinner.setSelection(0,false);}
            else if(Weathertime_Setting==1){Weather_time_spinner.setSelection(1,false);}
            else if(Weathertime_Setting==2){Weather_time_spinner.setSelection(2,false);}
            else if(Weathertime_Setting==3){Weather_time_spinner.setSelection(3,false);}
            else if(Weathertime_Setting==4){Weather_time_spinner.setSelection(4,false);}

            //Fit Distance
            Fit_distance_spinner = (Spinner) findViewById(R.id.distancespinner);
            ArrayAdapter<String> adapter_statefit = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state_fit);
            adapter_statefit.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Fit_distance_spinner.setAdapter(adapter_statefit);
            // Only 0 and 1 are restored, matching the two distance units.
            if (Fit_distance_Setting_Switcher == 0) {Fit_distance_spinner.setSelection(0, false);
            }else if(Fit_distance_Setting_Switcher == 1){Fit_distance_spinner.setSelection(1, false);}
            //Shortcut Spinner
            //Shortcut Spinner 0ne
            Shortcut_spinner_one = (Spinner) findViewById(R.id.spinnershotcut1);
            ArrayAdapter<String> adapter_state5 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state5);
            adapter_state5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Shortcut_spinner_one.setAdapter(adapter_state5);
            if (Shortcut_Setting_Switcher_one == 0) {Shortcut_spinner_one.setSelection(0, false);
            }else if(Shortcut_Setting_Switcher_one == 1){Shortcut_spinner_one.setSelection(1, false);
            } else if(Shortcut_Setting_Switcher_one == 2){Shortcut_spinner_one.setSelection(2, false);
            } else if(Shortcut_Setting_Switcher_one == 3){Shortcut_spinner_one.setSelection(3, false);
            } else if(Shortcut_Setting_Switcher_one == 4){Shortcut_spinner_one.setSelection(4, false);
            } else if(Shortcut_Setting_Switcher_one == 5){Shortcut_spinner_one.setSelection(5, false);
            } else if(Shortcut_Setting_Switcher_one == 6){Shortcut_spinner_one.setSelection(6, false);
            } else if(Shortcut_Setting_Switcher_one == 7){Shortcut_spinner_one.setSelection(7, false);
            } else if(Shortcut_Setting_Switcher_one == 8){Shortcut_spinner_one.setSelection(8, false);
            } else if(Shortcut_Setting_Switcher_one == 9){Shortcut_spinner_one.setSelection(9, false);
            } else if(Shortcut_Setting_Switcher_one == 10){Shortcut_spinner_one.setSelection(10, false);
            } else if(Shortcut_Setting_Switcher_one == 11){Shortcut_spinner_one.setSelection(11, false);}
           //SpinnerTwo
            Shortcut_spinner_two = (Spinner) findViewById(R.id.spinnershotcut2);
            // Spinners two to five each get their own adapter over the same state6 labels.
            ArrayAdapter<String> adapter_state6 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state6);
            adapter_state6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Shortcut_spinner_two.setAdapter(adapter_state6);
            //Shortcut Spinner Two
            if (Shortcut_Setting_Switcher_two == 0) {Shortcut_spinner_two.setSelection(0, false);
            }else if(Shortcut_Setting_Switcher_two == 1){Shortcut_spinner_two.setSelection(1, false);
            } else if(Shortcut_Setting_Switcher_two == 2){Shortcut_spinner_two.setSelection(2, false);
            } else if(Shortcut_Setting_Switcher_two == 3){Shortcut_spinner_two.setSelection(3, false);
            } else if(Shortcut_Setting_Switcher_two == 4){Shortcut_spinner_two.setSelection(4, false);
            } else if(Shortcut_Setting_Switcher_two == 5){Shortcut_spinner_two.setSelection(5, false);
            } else if(Shortcut_Setting_Switcher_two == 6){Shortcut_spinner_two.setSelection(6, false);
            } else if(Shortcut_Setting_Switcher_two == 7){Shortcut_spinner_two.setSelection(7, false);
            } else if(Shortcut_Setting_Switcher_two == 8){Shortcut_spinner_two.setSelection(8, false);
            } else if(Shortcut_Setting_Switcher_two == 9){Shortcut_spinner_two.setSelection(9, false);
            } else if(Shortcut_Setting_Switcher_two == 10){Shortcut_spinner_two.setSelection(10, false);
            } else if(Shortcut_Setting_Switcher_two == 11){Shortcut_spinner_two.setSelection(11, false);}
            //SpinnerThree
            Shortcut_spinner_three = (Spinner) findViewById(R.id.spinnershotcut3);
            ArrayAdapter<String> adapter_state7 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state6);
            adapter_state7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Shortcut_spinner_three.setAdapter(adapter_state7);
            //Shortcut Spinner Three
            if (Shortcut_Setting_Switcher_three== 0) {Shortcut_spinner_three.setSelection(0, false);
            }else if(Shortcut_Setting_Switcher_three == 1){Shortcut_spinner_three.setSelection(1, false);
            } else if(Shortcut_Setting_Switcher_three == 2){Shortcut_spinner_three.setSelection(2, false);
            } else if(Shortcut_Setting_Switcher_three == 3){Shortcut_spinner_three.setSelection(3, false);
            } else if(Shortcut_Setting_Switcher_three == 4){Shortcut_spinner_three.setSelection(4, false);
            } else if(Shortcut_Setting_Switcher_three == 5){Shortcut_spinner_three.setSelection(5, false);
            } else if(Shortcut_Setting_Switcher_three == 6){Shortcut_spinner_three.setSelection(6, false);
            } else if(Shortcut_Setting_Switcher_three == 7){Shortcut_spinner_three.setSelection(7, false);
            } else if(Shortcut_Setting_Switcher_three == 8){Shortcut_spinner_three.setSelection(8, false);
            } else if(Shortcut_Setting_Switcher_three == 9){Shortcut_spinner_three.setSelection(9, false);
            } else if(Shortcut_Setting_Switcher_three == 10){Shortcut_spinner_three.setSelection(10, false);
            } else if(Shortcut_Setting_Switcher_three == 11){Shortcut_spinner_three.setSelection(11, false);}
           //SpinnerFour
            Shortcut_spinner_four = (Spinner) findViewById(R.id.spinnershotcut4);
            ArrayAdapter<String> adapter_state8 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state6);
            adapter_state8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Shortcut_spinner_four.setAdapter(adapter_state8);
            //Shortcut Spinner Four
            if (Shortcut_Setting_Switcher_four == 0) {Shortcut_spinner_four.setSelection(0, false);
            }else if(Shortcut_Setting_Switcher_four == 1){Shortcut_spinner_four.setSelection(1, false);
            } else if(Shortcut_Setting_Switcher_four == 2){Shortcut_spinner_four.setSelection(2, false);
            } else if(Shortcut_Setting_Switcher_four == 3){Shortcut_spinner_four.setSelection(3, false);
            } else if(Shortcut_Setting_Switcher_four == 4){Shortcut_spinner_four.setSelection(4, false);
            } else if(Shortcut_Setting_Switcher_four == 5){Shortcut_spinner_four.setSelection(5, false);
            } else if(Shortcut_Setting_Switcher_four == 6){Shortcut_spinner_four.setSelection(6, false);
            } else if(Shortcut_Setting_Switcher_four == 7){Shortcut_spinner_four.setSelection(7, false);
            } else if(Shortcut_Setting_Switcher_four == 8){Shortcut_spinner_four.setSelection(8, false);
            } else if(Shortcut_Setting_Switcher_four == 9){Shortcut_spinner_four.setSelection(9, false);
            } else if(Shortcut_Setting_Switcher_four == 10){Shortcut_spinner_four.setSelection(10, false);
            } else if(Shortcut_Setting_Switcher_four == 11){Shortcut_spinner_four.setSelection(11, false);}
         //SpinnerFive
            Shortcut_spinner_five = (Spinner) findViewById(R.id.spinnershotcut5);
            ArrayAdapter<String> adapter_state9 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state6);
            adapter_state9.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            Shortcut_spinner_five.setAdapter(adapter_state9);
            //Shortcut Spinner Five
            if (Shortcut_Setting_Switcher_five == 0) {Shortcut_spinner_five.setSelection(0, false);
            }else if(Shortcut_Setting_Switcher_five == 1){Shortcut_spinner_five.setSelection(1, false);
            } else if(Shortcut_Setting_Switcher_five == 2){Shortcut_spinner_five.setSelection(2, false);
            } else if(Shortcut_Setting_Switcher_five == 3){Shortcut_spinner_five.setSelection(3, false);
            } else if(Shortcut_Setting_Switcher_five == 4){Shortcut_spinner_five.setSelection(4, false);
            } else if(Shortcut_Setting_Switcher_five == 5){Shortcut_spinner_five.setSelection(5, false);
            } else if(Shortcut_Setting_Switcher_five == 6){Shortcut_spinner_five.setSelection(6, false);
            } else if(Shortcut_Setting_Switcher_five == 7){Shortcut_spinner_five.setSelection(7, false);
            } else if(Shortcut_Setting_Switcher_five == 8){Shortcut_spinner_five.setSelection(8, false);
            } else if(Shortcut_Setting_Switcher_five == 9){Shortcut_spinner_five.setSelection(9, false);
            } else if(Shortcut_Setting_Switcher_five == 10){Shortcut_spinner_five.setSelection(10, false);
            } else if(Shortcut_Setting_Switcher_five == 11){Shortcut_spinner_five.setSelection(11, false);}
            //BottomMeter Second
            second_meter_spinner = (Spinner) findViewById(R.id.spinner2);
            Features = (TextView) findViewById(R.id.textViewspin);
            ArrayAdapter<String> adapter_state2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state2);
            adapter_state2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            second_meter_spinner.setAdapter(adapter_state2);
            //Second Spinner
            if (second_metersetting_switcher == 0) {second_meter_spinner.setSelection(0, false);
            }else if(second_metersetting_switcher == 1){second_meter_spinner.setSelection(1, false);
            } else if(second_metersetting_switcher == 2){second_meter_spinner.setSelection(2, false);
            }  else if(second_metersetting_switcher == 3){second_meter_spinner.setSelection(3, false);
            } else if(second_metersetting_switcher == 4){second_meter_spinner.setSelection(4, false);
            } else if(second_metersetting_switcher == 5){second_meter_spinner.setSelection(5, false);
            } else if(second_metersetting_switcher == 6){second_meter_spinner.setSelection(6, false);}
            //BottomMeter First
            first_meter_spinner = (Spinner) findViewById(R.id.spinner);
            // The first meter uses the five labels in state; its stored value is the row.
            ArrayAdapter<String> adapter_state = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state);
            adapter_state.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            first_meter_spinner.setAdapter(adapter_state);
            //First spinner
            if (first_metersetting_switcher == 0) {first_meter_spinner.setSelection(0, false);
            }else if(first_metersetting_switcher == 1){first_meter_spinner.setSelection(1, false);
            } else if(first_metersetting_switcher == 2){
                first_meter_spinner.setSelection(2, false);
            } else if(first_metersetting_switcher == 3){first_meter_spinner.setSelection(3, false);
            } else if(first_metersetting_switcher == 4){
                first_meter_spinner.setSelection(4, false);
            } else if(first_metersetting_switcher == 5){first_meter_spinner.setSelection(5, false);
            } else if(first_metersetting_switcher == 6){
                first_meter_spinner.setSelection(6, false);
            }
            //BottomMeter Third
            third_meter_spinner = (Spinner) findViewById(R.id.spinner3);
            ArrayAdapter<String> adapter_state3 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, state3);
            adapter_state3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            third_meter_spinner.setAdapter(adapter_state3);
            if (third_metersetting_switcher == 0) {third_meter_spinner.setSelection(0, false);
            }else if(third_metersetting_switcher == 1){third_meter_spinner.setSelection(1, false);
            } else if(third_metersetting_switcher == 2){
                third_meter_spinner.setSelection(2, false);
            } else if(third_metersetting_switcher == 3){third_meter_spinner.setSelection(3, false);
            } else if(third_metersetting_switcher == 4){
                third_meter_spinner.setSelection(4, false);
            } else if(third_metersetting_switcher == 5){third_meter_spinner.setSelection(5, false);
            } else if(third_metersetting_switcher == 6){
                third_meter_spinner.setSelection(6, false);
            }
            //ClockHandSpinner
            clockhandspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Each item listener below follows the same scheme: the parent id check confirms
                // the spinner, the position is copied into the working field unchanged, and
                // sendSettings() pushes the full map. A position outside the listed ones changes
                // nothing and sends nothing.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.secondhandspinner) {
                        if (position == 0) {
                            clockhandswitcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            clockhandswitcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            clockhandswitcher = 2;
                            sendSettings();
                        }
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            Background_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Position 0 to 14 becomes Background_switcher, which the watch receives under the
                // same key name.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.backgroundspinner) {
                        if (position == 0) {
                            Background_switcher = 0;
                            sendSettings();
                        }else if (position == 1) {
                            Background_switcher = 1;
                            sendSettings();
                        }else if (position == 2) {
                            Background_switcher = 2;
                            sendSettings();
                        }else if (position == 3) {
                            Background_switcher = 3;
                            sendSettings();
                        }else if (position == 4) {
                            Background_switcher = 4;
                            sendSettings();
                        }else if (position == 5) {
                            Background_switcher = 5;
                            sendSettings();
                        }else if (position == 6) {
                            Background_switcher = 6;
                            sendSettings();
                        }else if (position == 7) {
                            Background_switcher = 7;
                            sendSettings();
                        }else if (position == 8) {
                            Background_switcher = 8;
                            sendSettings();
                        }else if (position == 9) {
                            Background_switcher = 9;
                            sendSettings();
                        }else if (position == 10) {
                            Background_switcher = 10;
                            sendSettings();
                        }else if (position == 11) {
                            Background_switcher = 11;
                            sendSettings();
                        }else if (position == 12) {
                            Background_switcher = 12;
                            sendSettings();
                        }else if (position == 13) {
                            Background_switcher = 13;
                            sendSettings();
                        }else if (position == 14) {
                            Background_switcher = 14;
                            sendSettings();
                        }

                    }
                }
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            // SecondSpinner
            second_meter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Placement of the second meter, 0 "Top" through 6 "Bottom Right".
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinner2) {
                        if (position == 0) {
                            second_meter_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            second_meter_switcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            second_meter_switcher = 2;
                            sendSettings();
                        } else if (position == 3) {
                            second_meter_switcher = 3;
                            sendSettings();
                        } else if (position == 4) {
                            second_meter_switcher = 4;
                            sendSettings();
                        } else if (position == 5) {
                            second_meter_switcher = 5;
                            sendSettings();
                        } else if (position == 6) {
                            second_meter_switcher = 6;
                            sendSettings();
                        }

                    }

                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });

            //FirstSpinner
            first_meter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinner) {
                        if (position == 0) {
                            first_meter_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            first_meter_switcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            first_meter_switcher = 2;
                            sendSettings();
                        } else if (position == 3) {
                            first_meter_switcher = 3;
                            sendSettings();
                        } else if (position == 4) {
                            first_meter_switcher = 4;
                            sendSettings();
                        } else if (position == 5) {
                            first_meter_switcher = 5;
                            sendSettings();
                        } else if (position == 6) {
                            first_meter_switcher = 6;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ThirdSpinner
            third_meter_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinner3) {
                        if (position == 0) {
                            third_meter_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            third_meter_switcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            third_meter_switcher = 2;
                            sendSettings();
                        } else if (position == 3) {
                            third_meter_switcher = 3;
                            sendSettings();
                        } else if (position == 4) {
                            third_meter_switcher = 4;
                            sendSettings();
                        } else if (position == 5) {
                            third_meter_switcher = 5;
                            sendSettings();
                        } else if (position == 6) {
                            third_meter_switcher = 6;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ScreenTimeSpinner
            Screen_time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Position 0 "Default" through 11 "6 Minutes" is sent as Screentime_switcher.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.screentimespinner) {
                        if (position == 0) {
                            Screentime_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Screentime_switcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Screentime_switcher = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Screentime_switcher = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Screentime_switcher = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Screentime_switcher = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Screentime_switcher = 6;
                            sendSettings();
                        }else if (position == 7) {
                            Screentime_switcher = 7;
                            sendSettings();
                        }else if (position == 8) {
                            Screentime_switcher = 8;
                            sendSettings();
                        }else if (position == 9) {
                            Screentime_switcher = 9;
                            sendSettings();
                        }else if (position == 10) {
                            Screentime_switcher = 10;
                            sendSettings();
                        }else if (position == 11) {
                            Screentime_switcher = 11;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //WeatherTimeSpinner
            Weather_time_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Position 0 ("4 Hours") through 4 ("24 Hours") is sent as Weathertime_switcher.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.weathertimespinner) {
                        if (position == 0) {
                            Weathertime_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Weathertime_switcher = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Weathertime_switcher = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Weathertime_switcher = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Weathertime_switcher = 4;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //Fitdistance
            Fit_distance_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // Position 0 sends KM and 1 sends MILES as Fit_distance_switcher.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.distancespinner) {
                        if (position == 0) {
                            Fit_distance_switcher = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Fit_distance_switcher = 1;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ShortCutSpinner 1
            Shortcut_spinner_one.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                // The shortcut listeners map positions 0 to 11 straight onto their fields; each of
                // the five spinners has its own field and its own key in the settings map.
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinnershotcut1) {
                        if (position == 0) {
                            Shortcut_switcher_one = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Shortcut_switcher_one = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Shortcut_switcher_one = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Shortcut_switcher_one = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Shortcut_switcher_one = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Shortcut_switcher_one = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Shortcut_switcher_one = 6;
                            sendSettings();
                        }else if(position==7){
                            Shortcut_switcher_one= 7;
                            sendSettings();
                        }else if(position==8){
                            Shortcut_switcher_one= 8;
                            sendSettings();
                        }else if(position==9){
                            Shortcut_switcher_one= 9;
                            sendSettings();
                        }else if(position==10){
                            Shortcut_switcher_one= 10;
                            sendSettings();
                        }else if(position==11){
                            Shortcut_switcher_one= 11;
                            sendSettings();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ShortCutSpinner 2
            Shortcut_spinner_two.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinnershotcut2) {
                        if (position == 0) {
                            Shortcut_switcher_two = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Shortcut_switcher_two = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Shortcut_switcher_two = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Shortcut_switcher_two = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Shortcut_switcher_two = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Shortcut_switcher_two = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Shortcut_switcher_two = 6;
                            sendSettings();
                        }else if(position==7){
                            Shortcut_switcher_two= 7;
                            sendSettings();
                        }else if(position==8){
                            Shortcut_switcher_two= 8;
                            sendSettings();
                        }else if(position==9){
                            Shortcut_switcher_two= 9;
                            sendSettings();
                        }else if(position==10){
                            Shortcut_switcher_two= 10;
                            sendSettings();
                        }else if(position==11){
                            Shortcut_switcher_two= 11;
                            sendSettings();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ShortCutSpinner 3
            Shortcut_spinner_three.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinnershotcut3) {
                        if (position == 0) {
                            Shortcut_switcher_three = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Shortcut_switcher_three = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Shortcut_switcher_three = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Shortcut_switcher_three = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Shortcut_switcher_three = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Shortcut_switcher_three = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Shortcut_switcher_three = 6;
                            sendSettings();
                        }else if(position==7){
                            Shortcut_switcher_three= 7;
                            sendSettings();
                        }else if(position==8){
                            Shortcut_switcher_three= 8;
                            sendSettings();
                        }else if(position==9){
                            Shortcut_switcher_three= 9;
                            sendSettings();
                        }else if(position==10){
                            Shortcut_switcher_three= 10;
                            sendSettings();
                        }else if(position==11){
                            Shortcut_switcher_three= 11;
                            sendSettings();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });


            //ShortCutSpinner 4
            Shortcut_spinner_four.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinnershotcut4) {
                        if (position == 0) {
                            Shortcut_switcher_four = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Shortcut_switcher_four = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Shortcut_switcher_four = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Shortcut_switcher_four = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Shortcut_switcher_four = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Shortcut_switcher_four = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Shortcut_switcher_four = 6;
                            sendSettings();
                        }else if(position==7){
                            Shortcut_switcher_four= 7;
                            sendSettings();
                        }else if(position==8){
                            Shortcut_switcher_four= 8;
                            sendSettings();
                        }else if(position==9){
                            Shortcut_switcher_four= 9;
                            sendSettings();
                        }else if(position==10){
                            Shortcut_switcher_four= 10;
                            sendSettings();
                        }else if(position==11){
                            Shortcut_switcher_four= 11;
                            sendSettings();
                        }

                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //ShortCutSpinner 5
            Shortcut_spinner_five.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (parent.getId() == R.id.spinnershotcut5) {
                        if (position == 0) {
                            Shortcut_switcher_five = 0;
                            sendSettings();
                        } else if (position == 1) {
                            Shortcut_switcher_five = 1;
                            sendSettings();
                        } else if (position == 2) {
                            Shortcut_switcher_five = 2;
                            sendSettings();
                        } else if (position == 3) {
                            Shortcut_switcher_five = 3;
                            sendSettings();
                        } else if (position == 4) {
                            Shortcut_switcher_five = 4;
                            sendSettings();
                        } else if (position == 5) {
                            Shortcut_switcher_five = 5;
                            sendSettings();
                        } else if (position == 6) {
                            Shortcut_switcher_five = 6;
                            sendSettings();
                        }else if(position==7){
                            Shortcut_switcher_five= 7;
                            sendSettings();
                        }else if(position==8){
                            Shortcut_switcher_five= 8;
                            sendSettings();
                        }else if(position==9){
                            Shortcut_switcher_five= 9;
                            sendSettings();
                        }else if(position==10){
                            Shortcut_switcher_five= 10;
                            sendSettings();
                        }else if(position==11){
                            Shortcut_switcher_five= 11;
                            sendSettings();
                        }
                    }
                }

                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            oneA1 = (ImageButton) findViewById(R.id.imageButton0a);
            // Read here and again in loadSettings from the same key, so both reads give the same
            // value.
            colorbackswitcher = preferences.getInt("colorbacksetting", 0);
            backgroundcolorswitcher = colorbackswitcher;
            // Opens the colour picker for the custom colour. loadSettings later sets the swatch
            // tint from the saved colour.
            oneA1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    textcolorpicker();
                }
            });
            //intractive
            intractiveswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 2 means on and 1 off. The value reaches the watch only when isPurchased is
                    // true, because sendSettings() adds the interactive key only then.
                    if (isChecked) {

                        intractiveswitcher = 2;
                    } else {

                        intractiveswitcher = 1;
                    }
                    sendSettings();
                    Log.e("intswitch", String.valueOf(intractiveswitcher));
                }
            });

            // Restores saved values into the controls only after every listener above is attached.
            // Each setChecked that changes a control's state runs its listener, which rewrites the
            // field and calls sendSettings(). So opening the screen can push the saved settings to
            // the watch, and it can trigger the ambient-mode warning. Moving this call above the
            // listener setup would change that.
            loadSettings();
            // The labels show the unit and provider that loadSettings loaded.
            if (celsiusswitcher == 0) {
                // Values other than 0 and 1 leave the label as the layout set it.
                unitSwitcherText.setText("Celsius ▾");
            } else if (celsiusswitcher == 1) {
                unitSwitcherText.setText("Fahrenheit ▾");
            }
            if (ProviderSelect == 0) {
                Weather_Provider_text.setText("Yahoo Weather ▾");
            } else if (ProviderSelect == 1) {
                Weather_Provider_text.setText("OpenweatherMap ▾");
            }


        }

    }

    //Marshmallow Persmissions
    private void requestPermission() {

        // One request covers fine and coarse location and calendar reading, under
        // PERMISSION_REQUEST_CODE.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALENDAR},
                PERMISSION_REQUEST_CODE);
    }

    //use the same code while requesting the permission.
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d(TAG, "onRequestPermissionsResult()");


        if (requestCode == PERMISSION_REQUEST_CODE && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                finish();
            }
        }


    }


    //NameCustomization
    private void CustomNameDialog() {
        // Builds and shows the name dialog; the EditText goes into the Name field so the Save
        // handler can read it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.namedialog, null);
        builder.setView(view);
        // Not cancelable, so only Save or Cancel closes it.
        builder.setCancelable(false);
        Name = (EditText) view.findViewById(R.id.nameedit);
        // LengthFilter caps input at 10 characters, so a longer paste is cut there.
        InputFilter[] filters = {new InputFilter.LengthFilter(10)};
        Name.setFilters(filters);
        builder.setTitle("Enter Custom Name");
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The text is saved as typed, an empty string included; it is written here with
                // apply() and again by onPause.
                Namee = Name.getText().toString();

                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("Name", Namee);
                editor.apply();
                // The label updates first, then the full settings map with the new name goes to
                // the watch.
                showName();
                sendSettings();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog CustomNameDialog = builder.create();
        CustomNameDialog.show();
    }

    //Adding location from location manager
    private void LoactionDialog() {
        // Builds the location dialog. Picking a row writes LocationSelect at once and toggles the
        // city field, so the mode choice stays even if the dialog is then cancelled. Opening it in
        // automatic mode starts GpsLocation or asks for permission; opening it in typed-city mode
        // stops GpsLocation.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog, null);
        builder.setView(view);
        builder.setTitle("   Find a location for weather" + System.getProperty("line.separator"));
        builder.setCancelable(false);


        builder.setSingleChoiceItems(items, LocationSelect, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        LocationSelect = 0;
                        entercityedit.setVisibility(View.GONE);

                        break;

                    case 1:

                        LocationSelect = 1;
                        entercityedit.setVisibility(View.VISIBLE);

                        break;

                }


            }

        });
        // Assigned after the row listener is registered but before the dialog is shown, so the
        // listener finds it set when a row is tapped.
        entercityedit = (EditText) view.findViewById(R.id.entercityedittext);
        entercityedit.setImeOptions(EditorInfo.IME_ACTION_DONE);

        // This runs while the dialog is being built, before the user presses Find.
        if (LocationSelect == 0) {

            entercityedit.setVisibility(View.GONE);

            if (!mLocationPermissionApproved) {

                requestPermission();
            } else {


                Intent ii = new Intent(this, GpsLocation.class);
                startService(ii);
            }


        } else if (LocationSelect == 1) {

            entercityedit.setVisibility(View.VISIBLE);
            Intent ii1 = new Intent(this, GpsLocation.class);
            stopService(ii1);

        }

        // Find: automatic mode starts GpsLocation and shows the progress dialog when GPS is on, or
        // shows the GPS warning; typed-city mode stops GpsLocation and stores the text. Both
        // branches then schedule startWeatherService 500 ms later, the GPS-off case included.
        builder.setPositiveButton("Find", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                if (LocationSelect == 0) {

                    // locationManager must have been set, either in onCreate or in loadSettings,
                    // before this runs.
                    if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                        Intent ii = new Intent(Newconfig.this, GpsLocation.class);
                        startService(ii);
                        progressDialog.setMessage("  Getting Your Location...");
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.show();


                    } else {
                        LocationWarningDialog();
                    }


                } else if (LocationSelect == 1) {
                    // The typed text is taken as it is; an empty field stores an empty string.
                    Location = entercityedit.getText().toString();

                    Intent ii = new Intent(Newconfig.this, GpsLocation.class);
                    stopService(ii);
                    progressDialog.setMessage("  Getting Your Location...");
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.show();

                    // Stored in a separate "settings" file under "location", not in "mypref".
                    SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);
                    SharedPreferences.Editor editor1 = settings.edit();
                    editor1.putString("location", Location);
                    editor1.apply();
                }
                // The 500 ms delay gives the started or stopped location service a moment before
                // the weather service is launched. sendSettings() sends the current settings right
                // away, without waiting.
                Handler myHandler = new Handler();
                myHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        startWeatherService();
                    }
                }, 500);       //Delay for 500ms

                sendSettings();

            }

        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        LoactionDialog = builder.create();
        LoactionDialog.show();
    }

    //Refresh weather retrieve from location
    private void RefreshWeather() {

        // Called from the refresh button and the delayed start-up refresh. Automatic mode starts
        // GpsLocation first; typed-city mode leaves it alone.
        if (LocationSelect == 0) {
            Intent ii = new Intent(this, GpsLocation.class);
            startService(ii);
        }

        // The weather service starts 500 ms after this call in both modes.
        Handler myHandler = new Handler();
        myHandler.postDelayed(new Runnable() {
            public void run() {

                startWeatherService();
            }
        }, 500);       //Delay for 500ms


    }

    /**
     * Choosing an item applies it at once and closes the dialog, with no confirm button. The new
     * provider is not sent with sendSettings(); it takes effect through startWeatherService, and it
     * is saved in onPause.
     */
    private void WeatherProviderDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("   Select any weather provider" + System.getProperty("line.separator"));
        builder.setCancelable(false);


        builder.setSingleChoiceItems(weatherprovideritems, ProviderSelect, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        ProviderSelect = 0;
                        Weather_Provider_text.setText("Yahoo Weather ▾");
                        break;
                    case 1:
                        ProviderSelect = 1;
                        Weather_Provider_text.setText("OpenweatherMap ▾");
                        break;
                }
                // Dismisses through the field rather than the dialog argument; create() below
                // assigns the field before the dialog is shown, so it is set by the time a row is
                // tapped.
                WeatherproviderDialog.dismiss();
                Toast.makeText(Newconfig.this, "Refreshing Weather", Toast.LENGTH_LONG).show();
                startWeatherService();

            }

        });


        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        WeatherproviderDialog = builder.create();
        WeatherproviderDialog.show();
    }

    /**
     * Choosing a unit closes the dialog and pushes the choice to the watch via sendSettings() as
     * TempSwitch. 0 is Celsius and 1 is Fahrenheit.
     */
    private void UnitSwitcherDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(" Select the weather unit " + System.getProperty("line.separator"));
        builder.setCancelable(false);


        // The current unit preselects its row.
        builder.setSingleChoiceItems(unitswitcheritems, celsiusswitcher, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int item) {
                switch (item) {
                    case 0:
                        celsiusswitcher = 0;
                        unitSwitcherText.setText("Celsius ▾");
                        break;
                    case 1:
                        celsiusswitcher = 1;
                        unitSwitcherText.setText("Fahrenheit ▾");
                        break;
                }
                // create() below assigns the field before show(), so it is set when a row is
                // tapped.
                Unitswitcherdialog.dismiss();
                sendSettings();
            }

        });


        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        Unitswitcherdialog = builder.create();
        Unitswitcherdialog.show();
    }

    //CustomName
    private void showName() {

        // Called after the name dialog saves; loadSettings sets the same label directly.
        nametextview.setText(Namee);
    }

    /**
     * The picker starts from the last saved ARGB value, or the default red. A chosen colour is
     * saved both as channels and as the packed int, pushed with sendCustomColor, and shown as an
     * SRC_IN tint on the swatch. SRC_IN keeps the button's shape and replaces its colour.
     */
    private void textcolorpicker() {

        colrset1 = Color_preferences.getInt("colr1", 0xFFDE0000);

        ColorPickerDialog colorPickerDialog = new ColorPickerDialog(this, colrset1, new ColorPickerDialog.OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {

                Red1 = Color.red(color);
                Green1 = Color.green(color);
                blue1 = Color.blue(color);
                Colors1 = color;
                SharedPreferences.Editor editor = Color_preferences.edit();
                editor.putInt("RED1", Red1);
                editor.putInt("GREEN1", Green1);
                editor.putInt("BLUE1", blue1);
                editor.putInt("colr1", Colors1);
                editor.apply();
                // sendCustomColor reads Red1, Green1 and blue1, not the colour argument, so those
                // fields must be set before this call.
                sendCustomColor();
                colorfilter_rgb1 = new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN);
                oneA1.setColorFilter(colorfilter_rgb1);

            }
        });
        colorPickerDialog.show();
        // The title is set after show(), on the already visible dialog.
        colorPickerDialog.setTitle("Choose Custom Color");
    }

    /**
     * Debug text of a colour; for 0xFFDE0000 it reads "c -2228224R: 222 G: 0 B: 0", because the
     * packed ARGB int is signed and no space follows the number.
     */
    private void showToast1(int color) {
        String st = "c " + color + "R: " + Color.red(color) + " G: " + Color.green(color) + " B: " + Color.blue(color);
        Toast.makeText(this, st, Toast.LENGTH_LONG).show();
    }


    /**
     * Tapping Okay checks the second-hand switch; if it was off, its listener stores 2 and sends
     * the settings.
     */
    private void SmoothSecondsWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Smooth seconds is ON by default. " +
                "Animation of smooth seconds reduces battery life of your smart watch more faster than usual." +
                " To save battery please disbale it.";
        builder.setMessage(message);
        builder.setTitle("Smooth seconds");
        builder.setCancelable(false);
        builder.setPositiveButton("Okay", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                secondhandswitch.setChecked(true);
            }
        });

        AlertDialog SmoothSecondsWarningDialog = builder.create();
        SmoothSecondsWarningDialog.show();
    }

    /**
     * Shows the smooth-seconds warning only while "isFirstRun" in the "PREFERENCE" file is absent
     * or true, then stores false; the matching clear method removes the key so the next call shows
     * it again.
     */
    public void SmoothSecondsWarningSharedPrefrence() {

        SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = sp.getBoolean("isFirstRun", true);

        if (isFirstRun) {

            SmoothSecondsWarningDialog();

            getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                    .edit()
                    .putBoolean("isFirstRun", false)
                    .apply();
        }


    }

    /**
     * Removing the key rather than writing true lets the getBoolean default of true take effect
     * again.
     */
    public void SmoothSecondsWarningSharedPrefrenceClear() {
        SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("isFirstRun").apply();

    }

    /**
     * "Yes" re-checks the already checked box, which fires no listener because the state does not
     * change. "No" unchecks it, so the box listener stores 1, removes the warning flag and sends
     * the settings.
     */
    private void ColorfulAmbientWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "Full ambient mode reduces battery life of your smart watch more faster than usual.";
        builder.setMessage(message);
        builder.setTitle("Turn on full Ambient Mode?");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                Fullcolorambientmode.setChecked(true);
            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
               Fullcolorambientmode.setChecked(false);
                dialog.cancel();

            }
        });

        AlertDialog ColorfulAmbientWarningDialog = builder.create();
        ColorfulAmbientWarningDialog.show();
    }

    /**
     * Called from the full-colour box listener whenever the box becomes checked.
     */
    public void ColorfulAmbientWarningSharedPrefrence() {

        SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        boolean isFirstRun = sp.getBoolean("isFirstRuncolorfulambient", true);


        if (isFirstRun) {

            ColorfulAmbientWarningDialog();

            getSharedPreferences("PREFERENCE", MODE_PRIVATE)
                    .edit()
                    .putBoolean("isFirstRuncolorfulambient", false)
                    .apply();
        }

    }

    /**
     * Removing the key lets the next check of the full-colour box show the warning again.
     */
    public void ColorfulAmbientWarningDialogSharedPrefrenceClear() {
        SharedPreferences sp = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove("isFirstRuncolorfulambient").apply();

    }

    /**
     * Opens the system location settings; nothing waits for the user to come back, so the refresh
     * has to be started again afterwards.
     */
    private void LocationWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = " Please enable GPS or Location from settings to get weather of your location.";
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setTitle("Location is Disable");
        builder.setPositiveButton("Settings", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                startActivity(new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS));


            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog LocationWarningDialog = builder.create();
        LocationWarningDialog.show();
    }

    private void ColorResetWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Colors will be reset to Default .");
        builder.setTitle("Reset color values");
        builder.setPositiveButton("Accept", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {


                // recreate() only schedules the new instance, so clear() still runs in this click
                // and the new onCreate reads an empty colour file, falling back to the 0xDE, 0x00,
                // 0x00 defaults. The old instance's onPause saves "mypref" only, so it does not
                // write the colours back.
                recreate();
                clear();
            }
        });
        builder.setNegativeButton("Decline", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();


            }
        });
        AlertDialog ColorResetWarningDialog = builder.create();
        ColorResetWarningDialog.show();
    }

    /**
     * Clears only the colour file; "mypref", "settings" and "PREFERENCE" are untouched.
     */
    public void clear() {
        SharedPreferences sharedPrefs = getSharedPreferences(ColorMyPREFERENCES, MODE_PRIVATE);
        sharedPrefs.edit().clear().apply();
    }

    /**
     * Connects the Wearable client and, only if the user has Fit enabled, the Fit client; the Fit
     * switch is re-enabled either way and mirrors mFitEnabled.
     */
    @Override
    protected void onStart() {
        super.onStart();
        googleClient.connect();

        if (mFitEnabled && mGoogleApiClient != null) {  // User wants to enable Fit
            mFitAuthSwitch.setChecked(true);
            mFitAuthSwitch.setEnabled(true);
            mGoogleApiClient.connect();
        } else {
            mFitAuthSwitch.setChecked(false);
            mFitAuthSwitch.setEnabled(true);
        }
    }

    /**
     * Disconnects both clients when they are connected; any exception from the capability-listener
     * removal is caught and ignored.
     */
    @Override
    protected void onStop() {
        super.onStop();


        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            try {
                Wearable.CapabilityApi.removeCapabilityListener(mGoogleApiClient, this, CAPABILITY_WEAR_APP);
            } catch (Exception e) {

            }


        }
        // googleClient is disconnected here and also in onPause when still connected; onStart and
        // onResume connect it again.
        if (googleClient != null && googleClient.isConnected()) {
            googleClient.disconnect();
        }


    }

    /**
     * Saves the pending-resolution flag so the recreated activity does not start a second
     * resolution.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);

        bundle.putBoolean(EXTRA_AUTH_STATE_PENDING, mResolvingAuthorization);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState != null) {
            mResolvingAuthorization =
                    savedInstanceState.getBoolean(EXTRA_AUTH_STATE_PENDING, false);
        }

    }

    /**
     * The Premiumer sees each result first; when it does not claim one, the result goes to the
     * superclass. The REQUEST_OAUTH check below runs in both cases.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult()");
        if (!premiumer.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (requestCode == REQUEST_OAUTH) {
            // The resolution is over either way, so a later failure may start a new one.
            mResolvingAuthorization = false;
            // Success stores the Fit choice as true and connects the Fit client unless it is
            // already connecting or connected; any other result stores false, which also unchecks
            // the switch.
            if (resultCode == RESULT_OK) {

                setUserFitPreferences(true);

                if (!mGoogleApiClient.isConnecting() && !mGoogleApiClient.isConnected()) {
                    mGoogleApiClient.connect();
                }
            } else {

                setUserFitPreferences(false);

            }
        }

    }

    /**
     * Registered on googleClient in onConnected; it only logs.
     */
    @Override
    public void onDataChanged(DataEventBuffer dataEventBuffer) {
        Log.e(TAG, "onDataChanged: ");
    }


    /**
     * Runs for either client. Each call adds the data and capability listeners on googleClient and
     * starts the two node queries, whose answers meet in verifyNodeAndUpdateUI.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "onConnected: " + connectionHint);
        // Now you can use the Data Layer API
        Wearable.DataApi.addListener(googleClient, this);

        Wearable.CapabilityApi.addCapabilityListener(googleClient,this,CAPABILITY_WEAR_APP);


        findWearDevicesWithApp();
        findAllWearDevices();


    }

    /**
     * Runs for either client: it logs the cause, resets the Fit switch to unchecked and enabled,
     * and removes the data listener from googleClient.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        if (cause == CAUSE_NETWORK_LOST) {
            Log.i(TAG, "Connection lost.  Cause: Network Lost.");
        } else if (cause == CAUSE_SERVICE_DISCONNECTED) {
            Log.i(TAG, "Connection lost.  Reason: Service Disconnected");
        } else {
            Log.i(TAG, "onConnectionSuspended: " + cause);
        }


        mFitAuthSwitch.setChecked(false);
        mFitAuthSwitch.setEnabled(true);
        Wearable.DataApi.removeListener(googleClient, this);
    }

    /**
     * Without a resolution, the switch goes off and the Play Services error dialog appears. With
     * one and none pending, the flag is set before starting it with REQUEST_OAUTH, and the outcome
     * returns in onActivityResult; while one is pending, further failures are ignored.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "Connection to Google Fit failed. Cause: " + result.toString());
        if (!result.hasResolution()) {
            // Show the localized error dialog
            mFitAuthSwitch.setChecked(false);
            mFitAuthSwitch.setEnabled(true);
            GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), this, 0).show();
            return;
        }

        if (!mResolvingAuthorization) {
            try {

                Log.i(TAG, "Attempting to resolve failed GoogleApiClient connection");
                mResolvingAuthorization = true;

                result.startResolutionForResult(this, REQUEST_OAUTH);
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "Exception while starting resolution activity", e);
            }
        }
    }


    /**
     * Reads the switch after the click. Turning on only connects the Fit client, and the stored
     * preference becomes true through the OAuth result in onActivityResult. Turning off disables
     * the switch and asks Fit to disable, with a 5 s limit.
     */
    public void onSwitchClicked(View view) {
        final boolean userWantsToEnableFit = mFitAuthSwitch.isChecked();
        if (userWantsToEnableFit) {
            Log.d(TAG, "User wants to enable Fit.");
            if (mGoogleApiClient != null && !mGoogleApiClient.isConnected()) {
                mGoogleApiClient.connect();
            }

        } else {
            Log.d(TAG, "User wants to disable Fit.");
            mFitAuthSwitch.setEnabled(false); // Disable the switch while waiting for result.
            PendingResult<Status> pendingResult = Fitness.ConfigApi.disableFit(mGoogleApiClient);
            // Success stores false, shows a toast and disconnects. A failure, including the
            // timeout status when no answer comes within 5 s, stores true so the switch goes back
            // on. Both paths re-enable the switch through setUserFitPreferences.
            pendingResult.setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {
                    if (status.isSuccess()) {
                        Toast.makeText(Newconfig.this, "Disconnected from Google Fit.", Toast.LENGTH_LONG).show();
                        setUserFitPreferences(false);
                        mGoogleApiClient.disconnect();
                    } else {
                        Toast.makeText(Newconfig.this, "Unable to disconnect from Google Fit. See logcat for details.", Toast.LENGTH_LONG).show();

                        setUserFitPreferences(true);
                    }
                }
            }, FIT_DISABLE_TIMEOUT_SECS, TimeUnit.SECONDS);
        }
    }

    /**
     * Keeps the field, the stored flag and the switch in agreement, and re-enables the switch that
     * onSwitchClicked disabled.
     */
    private void setUserFitPreferences(boolean userFitPreferences) {

        mFitEnabled = userFitPreferences;


        SharedPreferences prefs = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(PREFS_FIT_ENABLED_BY_USER, userFitPreferences);
        editor.apply();
        mFitAuthSwitch.setChecked(userFitPreferences);
        mFitAuthSwitch.setEnabled(true); // Re-enable the switch
    }

    /**
     * Replaces the set of nodes with the app, then asks again for all connected nodes; both
     * answers end in verifyNodeAndUpdateUI.
     */
    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        Log.d(TAG, "onCapabilityChanged(): " + capabilityInfo);
        mWearNodesWithApp = capabilityInfo.getNodes();

        findAllWearDevices();

        verifyNodeAndUpdateUI();
    }
    private void findWearDevicesWithApp() {
        Log.d(TAG, "findWearDevicesWithApp()");
        // FILTER_ALL also includes nodes that are not connected at the moment, so this set is
        // compared against the connected list rather than used alone.
        PendingResult<CapabilityApi.GetCapabilityResult> pendingResult =
                Wearable.CapabilityApi.getCapability(
                        googleClient,
                        CAPABILITY_WEAR_APP,
                        CapabilityApi.FILTER_ALL
                );


        pendingResult.setResultCallback(new ResultCallback<CapabilityApi.GetCapabilityResult>() {
            @Override
            public void onResult(@NonNull CapabilityApi.GetCapabilityResult getCapabilityResult) {
                Log.d(TAG, "onResult(): " + getCapabilityResult);
                if (getCapabilityResult.getStatus().isSuccess()) {
                    CapabilityInfo capabilityInfo = getCapabilityResult.getCapability();
                    mWearNodesWithApp = capabilityInfo.getNodes();
                    verifyNodeAndUpdateUI();
                } else {
                    Log.d(TAG, "Failed CapabilityApi: "
                            + getCapabilityResult.getStatus());
                }
            }
        });
    }

    /**
     * Asks for the nodes connected right now; a successful answer fills mAllConnectedNodes.
     */
    private void findAllWearDevices() {
        Log.d(TAG, "findAllWearDevices()");


        PendingResult<NodeApi.GetConnectedNodesResult> pendingResult =
                Wearable.NodeApi.getConnectedNodes(googleClient);
        pendingResult.setResultCallback(new ResultCallback<NodeApi.GetConnectedNodesResult>() {
            @Override
            public void onResult(@NonNull NodeApi.GetConnectedNodesResult getConnectedNodesResult) {

                if (getConnectedNodesResult.getStatus().isSuccess()) {
                    mAllConnectedNodes = getConnectedNodesResult.getNodes();
                    verifyNodeAndUpdateUI();
                } else {
                    Log.d(TAG, "Failed CapabilityApi: "
                            + getConnectedNodesResult.getStatus());
                }


            }
        });
    }

    /**
     * Only logs while one of the two results is still missing; it changes no UI.
     */
    private void verifyNodeAndUpdateUI() {
        Log.d(TAG, "verifyNodeAndUpdateUI()");
        if ((mWearNodesWithApp == null) || (mAllConnectedNodes == null))
        { Log.d(TAG, "Waiting on Results for both connected nodes and nodes with app");
        }

    }
    /**
     * Takes the connected nodes that lack the capability and sends each one a Play Store intent.
     * Example: connected nodes A and B with only A advertising the app give a list holding only B,
     * so one remote launch goes out. Each outcome arrives in mResultReceiver.
     */
    public void openPlayStoreOnWearDevicesWithoutApp() {
        Log.d(TAG, "openPlayStoreOnWearDevicesWithoutApp()");
        ArrayList<Node> nodesWithoutApp = new ArrayList<>();

        try{ for (Node node : mAllConnectedNodes) {
            if (!mWearNodesWithApp.contains(node)) {
                nodesWithoutApp.add(node);
            }
        }

            // Nothing is sent when each connected node already has the app.
            if (!nodesWithoutApp.isEmpty()) {
                Log.d(TAG, "Number of nodes without app: " + nodesWithoutApp.size());
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(PLAY_STORE_APP_URI));
                for (Node node : nodesWithoutApp) {
                    // One remote launch per node; the node id selects the target watch.
                    RemoteIntent.startRemoteActivity(
                            getApplicationContext(),
                            intent,
                            mResultReceiver,
                            node.getId());
                }
            }
        } catch (Exception e) {
            Toast.makeText(Newconfig.this, "Google Api Error", Toast.LENGTH_LONG).show();
        }
    }



    /**
     * Detaching the listener stops onAdClosed from requesting another ad after this activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mInterstitialAd != null) {
            mInterstitialAd.setAdListener(null);
        }
    }

      @Override
    protected void onPause() {
        super.onPause();


        // Paired with the bind in onResume, which happens only when googleClient was not connected
        // at that time.
        premiumer.unbind();
          if (googleClient != null && googleClient.isConnected()) {
              Wearable.CapabilityApi.removeCapabilityListener(
                      googleClient, this, CAPABILITY_WEAR_APP);
              googleClient.disconnect();
              // The progress dialog is cancelled only inside this connected branch.
              if(progressDialog!= null && progressDialog.isShowing()){
                  progressDialog.cancel();
              }

          }




            // All settings are saved on every pause, not only on change. Fields that the listeners
            // have rewritten since loadSettings are what gets stored, and onCreate/loadSettings
            // read them back under the same keys. Keep the key names here in step with both
            // readers.
            SharedPreferences.Editor editor = preferences.edit();
            // The second-hand switch is saved as "clock", the key loadSettings reads back into
            // secondhandswitcher.
            editor.putInt("clock", secondhandswit);
            editor.putInt("temp", celsiusswitcher);
            editor.putInt("locationselect", LocationSelect);
            editor.putInt("providerselect", ProviderSelect);
            editor.putInt("colorbacksetting", backgroundcolorswitcher);
            editor.putInt("secondsetting", second_meter_switcher);
            editor.putInt("firstsetting", first_meter_switcher);
            editor.putInt("thirdsetting", third_meter_switcher);
            editor.putInt("footstep", stepreseter);
            editor.putInt("digitalclockltp", digitalclockswticher);
        editor.putInt("touch_sound_switcher",touchsoundswticher);
        editor.putInt("touch_vibration_switcher",touchvibrationswticher);
        editor.putInt("hourly_sound_switcher",hourlysoundswticher);
        editor.putInt("hourly_vibration_switcher",hourlyvibrationswticher);
        editor.putInt("Animation_ON_OFF_Switcher",Animation_ON_OFF_Switcher);
            editor.putInt("intractiveltp", intractiveswitcher);
            editor.putInt("transparentbarsetting", transparentbar);
            editor.putInt("fontswitchersetting", fontswitcher);
            editor.putInt("clockhandswitchersetting", clockhandswitcher);
            editor.putInt("Shortcut_Setting_Switcher_one", Shortcut_switcher_one);
            editor.putInt("Fit_distance_Setting_Switcher", Fit_distance_switcher);
            editor.putInt("Shortcut_Setting_Switcher_two", Shortcut_switcher_two);
            editor.putInt("Shortcut_Setting_Switcher_three", Shortcut_switcher_three);
            editor.putInt("Shortcut_Setting_Switcher_four", Shortcut_switcher_four);
            editor.putInt("Shortcut_Setting_Switcher_five", Shortcut_switcher_five);
            editor.putString("Name", Namee);
            editor.putInt("Background_setting_switcher", Background_switcher);
            editor.putInt("Screen_time_setting",Screentime_switcher);
            editor.putInt("Weather_time_setting",Weathertime_switcher);
            editor.putInt("Stopwatchanimationsettings",stopwatchanimation);
            editor.putInt("millisecondstopwatchsettings",millisecondstopwatch);
            editor.putInt("watchbatteryshowsettings",watchbatteryshow);
            editor.putInt("phonebatteryshowsettings",phonebatteryshow);
            editor.putInt("ampmhiddensettings",ampmhidden);
            editor.putInt("leadingzerosettings",leadingzero);
            editor.putInt("boldtextsettings",boldtext);
            editor.putInt("fullcolorambientmodesetting",fullcolorambientmode);
            editor.putInt("hidepeekcardinambientmodesettings",hidepeekcardinambientmode);
            editor.putInt("shortpeekcardsettings",shortpeekcard);
            editor.putInt("transparentpeekcardsettings",transparentpeekcard);
            editor.apply();


    }


    //Loads the saved settings and applies them to the views
    private void loadSettings() {

        // Defaults for a fresh install: second hand 2 (on), Celsius, automatic location, Yahoo,
        // interactive 2 (on), digital clock 1 (off), touch and hourly switches 2 (on).
        secondhandswitcher = preferences.getInt("clock", 2);
        celsiusswitcher = preferences.getInt("temp", 0);
        LocationSelect = preferences.getInt("locationselect", 0);
        ProviderSelect = preferences.getInt("providerselect", 0);
        // Same key as onCreate and onPause.
        colorbackswitcher = preferences.getInt("colorbacksetting", 0);
        intractivesettingswitcher = preferences.getInt("intractiveltp", 2);
        paidwatchfaceswitcher = preferences.getInt("paidltp", 2);
        digitalclocksettingswitcher = preferences.getInt("digitalclockltp", 1);
        touchsoundsettingswitcher = preferences.getInt("touch_sound_switcher",2);
        touchvibrationsettingswitcher = preferences.getInt("touch_vibration_switcher",2);
        hourlysoundsettingswitcher = preferences.getInt("hourly_sound_switcher",2);
        hourlyvibrationsettingswitcher = preferences.getInt("hourly_vibration_switcher",2);
        // The default 0 is neither 1 (on) nor 2 (off) for the animation switch. loadSettings shows
        // it as off and disables the phone battery box.
        Animation_ON_OFF_Settings_Switcher = preferences.getInt("Animation_ON_OFF_Switcher",0);
        transparentbarsettings = preferences.getInt("transparentbarsetting", 1);
        Stopwatchanimationsettings=preferences.getInt("Stopwatchanimationsettings",1);
        millisecondstopwatchsettings=preferences.getInt("millisecondstopwatchsettings",0);
        watchbatteryshowsettings=preferences.getInt("watchbatteryshowsettings",1);
        phonebatteryshowsettings=preferences.getInt("phonebatteryshowsettings",1);
        ampmhiddensettings=preferences.getInt("ampmhiddensettings",0);
        leadingzerosettings=preferences.getInt("leadingzerosettings",0);
        boldtextsettings=preferences.getInt("boldtextsettings",1);
        fullcolorambientmodesetting=preferences.getInt("fullcolorambientmodesetting",1);
        hidepeekcardinambientmodesettings=preferences.getInt("hidepeekcardinambientmodesettings",0);
        shortpeekcardsettings=preferences.getInt("shortpeekcardsettings",0);
        transparentpeekcardsettings=preferences.getInt("transparentpeekcardsettings",0);
        secondhandswit = secondhandswitcher;
        digitalclockswticher = digitalclocksettingswitcher;
        touchsoundswticher = touchsoundsettingswitcher;
        touchvibrationswticher = touchvibrationsettingswitcher;
        hourlysoundswticher = hourlysoundsettingswitcher;
        hourlyvibrationswticher = hourlyvibrationsettingswitcher;
        Animation_ON_OFF_Switcher = Animation_ON_OFF_Settings_Switcher;
        intractiveswitcher = intractivesettingswitcher;
        transparentbar = transparentbarsettings;
        backgroundcolorswitcher = colorbackswitcher;
        // The channel values are read here, but only the packed colrset1 drives the swatch tint
        // below.
        Redset1 = Color_preferences.getInt("RED1", 0xDE);
        Greenset1 = Color_preferences.getInt("GREEN1", 0x00);
        blueset1 = Color_preferences.getInt("BLUE1", 0x00);
        // 0xFFDE0000 is opaque red with the same channels as the RED1/GREEN1/BLUE1 defaults above.
        // It keeps the swatch and the values sent in sendCustomColor in agreement before any colour
        // is picked.
        colrset1 = Color_preferences.getInt("colr1", 0xFFDE0000);
        colorfilter_rgb1 = new PorterDuffColorFilter(colrset1, PorterDuff.Mode.SRC_IN);
        oneA1.setColorFilter(colorfilter_rgb1);
        stopwatchanimation=Stopwatchanimationsettings;
        millisecondstopwatch=millisecondstopwatchsettings;
        watchbatteryshow=watchbatteryshowsettings;
        phonebatteryshow=phonebatteryshowsettings;
        ampmhidden=ampmhiddensettings;
        leadingzero=leadingzerosettings;
        boldtext=boldtextsettings;
        fullcolorambientmode=fullcolorambientmodesetting;
        hidepeekcardinambientmode=hidepeekcardinambientmodesettings;
        shortpeekcard=shortpeekcardsettings;
        transparentpeekcard=transparentpeekcardsettings;
        Namee = preferences.getString("Name", "CLASSIC");
        // Sets locationManager before any dialog can use it.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        nametextview.setText(Namee);
        // "Automatic" is shown until a city name has been stored in that file.
        Location_name = citywtnpreferences.getString("cityname", "Automatic");
        currentcity.setText(Location_name);


        // Only 2 counts as on for these switches; 1 and any other value leave them off.
        if (secondhandswitcher == 2) {
            secondhandswitch.setChecked(true);
        } else {
            secondhandswitch.setChecked(false);
        }

        if (digitalclocksettingswitcher == 2) {
            digitalclockswitch.setChecked(true);
        } else {
            digitalclockswitch.setChecked(false);
        }
        if (touchsoundsettingswitcher == 2) {
            TouchSoundSwitch.setChecked(true);
        } else {
            TouchSoundSwitch.setChecked(false);
        }
        if (touchvibrationsettingswitcher == 2) {
            TouchVibrationSwitch.setChecked(true);
        } else {
            TouchVibrationSwitch.setChecked(false);
        }
        if (hourlysoundsettingswitcher == 2) {
            HourlySoundSwitch.setChecked(true);
        } else {
            HourlySoundSwitch.setChecked(false);
        }
        if (hourlyvibrationsettingswitcher == 2) {
            HourlyVibrationSwitch.setChecked(true);
        } else {
            HourlyVibrationSwitch.setChecked(false);
        }

        // 1 is on; both 2 and the default 0 turn it off and disable the phone battery box.
        if (Animation_ON_OFF_Settings_Switcher == 1) {
            Animation_ON_OFF_Switch.setChecked(true);
            Phonebatteryshow.setEnabled(true);
        } else {
            Animation_ON_OFF_Switch.setChecked(false);
            Phonebatteryshow.setEnabled(false);
        }

        // The on branch also hides the feature layout; the off branch leaves its visibility as it
        // was.
        if (intractivesettingswitcher == 2) {
            intractiveswitch.setChecked(true);
            Featurelayout.setVisibility(View.GONE);

        } else {
            intractiveswitch.setChecked(false);


        }

        // Example: a fresh install reads 1 and checks the box, and the listener keeps
        // transparentbar at 1 and sends the settings.
        if (transparentbarsettings == 1) {
            barcheckbox.setChecked(true);
        } else {

            barcheckbox.setChecked(false);
        }
        // Inverted: a saved 0 checks the box. The default 1 leaves the watch battery box unchecked
        // on a fresh install.
        if (watchbatteryshowsettings == 0) {
            WatchbatteryShow.setChecked(true);
        } else {

            WatchbatteryShow.setChecked(false);
        }
        if (phonebatteryshowsettings == 0) {
            Phonebatteryshow.setChecked(true);
        } else {

            Phonebatteryshow.setChecked(false);
        }
        if (ampmhiddensettings == 1) {
            AMPMhidden.setChecked(true);
        }
        else {
            AMPMhidden.setChecked(false);
        }
        if (leadingzerosettings == 0) {
            LeadindZero.setChecked(true);
        } else {
            LeadindZero.setChecked(false);
        }

        // A fresh install reads 1, so the box stays unchecked and no ambient warning appears on
        // the first open.
        if (fullcolorambientmodesetting == 0) {
            Fullcolorambientmode.setChecked(true);
        } else {
            Fullcolorambientmode.setChecked(false);
        }
        if (hidepeekcardinambientmodesettings == 0) {
            Hidenpeekcardinambientmode.setChecked(true);
        } else {
            Hidenpeekcardinambientmode.setChecked(false);
        }
        if (shortpeekcardsettings == 0) {
            Shortpeekcard.setChecked(true);
        } else {
            Shortpeekcard.setChecked(false);
        }
        if (transparentpeekcardsettings == 0) {
            Transparentpeekcard.setChecked(true);
        } else {
            Transparentpeekcard.setChecked(false);
        }



    }

    /**
     * Builds the full settings snapshot and sends it to every connected wearable node on
     * WEARABLE_DATA_PATH. Almost every control calls this on each change, so the watch always gets
     * the whole state, never a delta. The keys here are the ones the receiving side reads, and
     * they differ from the local preference keys written in onPause, so renaming either set means
     * updating both sides. Colours go separately through sendCustomColor.
     */
    private void sendSettings() {
        // A new map on each call, so no value from an earlier call carries into this one.
        final DataMap config = new DataMap();

       config.putInt("ClockSwitch", secondhandswit);
        config.putInt("digiclockswitchptw", digitalclockswticher);
        config.putInt("touchsoundswitchptw", touchsoundswticher);
        config.putInt("touchvibrationswitchptw", touchvibrationswticher);
        config.putInt("hourlysoundswitchptw", hourlysoundswticher);
        config.putInt("hourlyvibrationswitchptw", hourlyvibrationswticher);
        config.putInt("Animation_ON_OFF_Switcher", Animation_ON_OFF_Switcher);
        // The interactive and paid keys are added only after onHideAds has set isPurchased. Before
        // that, the watch gets a map without them and keeps whatever it had. onHideAds calls
        // sendSettings() itself, so these keys go out as soon as a purchase is known.
        if(isPurchased) {
            config.putInt("intrativeswitch", intractiveswitcher);
            config.putInt("paidwatchfaceswitch", paidwatchfaceswitcher);

        }

        // The unit goes out as TempSwitch, 0 Celsius and 1 Fahrenheit.
        config.putInt("TempSwitch", celsiusswitcher);
        config.putInt("transparentbar", transparentbar);
        config.putInt("Screentime_switcher",Screentime_switcher);
        config.putInt("Weathertime_switcher",Weathertime_switcher);
        config.putInt("second_meter_switcher", second_meter_switcher);
        config.putInt("clockhandswitcher", clockhandswitcher);
        config.putInt("Background_switcher", Background_switcher);
        config.putInt("Fit_distance_switcher", Fit_distance_switcher);
        Log.e("sendSettings: ",String.valueOf(Fit_distance_switcher) );
        config.putInt("Shortcut_switcher_one", Shortcut_switcher_one);
        config.putInt("Shortcut_switcher_two", Shortcut_switcher_two);
        config.putInt("Shortcut_switcher_three", Shortcut_switcher_three);
        config.putInt("Shortcut_switcher_four", Shortcut_switcher_four);
        config.putInt("Shortcut_switcher_five", Shortcut_switcher_five);
        config.putInt("first_meter_switcher", first_meter_switcher);
        config.putInt("third_meter_switcher", third_meter_switcher);
        config.putInt("stopwatchanimation",stopwatchanimation);
        config.putInt("millisecondstopwatch",millisecondstopwatch);
        config.putInt("watchbatteryshow",watchbatteryshow);
        config.putInt("phonebatteryshow",phonebatteryshow);
        config.putInt("ampmhidden",ampmhidden);
        config.putInt("leadingzero",leadingzero);
        config.putInt("boldtext",boldtext);
        config.putInt("fullcolorambientmode",fullcolorambientmode);
        config.putInt("hidepeekcardinambientmode",hidepeekcardinambientmode);
        config.putInt("shortpeekcard",shortpeekcard);
        config.putInt("transparentpeekcard",transparentpeekcard);
        config.putString("Name", Namee);

        // Each call starts its own thread, so the blocking await calls inside do not run on the UI
        // thread.
        new SendToDataLayerThread(WEARABLE_DATA_PATH, config).start();


    }


    /**
     * Sends only the three channels on WEARABLE_DATA_PATH1; alpha is not included.
     */
    private void sendCustomColor() {

        final DataMap configcolor = new DataMap();
        Log.e("sendCustomColor: ", "trigered");
        configcolor.putInt("RED1", Red1);
        configcolor.putInt("GREEN1", Green1);
        configcolor.putInt("BLUE1", blue1);
        new SendToDataLayerThread1(WEARABLE_DATA_PATH1, configcolor).start();

    }

    /**
     * Worker that delivers one colour DataMap to all currently connected nodes. It is a message,
     * not a stored data item, so a node that connects later does not receive it until
     * sendCustomColor runs again.
     */
    class SendToDataLayerThread1 extends Thread {
        /**
         * The initial empty map is replaced by the constructor argument.
         */
        DataMap config3 = new DataMap();
        String path1;

        // Constructor to send a message to the data layer
        SendToDataLayerThread1(String p1, DataMap configcolor) {
            path1 = p1;
            config3 = configcolor;
        }

        public void run() {
            // await() blocks this worker until the node list returns; the send loop then runs once
            // per node in that list.
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await();
            for (Node node : nodes.getNodes()) {
                // The map is serialised with toByteArray for the message payload; the result
                // status is read but not acted on.
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleClient, node.getId(), path1, config3.toByteArray()).await();
                if (result.getStatus().isSuccess()) {
                }
            }
        }
    }

    /**
     * Same delivery pattern as SendToDataLayerThread1, used by sendSettings() for the main settings
     * map. Each run takes a fresh node list, so a watch paired after the last change only catches
     * up on the next sendSettings().
     */
    class SendToDataLayerThread extends Thread {
        DataMap config2 = new DataMap();
        String path;

        // Constructor to send a message to the data layer
        SendToDataLayerThread(String p, DataMap config) {
            path = p;
            config2 = config;
        }

        public void run() {
            // Same blocking pattern as the colour thread: node list first, then one awaited send
            // per node.
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(googleClient).await();
            for (Node node : nodes.getNodes()) {
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(googleClient, node.getId(), path, config2.toByteArray()).await();
                if (result.getStatus().isSuccess()) {
                }
            }
        }
    }

    /**
     * Starts the weather service for ProviderSelect when a network is active and refreshes the
     * provider label to match; without a network it only shows a toast.
     */
    public void startWeatherService() {


        ConnectivityManager conMgr = (ConnectivityManager)getSystemService (Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null) {
            if (ProviderSelect == 0) {
                Intent intent1 = new Intent(Newconfig.this, WeatherServiceYahoo.class);
                startService(intent1);
                Weather_Provider_text.setText("Yahoo Weather ▾");


            } else if (ProviderSelect == 1) {

                Intent intent = new Intent(Newconfig.this, WeatherServiceOpenWeatherMap.class);
                startService(intent);
                Weather_Provider_text.setText("OpenweatherMap ▾");
            }
        } else {
            Toast.makeText(Newconfig.this, "No internet", Toast.LENGTH_LONG).show();
        }




    }


    /**
     * Reconnects the Wearable client and binds the Premiumer only when the client is not
     * connected; super.onResume() runs after that.
     */
    @Override
    protected void onResume() {
        if (googleClient != null) {
            if (!googleClient.isConnected()) {
                googleClient.connect();
                premiumer.bind();

            }
        }
        super.onResume();
    }

    /**
     * Opens the purchase flow; its result comes back through onActivityResult, where the Premiumer
     * sees it first.
     */
    public void onPurchase(View v) {
        // Start the purchase UI flow.
        premiumer.purchase(Newconfig.this);


    }

    public void onConsume(View v) {
        premiumer.consumeSku();
    }

    /**
     * The answer arrives in AdsListener.onSkuDetails, which shows it in an info dialog;
     * onPurchaseDetails follows the same route.
     */
    public void onSkuDetails(View v) {
        premiumer.skuDetails();
    }

    public void onPurchaseDetails(View v) {
        premiumer.purchaseDetails();
    }



    /**
     * Creates the interstitial with the ad unit from resources; closing an ad requests the next
     * one so showInterstitial has one ready.
     */
    private InterstitialAd newInterstitialAd() {
        InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdFailedToLoad(int errorCode) {

            }

            @Override
            public void onAdClosed() {
                loadInterstitial();
            }
        });
        return interstitialAd;
    }

    /**
     * Shows only when an ad has loaded and the free state is active.
     */
    private void showInterstitial() {
        // Show the ad if it's ready and ads are enabled.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {


            if (isAdShow) {

                mInterstitialAd.show();


                Log.e("adshow ", String.valueOf(isAdShow));
            }

        }
    }

    private void loadInterstitial() {
        // Request a new interstitial ad.
        AdRequest adRequest = new AdRequest.Builder()
                .setRequestAgent("android_studio:ad_template").build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Premiumer callbacks. onShowAds puts the screen in the free state, showing ads and disabling
     * most premium controls; onHideAds reverses that and resends the settings. The billing
     * availability callbacks do nothing.
     */
    class AdsListener extends LogPremiumerListener {
        @Override
        public void onBillingUnavailable() {

        }

        @Override
        public void onBillingAvailable() {

        }

        /**
         * In the free state the background, clock-hand and fifth shortcut spinners, the two
         * battery boxes, the unit label, the name and the refresh button stay usable, since this
         * method does not disable them.
         */
        @Override
        public void onShowAds() {
            super.onShowAds();
            // Lets the refresh button show the interstitial.
            isAdShow = true;
            isPurchased = false;
            adView.setVisibility(View.VISIBLE);

            BuyButton.setVisibility(View.VISIBLE);
            Bottom_view.setVisibility(View.VISIBLE);
            NativeAdCardview.setVisibility(View.VISIBLE);
            mNativeAdView.setVisibility(View.VISIBLE);
            Premium_Text.setVisibility(View.GONE);
            digitalclockswitch.setEnabled(false);
            first_meter_spinner.setEnabled(false);
            first_meter_spinner.setEnabled(false);
            Animation_ON_OFF_Switch.setEnabled(false);
            secondhandswitch.setEnabled(false);
            AMPMhidden.setEnabled(false);
            LeadindZero.setEnabled(false);
            Fullcolorambientmode.setEnabled(false);
            Shortpeekcard.setEnabled(false);
            Hidenpeekcardinambientmode.setEnabled(false);
            Transparentpeekcard.setEnabled(false);
            barcheckbox.setEnabled(false);
            second_meter_spinner.setEnabled(false);
            third_meter_spinner.setEnabled(false);
            Screen_time_spinner.setEnabled(false);
            Weather_time_spinner.setEnabled(false);
            Shortcut_spinner_one.setEnabled(false);
            Shortcut_spinner_two.setEnabled(false);
            Shortcut_spinner_three.setEnabled(false);
            Shortcut_spinner_four.setEnabled(false);
            mFitAuthSwitch.setEnabled(false);
            oneA1.setEnabled(false);
            TouchSoundSwitch.setEnabled(false);
            TouchVibrationSwitch.setEnabled(false);
            HourlySoundSwitch.setEnabled(false);
            HourlyVibrationSwitch.setEnabled(false);
            Fit_distance_spinner.setEnabled(false);
            currentcity.setEnabled(false);
            // Disabled labels turn grey (#c0bebe); onHideAds turns them back to black.
            currentcity.setTextColor(Color.parseColor("#c0bebe"));
           Weather_Provider_text.setEnabled(false);
            Weather_Provider_text.setTextColor(Color.parseColor("#c0bebe"));



        }

        /**
         * Enables the same controls that onShowAds disabled, and hides the ads and the buy button.
         */
        @Override
        public void onHideAds() {
            super.onHideAds();
            isAdShow = false;
            isPurchased = true;
            // Sent first, so the watch gets the interactive keys that sendSettings() adds only when
            // isPurchased is true.
            sendSettings();
            // The bottom bar and native card leave the layout (GONE), while the banner and native
            // view only become invisible and keep their space.
            Bottom_view.setVisibility(View.GONE);
            adView.setVisibility(View.INVISIBLE);
            NativeAdCardview.setVisibility(View.GONE);
            mNativeAdView.setVisibility(View.INVISIBLE);

            BuyButton.setVisibility(View.GONE);
            Premium_Text.setVisibility(View.VISIBLE);
            digitalclockswitch.setEnabled(true);
            first_meter_spinner.setEnabled(true);
            Animation_ON_OFF_Switch.setEnabled(true);
            secondhandswitch.setEnabled(true);
            AMPMhidden.setEnabled(true);
            LeadindZero.setEnabled(true);
            Fullcolorambientmode.setEnabled(true);
            Shortpeekcard.setEnabled(true);
            Hidenpeekcardinambientmode.setEnabled(true);
            Transparentpeekcard.setEnabled(true);
            barcheckbox.setEnabled(true);
            second_meter_spinner.setEnabled(true);
            third_meter_spinner.setEnabled(true);
            Shortcut_spinner_one.setEnabled(true);
            Shortcut_spinner_two.setEnabled(true);
            Shortcut_spinner_three.setEnabled(true);
            Shortcut_spinner_four.setEnabled(true);
            mFitAuthSwitch.setEnabled(true);
            Screen_time_spinner.setEnabled(true);
            Weather_time_spinner.setEnabled(true);
            oneA1.setEnabled(true);
            TouchSoundSwitch.setEnabled(true);
            TouchVibrationSwitch.setEnabled(true);
            HourlySoundSwitch.setEnabled(true);
            HourlyVibrationSwitch.setEnabled(true);
            Fit_distance_spinner.setEnabled(true);
            currentcity.setEnabled(true);
            currentcity.setTextColor(Color.parseColor("#000000"));
            Weather_Provider_text.setEnabled(true);
            Weather_Provider_text.setTextColor(Color.parseColor("#000000"));



        }



        /**
         * Shows the details only when the Premiumer passes a non-null object.
         */
        @Override
        public void onSkuDetails(@Nullable SkuDetails details) {
            super.onSkuDetails(details);
            show("Sku Details", details);
        }

        @Override
        public void onPurchaseDetails(@Nullable Purchase purchase) {
            super.onPurchaseDetails(purchase);
            show("Purchase Details", purchase);
        }

        /**
         * A null object shows nothing.
         */
        @SuppressWarnings("ConstantConditions")
        private void show(@NonNull String title, @Nullable Object content) {
            if (content != null) {
                final String message = content.toString();
                InfoDialogFragment.newInstance(title, message).show(getFragmentManager(), "info");

            }
        }

    }

    /**
     * Static nested class, so the framework can recreate it without an outer activity instance;
     * title and text travel in the arguments bundle.
     */
    public static class InfoDialogFragment extends DialogFragment {

        static InfoDialogFragment newInstance(String title, String content) {
            final Bundle args = new Bundle(2);
            args.putString("title", title);
            // TextUtils.isEmpty is true for null or empty text, and both become the literal
            // "null".
            args.putString("content", TextUtils.isEmpty(content) ? "null" : content);
            final InfoDialogFragment f = new InfoDialogFragment();
            f.setArguments(args);
            return f;
        }

        @Override
        @NonNull
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Reads back the two strings stored by newInstance.
            final Bundle args = getArguments();
            final String title = args.getString("title");
            final String content = args.getString("content");
            return new AlertDialog.Builder(getActivity())
                    .setTitle(title)
                    .setMessage(content)
                    .create();
        }
    }

}
