package com.priteren.rattle.interactive_sound.watchface;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

/**
 * Splash screen that plays a sound, animates two logos and then opens Newconfig.
 */
public class SplashActivity extends Activity {


    MediaPlayer music;

    ImageView logo,logo1;

    private final Handler waitHandler = new Handler();
    Thread timer;
    private final Runnable waitCallback = new Runnable() {

        @Override
        public void run() {
            // Calls finish() after starting Newconfig, so Back does not come back to the splash.
            Intent i = new Intent(SplashActivity.this, Newconfig.class);
            startActivity(i);
            finish();
        }

    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on a background thread; the 5000 ms sleep only holds this thread, not the UI.
        timer = new Thread() {
            //Thread that starts the splash sound and then sleeps for 5 seconds
            public void run() {
            try {
                music = MediaPlayer.create(SplashActivity.this, R.raw.short_circuit);
                // The player is released once the sound has played out.
                music.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        player.release();
                    }
                });
                music.start();
                sleep(5000);
            }catch (InterruptedException ignored){}
            }
            };
        // Starts the sound thread 1400 ms after onCreate, unless the splash is gone by then.
        waitHandler.postDelayed(new Runnable() {
            //Handler that delays the music by 1.4 seconds

            @Override
            public void run() {
                timer.start();
            }
        }, 1400);


        setContentView(R.layout.activity_splash);

        //full screen


        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        logo = (ImageView) findViewById(R.id.logo);
        logo1 = (ImageView) findViewById(R.id.logo1);



        Animation anim =  AnimationUtils.loadAnimation(this, R.anim.animation1);
        logo.startAnimation(anim);
        Animation anim1 =  AnimationUtils.loadAnimation(this, R.anim.animation);
        logo1.startAnimation(anim1);


        // Moves on after 2000 ms, whether or not the 5 s sound thread has finished.
        waitHandler.postDelayed(waitCallback, 2000);



    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        // Removing the pending callbacks keeps a destroyed activity from starting Newconfig or the
        // sound.
        waitHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }
}
