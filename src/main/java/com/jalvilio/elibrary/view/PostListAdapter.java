/*
 * Lists BBS posts, one row per post. Each row shows a logo loaded from the app host, the title,
 * the read and reply counts, and markers for hot, top, new and status. setPosts and addPosts
 * manage the shared list, and getView reuses rows through the holder stored in each row's tag.
 * Because every visibility is set on each bind, a recycled row shows nothing left over from its
 * previous post.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.BBSPost;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

public class PostListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<BBSPost> mPosts;

    public PostListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setPosts(ArrayList<BBSPost> posts) {
        mPosts = posts;
    }

    /**
     * Appends into the current list when there is one; otherwise the given list is adopted as the
     * backing list.
     */
    public void addPosts(ArrayList<BBSPost> posts) {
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
    public BBSPost getItem(int position) {
        return mPosts.get(position);
    }

    /**
     * Returns false for a missing or empty list or an index outside 0..size-1. The caller must
     * refresh the view after a removal.
     */
    public boolean removeItem(int positon) {
        boolean re = false;
        if (mPosts != null && mPosts.size() != 0) {
            if (positon >= 0 && positon <= mPosts.size() - 1) {
                mPosts.remove(positon);
                re = true;
            }
        }
        return re;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_posts, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BBSPost post = mPosts.get(position);
        // The logo path is appended to AppEnvironment.host to form the full URI that the drawee
        // view loads.
        holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host+post.getLogo()));
        holder.mTvTitle.setText(post.getTitle());
        // The labels before each number mark the read count and the reply count.
        holder.mTvDescription.setText("阅读：" + post.getReadcount() + "  回复：" + post.getBackcount());
        // Only a value of 1 counts as hot; INVISIBLE keeps the marker's space, so the row layout
        // does not shift.
        if (post.getIshot()==1){
            holder.mIvHot.setVisibility(View.VISIBLE);
        }else{
            holder.mIvHot.setVisibility(View.INVISIBLE);
        }
        // GONE collapses the top marker's space when the post is not pinned.
        if (post.getIstop()==1){
            holder.mIvTop.setVisibility(View.VISIBLE);
        }else{
            holder.mIvTop.setVisibility(View.GONE);
        }
        if (post.getIsnew()==1){
            holder.mTvRed.setVisibility(View.VISIBLE);
        }else{
            holder.mTvRed.setVisibility(View.GONE);
        }
        // Reset before the check so that a recycled row does not keep the previous post's status;
        // any non-zero status shows its name.
        holder.mTvStatus.setVisibility(View.GONE);
        if (post.getPiao_status()!=0){
            holder.mTvStatus.setVisibility(View.VISIBLE);
            holder.mTvStatus.setText(post.getPiao_status_name());
        }
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_image) SimpleDraweeView mIvImage;
        @Bind(R.id.tv_title) TextView mTvTitle;
        @Bind(R.id.tv_description) TextView mTvDescription;
        @Bind(R.id.iv_top) ImageView mIvTop;
        @Bind(R.id.iv_hot) ImageView mIvHot;
        @Bind(R.id.tv_red) TextView mTvRed;
        @Bind(R.id.tv_status) TextView mTvStatus;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
