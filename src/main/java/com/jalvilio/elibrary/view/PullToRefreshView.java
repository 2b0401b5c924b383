/*
 * Pulls the footer in by scrolling the whole layout rather than moving the footer.
 * dispatchTouchEvent sees every gesture before the content does, turns an upward drag at the
 * content's end into a pull, and cancels the content's gesture. updatePull and releasePull map the
 * finger to scrollY and decide on release. onMeasure and onLayout keep the footer out of the
 * vertical stack and place it below the bottom edge, so scrollY from 0 up to the footer height
 * reveals it. While mFooterRefreshing is set, no new pull starts.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvilio.elibrary.R;

/**
 * A vertical layout around one scrolling content view (a ListView, GridView or ScrollView) with a
 * "load more" footer below it. Dragging up once the content shows its end pulls the footer into
 * view; letting go with the footer fully shown calls the footer listener, and
 * onFooterRefreshComplete() hides the footer again.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Called once for each release past the full footer height, with the footer held in its
     * loading state.
     */
    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    private LinearLayout mFooterView;
    private TextView mFooterText;
    private TextView mFooterUpdated;
    /**
     * Footer height in pixels: also the scroll needed for a full pull, and the unit of the pull
     * cap of three heights.
     */
    private int mFooterHeight;
    /**
     * Upward travel past this many pixels from mLastY turns the gesture into a pull.
     */
    private int mTouchSlop;

    private OnFooterRefreshListener mOnFooterRefreshListener;
    /**
     * Set by a release that fires the listener and cleared by onFooterRefreshComplete.
     */
    private boolean mFooterRefreshing;
    /**
     * Once set, moves scroll the layout and the content receives nothing more of this gesture.
     */
    private boolean mPulling;
    /**
     * Baseline for the slop test, reset on each down and moved while no pull is possible.
     */
    private float mLastY;
    /**
     * Pull distance is measured from here, so the travel spent crossing the slop does not count.
     */
    private float mPullStartY;

    public PullToRefreshView(Context context) {
        super(context);
        init();
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        // A scaled slop keeps the threshold at the same physical distance on any screen density.
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mFooterHeight = getResources().getDimensionPixelSize(R.dimen.ptr_footer_height);

        mFooterView = new LinearLayout(getContext());
        mFooterView.setOrientation(VERTICAL);
        mFooterView.setGravity(Gravity.CENTER);
        mFooterView.setBackgroundColor(getResources().getColor(R.color.ptr_footer_background));

        mFooterText = new TextView(getContext());
        mFooterText.setTextColor(getResources().getColor(R.color.ptr_footer_text));
        mFooterText.setText(R.string.ptr_footer_pull);
        mFooterView.addView(mFooterText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mFooterUpdated = new TextView(getContext());
        mFooterUpdated.setTextColor(getResources().getColor(R.color.ptr_footer_text));
        mFooterUpdated.setVisibility(GONE);
        mFooterView.addView(mFooterUpdated, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // Added during construction, so the footer comes before any children inflated from XML;
        // measuring, layout and getContentView skip it by identity, not by index.
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    /** Ends a footer refresh: the footer slides out of view and shows the pull text again. */
    public void onFooterRefreshComplete() {
        // Clearing the flag lets the next gesture at the end start a new pull.
        mFooterRefreshing = false;
        mFooterText.setText(R.string.ptr_footer_pull);
        // scrollY 0 puts the footer back below the bottom edge.
        scrollTo(0, 0);
    }

    /** Ends a header refresh. This view has no header pull, so none is ever in progress. */
    public void onHeaderRefreshComplete() {
    }

    /** Shows the given "last updated" text under the footer's label. */
    public void setLastUpdated(String lastUpdated) {
        mFooterUpdated.setText(lastUpdated);
        // A null text hides the line; an empty string keeps it shown but blank.
        mFooterUpdated.setVisibility(lastUpdated == null ? GONE : VISIBLE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down clears any earlier pull state, and the content still receives the down so
                // it can scroll and take clicks.
                mLastY = y;
                mPulling = false;
                super.dispatchTouchEvent(ev);
                // Claim the gesture even when the content ignores it, so the later moves arrive.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mPulling) {
                    // Consumed without passing on: the content was sent a cancel when the pull
                    // began.
                    updatePull(y);
                    return true;
                }
                // With no listener, a refresh under way, or content not at its end, the baseline
                // follows the finger, so a later pull counts only from where the end was reached.
                if (mFooterRefreshing || mOnFooterRefreshListener == null || !isContentAtEnd()) {
                    mLastY = y;
                } else if (mLastY - y <= mTouchSlop) {
                    // At the end: the pull is measured from the lowest point the finger reached.
                    mLastY = Math.max(mLastY, y);
                } else {
                    // Example: slop 16 and baseline 500. A move to 490 (10 up) keeps the baseline;
                    // a move to 480 (20 up) starts a pull with mPullStartY 480.
                    mPulling = true;
                    mPullStartY = y;
                    // The content gets a copy of this move turned into a cancel, so it drops its
                    // pressed state and its own scrolling. The copy is recycled because obtain
                    // takes it from the event pool.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release is judged by how far the layout scrolled; the already cancelled
                // content gets neither up nor cancel.
                if (mPulling) {
                    mPulling = false;
                    releasePull();
                    return true;
                }
                break;
        }
        // Every event not consumed above reaches the content as usual, including up and cancel
        // when no pull is running.
        return super.dispatchTouchEvent(ev);
    }

    private void updatePull(float y) {
        // The footer follows the finger at half speed, up to three footer heights.
        int distance = (int) ((mPullStartY - y) / 2);
        // Example: footer 100 px, pull start 800, finger at 500 gives (800 - 500) / 2 = 150,
        // inside 0..300, so scrollY is 150 and the release text shows. A finger back below the
        // start clamps to 0.
        distance = Math.max(0, Math.min(distance, mFooterHeight * 3));
        scrollTo(0, distance);
        mFooterText.setText(distance >= mFooterHeight ? R.string.ptr_footer_release : R.string.ptr_footer_pull);
    }

    private void releasePull() {
        // Decided by the scroll reached, not by the finger's position: at least one footer height
        // triggers a refresh.
        if (getScrollY() >= mFooterHeight) {
            mFooterRefreshing = true;
            mFooterText.setText(R.string.ptr_footer_loading);
            // Snaps to exactly one footer height, so the whole footer stays shown even after a
            // pull of up to three heights.
            scrollTo(0, mFooterHeight);
            // A pull starts only while a listener is set, so it is present here unless it was
            // replaced mid-gesture.
            mOnFooterRefreshListener.onFooterRefresh(this);
        } else {
            // A short pull slides the footer away and fires nothing.
            scrollTo(0, 0);
            mFooterText.setText(R.string.ptr_footer_pull);
        }
    }

    /**
     * Returns the first visible child other than the footer; any later content children are never
     * checked.
     */
    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mFooterView && child.getVisibility() == VISIBLE) {
                return child;
            }
        }
        return null;
    }

    /** True when the content shows its last row (or has nothing to scroll). */
    private boolean isContentAtEnd() {
        View content = getContentView();
        if (content == null) {
            return true;
        }
        // Adapter views are judged by item positions and the last child's bottom edge.
        if (content instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) content;
            int count = list.getCount();
            // An empty adapter, or one with no rows laid out yet, counts as at the end, so a pull
            // can start on an empty list.
            if (count == 0 || list.getChildCount() == 0) {
                return true;
            }
            // Example: 20 items with last visible position 18 gives 18 < 19, so the list is not at
            // its end.
            if (list.getLastVisiblePosition() < count - 1) {
                return false;
            }
            View last = list.getChildAt(list.getChildCount() - 1);
            // The last row must be fully shown: its bottom lies within the height less the bottom
            // padding.
            return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
        }
        // Other views, such as a ScrollView, are at the end once they can no longer scroll down.
        return !content.canScrollVertically(1);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        // An UNSPECIFIED height, as inside a scroll container, leaves nothing to share, so
        // weighted children are measured at their natural height.
        boolean fill = heightMode != MeasureSpec.UNSPECIFIED;
        int used = 0;
        int maxWidth = 0;
        float totalWeight = 0;
        // Content children stack from the top; weighted ones share what the others leave.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // With a bounded height, weighted children wait for the second pass and share what the
            // others leave.
            if (lp.weight > 0 && fill) {
                totalWeight += lp.weight;
                continue;
            }
            if (lp.weight > 0) {
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        paddingH + lp.leftMargin + lp.rightMargin, lp.width);
                // Measured with an unbounded height instead of through measureChildWithMargins, so
                // a weighted layout height, often 0, cannot shrink them to nothing.
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            } else {
                // Passing used as the height already taken means each child sees only what earlier
                // children leave.
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, used);
            }
            used += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
        }
        if (totalWeight > 0) {
            // Example: height 1000, no padding, unweighted children 200 leaves 800; weights 1 and
            // 3 get 200 and 600. Overfull content leaves 0, never a negative value.
            int remaining = Math.max(0, heightSize - paddingV - used);
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child == mFooterView || child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                if (lp.weight <= 0) {
                    continue;
                }
                int share = (int) (remaining * lp.weight / totalWeight);
                // The share includes the child's margins, so the child's height is the share less
                // them, never below 0.
                int childHeight = Math.max(0, share - lp.topMargin - lp.bottomMargin);
                int childWidthSpec = getChildMeasureSpec(widthMeasureSpec,
                        paddingH + lp.leftMargin + lp.rightMargin, lp.width);
                child.measure(childWidthSpec, MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
                // The whole share is added; rounding down in the shares can leave a few pixels
                // unused.
                used += share;
                maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        int width = resolveSize(Math.max(maxWidth + paddingH, getSuggestedMinimumWidth()), widthMeasureSpec);
        // EXACTLY keeps the given height. Otherwise the stacked height plus padding is fitted to
        // the spec, so an AT_MOST parent can clip the content.
        int height = heightMode == MeasureSpec.EXACTLY ? heightSize : resolveSize(used + paddingV, heightMeasureSpec);
        setMeasuredDimension(width, height);
        // The footer is measured last and apart, so its height never counts in used; it spans the
        // inner width at exactly mFooterHeight.
        mFooterView.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - paddingH), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mFooterView || child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Content stacks top to bottom by measured height, ignoring gravity, and skips the
            // same children as onMeasure so sizes and positions agree.
            y += lp.topMargin;
            int childLeft = left + lp.leftMargin;
            child.layout(childLeft, y, childLeft + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        // The footer lies just below the visible area; scrolling up by its height shows it.
        int height = b - t;
        // Coordinates are this view's own, so the footer's top is the view's height, b - t, with
        // no bottom padding added.
        mFooterView.layout(left, height, left + mFooterView.getMeasuredWidth(), height + mFooterHeight);
    }
}
