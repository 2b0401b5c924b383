package com.jalvilio.elibrary.view;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.SubTopic;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

/**
 * Grid cells of brands (sub-topics): the image (host + image path) above the name.
 */
public class BrandGridAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<SubTopic> mTopics = new ArrayList<SubTopic>();

	public BrandGridAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	/** Replaces the brands shown; null shows none. */
	public void setBooks(ArrayList<SubTopic> topics) {
		mTopics = new ArrayList<SubTopic>();
		addBooks(topics);
	}

	/** Appends a page of brands; null adds none. */
	public void addBooks(ArrayList<SubTopic> topics) {
		if (topics != null) {
			mTopics.addAll(topics);
		}
	}

	@Override
	public int getCount() {
		return mTopics.size();
	}

	@Override
	public SubTopic getItem(int position) {
		return mTopics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_item_brand, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SubTopic topic = mTopics.get(position);
		holder.mIvImage.setImageURI(TextUtils.isEmpty(topic.getImage()) ? null
				: Uri.parse(AppEnvironment.host + topic.getImage()));
		holder.mTvName.setText(topic.getName());
		return convertView;
	}

	static class ViewHolder {
		SimpleDraweeView mIvImage;
		TextView mTvName;

		ViewHolder(View view) {
			mIvImage = (SimpleDraweeView) view.findViewById(R.id.iv_image);
			mTvName = (TextView) view.findViewById(R.id.tv_name);
		}
	}
}
