/*
 * Wires each of three home buttons to start one screen, through one helper that attaches a click
 * listener starting an explicit intent for the given activity class.
 */
package com.ralvovio.vestigfamily;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * Home screen of a registered user: opens the video search, the greetings and the success mantra.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        open(R.id.btn_videos, Search_List.class);
        open(R.id.btn_greetings, ShareGreatingActivity.class);
        open(R.id.btn_success_mantra, SuccessMantraActivity.class);
    }

    /**
     * screen is final so the anonymous listener can capture it; buttonId must exist in
     * activity_home, or findViewById returns null and this throws.
     */
    private void open(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(HomeActivity.this, screen));
            }
        });
    }
}
