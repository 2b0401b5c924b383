/*
 * Shows one page of items for a home section chosen by the caller. onCreate reads the homeid and
 * name extras, sets the title, builds the list, and fills a request with the user's mid, page 1
 * and homeid before the first load. requestDatas sends that request by GET and, on status 1,
 * replaces the adapter's items with the returned list. Tapping an item opens
 * BookSeriesInfoActivity for its id. Returning from the recharge screen with RESULT_OK reloads the
 * list.
 */
package com.jalvilio.elibrary.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTHomeModel;
import com.jalvilio.elibrary.bean.RSPHomeModel;
import com.jalvilio.elibrary.classes.HomeModel;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;

import java.util.ArrayList;

public class HomeModelActivity extends UINavigatorActivity {

    @Bind(R.id.lv_listview)
    ListView mLvListView;

    private ListAdapter mAdapter;

    private Context context;
    /**
     * Built once in onCreate and reused by every reload, so the page stays 1 and mid keeps the
     * value read at creation.
     */
    private RQTHomeModel reqBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_model);
        ButterKnife.bind(this);
        this.context = this;

        // A missing homeid extra gives 0.
        int homeid = getIntent().getIntExtra("homeid", 0);
        String name = getIntent().getStringExtra("name");
        setTitle(name);

        // initViews must run before requestDatas, because the response callback writes into
        // mAdapter.
        initViews();

        reqBean = new RQTHomeModel();
        reqBean.setMid(UserData.getInstance().getMid());
        reqBean.setPage(1);
        reqBean.setHomeid(homeid);

        requestDatas();
    }

    private void initViews() {
        mAdapter = new ListAdapter(this);
        mLvListView.setAdapter(mAdapter);

        mLvListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the clicked position is opened, with its id passed under book_id and
                // a fixed type of 2.
                HomeModel bean = mAdapter.getItem(position);
                Intent intent = new Intent(context, BookSeriesInfoActivity.class);
                intent.putExtra("book_id", bean.getId());
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
    }

    private void requestDatas() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(reqBean, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String res, String errMsg) {
                // The progress is hidden first in both outcomes; a null res means the request
                // failed, and errMsg is shown.
                dismissProgress();
                if (res == null) {
                    showMessage(errMsg);
                } else {
                    Gson gson = new Gson();
                    RSPHomeModel response = gson.fromJson(res, RSPHomeModel.class);
                    // On status 1 the whole list is replaced rather than appended to, so a reload
                    // after recharge shows page 1 afresh. Any other status shows the server's info
                    // message.
                    if (response.getStatus() == 1) {
                        mAdapter.setDatas(response.getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        showMessage(response.getInfo());
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_right)
    public void toRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // Request code 99 ties this launch to the check in onActivityResult.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the recharge screen triggers a reload; every result is
        // still passed on to the superclass.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            requestDatas();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private ArrayList<HomeModel> mDatas;

        public ListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        /**
         * Replaces the list reference without notifying the view; callers call
         * notifyDataSetChanged afterwards, as requestDatas does.
         */
        public void setDatas(ArrayList<HomeModel> datas) {
            mDatas = datas;
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public HomeModel getItem(int position) {
            return mDatas.get(position);
        }

        /**
         * Removes an item only when positon is in 0..size-1. For example, with 5 items position 4
         * succeeds and position 5 returns false. The view is not notified.
         */
        public boolean removeItem(int positon) {
            boolean ok = false;

            if (mDatas != null && mDatas.size() != 0) {
                if (positon >= 0 && positon <= (mDatas.size() - 1)) {
                    mDatas.remove(positon);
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
            // Inflates a new row and stores its holder in the tag only when there is no view to
            // reuse; recycled rows return their holder from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_home_model, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            HomeModel bean = mDatas.get(position);
            // The item's image path is appended to AppEnvironment.host unchanged, so whether a
            // slash separates them depends on the two values.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + bean.getImage()));
            holder.mTvNick.setText(bean.getName());
            // The read and comment counts share one line of text.
            holder.mTvTimes.setText("阅读:" + bean.getTimesread() + " 评论:" + bean.getTimescomment());

            return convertView;
        }

        /**
         * Holds one row's views. They are bound once per inflated row and reused through the view
         * tag.
         */
        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_nick)
            TextView mTvNick;
            @Bind(R.id.tv_times)
            TextView mTvTimes;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
