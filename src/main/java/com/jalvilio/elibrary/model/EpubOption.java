/*
 * Reading settings for the EPUB viewer: brightness, theme, and a text size kept on a fixed ladder
 * of sizes. getInstance builds a fresh default object on each call. fontAdd and fontSub move the
 * size one rung along textSizes and return the new value.
 */
package com.jalvilio.elibrary.model;

public class EpubOption {


	public final static int THEME_DAY = 0;
	public final static int THEME_NIGHT = 1;
	public final static int THEME_SOFT = 2;

	private int _id;
	private int light;
	private int textSize;
	private int theme;
	private final int[] textSizes = { 12, 14, 16, 18, 20, 22, 24, 26, 28, 30 };

	public static EpubOption getInstance() {
		EpubOption data = new EpubOption();
		data._id = 1;
		data.light = 100;
		data.textSize = 18;
		data.theme = THEME_SOFT;
		return data;
	}

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getLight() {
		return light;
	}

	public void setLight(int light) {
		this.light = light;
	}

	public int getTextSize() {
		return textSize;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	public int getTheme() {
		return theme;
	}

	public void setTheme(int theme) {
		this.theme = theme;
	}

	/**
	 * Moves to the next larger size, and returns 30 unchanged when already at the top. For
	 * example, 18 sits at index 3, so this sets and returns 20.
	 */
	public int fontAdd() {
		int index = getCurIndex();
		if (index >= textSizes.length - 1) {
			return textSize;
		}
		textSize = textSizes[++index];
		return textSize;
	}

	public int fontSub() {
		int index = getCurIndex();
		if (index <= 0) {
			return textSize;
		}
		textSize = textSizes[--index];
		return textSize;
	}

	/**
	 * A textSize that is not on the ladder maps to index 0, so fontAdd then gives 14 and fontSub
	 * leaves the size unchanged.
	 */
	private int getCurIndex() {
		int index = 0;
		for (int i = 0; i < textSizes.length; i++) {
			if (textSize == textSizes[i]) {
				index = i;
			}
		}
		return index;
	}
}
