/*
 * Plays one video from the URL passed in the video_url extra, in a Vitamio VideoView with a media
 * controller. An empty or missing URL shows an error and closes the screen instead.
 */
package com.jalvilio.elibrary.activity;

import android.os.Bundle;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;

import io.vov.vitamio.MediaPlayer;
import io.vov.vitamio.Vitamio;
import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoView;

public class OnlineVideoActivity extends UIActivity {
    public static final String EXTRA_VIDEO_URL = "video_url";

    @Bind(R.id.view_video)
    VideoView mViewVideo;

    private String mVideoUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Vitamio.isInitialized(this); // Initialize Vitamio
        setContentView(R.layout.activity_online_video);
        ButterKnife.bind(this);

        mVideoUrl = getIntent().getStringExtra(EXTRA_VIDEO_URL);
        // TextUtils.isEmpty treats both null and "" as missing.
        if (TextUtils.isEmpty(mVideoUrl)) {
            showMessage("数据错误！");
            finish();
        } else {
            playVideo();
        }
    }

    private void playVideo() {
        mViewVideo.setVideoPath(mVideoUrl);
        mViewVideo.setMediaController(new MediaController(this));
        // The stretch layout fills the view regardless of the video's aspect ratio.
        mViewVideo.setVideoLayout(VideoView.VIDEO_LAYOUT_STRETCH, 0);
        mViewVideo.requestFocus();
        mViewVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                // Playback speed is set back to normal once the stream is prepared.
                mediaPlayer.setPlaybackSpeed(1.0f);
            }
        });
        // Completion is ignored, so the screen stays open after playback ends.
        mViewVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });
    }
}
