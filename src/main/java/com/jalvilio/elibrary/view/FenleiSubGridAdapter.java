package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.View;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.SubClassify;

import java.util.ArrayList;

/**
 * Grid cells of the sub-classifies of one classify, each showing its name.
 */
public class FenleiSubGridAdapter extends ItemGridAdapter<SubClassify> {

	public FenleiSubGridAdapter(Context context) {
		super(context, R.layout.grid_item_fenlei_sub);
	}

	/** Replaces the sub-classifies shown; null shows none. */
	public void setSubClassifies(ArrayList<SubClassify> subClassifies) {
		setItems(subClassifies);
	}

	@Override
	void bind(View cell, SubClassify subClassify) {
		bindName(cell, subClassify.getName());
	}
}
