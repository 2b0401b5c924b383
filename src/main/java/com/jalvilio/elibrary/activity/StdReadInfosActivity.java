/*
 * Shows one student's reading records as a searchable, paged list. onCreate reads the student id
 * from the intent, builds a single request object holding member id, page, student and keyword,
 * and fires the first search. The search button restarts at page 1 with the encoded keyword, while
 * pulling the footer advances the page. Every response goes through the callback in search, which
 * uses isLoad to choose between replacing and appending the adapter's list and to roll the page
 * back on failure. The same adapter feeds the ListView and, when isHeng() is true, a GridView as
 * well.
 */
package com.jalvilio.elibrary.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTReadInfos;
import com.jalvilio.elibrary.bean.RSPReadInfos;
import com.jalvilio.elibrary.classes.ReadInfo;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.ArrayList;

public class StdReadInfosActivity extends UINavigatorActivity {
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.lv_infos)
    ListView mLvInfos;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    /**
     * 横向时显示的
     */
    GridView mGvRecords;
    /**
     * Shared mutable request reused by every search; page and keyword are changed in place before
     * each call, so the callback sees the page that was sent.
     */
    private RQTReadInfos mRQTReadInfos;
    private InfosListAdapter mAdapterInfos;
    /**
     * Page count from the last successful response; it stays 0 until one arrives, so footer pulls
     * before then only end the refresh.
     */
    private int mTotalPage = 0;
    /**
     * True when the pending request loads the next page rather than starting a new search. It
     * decides between append and replace, and whether a failed page number is undone.
     */
    private boolean isLoad = false;
    private int student;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_read_infos);
        ButterKnife.bind(this);
        // The grid is not among the bound fields, so it is looked up by hand and stays null unless
        // isHeng() is true.
        if (isHeng()) {
            mGvRecords = (GridView)findViewById(R.id.gv_records);
        }
        // Defaults to 0 when the intent carries no student extra.
        student = getIntent().getIntExtra("student", 0);
        setTitle("学生阅读详情");
        // initDatas must run before initViews and search, because the footer listener and search
        // both read mRQTReadInfos.
        initDatas();
        initViews();
        search();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    private void initDatas() {
        mRQTReadInfos = new RQTReadInfos();
        mRQTReadInfos.setMid(UserData.getInstance().getMid());
        mRQTReadInfos.setPage(1);
        mRQTReadInfos.setStudent(student);
        // Starts with no keyword set; onClick later stores the encoded text.
        mRQTReadInfos.setKeyword(null);
    }

    private void initViews() {
        mAdapterInfos = new InfosListAdapter(this);
        mLvInfos.setAdapter(mAdapterInfos);
        if (isHeng()) {
            mGvRecords.setAdapter(mAdapterInfos);
        }
        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: at page 2 of totalpage 3, the page becomes 3 and an append search
                // starts. At page 3 of 3 the refresh ends with a message instead.
                if (mRQTReadInfos.getPage() < mTotalPage) {
                    int page = mRQTReadInfos.getPage() + 1;
                    mRQTReadInfos.setPage(page);
                    isLoad = true;
                    search();
                } else {
                    mViewRefresh.onFooterRefreshComplete();
                    showMessage("已经全部加载完成");
                }
            }
        });
    }

    @OnClick(R.id.btn_search)
    public void onClick() {
        // If encoding throws, the keyword falls back to the empty string rather than the raw text.
        String kwUtf8 = "";
        try {
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {
        }
        mRQTReadInfos.setKeyword(kwUtf8);
        // A new keyword always restarts from page 1 and clears isLoad, so its results replace the
        // current list.
        mRQTReadInfos.setPage(1);
        isLoad = false;
        search();
    }

    /**
     * 搜索
     */
    private void search() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTReadInfos, new HttpModel.ResponseListener() {
            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null refresh view means unbind in onDestroy has already run, so the response
                // is dropped.
                if (mViewRefresh == null) {
                    return;
                }
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        // The page was increased before the request, so on failure it is stepped
                        // back and the next footer pull retries the same page.
                        mRQTReadInfos.setPage(mRQTReadInfos.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    RSPReadInfos response = gson.fromJson(responseString, RSPReadInfos.class);
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapterInfos.addInfos(response.getList());
                        } else {
                            mAdapterInfos.setInfos(response.getList());
                        }
                        mAdapterInfos.notifyDataSetChanged();
                        // totalpage is updated only on status 1, so a rejected response keeps the
                        // previous limit.
                        mTotalPage = response.getTotalpage();
                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTReadInfos.setPage(mRQTReadInfos.getPage() - 1);
                        }
                    }
                    // The footer refresh is ended only for loads, because a keyword search did not
                    // start one.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }
        });
    }

    public class InfosListAdapter extends BaseAdapter {
        private ArrayList<ReadInfo> mReadInfos;
        private LayoutInflater mInflater;

        public InfosListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setInfos(ArrayList<ReadInfo> infos) {
            // Keeps the given list object itself, so later addInfos calls append into the
            // response's own list.
            this.mReadInfos = infos;
        }

        public void addInfos(ArrayList<ReadInfo> infos) {
            // When nothing has been shown yet, the first list is adopted directly instead of
            // copied into.
            if (mReadInfos != null) {
                mReadInfos.addAll(infos);
            } else {
                mReadInfos = infos;
            }
        }

        @Override
        public int getCount() {
            return mReadInfos == null ? 0 : mReadInfos.size();
        }

        @Override
        public ReadInfo getItem(int position) {
            return mReadInfos.get(position);
        }

        /**
         * Returns false and changes nothing when the list is null or empty, or when the position
         * is outside 0 to size-1.
         */
        public boolean removeItem(int positon) {
            boolean removed = false;
            if (mReadInfos != null && mReadInfos.size() != 0) {
                if (positon >= 0 && positon <= mReadInfos.size() - 1) {
                    mReadInfos.remove(positon);
                    removed = true;
                }
            }
            return removed;
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift when items are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycles row views: a new row is inflated and its holder stored as the tag, while a
            // reused row gets its holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_read_info, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            ReadInfo info = mReadInfos.get(position);
            // The record's image path is appended to AppEnvironment.host to form the full URI.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + info.getImage()));
            // Shows the student number and real name joined by a slash.
            holder.mTvStd.setText(info.getNumber() + "/" + info.getRealname());
            holder.mTvName.setText(info.getBookname());
            holder.mTvBegin.setText("阅读时间：" + info.getBegintime());
            holder.mTvTimes.setText("阅读时长：" + info.getTimes());

            return convertView;
        }

        /**
         * Caches one row's five views; they are bound once in the constructor and reused for every
         * record drawn in that row.
         */
        class ViewHolder {
            @Bind(R.id.iv_image)
            SimpleDraweeView mIvImage;
            @Bind(R.id.tv_std)
            TextView mTvStd;
            @Bind(R.id.tv_name)
            TextView mTvName;
            @Bind(R.id.tv_begin)
            TextView mTvBegin;
            @Bind(R.id.tv_times)
            TextView mTvTimes;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
