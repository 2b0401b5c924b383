/*
 * List adapter that shows reading records, one row per record, with the chapter name and a type
 * label that appears only for type 0. The list comes from setRecords or is extended by addRecords,
 * and the adapter holds the caller's list by reference. Rows are recycled through a ViewHolder
 * kept in each view's tag. None of the methods that change the data call notifyDataSetChanged, so
 * the caller has to call it.
 */
package com.jalvilio.elibrary.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.classes.CMRead;

import java.util.ArrayList;

public class CMReadListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private ArrayList<CMRead> mRecords;

    public CMReadListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setRecords(ArrayList<CMRead> records) {
        this.mRecords = records;
    }

    /**
     * Appends to the held list in place, so the list first passed in grows; when no list is held
     * yet, the given one is adopted as it is.
     */
    public void addRecords(ArrayList<CMRead> records) {
        if (mRecords != null) {
            mRecords.addAll(records);
        } else {
            mRecords = records;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any data arrives.
        return mRecords == null ? 0 : mRecords.size();
    }

    @Override
    public CMRead getItem(int position) {
        return mRecords.get(position);
    }

    /**
     * Returns false and changes nothing for a null or empty list or a position outside 0 to size
     * minus 1. With 3 records, position 2 removes the last one and position 3 returns false.
     */
    public boolean removeItem(int positon) {
        boolean flag = false;
        if (mRecords != null && mRecords.size() != 0) {
            if (positon >= 0 && positon <= mRecords.size() - 1) {
                mRecords.remove(positon);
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
            convertView = mInflater.inflate(R.layout.list_item_cmread, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CMRead record = mRecords.get(position);

        holder.mTvTitle.setText(record.getChapterName());
        // Visibility is reset first because a recycled row may still show the label from an
        // earlier record.
        holder.mTvType.setVisibility(View.GONE);
        if(record.getType() == 0){
            holder.mTvType.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_title)
        TextView mTvTitle;
        @Bind(R.id.tv_type)
        TextView mTvType;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
