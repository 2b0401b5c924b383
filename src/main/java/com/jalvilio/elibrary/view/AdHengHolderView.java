/*
 * Feeds a banner carousel in which each page shows three ads: the ad at the current position in
 * the middle, with its neighbours on either side, wrapping around the ends of the list. createView
 * inflates the page layout and stores a ViewHolder in the view's tag. UpdateUI reads that tag
 * back, so it relies on createView having run first. Every image loads from the host prefix plus
 * the ad's image path, and shows a placeholder while loading and on error.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.holder.Holder;
import com.squareup.picasso.Picasso;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.List;

/**
 * 说明：广告图显示类
 */
public class AdHengHolderView implements Holder<Ad> {
    /**
     * Last page built by createView; UpdateUI takes its holder from this view's tag.
     */
    private LinearLayout iv;
    /**
     * The full ad list, needed to find the neighbours of the position being shown.
     */
    private List<Ad> list;

    public AdHengHolderView(List<Ad> list){
        this.list = list;
    }

    @Override
    public View createView(Context context) {
        iv = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.image_ad_pad, null);
        ViewHolder holder = new ViewHolder(iv);
        iv.setTag(holder);
        return iv;

    }

    @Override
    public void UpdateUI(Context context, int position, Ad data) {

        ViewHolder holder = (ViewHolder) iv.getTag();

        // Neighbour indexes wrap around: with 4 ads, position 0 gives pre 3 and next 1, and
        // position 3 gives pre 2 and next 0. With a single ad, both neighbours are index 0, the ad
        // itself.
        int pre = position - 1;
        int next = position + 1;
        if(pre < 0) pre = list.size() - 1;
        if(next == list.size()) next = 0;

        Ad data_pre = list.get(pre);
        Ad data_next  = list.get(next);

        Picasso.with(context).load(AppEnvironment.host + data_pre.getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.ivImage);
        Picasso.with(context).load(AppEnvironment.host + data.getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.ivImage2);

        Picasso.with(context).load(AppEnvironment.host + data_next.getImage())
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(holder.ivImage3);

        // Dims both side images to half opacity and leaves the middle one fully opaque.
        holder.ivImage.setAlpha(0.50f);
        holder.ivImage3.setAlpha(0.50f);
    }

    class ViewHolder {
        @Bind(R.id.iv_image)
        ImageView ivImage;
        @Bind(R.id.iv_image2)
        ImageView ivImage2;
        @Bind(R.id.iv_image3)
        ImageView ivImage3;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }
}
