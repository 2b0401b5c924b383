/*
 * Shows a list of top-level categories from ClassifyModel, with a grid of subcategories in each
 * row. onCreate binds the views and attaches a ListAdapter, and it passes the model's categories
 * to the adapter only when the model has some. For each row, getView sizes the grid to the number
 * of rows it needs, three items per row normally or six when isHeng() holds, and stores the row
 * position as the grid's tag. Tapping a subcategory either opens its URL through openWeb, or
 * records the selection in ClassifyModel and starts BookSearchActivity with a search condition
 * built from it.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTBooks;
import com.jalvilio.elibrary.classes.Classify;
import com.jalvilio.elibrary.classes.SubClassify;
import com.jalvilio.elibrary.model.ClassifyModel;
import com.jalvilio.elibrary.view.FenleiSubGridAdapter;

import java.util.ArrayList;

public class FenleiActivity extends UINavigatorActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and null before that call.
     */
    @Bind(R.id.lv_fenleis)
    ListView mLvFenleis;

    private ListAdapter mAdapter;

    /**
     * Set to this activity in onCreate; the grid adapters and the Intent built in the row click
     * listener use it.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fenleis);
        ButterKnife.bind(this);
        this.context = this;

        setTitle("分类");

        mAdapter = new ListAdapter(this);
        mLvFenleis.setAdapter(mAdapter);

        // When the model has no categories, the adapter keeps a null list and getCount reports 0,
        // so the list shows empty.
        if (ClassifyModel.getInstance().getClassifies() != null) {
            mAdapter.setClassifies(ClassifyModel.getInstance().getClassifies());
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Adapter over the top-level categories; each row embeds its own GridView of subcategories.
     */
    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<Classify> mClassifies;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference without notifying the view; callers must call
         * notifyDataSetChanged afterwards, as onCreate does.
         */
        public void setClassifies(ArrayList<Classify> classifies) {
            mClassifies = classifies;
        }

        /**
         * Appends to the current list, or adopts the given list when none is set yet; the view is
         * not notified.
         */
        public void addClassifies(ArrayList<Classify> classifies) {
            if (mClassifies != null)
                mClassifies.addAll(classifies);
            else
                mClassifies = classifies;
        }

        @Override
        public int getCount() {
            return mClassifies == null ? 0 : mClassifies.size();
        }

        @Override
        public Classify getItem(int position) {
            return mClassifies.get(position);
        }

        /**
         * Returns true only when positon lies in 0..size-1 of a non-empty list. For example, with
         * 4 items position 3 is removed and position 4 returns false. The view is not notified.
         */
        public boolean removeItem(int positon) {
            boolean ok = false;

            if (mClassifies != null && mClassifies.size() != 0) {
                if (positon >= 0 && positon <= (mClassifies.size() - 1)) {
                    mClassifies.remove(positon);
                    ok = true;
                }
            }

            return ok;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates a row and stores its holder in the tag only when there is no view to reuse;
            // recycled rows return their holder from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_fenlei, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Classify bean = mClassifies.get(position);

            // A random value below 0x1000000 is negated and used as the colour for both the title
            // text and the line. The two match within one row but change each time the row is
            // bound.
            int bkg = -Integer.valueOf((int) (Math.random() * 0x1000000));
            holder.mTvTitle.setTextColor(bkg);
            holder.mTvTitle.setText(bean.getName());
            holder.mTvLine.setBackgroundColor(bkg);

            // A new grid adapter is created on every bind, even for a recycled row, and its data
            // is set further down.
            FenleiSubGridAdapter mAdapterSubFenlei = new FenleiSubGridAdapter(context);
            holder.mSubFenlei.setAdapter(mAdapterSubFenlei);

            // Rounds the subcategory count up to whole rows of 3: 7 items give 7/3+1 = 3 rows, 6
            // items give 2 rows, and 0 items give 0 rows, which makes the grid's height 0.
            int rowCount = bean.getList().size();
            if (rowCount % 3 == 0)
                rowCount = rowCount / 3;
            else
                rowCount = rowCount / 3 + 1;
            // When isHeng() holds, the count is redone with 6 per row, so 7 items give 2 rows.
            if (isHeng()) {
                rowCount = bean.getList().size();
                if (rowCount % 6 == 0)
                    rowCount = rowCount / 6;
                else
                    rowCount = rowCount / 6 + 1;
            }

            ViewGroup.LayoutParams params = holder.mSubFenlei.getLayoutParams();
            // By default each row gets a fixed 130 pixels, so 3 rows give a height of 390.
            params.height = rowCount * 130;

            // When isHeng() holds, each row instead takes the main_tabbar_height dimension, which
            // getDimension returns in pixels.
            if (isHeng())
                params.height = rowCount * (int) getResources().getDimension(R.dimen.main_tabbar_height);
            holder.mSubFenlei.setLayoutParams(params);

            // The listener below gets only the subcategory index as its position, so it reads this
            // tag to find which category the grid belongs to.
            holder.mSubFenlei.setTag(Integer.valueOf(position));

            holder.mSubFenlei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // ptag is the category index from the grid's tag, and position is the
                    // subcategory cell that was tapped.
                    Integer ptag = (Integer) parent.getTag();
                    Classify bean = mClassifies.get(ptag);
                    SubClassify subBean = bean.getList().get(position);
                    // A subcategory with a non-empty URL opens as a web page; any other
                    // subcategory leads to a book search.
                    if (!TextUtils.isEmpty(subBean.getUrl())) {
                        openWeb(subBean.getName(), subBean.getUrl());
                    } else {
                        // These are stored before getCurrentClassifyId is read below.
                        ClassifyModel.getInstance().setClassifies(mClassifies);
                        ClassifyModel.getInstance().setCurrentIndex(ptag);
                        ClassifyModel.getInstance().setCurrentSubIndex(position);
                        ClassifyModel.getInstance().setIsTopic(false);

                        RQTBooks condition = new RQTBooks();
                        // getCurrentClassifyId reads the category and subcategory indexes stored
                        // just above.
                        condition.setClassify(ClassifyModel.getInstance().getCurrentClassifyId());

                        condition.setType(0);
                        condition.setMid(-1);
                        // The search starts at page 1.
                        condition.setPage(1);
                        condition.setTopic(-1);

                        Intent intent = new Intent(context, BookSearchActivity.class);
                        // The condition is passed as an Intent extra under the key condition.
                        intent.putExtra("condition", condition);
                        startActivity(intent);
                    }
                }
            });


            // The data is set after the adapter is attached to the grid, and notifyDataSetChanged
            // makes the grid pick it up.
            mAdapterSubFenlei.setSubClassifies(bean.getList());
            mAdapterSubFenlei.notifyDataSetChanged();

            return convertView;
        }

        /**
         * Holds one row's views. They are bound once per inflated row and reused through the view
         * tag.
         */
        class ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;
            @Bind(R.id.tv_line)
            TextView mTvLine;
            @Bind(R.id.lv_sub_fenlei)
            GridView mSubFenlei;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
