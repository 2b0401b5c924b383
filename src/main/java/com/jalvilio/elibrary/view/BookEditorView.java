/*
 * Freehand drawing view that runs on the UI thread: touch events extend a Path, and on ACTION_UP
 * the finished stroke is painted into a backing bitmap. onDraw shows the bitmap and then the
 * stroke in progress, so strokes appear live and stay after release. setBitmap and getCapureBitmap
 * also work before layout, because initCanvas then creates a bitmap the size of the screen. The
 * edited and cleared flags report whether the user drew and whether clear ran after the last move.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

/**
 * 说明：创建一个View，并进行绘图
 */
public class BookEditorView extends View{
    private Canvas mCanvas;
    private Path mPath;
    private Context context;
    private float mLastX;
    private float mLastY;
    /**
     * Backing bitmap that holds all finished strokes and any image set by setBitmap; it is public
     * and is what getCapureBitmap returns.
     */
    public Bitmap mCanvasBitmap;
    private Paint mPaint;
    private boolean edited = false;
    private boolean cleared = false;

    public BookEditorView(Context context) {
        super(context);
        init(context);
    }

    public BookEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookEditorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /*
        初始化画布
     */
    private void init(Context context) {
        setBackgroundColor(Color.TRANSPARENT);

        mPaint = new Paint();
        mPaint.setColor(Color.RED);
        mPaint.setStrokeWidth(2);
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mPath = new Path();
        this.context = context;

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Created only once: later size changes keep the first bitmap and its contents, and a
        // screen-sized bitmap already made by initCanvas is kept as well.
        if(mCanvas == null) {
            mCanvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            if (mCanvasBitmap != null) {
                mCanvas = new Canvas(mCanvasBitmap);
            }
        }
    }

    /*
        画笔模式，行动则绘制。
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_MOVE){
            mPath.quadTo(mLastX, mLastY, ev.getX(), ev.getY());
            mLastX = ev.getX();
            mLastY = ev.getY();
            cleared = false;
            edited = true;

            invalidate();

        }else if(ev.getAction() == MotionEvent.ACTION_DOWN){


            mPath.moveTo(ev.getX(), ev.getY());
            mLastX = ev.getX();
            mLastY = ev.getY();

            invalidate();
        }else if (ev.getAction() == MotionEvent.ACTION_UP){


            // Commits the stroke to the bitmap before the path is reset; without this step the
            // stroke would disappear on release.
            mCanvas.drawPath(mPath, mPaint);
            mPath.reset();

            invalidate();
        }else{
            return super.onTouchEvent(ev);
        }

        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // mCanvasBitmap is null until onSizeChanged or initCanvas has run, so the first draw
        // depends on one of them having run.
        canvas.drawBitmap(mCanvasBitmap, 0, 0, mPaint);

        canvas.drawPath(mPath, mPaint);
    }

    /*
    设置Bitmap
     */
    public void setBitmap(Bitmap bm){
        // Makes sure a canvas exists even when the view has not been sized yet.
        initCanvas();

        try {
            mCanvas.drawBitmap(bm, 0, 0, null);
            invalidate();
        }catch(Exception e){
            Log.d("http_tag", e.toString());
        }
    }

    /*
    获取画布
     */
    public Bitmap getCapureBitmap(){


        initCanvas();

        return mCanvasBitmap;
    }

    private void initCanvas(){
        // Screen-size fallback: on a 1080 by 1920 display, the bitmap is 1080 by 1920 pixels
        // whatever the size of the view.
        if(mCanvas == null && mCanvasBitmap == null){
            WindowManager manager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);

            DisplayMetrics dm = new DisplayMetrics();

            manager.getDefaultDisplay().getMetrics(dm);

            mCanvasBitmap = Bitmap.createBitmap(dm.widthPixels, dm.heightPixels, Bitmap.Config.ARGB_8888);
            if(mCanvasBitmap != null){
                mCanvas = new Canvas(mCanvasBitmap);
            }
        }
    }

    /*
    清除画板内容
     */
    public void clear(){
        Paint paint = new Paint();
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        // CLEAR mode sets every pixel of the backing bitmap to transparent; the path in progress
        // is not touched.
        mCanvas.drawPaint(paint);

        invalidate();

        cleared = true;
    }

    /*
    是否修改过
     */
    public boolean edited(){
        return edited;
    }

    /*
    是否清理过
     */
    public boolean cleared(){
        return cleared;
    }
}
