package com.ralvovio.vestigfamily;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.ralvovio.vestigfamily.util.SessionManager;
import com.ralvovio.vestigfamily.util.ShowAd;

/**
 * Launch screen that waits three seconds, then shows an interstitial ad, lets the session decide
 * the next screen, and closes itself. Leaving it stops the wait; coming back starts it again.
 */
public class Splash extends AppCompatActivity {
    SessionManager sessionManager;
    // The delay in milliseconds: 3000 is three seconds.
    static final int SPLASH_TIME_OUT = 3000;
    Handler handler = new Handler();
    Runnable next;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
         sessionManager=new SessionManager(this);

        next = new Runnable() {
            @Override
            public void run() {
                ShowAd showAd=new ShowAd(Splash.this);
                showAd.showAdIntertritial(getResources().getString(R.string.interstitial_ad_id));

                sessionManager.checkRegister();
                // The splash screen is closed so that pressing back from the next screen does not
                // return to it.
                finish();
            }
        };
        handler.postDelayed(next, SPLASH_TIME_OUT);
    }

    @Override
    protected void onStop() {
        handler.removeCallbacks(next);
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        handler.postDelayed(next, SPLASH_TIME_OUT);
    }
}
