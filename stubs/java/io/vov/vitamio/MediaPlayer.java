/* Stand-in for the Vitamio video renderer's player: decodes nothing, keeps the path and the playback speed. */
package io.vov.vitamio;

import android.content.Context;

public class MediaPlayer {
    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mediaPlayer);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mediaPlayer);
    }

    private final String mPath;
    private float mSpeed = 1.0f;

    public MediaPlayer(Context context, String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public void setPlaybackSpeed(float speed) {
        mSpeed = speed;
    }
}
