/*
 * Receives weather messages from a paired device through the Wearable message API and saves them
 * on the watch. When a message arrives on "/WeatherDataPath", its bytes are parsed as a DataMap.
 * Current conditions and four forecast days are copied into fields, written to the private
 * "weather" SharedPreferences file, and then the service asks to stop itself. The preferences must
 * be opened in onCreate before any message is handled. The API client is built on the first
 * message and disconnected in onDestroy.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;

public class WeatherListener extends WearableListenerService {

    /**
     * Name of the private SharedPreferences file that every weather value is written to.
     */
    public static final String WeatherPREFERENCES = "weather";
    /**
     * Assigned in onCreate and dereferenced in onMessageReceived, so it relies on onCreate having
     * run first.
     */
    SharedPreferences weathersharedpreferences;
    /**
     * Only messages whose path equals this string are parsed and saved; any other path is ignored
     * once the client has been set up.
     */
    private static final String WEARABLE_WEATHER_DATA_PATH = "/WeatherDataPath";

    /**
     * Each message overwrites these with the latest strings. DataMap.getString gives null for a
     * missing key, and putString with null removes that preference key.
     */
    String Temp, MaxTemp,  AtmosText, CityName, windspeed, SunSet,
            SunRise, day1date, day1day, day1hightemp, day1lowtemp, day1code, Text,
            day2date, day2day, day2hightemp, day2lowtemp, day2code, day1text,
            day3date, day3day, day3hightemp, day3lowtemp, day3code, day2text, Humidity,
            day4date, day4day, day4hightemp, day4lowtemp, day4code, day3text, LowTemp,
            day4text, fMaxTemp, fLowTemp, fTemp;

    /**
     * Created on the first message and reused by later ones until onDestroy disconnects it.
     */
    private GoogleApiClient mGoogleApiClient;
    /**
     * Holds the path of the last weather message handled, which always equals
     * WEARABLE_WEATHER_DATA_PATH.
     */
    private static String path;

    @Override
    public void onCreate() {
        weathersharedpreferences = getSharedPreferences(WeatherPREFERENCES, MODE_PRIVATE);
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (mGoogleApiClient != null) {
            mGoogleApiClient.disconnect();
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(MessageEvent messageEvent) {

        super.onMessageReceived(messageEvent);

        // Built only once per service instance, so repeated messages do not create new clients.
        if (mGoogleApiClient == null) {
            mGoogleApiClient = new GoogleApiClient.Builder(this)
                    .addApi(Wearable.API)
                    .build();
        }

        // connect() returns without waiting for the connection, so nothing below depends on it
        // being connected.
        if (!mGoogleApiClient.isConnected()) {
            mGoogleApiClient.connect();
        }

        if (messageEvent.getPath().equals(WEARABLE_WEATHER_DATA_PATH)) {

            // The sender must put a serialized DataMap in the message bytes. This parse runs
            // before the try block below.
            DataMap dataMap = DataMap.fromByteArray(messageEvent.getData());

            path = messageEvent.getPath();
            PutDataMapRequest putDataMapReq = PutDataMapRequest.create(path);

            // Retrieve the data Map
            putDataMapReq.getDataMap();

            // Read from DataMap
            try {
                //get weather condition
                    Temp = dataMap.getString("temp");
                    fTemp = dataMap.getString("fTemp");
                    windspeed = dataMap.getString("windspeed");
                    MaxTemp = dataMap.getString("maxtemp");
                    fMaxTemp = dataMap.getString("fMaxTemp");
                    fLowTemp = dataMap.getString("fLowTemp");
                    LowTemp = dataMap.getString("lowtemp");
                    Text = dataMap.getString("mainIcon");
                    AtmosText = dataMap.getString("AtmosText");
                    SunRise = dataMap.getString("SunRise");
                    SunSet = dataMap.getString("SunSet");
                    Humidity = dataMap.getString("Humidity");
                    CityName = dataMap.getString("cityname");

                     // Each of the four forecast days carries the same four keys: code, day,
                     // hightemp and lowtemp.
                     day1code = dataMap.getString("day1code");
                     day1day = dataMap.getString("day1day");
                     day1hightemp = dataMap.getString("day1hightemp");
                     day1lowtemp = dataMap.getString("day1lowtemp");

                     day2code = dataMap.getString("day2code");
                day2day = dataMap.getString("day2day");
                day2hightemp = dataMap.getString("day2hightemp");
                day2lowtemp = dataMap.getString("day2lowtemp");

                day3code = dataMap.getString("day3code");
                day3day = dataMap.getString("day3day");
                day3hightemp = dataMap.getString("day3hightemp");
                day3lowtemp = dataMap.getString("day3lowtemp");

                day4code = dataMap.getString("day4code");
                day4day = dataMap.getString("day4day");
                day4hightemp = dataMap.getString("day4hightemp");
                day4lowtemp = dataMap.getString("day4lowtemp");


                    //create a shared preference editor
                    SharedPreferences.Editor editor = weathersharedpreferences.edit();

                    // save weather condition to shared preferences
                    editor.putString("Temp2", Temp);
                    // The stored key names differ from the payload keys. For example, payload
                    // "temp" is saved as "Temp2" and "cityname" as "CityName", while "mainIcon",
                    // "Humidity" and the day keys keep their names. Readers must use the stored
                    // names.
                    editor.putString("fTemp2", fTemp);
            editor.putString("fMaxTemp2", fMaxTemp);
                    editor.putString("MaxTemp2", MaxTemp);
            editor.putString("fLowTemp2", fLowTemp);
                    editor.putString("LowTemp2", LowTemp);
                    editor.putString("windspeed2", windspeed);
                    editor.putString("mainIcon", Text);
                    editor.putString("AtmosText2", AtmosText);
                    editor.putString("SunRise2", SunRise);
                    editor.putString("SunSet2", SunSet);
                    editor.putString("Humidity", Humidity);
                    editor.putString("CityName", CityName);

            editor.putString("day1code", day1code);
            editor.putString("day1day", day1day);
            editor.putString("day1hightemp", day1hightemp);
            editor.putString("day1lowtemp", day1lowtemp);

                    editor.putString("day2code", day2code);
                    editor.putString("day2day", day2day);
                    editor.putString("day2hightemp", day2hightemp);
                    editor.putString("day2lowtemp", day2lowtemp);

                    editor.putString("day3code", day3code);
                    editor.putString("day3day", day3day);
                    editor.putString("day3hightemp", day3hightemp);
                    editor.putString("day3lowtemp", day3lowtemp);

                    editor.putString("day4code", day4code);
                    editor.putString("day4day", day4day);
                    editor.putString("day4hightemp", day4hightemp);
                    editor.putString("day4lowtemp", day4lowtemp);

                    // apply() updates the in-memory preferences at once and writes to disk in the
                    // background.
                    editor.apply();

                                        //stop this service
                    stopService(new Intent(this, WeatherListener.class));


            } catch (Exception e) {
                // Any exception while reading or saving is logged here and dropped. In that case
                // the stopService call above is skipped.
                Log.e("error", "errpr");
            }

        }
    }

}
