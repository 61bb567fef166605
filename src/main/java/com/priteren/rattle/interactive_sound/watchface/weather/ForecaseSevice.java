/*
 * Downloads a daily forecast from the URL passed in the start intent and reduces entries 1 to 4 of
 * its "list" array to a weekday name, rounded high and low temperatures and an icon code. It
 * stores these under day1 to day4 keys in the "weather" preferences. onStartCommand starts the
 * download and hands the wait to a worker thread. The worker calls parseData, which fills the dayN
 * fields, formats them, writes them in one editor and stops the service.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForecaseSevice extends Service {

    /**
     * Set from the start intent's "weatherExtra" extra and passed to the downloader as its URL.
     */
    String apiQuery = "";
    /**
     * Holds the downloaded text; it is assigned on the worker thread just before parseData reads
     * it.
     */
    String jsonContent = "";




    String day1day;
    String day1date;
    String day1lowtemp;
    String day1hightemp;
    String day1code;

    String day2day;
    String day2date;
    String day2lowtemp;
    String day2hightemp;
    String day2code;

    String day3day;
    String day3date;
    String day3lowtemp;
    String day3hightemp;
    String day3code;

    String day4day;
    String day4date;
    String day4lowtemp;
    String day4hightemp;
    String day4code;
    String Day;
    SharedPreferences weathersharedpreferences;
    /**
     * Name of the preferences file that parseData writes and WeatherServiceOpenWeatherMap reads
     * back through its own constant of the same value.
     */
    public static final String WeatherPREFERENCES = "weather";


    public ForecaseSevice() {

    }

    @Override
    public void onCreate() {
        Log.e("onCreate: ", "Forecast Service Started");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        Log.e("onDestroy: ", "Forecast Service Destroy");
        super.onDestroy();
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The preferences handle is fetched here, before the worker starts, because parseData
        // writes through it.
        weathersharedpreferences = getSharedPreferences(WeatherPREFERENCES, Context.MODE_PRIVATE);

        try {
            // The intent is never null: the service asks to be restarted with it (see the return).
            apiQuery = intent.getStringExtra("weatherExtra");
        } catch (Exception e) {
        }


        // the query carries the API key, so it is masked before logging
        Log.i("MyTagforecast", String.valueOf(apiQuery).replaceAll("appid=[^&]*", "appid=***"));
        final ContentDownloader contentDownloader = new ContentDownloader();
        // The query is the only argument to execute; the result is collected with get() on the
        // worker thread below.
        contentDownloader.execute(apiQuery);
        // get() blocks until the download finishes, so it waits on a thread of its own and the
        // main thread stays free.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    jsonContent = contentDownloader.get();
                    parseData(jsonContent);
                } catch (InterruptedException e) {
                    // An interrupted wait or a failed download task skips parseData, so the
                    // service is not stopped from this thread.
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        // Until the service stops itself, a restart after the process is killed brings the same
        // intent again.
        return START_REDELIVER_INTENT;
    }


    /**
     * A failed download or a malformed forecast skips everything after the failing step: nothing is
     * written to preferences, and the service stops.
     */
    private void parseData(String jsonContent) {


        try {
            Log.i("MyTag2222", jsonContent);
            JSONObject jsonObject = new JSONObject(jsonContent);
            JSONArray forecast = jsonObject.getJSONArray("list");
            // Entries 1 to 4 become day1 to day4 and entry 0 is not read. A list with fewer than
            // five entries throws JSONException here, before any day field changes.
            JSONObject day1 = forecast.getJSONObject(1);
            JSONObject day2 = forecast.getJSONObject(2);
            JSONObject day3 = forecast.getJSONObject(3);
            JSONObject day4 = forecast.getJSONObject(4);

            JSONObject temperature1 = day1.getJSONObject("temp");
            JSONObject temperature2 = day2.getJSONObject("temp");
            JSONObject temperature3 = day3.getJSONObject("temp");
            JSONObject temperature4 = day4.getJSONObject("temp");

            // getString returns the numeric "dt" value as text, which convertUnixTimeStamp parses
            // back into seconds.
            String unixseconds1 = day1
                    .getString("dt");
            day1day = convertUnixTimeStamp(unixseconds1);
            day1hightemp = temperature1.getString("max");
            day1lowtemp = temperature1.getString("min");
            // The icon code comes only from the first element of the "weather" array.
            day1code = day1.getJSONArray("weather").getJSONObject(0).getString("icon");


            String unixseconds2 = day2
                    .getString("dt");
            day2day = convertUnixTimeStamp(unixseconds2);
            day2hightemp = temperature2.getString("max");
            day2lowtemp = temperature2.getString("min");
            day2code = day2.getJSONArray("weather").getJSONObject(0).getString("icon");



            String unixseconds3 = day3
                    .getString("dt");
            day3day = convertUnixTimeStamp(unixseconds3);
            day3hightemp = temperature3.getString("max");
            day3lowtemp = temperature3.getString("min");
            day3code = day3.getJSONArray("weather").getJSONObject(0).getString("icon");



            String unixseconds4 = day4
                    .getString("dt");
            day4day = convertUnixTimeStamp(unixseconds4);
            day4hightemp = temperature4.getString("max");
            day4lowtemp = temperature4.getString("min");
            day4code = day4.getJSONArray("weather").getJSONObject(0).getString("icon");

            // The formatting has to happen after all four days are read; a value that is not
            // numeric throws NumberFormatException.
            // "##" drops the decimals and rounds half to even, e.g. 21.5 becomes "22" and 20.5
            // becomes "20".
            day1hightemp= new DecimalFormat("##").format(Double.valueOf(day1hightemp));
            day1lowtemp= new DecimalFormat("##").format(Double.valueOf(day1lowtemp));

            day2hightemp= new DecimalFormat("##").format(Double.valueOf(day2hightemp));
            day2lowtemp= new DecimalFormat("##").format(Double.valueOf(day2lowtemp));

            day3hightemp= new DecimalFormat("##").format(Double.valueOf(day3hightemp));
            day3lowtemp= new DecimalFormat("##").format(Double.valueOf(day3lowtemp));

            day4hightemp= new DecimalFormat("##").format(Double.valueOf(day4hightemp));
            day4lowtemp= new DecimalFormat("##").format(Double.valueOf(day4lowtemp));


          // All sixteen keys go into one editor and are applied together by a single apply().
          SharedPreferences.Editor forecast1=weathersharedpreferences.edit();

            forecast1.putString("day1code",day1code);
            forecast1.putString("day1day",day1day);
            forecast1.putString("day1hightemp",day1hightemp);
            forecast1.putString("day1lowtemp",day1lowtemp);
            forecast1.putString("day2code",day2code);
            forecast1.putString("day2day",day2day);
            forecast1.putString("day2hightemp",day2hightemp);
            forecast1.putString("day2lowtemp",day2lowtemp);
            forecast1.putString("day3code",day3code);
            forecast1.putString("day3day",day3day);
            forecast1.putString("day3hightemp",day3hightemp);
            forecast1.putString("day3lowtemp",day3lowtemp);
            forecast1.putString("day4code",day4code);
            forecast1.putString("day4day",day4day);
            forecast1.putString("day4hightemp",day4hightemp);
            forecast1.putString("day4lowtemp",day4lowtemp);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            forecast1.apply();


            Intent stopforecast = new Intent(ForecaseSevice.this, ForecaseSevice.class);
            // Runs on the worker thread, once the values are stored, and ends the work for this
            // intent.
            stopService(stopforecast);


        } catch (JSONException | NullPointerException | NumberFormatException e) {
            e.printStackTrace();
            // The error path stops the service too, so a malformed response is not fetched again
            // through redelivery.
            stopService(new Intent(ForecaseSevice.this, ForecaseSevice.class));
        }
    }

    /**
     * Turns a Unix time in seconds into a short weekday name in the device's default time zone and
     * locale. Seconds are multiplied by 1000 as a long because Date takes milliseconds. A
     * non-numeric string throws NumberFormatException, which parseData catches.
     */
    String convertUnixTimeStamp(String unixTime)
    {
        long unixSeconds = Long.valueOf(unixTime);
        Date date = new Date(unixSeconds * 1000L);

        // "EEE" gives the abbreviated day name, e.g. "Mon" in an English locale.
        SimpleDateFormat sdf = new SimpleDateFormat("EEE");
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service is only started and null is returned.
        return null;
    }
}
