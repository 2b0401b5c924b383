/*
 * Stand-in for the PDF viewer widget, whose renderer runs on native pdfium that a JVM can't load.
 * It renders no page content: it reads the page count from the file (the "/Type /Page" objects),
 * keeps the current page, draws a blank page with its number, and calls the app's load, page-change
 * and draw listeners. A horizontal swipe turns the page (when swiping is on); a tap reports the
 * current page again.
 * Page numbers follow the app's callers: defaultPage is 1-based (the app stores getCurrentPage()+1,
 * 1 for a new book); getCurrentPage, jumpTo and onPageChanged are 0-based.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page\\b(?!s)");

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int mTouchSlop;
    private int mPageCount;
    private int mCurrentPage;
    private boolean mSwipeEnabled = true;
    private OnDrawListener mDrawListener;
    private OnPageChangeListener mPageChangeListener;
    private float mDownX;
    private float mDownY;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public void enableSwipe(boolean enabled) {
        mSwipeEnabled = enabled;
    }

    /** 0-based index of the shown page. */
    public int getCurrentPage() {
        return mCurrentPage;
    }

    public int getPageCount() {
        return mPageCount;
    }

    /** Shows the page with this 0-based index (kept within the document). */
    public void jumpTo(int page) {
        if (mPageCount == 0) {
            return;
        }
        mCurrentPage = Math.max(0, Math.min(page, mPageCount - 1));
        invalidate();
        if (mPageChangeListener != null) {
            mPageChangeListener.onPageChanged(mCurrentPage, mPageCount);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                float dx = event.getX() - mDownX;
                float dy = event.getY() - mDownY;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    if (mSwipeEnabled) {
                        int next = mCurrentPage + (dx < 0 ? 1 : -1);
                        if (next >= 0 && next < mPageCount) {
                            jumpTo(next);
                        }
                    }
                } else if (Math.abs(dy) <= mTouchSlop) {
                    performClick();
                    jumpTo(mCurrentPage);
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageCount == 0) {
            return;
        }
        float margin = getWidth() * 0.05f;
        Paint page = new Paint();
        page.setColor(Color.WHITE);
        canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, page);
        canvas.drawText((mCurrentPage + 1) + " / " + mPageCount, getWidth() / 2f, getHeight() / 2f, mTextPaint);
        if (mDrawListener != null) {
            canvas.save();
            canvas.translate(margin, margin);
            mDrawListener.onLayerDrawn(canvas, getWidth() - 2 * margin, getHeight() - 2 * margin, mCurrentPage);
            canvas.restore();
        }
    }

    /** Counts the page objects of a PDF file; 0 if it can't be read. */
    static int countPages(File file) {
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            Matcher m = PAGE_OBJECT.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int count = 0;
            while (m.find()) {
                count++;
            }
            return count;
        } catch (IOException e) {
            return 0;
        }
    }

    public class Configurator {
        private final File mFile;
        private int mDefaultPage = 1;
        private boolean mSwipe = true;
        private OnDrawListener mOnDraw;
        private OnLoadCompleteListener mOnLoad;
        private OnPageChangeListener mOnPageChange;

        private Configurator(File file) {
            mFile = file;
        }

        /** 1-based number of the first page shown. */
        public Configurator defaultPage(int page) {
            mDefaultPage = page;
            return this;
        }

        public Configurator enableSwipe(boolean enabled) {
            mSwipe = enabled;
            return this;
        }

        public Configurator onDraw(OnDrawListener listener) {
            mOnDraw = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            mOnLoad = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            mOnPageChange = listener;
            return this;
        }

        /**
         * Reads the file now; on the main looper then reports the load (page count) and the
         * first page shown.
         */
        public void load() {
            final int count = countPages(mFile);
            mPageCount = count;
            mCurrentPage = count == 0 ? 0 : Math.max(0, Math.min(mDefaultPage - 1, count - 1));
            mSwipeEnabled = mSwipe;
            mDrawListener = mOnDraw;
            mPageChangeListener = mOnPageChange;
            invalidate();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mOnLoad != null) {
                        mOnLoad.loadComplete(count);
                    }
                    if (count > 0 && mPageChangeListener != null) {
                        mPageChangeListener.onPageChanged(mCurrentPage, mPageCount);
                    }
                }
            });
        }
    }
}
