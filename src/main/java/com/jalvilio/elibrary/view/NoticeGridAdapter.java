package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Notice;

import java.util.ArrayList;

/**
 * Grid cells of notices, each showing its name.
 */
public class NoticeGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Notice> mNotices = new ArrayList<Notice>();

	public NoticeGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the notices shown; null shows none. */
	public void setBooks(ArrayList<Notice> notices) {
		mNotices = new ArrayList<Notice>();
		if (notices != null) {
			mNotices.addAll(notices);
		}
	}

	@Override
	public int getCount() {
		return mNotices.size();
	}

	@Override
	public Notice getItem(int position) {
		return mNotices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_notice, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_name)).setText(mNotices.get(position).getName());
		return convertView;
	}
}
