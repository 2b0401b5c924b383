/*
 * Shows a paged, filterable list of students' reading counts and total time, in a list and, when
 * isHeng() is true, also in a grid that shares the same adapter. One request object carries the
 * member id, page, grade, class and keyword; search() sends it and, depending on isLoad, either
 * replaces the adapter's rows or appends the next page. Tapping search rebuilds the filters from
 * the keyword box and the two spinners and restarts at page 1. Pulling the footer advances one
 * page until mTotalPage is reached, and tapping a list row opens that student's reading details.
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
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.jalvilio.elibrary.R;
import com.jalvilio.elibrary.bean.RQTReadMember;
import com.jalvilio.elibrary.bean.RSPReadInfos;
import com.jalvilio.elibrary.classes.ReadInfo;
import com.jalvilio.elibrary.model.AppEnvironment;
import com.jalvilio.elibrary.model.HttpModel;
import com.jalvilio.elibrary.model.UserData;
import com.jalvilio.elibrary.view.PullToRefreshView;

import java.net.URLEncoder;
import java.util.ArrayList;

/**
 * 学生阅读情况列表界面
 * <p>
 */

public class StdReadMemberActivity extends UINavigatorActivity {
    @Bind(R.id.input_keyword)
    EditText mInputKeyword;
    @Bind(R.id.btn_search)
    Button mBtnSearch;
    @Bind(R.id.lv_infos)
    ListView mLvInfos;
    @Bind(R.id.view_refresh)
    PullToRefreshView mViewRefresh;
    /**
     * Shared state for every request; its page is advanced before a next-page request and rolled
     * back if that request fails.
     */
    private RQTReadMember mRQTReadInfos;
    /**
     * Stays 0 until the first successful response, so a footer pull before then hits the "all
     * loaded" branch because page 1 is not below 0.
     */
    private int mTotalPage = 0;
    private InfosListAdapter mAdapterInfos;
    /**
     * True while the request in flight is a next-page append; the callback uses it to choose
     * append or replace, to roll back the page and to end the footer refresh.
     */
    private boolean isLoad = false;
    private Context context;
    /**
     * Only looked up when isHeng() is true and otherwise left null; every use is behind the same
     * check.
     */
    GridView mGvRecords;
    @Bind(R.id.spinner_grade)
    Spinner spinner_grade;
    @Bind(R.id.spinner_banji)
    Spinner spinner_banji;
    @Bind(R.id.spinner_ll)
    RelativeLayout spinner_ll;

