/* Small working replacement for the SlideAndDragListView row menu button: width, background, text, colour, size and side (direction). */
package com.yydcdut.sdlv;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class MenuItem {
    /** Button shown on the left side of a row. */
    public static final int DIRECTION_LEFT = 1;
    /** Button shown on the right side of a row. */
    public static final int DIRECTION_RIGHT = -1;

    public final int width;
    public final Drawable background;
    public final String text;
    public final int direction;
    public final int textColor;
    public final int textSize;

    private MenuItem(Builder b) {
        width = b.width;
        background = b.background;
        text = b.text;
        direction = b.direction;
        textColor = b.textColor;
        textSize = b.textSize;
    }

    public static class Builder {
        private int width = 120;
        private Drawable background;
        private String text = "";
        private int direction = DIRECTION_RIGHT;
        private int textColor = Color.BLACK;
        private int textSize = 14;

        /** Width in dp. */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setBackground(Drawable background) {
            this.background = background;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setDirection(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder setTextColor(int textColor) {
            this.textColor = textColor;
            return this;
        }

        /** Size in sp. */
        public Builder setTextSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        public MenuItem build() {
            return new MenuItem(this);
        }
    }
}
