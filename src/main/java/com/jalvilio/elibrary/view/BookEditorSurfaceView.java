/*
 * Lets the user draw red freehand strokes on a transparent surface placed above the window, and
 * keeps an off-screen bitmap copy of the drawing. Touch events build a shared Path on the UI
 * thread. A drawing thread started in surfaceCreated repaints that path onto both the surface and
 * the bitmap about every 30 ms, until surfaceDestroyed clears the flag. Each access to the path is
 * made while synchronized on it. The edited and cleared flags record whether a stroke was made and
 * whether clear ran after the last move.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;

/**
 * 说明：SurfaceView绘图
 */
public class BookEditorSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
    /**
     * 当前线程标志位
     * 用于控制子线程开关
     */
    private volatile boolean flag;

    /**
     * SurfaceView绘图部分
     */
    private SurfaceHolder mHolder;
    /**
     * Surface canvas that is currently locked; the drawing thread, setBitmap and clear all assign
     * it.
     */
    private Canvas mCanvas;
    /**
     * The stroke in progress. It is emptied on ACTION_UP, so each frame redraws only the current
     * stroke, while earlier strokes remain in mBitmap.
     */
    private Path mPath;
    private Thread mDrawThread;
    /**
     * Previous touch point, used as the control point of the next quadratic segment.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Off-screen copy of everything drawn on the surface, returned by getCapureBitmap. It is sized
     * in the first surfaceCreated and kept when the surface is created again.
     */
    private Bitmap mBitmap;
    private Canvas mBitmapCanvas;
    private Paint mPaint;
    private ArrayList<Path> mPaths;
    private boolean edited = false;
    private boolean cleared = false;

    public BookEditorSurfaceView(Context context) {
        super(context);
        init(context);
    }

    public BookEditorSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookEditorSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        //初始化背景颜色
        setBackgroundColor(Color.TRANSPARENT);
        // Puts the surface above the window; together with the translucent format, whatever lies
        // beneath shows through the undrawn pixels.
        setZOrderOnTop(true);

        //设置监听事件
        mHolder = getHolder();
        mHolder.addCallback(this);

        //设置透明
        mHolder.setFormat(PixelFormat.TRANSLUCENT);

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPath = new Path();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (mBitmap == null) {
            // Sized from the view's current width and height; createBitmap throws if either is
            // zero, so the view must already be laid out when the surface is first created.
            mBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            mBitmapCanvas = new Canvas(mBitmap);
        }
        // 先置标志位，避免绘图线程启动时读到 false 立即退出
        flag = true;
        mDrawThread = new Thread(this);
        mDrawThread.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The drawing loop stops at its next check of the volatile flag; the thread is not joined
        // here.
        flag = false; //停止当前线程
    }

    public void setBitmap(Bitmap bm){
        try {
            // Draws the image at the top left of both the surface and the off-screen copy. An
            // exception, such as the one from a null canvas when the surface is not available, is
            // only logged.
            mCanvas = mHolder.lockCanvas();
            mCanvas.drawBitmap(bm, 0, 0, null);
            mBitmapCanvas.drawBitmap(bm, 0, 0, null);
            mHolder.unlockCanvasAndPost(mCanvas);
        }catch(Exception e){
            Log.d("http_tag", e.toString());
        }
    }

    public Bitmap getCapureBitmap(){
        return mBitmap;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_MOVE){
            // quadTo uses the previous point as the control point and the new point as the end,
            // which smooths the line between touch samples.
            synchronized (mPath) { mPath.quadTo(mLastX, mLastY, event.getX(), event.getY()); }
            mLastX = event.getX();
            mLastY = event.getY();
            cleared = false;
            edited = true;

        }else if(event.getAction() == MotionEvent.ACTION_DOWN){
            Log.d("http_tag", "ACTION_DOWN");
            synchronized (mPath) { mPath.moveTo(event.getX(), event.getY()); }
            mLastX = event.getX();
            mLastY = event.getY();

        }else if (event.getAction() == MotionEvent.ACTION_UP){
            Log.d("http_tag", "ACTION_UP");
            // Resetting the path ends the stroke; the drawing thread has already copied it into
            // mBitmap during earlier frames.
            synchronized (mPath) { mPath.reset(); }

        }else{
            return super.onTouchEvent(event);
        }

        return true;
    }

    public void clear(){
        mDrawThread.interrupt();

        mCanvas = mHolder.lockCanvas();
        Paint paint = new Paint();
        // A paint in CLEAR mode sets every pixel to transparent, first on the surface and then on
        // the off-screen copy.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        mCanvas.drawPaint(paint);
        mBitmapCanvas.drawPaint(paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        mHolder.unlockCanvasAndPost(mCanvas);
        mHolder.lockCanvas(new Rect(0, 0, 0, 0));
        mHolder.unlockCanvasAndPost(mCanvas);
        invalidate();

        // Stays true until the next move event sets it back to false.
        cleared = true;

    }

    public boolean edited(){
        return edited;
    }

    public boolean cleared(){
        return cleared;
    }

    @Override
    public void run() {
        // Each frame redraws the whole current path. If a frame takes 12 ms, the thread sleeps for
        // 18 ms, which gives one frame about every 30 ms; a frame longer than 30 ms is followed at
        // once by the next.
        while (flag) {
            long start = System.currentTimeMillis();

            mCanvas = mHolder.lockCanvas();
            // lockCanvas returns null when the surface is not available; that frame is skipped but
            // still paced.
            if (mCanvas != null) {
                synchronized (mPath) {
                    mCanvas.drawPath(mPath, mPaint);
                    mBitmapCanvas.drawPath(mPath, mPaint);
                }
                mHolder.unlockCanvasAndPost(mCanvas);
            }

            long end = System.currentTimeMillis();

            if (end - start < 30) {
                try {
                    Thread.sleep(30 - (end - start));
                } catch (Exception e) {

                }
            }
        }
    }
}
