/*
 * Lists the member's point exchange records page by page. onCreate builds one request object with
 * the member id and page 1, and requestExchanges sends it. That object is reused for later pages:
 * the footer pull-to-refresh advances its page number, and a failed page load rolls it back.
 * Responses either replace the adapter's list or append to it, chosen by isLoad, and each
 * successful response sets mTotalPage, which limits further paging. When isHeng() is true, a grid
 * view shares the list's adapter.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.net.Uri;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTJifenExchanges;
import com.jalvilio.elibrary.bean.RSPJifenExchanges;
import com.jalvilio.elibrary.classes.JifenExchange;
import com.jalvilio.elibrary.classes.JifenRecord;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.util.ArrayList;

public class JifenExchangesActivity extends UINavigatorActivity {

    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    @Bind(R.id.lv_exchanges)
    ListView mLvExchanges;
    /**
     * Looked up only when isHeng() returns true, so otherwise it stays null and must not be used
     * without that check.
     */
    GridView mGvExchanges;

    private JifenExchangeListAdapter mAdapter;

    private RQTJifenExchanges mRQTExchanges;
    /**
     * Total page count from the last successful response. While it is still 0, a footer pull
     * reports everything as loaded, because page 1 is not below it.
     */
    private int mTotalPage = 0;
    /**
     * Set true by the first footer load and reset only in onCreate, so from then on every response
     * appends rather than replaces.
     */
    private boolean isLoad = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jifen_exchanges);
        ButterKnife.bind(this);
        if(isHeng()){
            mGvExchanges=(GridView)findViewById(R.id.gv_exchanges);
        }

        setTitle("兑换记录");

        initViews();
        mRQTExchanges = new RQTJifenExchanges();
        mRQTExchanges.setMid(UserData.getInstance().getMid());
        mRQTExchanges.setPage(1);
        isLoad = false;

        requestExchanges();
    }

    private void initViews() {
        mAdapter = new JifenExchangeListAdapter(this);
        mLvExchanges.setAdapter(mAdapter);
        if(isHeng()){
            mGvExchanges.setAdapter(mAdapter);
        }
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: on page 2 with mTotalPage 3, the request moves to page 3. On page 3 no
                // request is sent, and the footer spinner is stopped here instead.
                if (mRQTExchanges.getPage() < mTotalPage) {
                    int nextPage = mRQTExchanges.getPage() + 1;
                    mRQTExchanges.setPage(nextPage);
                    isLoad = true;

                    requestExchanges();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    private void requestExchanges() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTExchanges, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String response, String errorMessage) {
                dismissProgress();
                if (response == null) {
                    showMessage(errorMessage);
                    if (isLoad) {
                        // Undoes the page increment made by the footer listener, so the next pull
                        // retries the same page.
                        mRQTExchanges.setPage(mRQTExchanges.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    RSPJifenExchanges rsp = gson.fromJson(response, RSPJifenExchanges.class);
                    if (rsp.getStatus() == 1) {
                        if (isLoad) {
                            mAdapter.addExchanges(rsp.getList());
                        } else {
                            mAdapter.setExchanges(rsp.getList());
                        }
                        mAdapter.notifyDataSetChanged();

                        mTotalPage = rsp.getTotalpage();
                    } else {
                        showMessage(rsp.getInfo());
                        if (isLoad) {
                            mRQTExchanges.setPage(mRQTExchanges.getPage() - 1);
                        }
                    }
                    // Stops the footer spinner after both success and a status other than 1. The
                    // first load did not come from the footer.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    /**
     * Backs the list and, when present, the grid with one shared list of exchanges. The list is
     * stored as given, so later appends modify that same ArrayList.
     */
    public class JifenExchangeListAdapter extends BaseAdapter {
        private LayoutInflater mInflater;
        private ArrayList<JifenExchange> mExchanges;

        public JifenExchangeListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setExchanges(ArrayList<JifenExchange> exchanges) {
            mExchanges = exchanges;
        }

        public void addExchanges(ArrayList<JifenExchange> exchanges) {
            if (mExchanges != null) {
                mExchanges.addAll(exchanges);
            } else {
                mExchanges = exchanges;
            }
        }

        @Override
        public int getCount() {
            // A null list, before the first response, counts as empty, so the views show nothing.
            return mExchanges == null ? 0 : mExchanges.size();
        }

        @Override
        public JifenRecord getItem(int position) {
            return mExchanges.get(position);
        }

        public boolean removeItem(int positon) {
            boolean removed = false;
            // Returns false and changes nothing for a null or empty list or a position outside
            // 0..size-1. Otherwise it removes that entry and returns true.
            if (mExchanges == null || mExchanges.size() == 0 || positon < 0 || positon > mExchanges.size() - 1) {
            } else {
                mExchanges.remove(positon);
                removed = true;
            }
            return removed;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Each row is inflated once and its holder stored in the view tag, so a recycled
                // view reuses the holder instead of finding its children again.
                convertView = mInflater.inflate(R.layout.list_item_jifen_exchange, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            JifenExchange item = mExchanges.get(position);
            // The item's image path is appended to AppEnvironment.host to form the full URI given
            // to the image view.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + item.getImage()));
            holder.mTvName.setText(item.getName());
            holder.mTvDate.setText(item.getTime());

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_name)
            TextView mTvName;
            @Bind(R.id.tv_date)
            TextView mTvDate;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
