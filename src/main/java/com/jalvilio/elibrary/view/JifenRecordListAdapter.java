/*
 * Shows a list of JifenRecord entries, one per row, each with its name, time and jifen value.
 * setRecords and addRecords supply the shared list, and getView reuses rows through the holder
 * kept in the view tag.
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
import com.jalvilio.elibrary.classes.JifenRecord;

import java.util.ArrayList;

public class JifenRecordListAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private ArrayList<JifenRecord> mRecords;

    public JifenRecordListAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    public void setRecords(ArrayList<JifenRecord> records) {
        mRecords = records;
    }

    /**
     * Appends into the current list when one exists; otherwise the given list becomes the backing
     * list.
     */
    public void addRecords(ArrayList<JifenRecord> records) {
        if (mRecords != null) {
            mRecords.addAll(records);
        } else {
            mRecords = records;
        }
    }

    @Override
    public int getCount() {
        return mRecords == null ? 0 : mRecords.size();
    }

    @Override
    public JifenRecord getItem(int position) {
        return mRecords.get(position);
    }

    /**
     * Returns false for a missing list, an empty list or an index outside 0..size-1. No view
     * refresh follows, so the caller must trigger one.
     */
    public boolean removeItem(int positon) {
        boolean re = false;
        if (mRecords != null && mRecords.size() != 0) {
            if (positon >= 0 && positon <= mRecords.size() - 1) {
                mRecords.remove(positon);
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
        // A new row is inflated only when nothing can be recycled; the holder is kept in the tag
        // for later reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.list_item_jifen_record, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JifenRecord record = mRecords.get(position);
        holder.mTvTitle.setText(record.getName());
        holder.mTvDate.setText(record.getTime());
        // Concatenating builds text, so setText never receives a bare int, which it would treat as
        // a string resource id.
        holder.mTvMoney.setText(""+record.getJifen());
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_title) TextView mTvTitle;
        @Bind(R.id.tv_date) TextView mTvDate;
        @Bind(R.id.tv_money) TextView mTvMoney;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
