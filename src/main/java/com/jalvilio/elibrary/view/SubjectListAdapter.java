/*
 * Supplies subject rows to a list view, each with an image loaded from the server host plus the
 * subject's image path, a name and an intro. The screen width given to the constructor sizes every
 * image, so all rows share one image height. Rows are recycled through a holder kept in the view's
 * tag.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Subject;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

public class SubjectListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private ArrayList<Subject> mPosts;
	private int screenWidth = 0 ;

	public SubjectListAdapter(Context context,int screenWidth) {
		mInflater = LayoutInflater.from(context);
		this.screenWidth = screenWidth;
	}

	public void setSubjects(ArrayList<Subject> posts) {
		mPosts = posts;
	}

	/**
	 * Appends into the same list object passed to setSubjects, or adopts the new list when none
	 * was set.
	 */
	public void addSubjects(ArrayList<Subject> posts) {
		if (mPosts != null) {
			mPosts.addAll(posts);
		} else {
			mPosts = posts;
		}
	}

	@Override
	public int getCount() {
		return mPosts == null ? 0 : mPosts.size();
	}

	@Override
	public Subject getItem(int position) {
		return mPosts.get(position);
	}

	/**
	 * Returns true only for a position from 0 to size - 1 of a non-empty list; any other input
	 * changes nothing and returns false.
	 */
	public boolean removeItem(int positon) {
		boolean flag = false;
		if (mPosts != null && mPosts.size() != 0) {
			if (positon >= 0 && positon <= mPosts.size() - 1) {
				mPosts.remove(positon);
				flag = true;
			}
		}
		return flag;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_item_subjects, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Subject post = mPosts.get(position);
		// image height is half of the usable screen width
		int width = this.screenWidth - 20 ;
		ViewGroup.LayoutParams layoutParams = holder.mIvImage.getLayoutParams();
		layoutParams.height = width/2;
		holder.mIvImage.setLayoutParams(layoutParams);
		// The image view loads from the URI built by joining the host string and the subject's
		// image path.
		holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + post.getImage()));
		
		holder.mTvName.setText(post.getName());
		holder.mTvIntro.setText(post.getIntro());
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.iv_image)
		SimpleDraweeView mIvImage;
		@Bind(R.id.tv_name)
		TextView mTvName;
		@Bind(R.id.tv_topic)
		TextView mTvTopic;
		@Bind(R.id.tv_intro)
		TextView mTvIntro;
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
