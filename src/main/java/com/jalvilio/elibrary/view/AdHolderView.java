/*
 * Banner page holder that shows one ad image: createView inflates a drawee view and keeps it, and
 * UpdateUI points that view at the host prefix plus the ad's image path.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import com.bigkoo.convenientbanner.holder.Holder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.Ad;
import com.jalvilio.elibrary.model.AppEnvironment;

/**
 * 说明：广告图显示类
 */
public class AdHolderView implements Holder<Ad> {
    private SimpleDraweeView iv;

    @Override
    public View createView(Context context) {
        iv = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.image_ad, null);
        return iv;
    }

    @Override
    public void UpdateUI(Context context, int position, Ad data) {
        // host and the image path are joined with no separator added, so any slash between them
        // has to come from one of the two strings.
        iv.setImageURI(Uri.parse(AppEnvironment.host + data.getImage()));
    }
}
