/*
 * Listens for wearable messages. On the "/wear_message" path it starts one of two weather
 * services, picked by a stored provider number, but only while an active network exists. The
 * provider number is read from the "mypref" preferences once, in onCreate, and messages on other
 * paths go to the base class.
 */
package com.priteren.rattle.interactive_sound.watchface;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceOpenWeatherMap;
import com.priteren.rattle.interactive_sound.watchface.weather.WeatherServiceYahoo;

public class WearMessageListnerService extends WearableListenerService {
    private static final String PHONE_DATA_PATH ="/wear_message";

    public static final String MyPREFERENCES = "mypref";


    /**
     * 0 selects the first weather service and 1 the second; any other value starts nothing. It
     * defaults to 0 when the preference is unset, and later changes to the preference are not seen
     * until the service is created again.
     */
    int ProviderSelect = 0;


    SharedPreferences preferences;

    public void onCreate(){
        super.onCreate();

        Log.e("DataMap","onCreate: ");

        preferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        ProviderSelect = preferences.getInt("providerselect",0);

    }
    public void onDestroy(){
        super.onDestroy();
        Log.e("DataMap","onDestroy: ");
    }


    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.e("test","onMessageReceived()");

        if( messageEvent.getPath().equals(PHONE_DATA_PATH) ) {

          startWeatherService();

            Log.e("provider: ", String.valueOf(ProviderSelect));
        }

        else
        {
            super.onMessageReceived( messageEvent );
        }



    }
    public void startWeatherService(){
        ConnectivityManager conMgr =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null network info means no active network, and then no weather service starts.
        NetworkInfo netInfo = conMgr.getActiveNetworkInfo();
        if (netInfo != null) {
            if(ProviderSelect == 0) {
                Intent serviceIntent = new Intent(this,
                        WeatherServiceYahoo.class);
                this.startService(serviceIntent);
            } else if(ProviderSelect == 1) {
                Intent serviceIntent = new Intent(this,
                        WeatherServiceOpenWeatherMap.class);
                this.startService(serviceIntent);
            }
        }
    }


    private void showToast(String message) {
    }

}
