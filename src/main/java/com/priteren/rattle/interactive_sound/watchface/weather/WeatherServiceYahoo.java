/*
 * Fetches current weather and a four-day forecast for a city named in preferences and forwards it
 * to connected wearable nodes. Each start command opens the preference files, launches a
 * background task that queries the public YQL web service, and builds a Wearable API client that
 * connects in parallel. The task parses the JSON into the service's string fields. On the main
 * thread it then derives Fahrenheit values, packs everything into a DataMap, saves the reported
 * city name, and refreshes the config screen. A sender thread then messages each connected node
 * and disconnects the client. The fields are shared state: the background task writes them, and
 * onPostExecute reads them afterward.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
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

import java.io.IOException;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields below hold the latest parse and are never cleared, so a parse that fails partway
 * leaves any earlier values of this instance in place.
 */
public class WeatherServiceYahoo extends WearableListenerService implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener{
    String Temp;
    String LastUpdate;
    String result;
    String locationName = "Rahon, India";
    private Location currentLocation;
    /**
     * Fahrenheit strings derived in onPostExecute; all three are set only when the Celsius
     * current, high and low temperatures all parse as integers.
     */
    String fTemp, fMaxTemp, fLowTemp;
    String MaxTemp;
    String LowTemp;
    String AtmosText, windspeed, Humidity, SunRise, SunSet, cityName, Icon;
    int ProviderSelect;
    SharedPreferences citywtnpreferences;
    /**
     * Forecast entries 1 to 4 feed the day1 to day4 fields; entry 0 is today and feeds MaxTemp and
     * LowTemp instead.
     */
    String day1code, day2code, day3code, day4code;
    String day1text, day2text, day3text, day4text;
    String day1day, day2day, day3day, day4day;
    String day1date, day2date, day3date, day4date;
    String day1hightemp, day2hightemp, day3hightemp, day4hightemp;
    String day1lowtemp, day2lowtemp, day3lowtemp, day4lowtemp;
    SharedPreferences weathersharedpreferences;
    SharedPreferences preferences;


    /**
     * Names of the private preference files opened in onStartCommand; the provider choice is read
     * from MyPREFERENCES under the key providerselect.
     */
    public static final String WeatherPREFERENCES = "weather";
    public static final String MyPREFERENCES = "mypref";
    //shared prefs for current city name
    public static final String citywtnMyPREFERENCES = "cityweatherto new config";
    GoogleApiClient googleClient;

    /**
     * Path attached to every message that SendToDataLayerThread sends.
     */
    private static final String WEARABLE_WEATHER_DATA_PATH = "/WeatherDataPath";

