/*
 * Shows a paged list of PostBaoming entries for the post id passed in the intent, fetched with an
 * HTTP GET through HttpModel and parsed with Gson. onCreate builds the request bean and, only for
 * a positive id, sets up the adapter and loads page 1; after that, each footer pull asks for the
 * next page. The shared fields reqbean (which holds the current page), mTotalPage and isLoad
 * decide whether a response replaces or extends the adapter's list and how a failed page is rolled
 * back. Tapping a row opens MemberDetailActivity for that entry.
 */
package com.jalvilio.elibrary.activity;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTPostBaoming;
import com.jalvilio.elibrary.bean.RSPPostBaoming;
import com.jalvilio.elibrary.classes.PostBaoming;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.util.ArrayList;

public class PostBaomingActivity extends UINavigatorActivity implements AdapterView.OnItemClickListener {
    public static final String EXTRA_POST_ID = "post_id";

    @Bind(R.id.lv_listview)
    ListView lv_listview;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    private RQTPostBaoming reqbean;
    private ListAdapter mAdapter;
    /**
     * Total page count from the most recent successful response. It stays 0 until one arrives, so
     * a footer pull before then only ends the footer refresh: page 1 is not below 0.
     */
    private int mTotalPage = 0;
    /**
     * Becomes true on the first footer load and is never cleared in this class. While it is true,
     * responses are appended instead of replacing the list, and failures step the page back.
     */
    private boolean isLoad = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_baoming);
        ButterKnife.bind(this);
        setTitle("报名成员");

        // A missing extra yields 0, which the check below treats as invalid.
        int postid = getIntent().getIntExtra(EXTRA_POST_ID, 0);

        reqbean = new RQTPostBaoming();
        reqbean.setMid(UserData.getInstance().getMid());
        reqbean.setPage(1);
        reqbean.setPost(postid);

        // Only a positive post id starts loading. Otherwise a message is shown and the activity
        // finishes without calling init, so no adapter or footer listener is set.
        if (postid > 0)
        {
            init();
            requestDatas();
        }else{
            showMessage("数据错误！");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void init()
    {
        mAdapter = new ListAdapter(this);
        lv_listview.setAdapter(mAdapter);
        lv_listview.setOnItemClickListener(this);
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Requests the next page only while the current page is below the server's total.
                // For example, page 2 of 3 moves to page 3, while at page 3 of 3 the footer is
                // closed and a message is shown instead.
                if (reqbean.getPage() < mTotalPage) {
                    int page = reqbean.getPage() + 1;
                    reqbean.setPage(page);
                    isLoad = true;
                    requestDatas();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    /**
     * Sends reqbean with its current page and handles the reply in the listener. The progress
     * dialog shown here is dismissed first thing in the callback, whatever the outcome.
     */
    private void requestDatas()
    {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(reqbean, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                if(responseString == null) {
                    showMessage(error);
                    // On a transport failure during a footer load, the page advanced before the
                    // call is stepped back so the next pull retries it. For example, a failed page
                    // 3 leaves reqbean at page 2.
                    if (isLoad)
                    {
                        reqbean.setPage(reqbean.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    //接收到返回的信息的后续操作及界面处理
                    Gson gson = new Gson();
                    RSPPostBaoming response = gson.fromJson(responseString, RSPPostBaoming.class);

                    // Status 1 means success; any other status shows the server's info text.
                    if(response.getStatus() == 1)
                    {
                        if (isLoad)
                        {
                            mAdapter.addDatas(response.getList());
                        }else
                        {
                            mAdapter.setDatas(response.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        // mTotalPage is refreshed from every successful page, so later footer
                        // pulls compare against the latest count.
                        mTotalPage = response.getTotalpage();
                    }else{
                        showMessage(response.getInfo());
                        if (isLoad)
                        {
                            reqbean.setPage(reqbean.getPage() - 1);
                        }
                    }
                    // When loading more, the footer refresh is closed after both success and a
                    // non-1 status. The initial load was not started from the footer.
                    if (isLoad)
                    {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Backs the ListView. mDatas stays null until the first data arrives, and getCount reports 0
     * while it is null.
     */
    public class ListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private ArrayList<PostBaoming> mDatas;

        public ListAdapter(Context context)
        {
            this.mInflater = LayoutInflater.from(context);
        }

        public void setDatas(ArrayList<PostBaoming> datas)
        {
            mDatas = datas;
        }

        /**
         * When the adapter holds no list yet, the given list itself is adopted. Once data exists,
         * a null list is ignored and any other list is appended.
         */
        public void addDatas(ArrayList<PostBaoming> datas)
        {
            if(mDatas == null)
            {
                mDatas = datas;
            }else if(datas != null){
                mDatas.addAll(datas);
            }
        }

        @Override
        public int getCount() {
            return mDatas == null ? 0 : mDatas.size();
        }

        @Override
        public PostBaoming getItem(int position) {
            return mDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null)
            {
                convertView = this.mInflater.inflate(R.layout.list_item_post_baoming, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }

            PostBaoming bean = mDatas.get(position);
            String name = bean.getRealname();
            // A null or empty real name falls back to the entry's number for the title line.
            if (name == null || name.equals(""))
            {
                name = bean.getNumber();
            }
            holder.tv_nick.setText(name);
            holder.tv_description.setText("报名时间:" + bean.getTime());
            // The avatar URL is AppEnvironment.host with the entry's head path appended.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + bean.getHead()));

            return convertView;
        }

        class ViewHolder
        {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_nick)
            TextView tv_nick;
            @Bind(R.id.tv_description)
            TextView tv_description;

            ViewHolder(View view)
            {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * The position is used directly as the adapter's list index, and the entry's id is passed to
     * MemberDetailActivity under the key friend_id.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PostBaoming bean = mAdapter.getItem(position);
        Intent intent = new Intent(this, MemberDetailActivity.class);
        intent.putExtra("friend_id", bean.getId());
        startActivity(intent);
    }

}
