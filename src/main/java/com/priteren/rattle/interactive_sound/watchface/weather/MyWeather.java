/*
 * Fetches one current-weather answer through ContentDownloader, parses it with org.json and keeps
 * each value as a string field. getData blocks on the background task and fills the fields in
 * order. Whether parsing succeeded or not, it then calls UpdateView on the context when the
 * context implements MyWeatherCallBack. The getters only return what the last getData left.
 */
package com.priteren.rattle.interactive_sound.watchface.weather;

import android.content.Context;
import android.util.Log;

import com.priteren.rattle.interactive_sound.watchface.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * OpenWeatherMap's current weather for one query, in metric units. getData() waits for the
 * download, which runs off the main thread; the getters then give the parsed values as text, or
 * null when the answer could not be read.
 */
public class MyWeather {
    private final Context context;
    /**
     * Must already carry a query string, because the unit and key parameters are appended with
     * '&'.
     */
    private final String queryLink;
    private String temperature, maxTemperature, minTemperature, humidity, wind;
    private String sunrise, sunset, cityName, weatherIcon, cityID;

    public MyWeather(Context context, String queryLink) {
        this.context = context;
        this.queryLink = queryLink;
    }

    public void getData() {
        try {
            // get() waits for the background download, so getData returns only after the request
            // ends.
            String json = new ContentDownloader().execute(queryLink + "&units=metric&appid=" + getApiKey()).get();
            JSONObject weather = new JSONObject(json);
            JSONObject main = weather.getJSONObject("main");
            JSONObject sys = weather.getJSONObject("sys");
            // Values are kept as their JSON text, so a temperature of 21.5 becomes "21.5".
            temperature = main.getString("temp");
            maxTemperature = main.getString("temp_max");
            minTemperature = main.getString("temp_min");
            humidity = main.getString("humidity");
            wind = weather.getJSONObject("wind").getString("speed");
            sunrise = time(sys.getLong("sunrise"));
            sunset = time(sys.getLong("sunset"));
            cityName = weather.getString("name");
            weatherIcon = weather.getJSONArray("weather").getJSONObject(0).getString("icon");
            cityID = weather.getString("id");
        } catch (JSONException | NullPointerException | InterruptedException | ExecutionException e) {
            Log.e("MyWeather", "No weather for the query: " + e);
        }
        // Runs even after a failure, so the callback must cope with getters that return null.
        if (context instanceof MyWeatherCallBack) {
            ((MyWeatherCallBack) context).UpdateView();
        }
    }

    /** Epoch seconds as a local clock time, e.g. "6:42 AM". */
    private static String time(long unixSeconds) {
        // Locale.US fixes the AM/PM markers, and the hour follows the device's default time zone;
        // seconds are turned into milliseconds as a long.
        return new SimpleDateFormat("h:mm a", Locale.US).format(new Date(unixSeconds * 1000L));
    }

    public String getTempurature() {
        return temperature;
    }

    public String getMaxTempurature() {
        return maxTemperature;
    }

    public String getMinTempurature() {
        return minTemperature;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getWindDetail() {
        return wind;
    }

    public String getSunriseTime() {
        return sunrise;
    }

    public String getSunsetTime() {
        return sunset;
    }

    public String getCityName() {
        return cityName;
    }

    public String getWeatherIcon() {
        return weatherIcon;
    }

    public String getCityID() {
        return cityID;
    }

    /** The OpenWeatherMap API key, set as the string resource openweathermap_api_key. */
    public String getApiKey() {
        return context.getString(R.string.openweathermap_api_key);
    }
}
