/*
 * Small working replacement for SlideAndDragListView: a ListView whose rows carry the menu's
 * buttons (left-side buttons before the row, right-side buttons after it). A tap on a row goes to
 * OnListItemClickListener; a tap on a button goes to OnMenuItemClickListener with the row
 * position, the button's index on its side and the side (direction). No dragging.
 */
package com.yydcdut.sdlv;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Each row comes back as a horizontal strip: the menu's left-side buttons at their dp widths, then
 * the app's row view stretched over the remaining width, then the right-side buttons. All of them
 * are shown at all times, whereas the library keeps them hidden until the row is swiped open. The
 * app's adapter is always handed a null convertView, so it builds a fresh view for every row.
 */
public class SlideAndDragListView extends ListView {

    public interface OnListItemClickListener {
        void onListItemClick(View view, int position);
    }

    public interface OnMenuItemClickListener {
        /** Returns what to do with the row afterwards; this replacement always leaves it as it is. */
        int onMenuItemClick(View v, int itemPosition, int buttonPosition, int direction);
    }

    private Menu mMenu;
    private OnListItemClickListener mItemListener;
    private OnMenuItemClickListener mMenuListener;

    public SlideAndDragListView(Context context) {
        this(context, null);
    }

    public SlideAndDragListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mItemListener != null) {
                    mItemListener.onListItemClick(view, position);
                }
            }
        });
    }

    public void setMenu(Menu menu) {
        mMenu = menu;
    }

    public void setOnListItemClickListener(OnListItemClickListener listener) {
        mItemListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        mMenuListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    private class MenuAdapter extends BaseAdapter {
        private final ListAdapter mInner;

        MenuAdapter(ListAdapter inner) {
            mInner = inner;
        }

        /** The app's adapter's notifyDataSetChanged reaches the list directly. */
        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            mInner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            mInner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return mInner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mInner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mInner.getItemId(position);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (mMenu != null) {
                addButtons(row, position, MenuItem.DIRECTION_LEFT);
            }
            View content = mInner.getView(position, null, row);
            row.addView(content, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            if (mMenu != null) {
                addButtons(row, position, MenuItem.DIRECTION_RIGHT);
            }
            return row;
        }

        private void addButtons(LinearLayout row, final int position, final int direction) {
            List<MenuItem> items = mMenu.getItems(direction);
            for (int i = 0; i < items.size(); i++) {
                MenuItem item = items.get(i);
                final int buttonPosition = i;
                TextView button = new TextView(row.getContext());
                button.setText(item.text);
                button.setTextColor(item.textColor);
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.textSize);
                button.setGravity(Gravity.CENTER);
                if (item.background != null) {
                    button.setBackground(item.background.getConstantState() != null
                            ? item.background.getConstantState().newDrawable() : item.background);
                }
                button.setFocusable(false);
                button.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mMenuListener != null) {
                            mMenuListener.onMenuItemClick(v, position, buttonPosition, direction);
                        }
                    }
                });
                int width = (int) (item.width * getResources().getDisplayMetrics().density + 0.5f);
                row.addView(button, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
    }
}
