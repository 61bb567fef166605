package com.priteren.rattle.interactive_sound.watchface.weather;

import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the body of a GET off the main thread: execute(url).get() gives the text, or null when
 * the request could not be made.
 */
public class ContentDownloader extends AsyncTask<String, Void, String> {

    @Override
    protected String doInBackground(String... urls) {
        HttpURLConnection connection = null;
        try {
            // Only the first URL is fetched.
            connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            // An error answer still has a body, such as OpenWeatherMap's {"cod":"404",...}.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // With no body stream the loop never runs, and an empty string is returned, not null.
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the server names.
            return body.toString("UTF-8");
        } catch (IOException e) {
            Log.e("ContentDownloader", "GET failed: " + e);
            return null;
        } finally {
            // Runs on success and on failure.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
