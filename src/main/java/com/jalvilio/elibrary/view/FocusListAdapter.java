/*
 * List adapter for followed members. Each row shows an avatar loaded from the host prefix plus the
 * member's head path, the nickname, a line built from the counts returned by getDongtaiCount and
 * getFansCount, and a red marker when getIsnew is 1. The data is held by reference: setFocuses
 * replaces it and addFocuses appends to it, and the caller has to call notifyDataSetChanged. Rows
 * are recycled through a ViewHolder stored in the view tag.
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
import com.jalvilio.elibrary.classes.MemberFocus;
import com.jalvilio.elibrary.model.AppEnvironment;

import java.util.ArrayList;

public class FocusListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<MemberFocus> mFocuses;

    public FocusListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setFocuses(ArrayList<MemberFocus> focuses) {
        this.mFocuses = focuses;
    }

    /**
     * Appends in place to the held list; if no list is held yet, the given list becomes it.
     */
    public void addFocuses(ArrayList<MemberFocus> focuses) {
        if (mFocuses != null) {
            mFocuses.addAll(focuses);
        } else {
            mFocuses = focuses;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mFocuses == null ? 0 : mFocuses.size();
    }

    @Override
    public MemberFocus getItem(int position) {
        return mFocuses.get(position);
    }

    /**
     * Returns true only when a member was removed. A null or empty list, or a negative or
     * too-large position, returns false and changes nothing.
     */
    public boolean removeItem(int positon) {
        boolean flag = false;
        if (mFocuses != null && mFocuses.size() != 0) {
            if (positon >= 0 && positon <= mFocuses.size() - 1) {
                mFocuses.remove(positon);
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
            convertView = mInflater.inflate(R.layout.list_item_member, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MemberFocus focus = mFocuses.get(position);

        // host and the head path are joined as they are, with no separator added.
        holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + focus.getHead()));

        holder.mTvNick.setText(focus.getNick());
        // For example, counts of 5 and 12 give the text 动态5  粉丝12, with two spaces between the two
        // parts.
        holder.mTvDescription.setText("动态" + focus.getDongtaiCount() + "  粉丝" + focus.getFansCount());

        // Both branches set visibility because a recycled row may still carry the marker from
        // another member.
        if (focus.getIsnew() == 1) {
            holder.mTvRed.setVisibility(View.VISIBLE);
        } else {
            holder.mTvRed.setVisibility(View.GONE);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.iv_image)
        SimpleDraweeView mIvImage;
        @Bind(R.id.tv_red)
        TextView mTvRed;
        @Bind(R.id.tv_nick)
        TextView mTvNick;
        @Bind(R.id.tv_description)
        TextView mTvDescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
