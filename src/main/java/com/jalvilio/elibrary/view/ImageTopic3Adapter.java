/*
 * Feeds a list view with image topics, either one topic per row or two per row, depending on a
 * mode flag fixed at construction. setImages and addImages supply the shared topic list, which
 * getCount turns into a row count. getView inflates or reuses a row, finds its holder through the
 * view tag, sizes the row from the screen width and loads each topic's image and logo with
 * Picasso. Clicking an image looks up its topic by the list index stored in the view's tag and
 * opens it through ActivityUtil.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.ImageTopic;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.util.ActivityUtil;

import java.util.ArrayList;

public class ImageTopic3Adapter extends BaseAdapter{
    private LayoutInflater mInflater;
    private ArrayList<ImageTopic> mImages;
    private Context context;
    /**
     * Width in pixels used both for each row's width and to derive its height in getView.
     */
    private int screenWidth;
    /**
     * When true, each row shows two topics and ViewHolderHeng is used; otherwise each row shows
     * one topic with ViewHolder.
     */
    private boolean isHeng;
    public ImageTopic3Adapter(Context context,int screenWidth,boolean isHeng){
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.screenWidth = screenWidth;
        this.isHeng = isHeng;
    }

    /**
     * Stores the caller's list itself, so later addImages or removeItem calls change that same
     * list.
     */
    public void setImages(ArrayList<ImageTopic> images) {
        mImages = images;
    }

    /**
     * Appends into the current list when one exists; otherwise it adopts the given list as the
     * backing list.
     */
    public void addImages(ArrayList<ImageTopic> images){
        if (mImages!=null){
            mImages.addAll(images);
        }else{
            mImages = images;
        }
    }
    @Override
    public int getCount() {
        if (mImages==null)return 0;
        // in horizontal mode each row shows two topics
        return (isHeng) ? (mImages.size()%2!=0?(mImages.size()/2+1):(mImages.size()/2)):mImages.size();
    }

    @Override
    public ImageTopic getItem(int position) {
        // Indexes the topic list directly, not the row, so in two-per-row mode a row position is
        // not a topic index.
        return mImages.get(position);
    }

    /**
     * Returns false when there is no list, the list is empty or the index is outside 0..size-1. It
     * never notifies the view, so the caller must refresh the list.
     */
    public boolean removeItem(int positon){
        boolean re = false;
        if (mImages!=null && mImages.size()!=0){
            if (positon>=0 && positon<=mImages.size()-1){
                mImages.remove(positon);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isHeng){
            ViewHolderHeng holder;
            // A recycled row already carries its holder in the tag, which saves a fresh view
            // lookup. Because the mode never changes, the tag is always the same holder type.
            if (convertView==null){
                convertView = mInflater.inflate(R.layout.list_item_image_topic,parent,false);
                holder = new ViewHolderHeng(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolderHeng)convertView.getTag();
            }
            // Integer pixels: a 1080-wide screen gives 1080/4 + 25 = 295.
            int height = screenWidth*1/4+25;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(screenWidth,height);
            holder.mIvLL.setLayoutParams(layoutParams);
            // Row n shows topics 2n and 2n+1, so row 2 starts at topic 4.
            ImageTopic topic = mImages.get(2*position);
            Picasso.with(context).load(AppEnvironment.host+topic.getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvImage);
            Picasso.with(context).load(AppEnvironment.host+topic.getLogo()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvLogo);
            // The index travels in the tag because recycled rows get a new index on every bind,
            // and the click handler reads it only when tapped.
            holder.mIvImage.setTag(2*position);
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    ImageTopic imageTopic = mImages.get(pos);
                    ActivityUtil.gotoItemImageTopic(context,imageTopic);
                }
            });
            // Hidden first so that a recycled row cannot keep showing a stale second topic. With 5
            // topics, row 2 checks 2*2+1 = 5 < 5, which fails, so its second slot stays hidden.
            holder.mIvImage2.setVisibility(View.GONE);
            holder.mIvLogo2.setVisibility(View.GONE);
            if (2*position+1<mImages.size()){
                holder.mIvImage2.setVisibility(View.VISIBLE);
                holder.mIvLogo2.setVisibility(View.VISIBLE);
                ImageTopic topic1 = mImages.get(2*position+1);
                Picasso.with(context).load(AppEnvironment.host+topic1.getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvImage2);
                Picasso.with(context).load(AppEnvironment.host+topic1.getLogo()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvLogo2);
                holder.mIvImage2.setTag(2*position+1);
                holder.mIvImage2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = (int)v.getTag();
                        ImageTopic imageTopic = mImages.get(pos);
                        ActivityUtil.gotoItemImageTopic(context,imageTopic);
                    }
                });
            }
        }else{
            ViewHolder holder;
            if (convertView==null){
                convertView = mInflater.inflate(R.layout.list_item_image_topic,parent,false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            // Taller single-topic rows: a 1080-wide screen gives 1080/2 + 25 = 565.
            int height = screenWidth*1/2+25;
            AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(screenWidth,height);
            holder.mIvLL.setLayoutParams(layoutParams);
            ImageTopic topic = mImages.get(position);
            Picasso.with(context).load(AppEnvironment.host+topic.getImage()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvImage);
            Picasso.with(context).load(AppEnvironment.host+topic.getLogo()).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(holder.mIvLogo);
            holder.mIvImage.setTag(position);
            holder.mIvImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = (int)v.getTag();
                    ImageTopic imageTopic = mImages.get(pos);
                    ActivityUtil.gotoItemImageTopic(context,imageTopic);
                }
            });
        }

        return convertView;
    }

    /**
     * Holder for one-topic rows; ButterKnife fills its fields from the inflated row.
     */
    class ViewHolder{
        @Bind(R.id.iv_image) ImageView mIvImage;
        @Bind(R.id.iv_logo) ImageView mIvLogo;
        @Bind(R.id.iv_ll) LinearLayout mIvLL;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    /**
     * Holder for two-topic rows, adding the second image and logo views to the single-topic set.
     */
    class ViewHolderHeng{
        @Bind(R.id.iv_image) ImageView mIvImage;
        @Bind(R.id.iv_logo) ImageView mIvLogo;
        @Bind(R.id.iv_image2) ImageView mIvImage2;
        @Bind(R.id.iv_logo2) ImageView mIvLogo2;
        @Bind(R.id.iv_ll) LinearLayout mIvLL;

        ViewHolderHeng(View view){
            ButterKnife.bind(this,view);
        }
    }
}
