/* Small working replacement for the SlideAndDragListView row menu: the list of buttons every row of a list shows. */
package com.yydcdut.sdlv;

import java.util.ArrayList;
import java.util.List;

public class Menu {
    private final boolean mTransparentBackground;
    private final boolean mAllowDrag;
    private final int mViewType;
    private final List<MenuItem> mItems = new ArrayList<>();

    public Menu(boolean transparentBackground, boolean allowDrag, int viewType) {
        mTransparentBackground = transparentBackground;
        mAllowDrag = allowDrag;
        mViewType = viewType;
    }

    public void addItem(MenuItem item) {
        mItems.add(item);
    }

    /** Buttons of one side, in the order they were added; a button's index here is its buttonPosition. */
    List<MenuItem> getItems(int direction) {
        List<MenuItem> items = new ArrayList<>();
        for (MenuItem item : mItems) {
            if (item.direction == direction) {
                items.add(item);
            }
        }
        return items;
    }
}
