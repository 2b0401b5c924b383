/*
 * Feeds vote options into a list view, one row per option with a title, an optional result bar and
 * percentage, and an optional select button. The counts and vote flags passed to the constructor
 * decide which parts each row shows. A click on the title opens a book page, and a click on the
 * button toggles the option's id in optionSet, which callers read to learn the chosen options.
 * Rows are recycled, so getView resets every view's visibility and selection on each call.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.activity.BookInfoActivity;
import com.jalvilio.elibrary.classes.BbsOption;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class PostOptionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context context;
	private ArrayList<BbsOption> mPosts;
	/**
	 * Every select button wired so far, kept so that a single-choice click can clear the selection
	 * on all of them.
	 */
	private List<Button> btnList = new ArrayList<Button>();
    private int piao_onemore;
	private int piao_status;
	private int piao_total_count;
	private int piaoed;
	/**
	 * Holds the option ids currently chosen; getView uses it to restore each button's selected
	 * state when a row is reused.
	 */
	public Set optionSet;
	
	public PostOptionAdapter(Context context,int piao_total_count,int piaoed,int piao_onemore,int piao_status) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.piao_total_count = piao_total_count ;
		this.piaoed = piaoed;
		this.piao_onemore = piao_onemore ;
		this.piao_status = piao_status ;
        optionSet  = new HashSet();
	}

	public void setPosts(ArrayList<BbsOption> posts) {
		mPosts = posts;
	}

	public void addPosts(ArrayList<BbsOption> posts) {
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
	public BbsOption getItem(int position) {
		return mPosts.get(position);
	}

	/**
	 * Returns true only when the list exists and 0 <= position < size; a null or empty list or an
	 * out-of-range position leaves the list untouched and returns false.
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
	public View getView(int position, View convertView,ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.list_item_post_option, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BbsOption post = mPosts.get(position);
		holder.tv_title.setText(post.getName());
		// The position is stored on the view rather than captured, because a recycled row gets a
		// new position; the listener reads it back at click time.
		holder.tv_title.setTag(position);
		holder.tv_title.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();
				BbsOption post = mPosts.get(position);
                if(post.getBookid() != 0)
				{
					Intent intent = new Intent(context,BookInfoActivity.class);
					 intent.putExtra("book_id", post.getBookid());
					 context.startActivity(intent);
				}
			}
		});

		holder.bar_per.setVisibility(convertView.GONE);
		holder.tv_count.setVisibility(convertView.GONE);
		// vote results are shown once the user has voted or the vote is closed
        if((piaoed == 1)||(piao_status == 3))
		{
			int perf_count = 0 ;
			// Integer division truncates: 7 votes of 40 gives 700 / 40 = 17, shown as (17%)
			// followed by the raw count; a zero total leaves 0% instead of dividing by zero.
			if(piao_total_count != 0) perf_count = post.getCount() * 100 / piao_total_count; 
			holder.bar_per.setProgress(perf_count);
			holder.tv_count.setText("(" + perf_count + "%)" + post.getCount() + "人");
			
			holder.bar_per.setVisibility(convertView.VISIBLE);
			holder.tv_count.setVisibility(convertView.VISIBLE);
		}
		holder.btn_select.setVisibility(convertView.GONE);
		holder.btn_select.setSelected(optionSet.contains(post.getOptionid()));
        if(piao_status == 1)
		{
        	holder.btn_select.setVisibility(convertView.VISIBLE);
        	holder.btn_select.setTag(position);
        	holder.btn_select.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// With piao_onemore equal to 1, every tracked button is cleared first, so v is
					// no longer selected and the branch below always selects it, leaving exactly
					// one option chosen.
					if(piao_onemore == 1)
					{
						optionSet.clear();
						for(int m = 0;m<btnList.size();m++)
						{
							Button tempbtn = btnList.get(m);
							tempbtn.setSelected(false);
						}
					}
					int p = (int) v.getTag();
					BbsOption post = mPosts.get(p);
					if(v.isSelected())
					{
						v.setSelected(false);
						optionSet.remove(post.getOptionid());
					}
					else
					{
						v.setSelected(true);
						optionSet.add(post.getOptionid());
					}
				}
			});
			btnList.add(holder.btn_select); 
		}
		return convertView;
	}

	class ViewHolder {
		@Bind(R.id.btn_select)
		Button btn_select;
		@Bind(R.id.tv_title)
		TextView tv_title;
		@Bind(R.id.bar_per)
		ProgressBar bar_per;
		@Bind(R.id.tv_count)
		TextView tv_count;		 
		
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
