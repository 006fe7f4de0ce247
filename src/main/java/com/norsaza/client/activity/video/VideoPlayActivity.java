/*
 * Plays the video whose address arrives in the "videoUrl" intent extra, with a MediaController for
 * the user's playback controls. Playback starts once the player reports that it is prepared,
 * pauses whenever the activity pauses, and is stopped before the activity is destroyed. Tapping
 * the close icon reports the click to the Sensors Data tracker and then finishes the activity.
 */
package com.norsaza.client.activity.video;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.norsaza.client.R;

/**
 * Plays a product video full screen from the "videoUrl" extra; back or the close icon leaves.
 */
public class VideoPlayActivity extends Activity {
    private VideoView video_view;
    private ImageView iv_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView adds content, or Android
        // throws a runtime exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        video_view = findViewById(R.id.video_view);
        iv_close = findViewById(R.id.iv_close);
        String videoUrl = getIntent().getStringExtra("videoUrl");
        video_view.setMediaController(new MediaController(this));
        // The extra has to be present, because Uri.parse does not accept null.
        video_view.setVideoURI(Uri.parse(videoUrl));
        video_view.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts in onPrepared so that start is not called before the source has
                // loaded.
                video_view.start();
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Nothing here resumes playback when the activity comes back, so the user restarts it from
        // the controller.
        video_view.pause();
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before the superclass tears the activity down.
        video_view.stopPlayback();
        super.onDestroy();
    }
}
