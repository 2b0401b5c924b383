/*
 * Draws a horizontal progress bar. A white rounded rectangle fills the padded content area, and a
 * blue copy of it is drawn clipped to the current percentage of the width. setPercent stores the
 * value and schedules a redraw, after which onDraw repaints both layers.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import net.tuofang.utils.UiUtil;

public class PercentBar extends View {
    private Paint mPaint;
    /**
     * Expected as a percentage; it is not clamped, so values above 100 clip past the content edge
     * and negative ones leave no fill.
     */
    private int mPercent = 0;

    public PercentBar(Context context) {
        super(context);
        init(null, 0);
    }

    public PercentBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public PercentBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    private void init(AttributeSet attrs, int defStyle) {
        mPaint = new Paint();
    }

    public void setPercent(int percent){
        mPercent = percent;
        // postInvalidate schedules the redraw and may be called from a thread other than the UI
        // thread.
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        int contentWidth = getWidth() - paddingLeft - paddingRight;
        int contentHeight = getHeight() - paddingTop - paddingBottom;
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.FILL);
        RectF rectF = new RectF(paddingLeft, paddingTop, paddingLeft + contentWidth, paddingTop + contentHeight);
        // Corner radii are 5 converted by UiUtil.dp2px with the display density, so corners look
        // the same on different screens.
        canvas.drawRoundRect(rectF, UiUtil.dp2px(getContext().getResources().getDisplayMetrics().density, 5f), UiUtil.dp2px(getContext().getResources().getDisplayMetrics().density, 5f), mPaint);
        // Saving first lets restore remove the clip, so later drawing on this canvas is not cut
        // off.
        canvas.save();
        mPaint.setColor(Color.BLUE);
        // clip the filled part to the current percentage of the width
        canvas.clipRect(paddingLeft, paddingTop, (int) (mPercent * contentWidth / 100.0) + paddingLeft, paddingTop + contentHeight);
        // The full-size rounded rectangle is drawn again so the fill keeps the left rounded
        // corners and ends square at the clip edge.
        canvas.drawRoundRect(rectF, UiUtil.dp2px(getContext().getResources().getDisplayMetrics().density, 5f), UiUtil.dp2px(getContext().getResources().getDisplayMetrics().density, 5f), mPaint);
        canvas.restore();
    }
}
