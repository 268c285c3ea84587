/*
 * Shows the "title" and "description" extras as text and streams the "video_id" extra, parsed as a
 * URI, in a VideoView with a MediaController attached, starting playback at once.
 */
package com.ralvovio.vestigfamily;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the video at the link it is handed as "video_id", under its title and description.
 */
public class VideoTest extends AppCompatActivity {
    VideoView videoView;
    TextView txt_title, txt_description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_test);
        videoView = findViewById(R.id.video_view);
        txt_title = findViewById(R.id.txt_title);
        txt_description = findViewById(R.id.txt_description);
        txt_title.setText(getIntent().getStringExtra("title"));
        txt_description.setText(getIntent().getStringExtra("description"));

        MediaController mediaController = new MediaController(this);
        // Anchoring places the controller's play and seek bar over the video view.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        // getStringExtra gives null for a missing extra and Uri.parse(null) throws, so callers
        // must supply "video_id".
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("video_id")));
        videoView.start();
    }
}