    @Override
    public void onCreate() {
        Log.e("yahoo service", "starts");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("yahoo service", "destroy");
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // These must be assigned before the task is started, because its onPostExecute writes the
        // city name through citywtnpreferences.
        preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        weathersharedpreferences = getSharedPreferences(WeatherPREFERENCES, Context.MODE_PRIVATE);
        citywtnpreferences = getSharedPreferences(citywtnMyPREFERENCES, Context.MODE_PRIVATE);
        ProviderSelect = preferences.getInt("providerselect", 0);
        //get the location name chosen in the weather settings UI
        SharedPreferences settings = getSharedPreferences("settings", MODE_PRIVATE);

        locationName = settings.getString("location", "Invalid location");

        // The task runs once per start command; the location is read from the "settings"
        // preferences, and when none is stored the literal "Invalid location" is sent as the city
        // text.
        //fetch weather data for the city
        new weather().execute(locationName);


        // A new client is built on every start command; it connects asynchronously, in parallel
        // with the weather request, and the sender thread uses it after the fetch finishes, then
        // disconnects it.
        googleClient = new GoogleApiClient.Builder(this)
                .addApi(Wearable.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        googleClient.connect();

        return super.onStartCommand(intent, flags, startId);

  }






    /**
     * Left empty: the sender thread blocks on its own calls rather than reacting to this callback.
     */
    @Override
    public void onConnected(@Nullable Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {
        // googleClient holds the client of the latest start command, so this may act on a newer
        // client than the one that was suspended.
        if (googleClient != null && googleClient.isConnected()) {
            googleClient.disconnect();
        }
        Log.e("DataMap", "onConnectionSuspended: ");
    }

    /**
     * Left empty, so a failed connection is not reported or retried here.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    //Fetches weather data in the background and sends it to the wearable
    class weather extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        //code to get data here
        @Override
        protected String doInBackground(String... strings) {
            // The outer catch swallows any remaining exception, so doInBackground still returns
            // whatever result holds, which may be null or an earlier run's text.
            try {
                DefaultHttpClient dhttpc = new DefaultHttpClient();

// build a YQL query that resolves the city name to a woeid


                String YQL = String.format("select * from weather.forecast where woeid in " +
                        "(select woeid from geo.places(1) where text=\"%s\")" +
                        "and u='c'", strings[0]);

                // The whole query is URL-encoded so the quotes, spaces and commas survive inside
                // the q parameter; for the city Rahon, India the inner clause reads text="Rahon,
                // India". The u='c' clause asks for Celsius values.
                String endpoint = String.format("https://query.yahooapis.com/v1/public/yql?q=%s&format=json", Uri.encode(YQL));

                HttpGet httpget = new HttpGet(endpoint);
                try {
                    // This network call blocks, which is why it runs in doInBackground and not on
                    // the main thread.
                    HttpResponse httpr = dhttpc.execute(httpget);
                    HttpEntity httpe = httpr.getEntity();
                    if (httpe != null) {
                        // result is replaced only when the response has a body; otherwise the
                        // previous text is parsed again.
                        result = EntityUtils.toString(httpe);
                    }

                    try {
                        // Parsing walks query, results, channel. A missing key throws
                        // JSONException, which stops the parse where it is, so later fields keep
                        // their old values.
                        JSONObject main_obj = new JSONObject(result);
                        JSONObject query = main_obj.getJSONObject("query");
                        JSONObject results = query.getJSONObject("results");
                        JSONObject channel = results.getJSONObject("channel");
                        JSONObject item = channel.getJSONObject("item");
                        JSONObject atmosphere = channel.getJSONObject("atmosphere");
                        JSONObject wind = channel.getJSONObject("wind");
                        JSONObject astro = channel.getJSONObject("astronomy");
                        JSONObject location = channel.getJSONObject("location");
                        JSONObject condition = item.getJSONObject("condition");

                        // At least five forecast entries are needed. All five lookups happen
                        // before any field is assigned, so a short array throws before any weather
                        // field changes.
                        JSONArray forecast = item.getJSONArray("forecast");
                        JSONObject currentday = forecast.getJSONObject(0);
                        JSONObject dayone = forecast.getJSONObject(1);
                        JSONObject daytwo = forecast.getJSONObject(2);
                        JSONObject daythree = forecast.getJSONObject(3);
                        JSONObject dayfour = forecast.getJSONObject(4);
                        MaxTemp = currentday.getString("high");
                        LowTemp = currentday.getString("low");

                        // The condition code is stored as Icon and later sent under the key
                        // mainIcon.
                        Temp = condition.getString("temp");
                        Icon = condition.getString("code");
                        AtmosText = condition.getString("text");
                        windspeed = wind.getString("speed");
                        Humidity = atmosphere.getString("humidity");
                        SunRise = astro.getString("sunrise");
                        SunSet = astro.getString("sunset");
                        cityName = location.getString("city");

                        day1code = dayone.getString("code");
                        day1day = dayone.getString("day");
                        day1hightemp = dayone.getString("high");
                        day1lowtemp = dayone.getString("low");

                        day2code = daytwo.getString("code");
                        day2day = daytwo.getString("day");
                        day2hightemp = daytwo.getString("high");
                        day2lowtemp = daytwo.getString("low");

                        day3code = daythree.getString("code");
                        day3day = daythree.getString("day");
                        day3hightemp = daythree.getString("high");
                        day3lowtemp = daythree.getString("low");

                        day4code = dayfour.getString("code");
                        day4day = dayfour.getString("day");
                        day4hightemp = dayfour.getString("high");
                        day4lowtemp = dayfour.getString("low");


                        Log.e("temp", Temp);
                        Log.e("City", cityName);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } catch (ClientProtocolException e) {

                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Releases the HTTP client's connections once the request and parse are finished.
                dhttpc.getConnectionManager().shutdown();

            } catch (Exception e) {

            }

            // The raw JSON text is returned, but onPostExecute ignores it and reads the parsed
            // fields instead.
            return result;
        }

        //converts temperatures to Fahrenheit and sends the weather data to the wearable
        @Override
        protected void onPostExecute(String s) {

            // onPostExecute runs on the main thread after doInBackground returns, so the fields
            // written in the background are visible here.
            DataMap config = new DataMap();
            try {

                // Integer.parseInt throws on null or non-numeric text; the catch then skips all
                // three conversions and the Fahrenheit fields keep their previous values.
                int Temp2 = Integer.parseInt(Temp);
                int maxTemp2 = Integer.parseInt(MaxTemp);
                int lowTemp2 = Integer.parseInt(LowTemp);

                // Integer arithmetic multiplies before dividing and truncates toward zero. For 21,
                // 21*9=189, 189/5=37 and 37+32=69, while the exact value is 69.8. For -7,
                // -63/5=-12 and -12+32=20, while the exact value is 19.4.
                fTemp = (Temp2 * 9 / 5 + 32) + "";
                fMaxTemp = (maxTemp2 * 9 / 5 + 32) + "";
                fLowTemp = (lowTemp2 * 9 / 5 + 32) + "";

            } catch (Exception e) {

            }
            // Celsius values go under temp, maxtemp and lowtemp, and Fahrenheit values under the
            // f-prefixed keys; the receiver reads these exact key names.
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

            // Forecast keys follow the pattern day, then the entry number, then code, day,
            // hightemp or lowtemp.
            config.putString("day1code", day1code);
            config.putString("day1day", day1day);
            config.putString("day1hightemp", day1hightemp);
            config.putString("day1lowtemp", day1lowtemp);

            config.putString("day2code", day2code);
            config.putString("day2day", day2day);
            config.putString("day2hightemp", day2hightemp);
            config.putString("day2lowtemp", day2lowtemp);

            config.putString("day3code", day3code);
            config.putString("day3day", day3day);
            config.putString("day3hightemp", day3hightemp);
            config.putString("day3lowtemp", day3lowtemp);

            config.putString("day4code", day4code);
            config.putString("day4day", day4day);
            config.putString("day4hightemp", day4hightemp);
            config.putString("day4lowtemp", day4lowtemp);
            // The city name reported by the service, not the one typed in settings, is saved for
            // the config screen.
            // A failed fetch has no city and keeps the saved one.
            if (cityName != null) {
                SharedPreferences.Editor editor1 = citywtnpreferences.edit();
                editor1.putString("cityname", cityName);
                editor1.apply();
            }
            try {
                // The static views belong to the config screen; the empty catch lets sending go
                // ahead if updating them throws, for example when they are null.
                Newconfig.currentcity.setText(cityName);
                Newconfig.progressDialog.hide();
            } catch (Exception e) {
            }


            // send the weather data
            new SendToDataLayerThread(WEARABLE_WEATHER_DATA_PATH, config).start();
            // The service stops itself right after starting the sender thread, so the send relies
            // on its client staying usable after the service is destroyed.
            stopService(new Intent(WeatherServiceYahoo.this, WeatherServiceYahoo.class));
            super.onPostExecute(s);
        }

    }

    /**
     * Sends one DataMap as a message on the given path to each node connected at that moment,
     * blocking on each call, so it must stay off the main thread. It uses the client of the start
     * command that made it and disconnects that client when done.
     */
    class SendToDataLayerThread extends Thread {
        String path;
        /**
         * The empty map is replaced by the constructor argument, so the thread sends the same
         * DataMap object built in onPostExecute.
         */
        DataMap config2 = new DataMap();
        /**
         * The client is captured at construction, so a later start command that replaces
         * googleClient does not change which client this thread uses or disconnects.
         */
        final GoogleApiClient client = googleClient;
        SendToDataLayerThread(String p, DataMap config) {
            path = p;
            config2 = config;
        }

        public void run() {
            // await() blocks until the node list is returned, waiting for a connection in progress.
            NodeApi.GetConnectedNodesResult nodes = Wearable.NodeApi.getConnectedNodes(client).await();
            // With no connected nodes the loop body never runs and the data is sent nowhere.
            for (Node node : nodes.getNodes()) {
                // The whole DataMap is serialized into the message payload, and each send blocks
                // until its result arrives.
                MessageApi.SendMessageResult result = Wearable.MessageApi.sendMessage(client, node.getId(), path, config2.toByteArray()).await();
                if (result.getStatus().isSuccess()) {
                }
            }
            // Disconnecting here ends the client that the start command which launched this thread
            // created.
            client.disconnect();
        }
    }


}
