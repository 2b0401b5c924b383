package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.SubClassify;

import java.util.ArrayList;

/**
 * Grid cells of the sub-classifies of one classify, each showing its name.
 */
public class FenleiSubGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SubClassify> mSubClassifies = new ArrayList<SubClassify>();

	public FenleiSubGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the sub-classifies shown; null shows none. */
	public void setSubClassifies(ArrayList<SubClassify> subClassifies) {
		mSubClassifies = new ArrayList<SubClassify>();
		if (subClassifies != null) {
			mSubClassifies.addAll(subClassifies);
		}
	}

	@Override
	public int getCount() {
		return mSubClassifies.size();
	}

	@Override
	public SubClassify getItem(int position) {
		return mSubClassifies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_fenlei_sub, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(mSubClassifies.get(position).getName());
		return convertView;
	}
}
