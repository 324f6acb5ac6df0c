package com.heytap.store.platform.imagepicker.picker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.heytap.store.platform.imagepicker.R;

/**
 * Plays the video file at the "videoPath" extra full screen. Tapping the play button starts it
 * again after it ended or was paused; the back button closes the screen.
 */
public class PictureVideoPlayActivity extends AppCompatActivity {
    public static final String EXTRA_VIDEO_PATH = "videoPath";

    private VideoView videoView;
    private ImageView playButton;
    private int pausedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picture_activity_video_play);
        videoView = findViewById(R.id.video_view);
        playButton = findViewById(R.id.iv_play);
        findViewById(R.id.pictureLeftBack).setOnClickListener(v -> finish());
        String videoPath = getIntent().getStringExtra(EXTRA_VIDEO_PATH);
        if (TextUtils.isEmpty(videoPath)) {
            Toast.makeText(this, R.string.picture_video_error, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        videoView.setVideoPath(videoPath);
        videoView.setOnPreparedListener(mp -> playButton.setVisibility(View.GONE));
        videoView.setOnCompletionListener(mp -> playButton.setVisibility(View.VISIBLE));
        videoView.setOnErrorListener((mp, what, extra) -> {
            Toast.makeText(this, R.string.picture_video_error, Toast.LENGTH_SHORT).show();
            playButton.setVisibility(View.VISIBLE);
            return true;
        });
        playButton.setOnClickListener(v -> {
            playButton.setVisibility(View.GONE);
            videoView.start();
        });
        videoView.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            pausedPosition = videoView.getCurrentPosition();
            videoView.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (videoView != null && pausedPosition >= 0) {
            videoView.seekTo(pausedPosition);
            videoView.start();
            pausedPosition = -1;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.stopPlayback();
        }
    }
}
