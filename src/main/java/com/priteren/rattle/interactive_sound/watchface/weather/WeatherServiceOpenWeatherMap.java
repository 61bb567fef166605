/*
 * Fetches current weather for the stored location and combines it with the four-day forecast that
 * ForecaseSevice last stored in the "weather" preferences. It sends everything to connected
 * wearable nodes as one DataMap message. onStartCommand schedules a ForecaseSevice start 600 ms
 * later, calls MyWeather.getData() and reads its getters, truncates the temperatures, loads the
 * forecast keys and then calls sendweather. sendweather derives Fahrenheit and wind values, saves
 * the city name, updates the Newconfig screen, starts SendToDataLayerThread and stops the service.
 * The thread uses the GoogleApiClient built in the same start command and disconnects it when
 * done.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.MessageApi;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.NodeApi;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.priteren.rattle.interactive_sound.watchface.Newconfig;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DecimalFormat;

public class WeatherServiceOpenWeatherMap extends WearableListenerService implements MyWeatherCallBack
        , GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Path attached to every message that the send thread delivers.
     */
    private static final String WEARABLE_WEATHER_DATA_PATH = "/WeatherDataPath";
    public static final String MyPREFERENCES ="mypref";
    /**
     * Name of the preferences file where sendweather saves the city name under "cityname".
     */
    public static final String citywtnMyPREFERENCES="cityweatherto new config";
    String Temp;
    String fTemp;
    String MaxTemp;
    String fMaxTemp;
    String LowTemp;
    String fLowTemp;
    String Humidity;
    String AtmosText;
    String SunRise;
    String SunSet;
    String Icon;
    String day1day;
    String day1date;
    String day1lowtemp;
    String day1hightemp;
    String day1code;
    String day1text;

    String day2day;
    String day2date;
    String day2lowtemp;
    String day2hightemp;
    String day2code;
    String day2text;

    String day3day;
    String day3date;
    String day3lowtemp;
    String day3hightemp;
    String day3code;
    String day3text;

    String day4day;
    String day4date;
    String day4lowtemp;
    String day4hightemp;
    String day4code;
    String day4text;

    String cityName;
    String Day;
    String windspeed;
    int ProviderSelect;
    double WindSpeed1;
    SharedPreferences weathersharedpreferences;
    SharedPreferences citywtnpreferences;
    /**
     * Same file name that ForecaseSevice writes its forecast into.
     */
    public static final String WeatherPREFERENCES = "weather";

    String queryLink, rootLink;
    String Location = " ";
    MyWeather weatherResult;
    GoogleApiClient googleClient;
    SharedPreferences preferences;
    String result;

    String apiQuery = "";
    String jsonContent = "";
    public WeatherServiceOpenWeatherMap() {
    }

    @Override
    public void onCreate() {
        Log.e("openweather service","start");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("Openweather service","destroy");
        super.onDestroy();
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
    }

    @Override
    public void onConnectionSuspended(int i) {
        if (googleClient != null && googleClient.isConnected()) { //close connection
            googleClient.disconnect();
        }
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (googleClient != null && googleClient.isConnected()) { //close connection
            googleClient.disconnect();
        }
    }

    @Override
    public void UpdateView() {

    } // UpdateView


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        preferences=getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        weathersharedpreferences = getSharedPreferences(WeatherPREFERENCES, Context.MODE_PRIVATE);
        citywtnpreferences = getSharedPreferences(citywtnMyPREFERENCES, Context.MODE_PRIVATE);
        ProviderSelect =preferences.getInt("providerselect",0);


        SharedPreferences settings = getSharedPreferences("settings", Context.MODE_PRIVATE);
        // With no stored "location" setting, the literal "Invalid location" is used as the city
        // query.
        Location= settings.getString("location","Invalid location");




        //openweathermap
        rootLink = "http://api.openweathermap.org/data/2.5/weather?";
        // This is used as the query only if the encoding below throws.
        queryLink = rootLink + "q=London,uk";


        // new Handler() binds to the calling thread's looper. onStartCommand runs on the main
        // thread, so the runnable runs there only after this method returns.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // weatherResult is assigned further down in this method, and the runnable can read
                // it because it cannot run before onStartCommand returns. The forecast is
                // therefore requested with the city ID and API key from this fetch.
                Intent takeforecast = new Intent(getBaseContext(), ForecaseSevice.class);
               takeforecast.putExtra("weatherExtra", "http://api.openweathermap.org/data/2.5/forecast/daily?id=" + weatherResult.getCityID() + "&units=metric&cnt=10&appid=" + weatherResult.getApiKey());
                startService(takeforecast);

            }
        }, 600);
        //if location is used in queryLink ,it should be converted  into URLEncoder.encode, so its
        //read as a normal string using openweathermap  weather manage
        try {
            // URLEncoder turns spaces into "+" and escapes reserved characters, e.g. "New York,us"
            // becomes "New+York%2Cus".
            queryLink = rootLink + "q=" + URLEncoder.encode(Location, "UTF-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        weatherResult = new MyWeather(this, queryLink);
        weatherResult.getData();
        googleClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        googleClient.connect();

        Temp= weatherResult.getTempurature();
        MaxTemp=  weatherResult.getMaxTempurature();
        LowTemp=weatherResult.getMinTempurature();
        Humidity= weatherResult.getHumidity();
        // These values must parse as numbers. A null or non-numeric wind or temperature value
        // throws out of onStartCommand before sendweather runs.
        WindSpeed1= Double.parseDouble(weatherResult.getWindDetail());
        SunRise= weatherResult.getSunriseTime();
        SunSet= weatherResult.getSunsetTime();
        cityName= weatherResult.getCityName();
        Icon= weatherResult.getWeatherIcon();

        // Casting to int drops the fraction toward zero, e.g. "21.7" becomes "21" and "-3.8"
        // becomes "-3".
        Temp=String.valueOf((int)Double.parseDouble(Temp));
        MaxTemp=String.valueOf((int)Double.parseDouble(MaxTemp));
        LowTemp=String.valueOf((int)Double.parseDouble(LowTemp));
        Log.e("TEMP",Temp);
        Log.e("City",cityName);

        // These keys hold the forecast from an earlier ForecaseSevice run, because the one
        // scheduled above has not run yet. A missing key keeps the field's current value, which is
        // null in a fresh service instance.
        day1code=weathersharedpreferences.getString("day1code",day1code);
        day1day=weathersharedpreferences.getString("day1day",day1day);
        day1hightemp=weathersharedpreferences.getString("day1hightemp",day1hightemp);
        day1lowtemp=weathersharedpreferences.getString("day1lowtemp",day1lowtemp);

        day2code=weathersharedpreferences.getString("day2code",day2code);
        day2day=weathersharedpreferences.getString("day2day",day2day);
        day2hightemp=weathersharedpreferences.getString("day2hightemp",day2hightemp);
        day2lowtemp=weathersharedpreferences.getString("day2lowtemp",day2lowtemp);

        day3code=weathersharedpreferences.getString("day3code",day3code);
        day3day=weathersharedpreferences.getString("day3day",day3day);
        day3hightemp=weathersharedpreferences.getString("day3hightemp",day3hightemp);
        day3lowtemp=weathersharedpreferences.getString("day3lowtemp",day3lowtemp);

        day4code=weathersharedpreferences.getString("day4code",day4code);
        day4day=weathersharedpreferences.getString("day4day",day4day);
        day4hightemp=weathersharedpreferences.getString("day4hightemp",day4hightemp);
        day4lowtemp=weathersharedpreferences.getString("day4lowtemp",day4lowtemp);
        sendweather();

        // Each start command fetches once and stops the service; nothing is left to restart.
        return START_NOT_STICKY;
    }  // onStartCommand




    /**
     * Builds the payload from fields set in onStartCommand, so it must run after them.
     */
    private void sendweather() {
        final DataMap config = new DataMap();
        try {
            // Integer parsing works because the temperatures were already truncated to whole
            // numbers. All three Fahrenheit values are set together or not at all. On failure they
            // keep their earlier values, which are null in a fresh instance.
            int num1 = Integer.parseInt(Temp);
            int num2 = Integer.parseInt(MaxTemp);
            int num3 = Integer.parseInt(LowTemp);
            // Integer arithmetic truncates toward zero: 21 gives 189 / 5 = 37, then 69; -3 gives
            // -27 / 5 = -5, then 27.
            fTemp =  (num1 * 9 / 5 + 32) + "";
            fMaxTemp = (num2 * 9 / 5 + 32) + "";
            fLowTemp = (num3 * 9 / 5 + 32) + "";
        } catch (Exception e) {

        }
        // The wind value is scaled by 3.562 and shown with at most two decimals, e.g. 2.0 becomes
        // 7.124 and is formatted as "7.12".
        Double windsp=WindSpeed1*3.562;
        windspeed=new DecimalFormat("##.##").format(windsp);
        SharedPreferences.Editor editor1=citywtnpreferences.edit();
        editor1.putString("cityname",cityName);
        editor1.apply();

        config.putString("mainIcon", Icon);
        config.putString("temp", Temp);
        config.putString("fTemp", fTemp);
        config.putString("fMaxTemp", fMaxTemp);
        config.putString("maxtemp", MaxTemp);
        config.putString("fLowTemp", fLowTemp);
        config.putString("lowtemp", LowTemp);
        config.putString("windspeed", windspeed);
        config.putString("AtmosText", AtmosText);
        config.putString("SunRise", SunRise);
        config.putString("SunSet", SunSet);
        config.putString("Humidity", Humidity);
        config.putString("cityname", cityName);

        // The day keys use the same names that ForecaseSevice writes, so the forecast values pass
        // through unchanged.
        config.putString("day1code",day1code);
        config.putString("day1day",day1day);
        config.putString("day1hightemp",day1hightemp);
        config.putString("day1lowtemp",day1lowtemp);

        config.putString("day2code",day2code);
        config.putString("day2day",day2day);
        config.putString("day2hightemp",day2hightemp);
        config.putString("day2lowtemp",day2lowtemp);

        config.putString("day3code",day3code);
        config.putString("day3day",day3day);
        config.putString("day3hightemp",day3hightemp);
        config.putString("day3lowtemp",day3lowtemp);

        config.putString("day4code",day4code);
        config.putString("day4day",day4day);
        config.putString("day4hightemp",day4hightemp);
        config.putString("day4lowtemp",day4lowtemp);
        // Newconfig's static currentcity and progressDialog are used directly. Any exception is
        // ignored, so the send below still happens.
        try{
        Newconfig.currentcity.setText(cityName);
        Newconfig.progressDialog.hide();}
        catch (Exception e)
        {

        }

        // The thread copies googleClient when it is constructed, so it uses and disconnects the
        // client from this start command.
        new SendToDataLayerThread(WEARABLE_WEATHER_DATA_PATH, config).start();
        Intent stopweather = new Intent(WeatherServiceOpenWeatherMap.this, WeatherServiceOpenWeatherMap.class);
        // Stops the service right after starting the send thread. The thread still uses its
        // client, which onConnectionSuspended or onConnectionFailed may disconnect.
        stopService(stopweather);


    }

   /**
    * Sends one DataMap as a message to every connected node through the client of the start
    * command that made it, then disconnects that client. Delivery results are not acted on.
    */
   class SendToDataLayerThread extends Thread {
        /**
         * The constructor replaces this with the caller's map by reference.
         */
        DataMap config2=new DataMap();
        String path;
        /**
         * Captured when the thread object is created, so a later start command that replaces
         * googleClient does not change it.
         */
        final GoogleApiClient client = googleClient;

        // Constructor for sending data objects to the data layer
        SendToDataLayerThread(String p, DataMap config) {
            path = p;
            config2 = config;
        }

        public void run() {
            // await() blocks until the call completes, which is why this runs on its own thread.
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(client).await();
            for (Node node : nodes.getNodes()) {
                // Each node gets the same bytes; with no connected nodes the loop sends nothing.
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(client, node.getId(), path, config2.toByteArray()).await();
                if (result.getStatus().isSuccess()) {
                }
                else {
                }
            }
            // Disconnects after every send has been awaited, whatever its status.
            client.disconnect();

        }
    }



} // WeatherServiceOpenWeatherMap
