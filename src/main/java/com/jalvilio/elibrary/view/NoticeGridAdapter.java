package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.View;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Notice;

import java.util.ArrayList;

/**
 * Grid cells of notices, each showing its name.
 */
public class NoticeGridAdapter extends ItemGridAdapter<Notice> {

	public NoticeGridAdapter(Context context) {
		super(context, R.layout.grid_item_notice);
	}

	/** Replaces the notices shown; null shows none. */
	public void setBooks(ArrayList<Notice> notices) {
		setItems(notices);
	}

	@Override
	void bind(View cell, Notice notice) {
		bindName(cell, notice.getName());
	}
}