    /**
     * Both stay empty until onClick maps a non-first spinner position to a value.
     */
    private String grade = "";
    private String banji = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_std_read_infos);

        // Binding has to come before spinner_ll and the other bound fields are touched below.
        ButterKnife.bind(this);
        if (isHeng()) {
            mGvRecords = (GridView) findViewById(R.id.gv_records);
        }
        spinner_ll.setVisibility(View.VISIBLE);
        context = this;
        setTitle("学生阅读情况");
        // The order matters: the request object and the adapter must exist before search() sends
        // the first request and its callback fills the adapter.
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
        mRQTReadInfos = new RQTReadMember();
        mRQTReadInfos.setMid(UserData.getInstance().getMid());
        mRQTReadInfos.setPage(1);
        mRQTReadInfos.setGrade(grade);
        mRQTReadInfos.setBanji(banji);
        // The first load sends no keyword; onClick later sets an encoded string, possibly empty.
        mRQTReadInfos.setKeyword(null);
    }

    private void initViews() {
        // Spinner entries come from resource arrays; onClick turns the selected positions into the
        // grade and class codes.
        ArrayAdapter<CharSequence> adapterGrade = ArrayAdapter.createFromResource(this, R.array.member_grade, android.R.layout.simple_spinner_item);
        adapterGrade.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_grade.setAdapter(adapterGrade);
        spinner_grade.setSelection(0);

        ArrayAdapter<CharSequence> adapterBanji = ArrayAdapter.createFromResource(this, R.array.member_banji, android.R.layout.simple_spinner_item);
        adapterBanji.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_banji.setAdapter(adapterBanji);
        spinner_banji.setSelection(0);

        mAdapterInfos = new InfosListAdapter(this);

        mLvInfos.setAdapter(mAdapterInfos);

        if (isHeng()) {
            mGvRecords.setAdapter(mAdapterInfos);
        }

        // The row's id travels to StdReadInfosActivity under the "student" extra.
        mLvInfos.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ReadInfo bean = mAdapterInfos.getItem(i);
                Intent intent = new Intent(context, StdReadInfosActivity.class);
                intent.putExtra("student", bean.getId());
                startActivity(intent);
            }
        });

        mViewRefresh.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                // Example: on page 2 of 3 the page becomes 3 and an append request goes out; on
                // page 3 of 3 the footer is closed and the "all loaded" message is shown instead.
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
        // Stays empty if encoding throws. Otherwise the text is percent-encoded, for example "a b"
        // becomes "a+b".
        String kwUtf8 = "";
        try {
            kwUtf8 = URLEncoder.encode(mInputKeyword.getText().toString(), "utf-8");
        } catch (Exception e) {
        }
        // Positions 0 to 6 map to "" and "1" to "6", positions 7 to 9 to "11" to "13", and
        // positions 10 to 12 to "21" to "23"; any other position keeps the previous grade value.
        int item_grade = spinner_grade.getSelectedItemPosition();
        if (item_grade == 0) {
            grade = "";
        }
        if (item_grade == 1) {
            grade = "1";
        }
        if (item_grade == 2) {
            grade = "2";
        }
        if (item_grade == 3) {
            grade = "3";
        }
        if (item_grade == 4) {
            grade = "4";
        }
        if (item_grade == 5) {
            grade = "5";
        }
        if (item_grade == 6) {
            grade = "6";
        }
        if (item_grade == 7) {
            grade = "11";
        }
        if (item_grade == 8) {
            grade = "12";
        }
        if (item_grade == 9) {
            grade = "13";
        }
        if (item_grade == 10) {
            grade = "21";
        }
        if (item_grade == 11) {
            grade = "22";
        }
        if (item_grade == 12) {
            grade = "23";
        }

        // The class code is the position itself as text, so position 3 gives "3", and position 0
        // gives "".
        int item_banji = spinner_banji.getSelectedItemPosition();
        if (item_banji == 0) {
            banji = "";
        } else {
            banji = "" + item_banji;
        }


        // A new search always restarts at page 1 with isLoad false, so its results replace the
        // list rather than append.
        mRQTReadInfos.setKeyword(kwUtf8);
        mRQTReadInfos.setPage(1);
        mRQTReadInfos.setGrade(grade);
        mRQTReadInfos.setBanji(banji);
        isLoad = false;
        search();
    }

    /**
     * Sends the current request object and handles the reply on the listener; the progress
     * indicator shown here is dismissed first thing in the callback.
     */
    private void search() {
        showProgress(null);
        HttpModel.getInstance().sendRequestByGet(mRQTReadInfos, new HttpModel.ResponseListener() {

            @Override
            public void onRequestCompleted(String responseString, String error) {
                dismissProgress();
                // A null body means the request failed. For a next-page load the page is stepped
                // back so the next footer pull retries the same page.
                if (responseString == null) {
                    showMessage(error);
                    if (isLoad) {
                        mRQTReadInfos.setPage(mRQTReadInfos.getPage() - 1);
                        mViewRefresh.onFooterRefreshComplete();
                    }
                } else {
                    Gson gson = new Gson();
                    // A status of 1 means success; any other status shows the server's info text.
                    RSPReadInfos response = gson.fromJson(responseString, RSPReadInfos.class);
                    if (response.getStatus() == 1) {
                        if (isLoad) {
                            mAdapterInfos.addInfos(response.getList());
                        } else {
                            mAdapterInfos.setInfos(response.getList());
                        }
                        mAdapterInfos.notifyDataSetChanged();
                        // The total page count is refreshed from every successful response, so a
                        // new filter can shrink or grow how far paging goes.
                        mTotalPage = response.getTotalpage();

                    } else {
                        showMessage(response.getInfo());
                        if (isLoad) {
                            mRQTReadInfos.setPage(mRQTReadInfos.getPage() - 1);
                        }
                    }
                    // The footer spinner is closed for both success and error statuses, but only
                    // when the footer started the request.
                    if (isLoad) {
                        mViewRefresh.onFooterRefreshComplete();
                    }
                }
            }

        });
    }

    /**
     * Holds the rows for both the list and the grid. The row list stays null until the first
     * successful response.
     */
    public class InfosListAdapter extends BaseAdapter {
        private ArrayList<ReadInfo> mReadInfos;
        private LayoutInflater mInflater;

        public InfosListAdapter(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        public void setInfos(ArrayList<ReadInfo> infos) {
            // Keeps the given list itself, so a later addInfos appends into that same list object.
            mReadInfos = infos;
        }

        public void addInfos(ArrayList<ReadInfo> infos) {
            if (mReadInfos != null) {
                mReadInfos.addAll(infos);
            } else {
                mReadInfos = infos;
            }
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the views never ask for rows before data arrives.
            return mReadInfos == null ? 0 : mReadInfos.size();
        }

        @Override
        public ReadInfo getItem(int position) {
            // Only valid for positions below getCount().
            return mReadInfos.get(position);
        }

        /**
         * Returns false for a null or empty list or an out-of-range position, and true after
         * removing. Example: with 3 rows, positions 0 to 2 are removed and 3 returns false. It
         * does not notify the views.
         */
        public boolean removeItem(int positon) {
            boolean result = false;
            if (mReadInfos != null && mReadInfos.size() != 0) {
                if (positon < 0 || positon > mReadInfos.size() - 1) {
                    result = false;
                } else {
                    mReadInfos.remove(positon);
                    result = true;
                }
            } else {
                result = false;
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row when one is given, and keeps its holder in the view tag so the
            // lookups happen only once per inflated row.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.list_item_read_member, parent, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ReadInfo info = mReadInfos.get(position);
            // The avatar path from the response is appended to the app host to form the image URI.
            holder.mIvImage.setImageURI(Uri.parse(AppEnvironment.host + info.getHead()));
            // Shows "number/real name" on one line and "grade/class" on the next.
            holder.mTvStd.setText(info.getNumber() + "/" + info.getRealname());
            holder.mTvName.setText(info.getGrade() + "/" + info.getBanji());
            holder.mTvBegin.setText("阅读数：" + info.getCount());
            holder.mTvTimes.setText("总时长：" + info.getTimes());

            return convertView;
        }

        /**
         * Its fields are filled by the row binder when the constructor runs.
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
