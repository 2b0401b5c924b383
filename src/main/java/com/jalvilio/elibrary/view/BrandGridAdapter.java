package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.View;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.SubTopic;

import java.util.ArrayList;

/**
 * Grid cells of brands (sub-topics): the image (host + image path) above the name.
 */
public class BrandGridAdapter extends ItemGridAdapter<SubTopic> {

	public BrandGridAdapter(Context context) {
		super(context, R.layout.grid_item_brand);
	}

	/** Replaces the brands shown; null shows none. */
	public void setBooks(ArrayList<SubTopic> topics) {
		setItems(topics);
	}

	/** Appends a page of brands; null adds none. */
	public void addBooks(ArrayList<SubTopic> topics) {
		addItems(topics);
	}

	@Override
	void bind(View cell, SubTopic topic) {
		bindImageAndName(cell, topic.getImage(), topic.getName());
	}
}
