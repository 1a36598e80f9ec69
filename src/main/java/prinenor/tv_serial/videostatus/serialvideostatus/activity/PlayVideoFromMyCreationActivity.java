/*
 * Plays one downloaded video: onCreate points a VideoView at the path in the intent's video_path
 * extra, attaches playback controls and starts playback at once.
 */
package prinenor.tv_serial.videostatus.serialvideostatus.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import prinenor.tv_serial.videostatus.serialvideostatus.R;

/**
 * Plays the downloaded file given by the "video_path" extra.
 */
public class PlayVideoFromMyCreationActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video_from_my_creation);
        VideoView videoView = (VideoView) findViewById(R.id.vvMyCreation);
        MediaController mediaController = new MediaController(this);
        // Anchoring the controller to the video view places its play, pause and seek controls over
        // the video.
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("video_path"));
        videoView.start();
    }
}
