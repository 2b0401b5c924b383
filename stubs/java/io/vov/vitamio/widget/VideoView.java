/*
 * Stand-in for the Vitamio video renderer's view: decodes no video. It keeps the path, draws it on
 * a dark background, and once a path is set reports "prepared" to the app's OnPreparedListener
 * (from the main looper, so a listener set right after setVideoPath is called too).
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends View {
    public static final int VIDEO_LAYOUT_ORIGIN = 0;
    public static final int VIDEO_LAYOUT_SCALE = 1;
    public static final int VIDEO_LAYOUT_STRETCH = 2;
    public static final int VIDEO_LAYOUT_ZOOM = 3;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private String mPath;
    private MediaPlayer mPlayer;
    private MediaController mController;
    private int mLayout = VIDEO_LAYOUT_SCALE;
    private MediaPlayer.OnPreparedListener mPreparedListener;
    private MediaPlayer.OnCompletionListener mCompletionListener;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mPaint.setColor(Color.WHITE);
        mPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        setFocusable(true);
    }

    public void setVideoPath(String path) {
        mPath = path;
        mPlayer = new MediaPlayer(getContext(), path);
        final MediaPlayer player = mPlayer;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mPlayer == player && mPreparedListener != null) {
                    mPreparedListener.onPrepared(player);
                }
            }
        });
        invalidate();
    }

    public void setMediaController(MediaController controller) {
        mController = controller;
    }

    /** Keeps the layout mode (VIDEO_LAYOUT_*); there is no picture to scale. */
    public void setVideoLayout(int layout, float aspectRatio) {
        mLayout = layout;
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompletionListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPath != null) {
            canvas.drawText(mPath, 10, getHeight() / 2f, mPaint);
        }
    }
}
