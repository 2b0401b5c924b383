/*
 * Shows the signed-in member's money transaction records one page at a time, fetched over HTTP and
 * parsed with Gson into one adapter shared by the list and, when isHeng() is true, a grid.
 * onCreate requests page 1, a footer pull appends the next page, and a successful recharge reloads
 * from page 1. The isLoad flag, set before each request, tells the shared callback whether to
 * append or replace and whether to roll back the page.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTMemberMoneyList;
import com.jalvilio.elibrary.bean.RSPMemberMoneyList;
import com.jalvilio.elibrary.classes.MemberMoney;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.util.ArrayList;

/**
 * The page in mRQTMemberMoneys is advanced before a load-more request and stepped back if that
 * request fails.
 */
public class JifenRecordsActivity extends UINavigatorActivity {
    /**
     * Set from each successful response; while it is still 0, no footer pull requests another
     * page.
     */
    private int mTotalPage = 0;
    /**
     * True only for an appending footer load; the callback reads it, so it must be set before each
     * requestRecords call.
     */
    private boolean isLoad = false;
    private MemeberMoneyListAdapter mAdapter;
    private RQTMemberMoneyList mRQTMemberMoneys;
    @Bind(R.id.lv_records)
    ListView mLvRecords;
    /**
     * Not bound by ButterKnife; looked up only when isHeng() is true, so it is null otherwise.
     */
    GridView mGvRecords;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_records);
        ButterKnife.bind(this);
        if (isHeng()) {
            mGvRecords = (GridView) findViewById(R.id.gv_records);
        }
        setTitle("交易记录");


        // Must run before requestRecords() so the adapter exists when the first response
        // arrives.
        initViews();

        mRQTMemberMoneys = new RQTMemberMoneyList();
        mRQTMemberMoneys.setMid(UserData.getInstance().getMid());
        mRQTMemberMoneys.setPage(1);
        isLoad = false;
        requestRecords();
    }

    private void initViews() {
        mBtnRight.setText("充值");
        mBtnRight.setVisibility(View.VISIBLE);
        mAdapter = new MemeberMoneyListAdapter(this);
        mLvRecords.setAdapter(mAdapter);
        if (isHeng()) {
            mGvRecords.setAdapter(mAdapter);
        }


        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: at page 2 with mTotalPage 3 this requests page 3 and appends it; at
                // page 3 it only stops the footer and shows a message.
                if (mRQTMemberMoneys.getPage() < mTotalPage) {
                    int nextPage = mRQTMemberMoneys.getPage() + 1;
                    mRQTMemberMoneys.setPage(nextPage);
                    isLoad = true;
                    requestRecords();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    private void requestRecords() {
        // The callback dismisses the progress dialog first, on success and on failure alike.
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTMemberMoneys, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String errorInfo) {
                dismissProgress();
                // A null body is a request error: report it and, for a load-more, step the page
                // back so the next pull retries that page.
                if (responseString == null) {
                    showMessage(errorInfo);
                    if (isLoad) {
                        mRQTMemberMoneys.setPage(mRQTMemberMoneys.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    RSPMemberMoneyList response = gson.fromJson(responseString, RSPMemberMoneyList.class);

                    // Status 1 is the only success case; any other status shows the response's
                    // info text.
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapter.addMoneys(response.getList());
                        } else {
                            mAdapter.setMoneys(response.getList());
                        }
                        mAdapter.notifyDataSetChanged();
                        mTotalPage = response.getTotalpage();

                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTMemberMoneys.setPage(mRQTMemberMoneys.getPage() - 1);
                        }
                    }
                    // Only load-more requests are started by a footer pull, so only they end the
                    // footer refresh here.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    @OnClick(R.id.btn_right)
    public void toRecharge() {
        Intent intent = new Intent(this, RechargeActivity.class);
        // 99 is the request code that onActivityResult checks before reloading.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 99 && resultCode == RESULT_OK) {
            // Start again at page 1 and replace the list instead of appending.
            mRQTMemberMoneys.setPage(1);
            isLoad = false;
            requestRecords();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Renders each record as a row with name, time and amount; a null list counts as empty.
     */
    public class MemeberMoneyListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<MemberMoney> mMoneys;

        public MemeberMoneyListAdapter(Context context) {
            super();
            mInflater = LayoutInflater.from(context);
        }

        public void setMoneys(ArrayList<MemberMoney> moneys) {
            mMoneys = moneys;
        }

        /**
         * Appends into the list object kept from an earlier setMoneys call; with no list yet, the
         * given one is adopted as is.
         */
        public void addMoneys(ArrayList<MemberMoney> moneys) {
            if (mMoneys != null) {
                mMoneys.addAll(moneys);
            } else {
                mMoneys = moneys;
            }
        }

        @Override
        public int getCount() {
            return mMoneys == null ? 0 : mMoneys.size();
        }

        @Override
        public MemberMoney getItem(int position) {
            return mMoneys.get(position);
        }

        /**
         * Returns false for a null or empty list or a position outside 0 to size-1; it does not
         * notify the views.
         */
        public boolean removeItem(int positon) {
            if (mMoneys == null || mMoneys.size() == 0 || positon < 0 || positon > mMoneys.size() - 1) {
                return false;
            } else {
                mMoneys.remove(positon);
                return true;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated and its holder stored as the tag only when no recycled view is
            // passed in.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_jifen_record,
                        parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MemberMoney money = mMoneys.get(position);
            holder.mTvTitle.setText(money.getName());
            holder.mTvDate.setText(money.getTime());
            holder.mTvMoney.setText(money.getMoney() + "");
            return convertView;
        }

        /**
         * Holds one row's three text views, bound by ButterKnife from the row view.
         */
        class ViewHolder {
            @Bind(R.id.tv_title)
            TextView mTvTitle;
            @Bind(R.id.tv_date)
            TextView mTvDate;
            @Bind(R.id.tv_money)
            TextView mTvMoney;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
